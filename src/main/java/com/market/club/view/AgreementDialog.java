/*
 * Builds a non-cancelable agreement dialog whose body text has two clickable ranges: one opens the
 * user agreement page and the other the privacy policy page. Two separate text views open the same
 * pages, and the dialog also holds a check box. The Builder inflates the layout and collects the
 * listeners, content and activity. create then wires the buttons, places the spans and returns the
 * dialog. Span positions are fixed character offsets shifted by the app name's length, so the
 * content string must have both link phrases at exactly those positions.
 */
package com.market.club.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.market.club.BaseApplication;
import com.market.club.R;
import com.market.club.activity.WebViewActivity;
import com.market.club.base.UrlConstantH5;
import com.market.club.utils.ClickShakeUtil;

public class AgreementDialog extends BaseDialog {

    public Context mContext;

    public AgreementDialog(Context context) {
        super(context);
        mContext = context;

    }

    public static final class Builder {
        private View view;
        private AgreementDialog dialog;
        private View.OnClickListener leftButtonClickListener;
        private View.OnClickListener rightButtonClickListener;
        private TextView tvContent;
        private String content;
        private CheckBox mCheckBox;
        /**
         * Read when a link is tapped, so setActivity must be called before the user taps. The page
         * launch gets whatever activity is held at tap time.
         */
        private Activity mActivity;

        public Builder(Context context) {
            dialog = new AgreementDialog(context);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 实例化布局
            view = inflater.inflate(R.layout.dialog_agreementl, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCheckBox = view.findViewById(R.id.check);
            tvUserAgree = view.findViewById(R.id.user_agree);
            tvPrivacy = view.findViewById(R.id.privacy_policy);

        }

        public Builder setLeftButton(View.OnClickListener listener) {
            leftButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(View.OnClickListener listener) {
            rightButtonClickListener = listener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public CheckBox getCheckBox() {
            // Looks the view up again if the field is null. The constructor already sets it from
            // the same id.
            if (mCheckBox == null) {
                mCheckBox = view.findViewById(R.id.check);
            }
            return mCheckBox;
        }

        /**
         * 获取应用名称
         */
        public static String getAppName(Context context) {
            String appName = "";
            // Any failure is caught and gives "", which shifts the span offsets by 0. This
            // includes a label given as a literal string, where labelRes is 0.
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int labelRes = packageInfo.applicationInfo.labelRes;
                appName = context.getResources().getString(labelRes);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return appName;
        }

        TextView tvUserAgree;
        TextView tvPrivacy;

        public AgreementDialog create() {
            view.findViewById(R.id.cancel).setOnClickListener(leftButtonClickListener);
            view.findViewById(R.id.confirm).setOnClickListener(rightButtonClickListener);
            tvContent = view.findViewById(R.id.content);

            // content must be set before create, because it is read only here.
            SpannableStringBuilder span = new SpannableStringBuilder(content);
            // The offsets assume the app name's length of text comes before the link phrases. With
            // a 4-character name, the agreement span covers 103 to 109 and the privacy span 109 to
            // 115, end exclusive. Content shorter than 111 plus that length makes setSpan throw.
            int length = getAppName(BaseApplication.getAppContext()).length();
            // LinkMovementMethod sends taps on the text to the ClickableSpan onClick methods.
            // Without it the spans are only colored.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            //用户协议
            span.setSpan(new TextClick(), 99 + length, 105 + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(span);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            //隐私政策
            span.setSpan(new TextClick2(), 105 + length, 111 + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // setText runs again after the second span is added so the view shows both spans.
            tvContent.setText(span);

            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tvUserAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickShakeUtil.isInvalidClick reports as invalid are ignored. The
                    // span clicks in the body text have no such check.
                    if (ClickShakeUtil.isInvalidClick(tvUserAgree)) {
                        // 重复点击，不响应点击事件
                        return;
                    } else {
                        // The first argument is a code passed through as given: "1005" goes with
                        // the agreement URL here, and "1004" with the privacy URL below and in the
                        // spans.
                        WebViewActivity.startActivity("1005", UrlConstantH5.H5_USER_AGREEMENT, mActivity);
                    }
                }
            });
            tvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickShakeUtil.isInvalidClick(tvPrivacy)) {
                        // 重复点击，不响应点击事件
                        return;
                    } else {
                        WebViewActivity.startActivity("1004", UrlConstantH5.H5_PRIVACY_PROTECTION, mActivity);
                    }
                }
            });
            return dialog;
        }


        /**
         * 隐私政策
         */
        class TextClick2 extends ClickableSpan {

            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity("1004", UrlConstantH5.H5_PRIVACY_PROTECTION, mActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super sets only the color, so the link is not
                // underlined and does not use the TextView's link color.
                ds.setColor(BaseApplication.getAppContext().getResources().getColor(R.color.agreeDialogRed));    //设置文字颜色
            }
        }


        /**
         * 协议内容
         */
        class TextClick extends ClickableSpan {

            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity("1005", UrlConstantH5.H5_USER_AGREEMENT, mActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Same color as the privacy span, and no underline for the same reason.
                ds.setColor(BaseApplication.getAppContext().getResources().getColor(R.color.agreeDialogRed));    //设置文字颜色
            }
        }

    }

}
