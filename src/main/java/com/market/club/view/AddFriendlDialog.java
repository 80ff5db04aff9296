/*
 * Builds a two-button, non-cancelable dialog with a note field and exposes the typed note through
 * a static getter. The Builder points the shared static field at its dialog's note field, and
 * attaching the window points it there again. Detaching saves the text into lastApplyNote and then
 * clears the field. As a result, getApplyNote returns live text while a dialog is attached and the
 * last saved text afterwards.
 */
package com.market.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.market.club.R;

public class AddFriendlDialog extends BaseDialog {

    public AddFriendlDialog(Context context) {
        super(context);
    }

    private EditText noteView;

    /**
     * Static, so it outlives any single dialog. It starts empty, which getApplyNote returns if no
     * note field has been set yet.
     */
    private static String lastApplyNote = "";

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (noteView != null) {
            etApplyNote = noteView;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check stops a dialog that is no longer the current one from overwriting the
        // saved text or clearing a field another dialog now owns.
        if (noteView != null && etApplyNote == noteView) {
            lastApplyNote = noteView.getText().toString();
            etApplyNote = null;
        }
    }


    /**
     * This is static, so it holds the EditText of whichever Builder ran last, until that dialog's
     * window is detached; the last text is kept after that. A Builder must be
     * created before getApplyNote is called.
     */
    private static EditText etApplyNote;

    /**
     * @return 获取申请备注
     */
    public static String getApplyNote() {
        // Null means no dialog's field is current, so the text saved at the last detach is
        // returned.
        if (etApplyNote == null) {
            return lastApplyNote;
        }
        return etApplyNote.getText().toString();
    }

    public static final class Builder {
        private View view;
        private AddFriendlDialog dialog;
        private View.OnClickListener leftButtonClickListener;
        private View.OnClickListener rightButtonClickListener;

        public Builder(Context context) {
            dialog = new AddFriendlDialog(context);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 实例化布局
            view = inflater.inflate(R.layout.dialog_normal, null);
            // The latest Builder wins: this overwrites the static field even if an earlier dialog
            // is still open.
            etApplyNote = view.findViewById(R.id.et_apply_note);
            dialog.noteView = etApplyNote;
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLeftButton(View.OnClickListener listener) {
            leftButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(View.OnClickListener listener) {
            rightButtonClickListener = listener;
            return this;
        }

        public AddFriendlDialog create() {
            // Listeners are read only here, so setLeftButton and setRightButton must be called
            // before create. A null listener leaves that button without a handler.
            view.findViewById(R.id.cancel).setOnClickListener(leftButtonClickListener);
            view.findViewById(R.id.confirm).setOnClickListener(rightButtonClickListener);

            dialog.setContentView(view);
            // Back presses and outside taps cannot close the dialog, so closing is left to the
            // button listeners.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
