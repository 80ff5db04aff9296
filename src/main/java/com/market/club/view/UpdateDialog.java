/*
 * Builds an update prompt from the dialog_update layout that shows a version label and release
 * text, with a confirm button and a close icon. Text setters on the Builder write straight into
 * the inflated views. The two click listeners are only stored and are attached in create(), so
 * they must be set before create() is called. The back key and outside taps do not dismiss the
 * finished dialog.
 */
package com.market.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.market.club.R;

public class UpdateDialog extends BaseDialog {
    public UpdateDialog(Context context) {
        super(context);
    }

    public static final class Builder {
        private View view;
        private UpdateDialog dialog;
        private TextView tvConfirm, tvContent, tvVersion;
        private ImageView ivClose;
        private View.OnClickListener toConfirmClickListener, toCloseClickListener;

        public Builder(Context context) {
            dialog = new UpdateDialog(context);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's size comes from the MATCH_PARENT params
            // passed to addContentView below.
            view = inflater.inflate(R.layout.dialog_update, null);
            ivClose = view.findViewById(R.id.iv_close);
            tvConfirm = view.findViewById(R.id.confirm);
            tvContent = view.findViewById(R.id.content);
            tvVersion = view.findViewById(R.id.tv_version);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setConfirmBtn(View.OnClickListener toConfirmClickListener) {
            this.toConfirmClickListener = toConfirmClickListener;
            return this;
        }


        public Builder setToClose(View.OnClickListener toCloseClickListener) {
            this.toCloseClickListener = toCloseClickListener;
            return this;
        }

        public Builder setVersion(String version) {
            tvVersion.setText(version);
            return this;
        }

        public Builder setContent(String content) {
            String[] param = content.split("#jishi#");
            // Each "#jishi#" marker becomes a line break, e.g. "Fixes#jishi#Speed" shows as two
            // lines.
            content=content.replace("#jishi#", "\n");
            tvContent.setText(content);
            return this;
        }

        public Builder setGoneClose(boolean isGone) {
            // Only hides the icon; passing false leaves its current visibility as it is.
            if (isGone) {
                ivClose.setVisibility(View.GONE);
            }
            return this;
        }

        public UpdateDialog create() {
            tvConfirm.setOnClickListener(toConfirmClickListener);
            // A listener that was never set is bound as null, so tapping that view does nothing.
            ivClose.setOnClickListener(toCloseClickListener);
            dialog.setContentView(view);
            // With both flags off, neither the back key nor a touch outside closes the dialog,
            // leaving closing to the click listeners or the caller.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }


    }
}
