/*
 * Builds an invite dialog with a transparent window, a close icon, a reload text, a QR code image
 * and a confirm view. The Builder inflates the layout and looks up its views once, in its
 * constructor. The chained setters either change those views at once or store click listeners.
 * create() attaches the stored listeners and returns the dialog, so every listener setter must run
 * before create().
 */
package com.market.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.freeds.tool.util.UnitTurnUtil;
import com.market.club.R;
import com.market.club.utils.CornerTransform;

public class InviteFriendDialog extends BaseDialog {

    public InviteFriendDialog(Context context) {
        super(context);
    }


    /**
     * Holds a single dialog and its inflated views, so calling create() twice on one Builder
     * returns the same dialog object.
     */
    public final static class Builder {
        private Context mContext;//Context上下文
        private InviteFriendDialog dialog;
        private View layout;//弹窗布局
        private ImageView ivClose;
        private TextView tvReLoad;
        private ImageView ivQRCode;
        private TextView ivConfirm;
        private View.OnClickListener toConfirmClickListener;
        private View.OnClickListener toConfirmClickListener2;
        private View.OnClickListener toConfirmClickListener3;

        public Builder(Context context) {
            this.mContext = context;//上下文
            dialog = new InviteFriendDialog(context);
            // With the window background transparent, only what the inflated layout draws is
            // visible around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
            //获取dialog布局
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_invite_friend, null);

            ivClose = layout.findViewById(R.id.iv_close);
            tvReLoad = layout.findViewById(R.id.tv_reload);
            ivQRCode = layout.findViewById(R.id.iv_qr_code);
            ivConfirm = layout.findViewById(R.id.confirm);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Acts on the inflated view directly, so it works whether it is called before or after
         * create().
         */
        public Builder setGoneClose() {
            this.ivClose.setVisibility(View.GONE);
            return this;
        }

        public Builder setConfirmBtn(View.OnClickListener onClickListener) {
            this.toConfirmClickListener = onClickListener;
            return this;
        }

        public Builder setReload(View.OnClickListener onClickListener) {
            this.toConfirmClickListener2 = onClickListener;
            return this;
        }

        public Builder setClose(View.OnClickListener onClickListener) {
            this.toConfirmClickListener3 = onClickListener;
            return this;
        }

        /**
         * Glide loads the image asynchronously into the QR view, with corners rounded by 5 dp
         * converted to pixels; at a screen density of 3 that radius is about 15 px.
         */
        public Builder setQRCode(String url) {
            CornerTransform transformation = new CornerTransform(mContext, UnitTurnUtil.dip2px(mContext, 5.0F));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions().transform(transformation))
                    .into(ivQRCode);
            return this;
        }

        /**
         * Listeners never set are still null here, so those views get no click action, and
         * listeners set after this call are never attached.
         */
        public InviteFriendDialog create() {
            ivClose.setOnClickListener(toConfirmClickListener3);
            tvReLoad.setOnClickListener(toConfirmClickListener2);
            ivConfirm.setOnClickListener(toConfirmClickListener);
            dialog.setContentView(layout);
            dialog.setCancelable(false);//是否可以被取消，BACK键或屏幕触屏
            // Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on, so with this
            // order both the back key and outside taps dismiss the dialog.
            dialog.setCanceledOnTouchOutside(true);//是否点击屏幕外消失

            return dialog;
        }
    }

}
