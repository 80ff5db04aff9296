/*
 * Builds a full-size dialog from the dialog_ruler layout, whose only wired control is the close
 * icon. The Builder creates the dialog and inflates its view when constructed and stores the close
 * listener. create() then attaches that listener and stops the back key and outside taps from
 * dismissing the dialog.
 */
package com.market.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.market.club.R;

public class RulerDialog extends BaseDialog {
    public RulerDialog(Context context) {
        super(context);
    }

    public static final class Builder {
        private View view;
        private RulerDialog dialog;
        private ImageView ivClose;
        private View.OnClickListener toCloseClickListener;

        public Builder(Context context) {
            // The dialog exists from the start, so every create() on one Builder returns this same
            // instance.
            dialog = new RulerDialog(context);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog_ruler, null);
            ivClose = view.findViewById(R.id.iv_close);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public Builder setConfirmBtn(View.OnClickListener toCloseClickListener) {
            this.toCloseClickListener = toCloseClickListener;
            return this;
        }

        public RulerDialog create() {
            // The listener from setConfirmBtn goes on the close icon; if none was set, null is
            // bound and tapping the icon does nothing.
            ivClose.setOnClickListener(toCloseClickListener);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }


    }
}
