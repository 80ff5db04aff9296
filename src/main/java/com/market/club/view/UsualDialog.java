/*
 * Builds a two-button message dialog from the dialog_usual layout. The Builder creates the dialog
 * and inflates the layout up front and sets the message at once. It keeps the left and right
 * listeners until create() binds them to the cancel and confirm views.
 */
package com.market.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.market.club.R;

/**
 * 自定义通用dialog
 */
public class UsualDialog extends BaseDialog {
    public UsualDialog(Context context) {
        super(context);
    }

    public static final class Builder {
        private View view;
        private UsualDialog dialog;
        private TextView tvContent;
        private View.OnClickListener leftButtonClickListener, rightButtonClickListener;

        public Builder(Context context) {
            dialog = new UsualDialog(context);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog_usual, null);
            tvContent = view.findViewById(R.id.content);
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public Builder setLeftButton(View.OnClickListener leftButtonClickListener) {
            this.leftButtonClickListener = leftButtonClickListener;
            return this;
        }

        public Builder setRightButton(View.OnClickListener rightButtonClickListener) {
            this.rightButtonClickListener = rightButtonClickListener;
            return this;
        }


        public Builder setContent(String content) {
            // The text is written at once, so this may be called before or after the button
            // setters.
            tvContent.setText(content);
            return this;
        }

        public UsualDialog create() {
            // The buttons are looked up here rather than cached; a listener that was never set is
            // bound as null, so that button does nothing when tapped.
            view.findViewById(R.id.cancel).setOnClickListener(leftButtonClickListener);
            view.findViewById(R.id.confirm).setOnClickListener(rightButtonClickListener);
            dialog.setContentView(view);
            // With both flags off, neither the back key nor a touch outside closes the dialog,
            // leaving closing to the button listeners or the caller.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }


    }
}
