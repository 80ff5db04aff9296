/*
 * Builds a bottom-sheet menu on top of BaseDialog. The Builder inflates the menu layout once and
 * fills its title, rows and cancel button through chained setters. create then applies the content
 * and window settings and returns the dialog. Each Builder configures the single dialog made in
 * its constructor, so repeated create calls return that same dialog.
 */
package com.market.club.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freeds.tool.util.UnitTurnUtil;
import com.market.club.R;

/**
 * 底部弹出的菜单列表dialog
 */
public class ButtomMenuListDialog extends BaseDialog {

    public ButtomMenuListDialog(Context context) {
        super(context);
    }

    public static final class Builder {
        private Activity mActivity;
        /**
         * Created up front, so setCanCancel acts on it at once, while the content and window
         * settings wait for create.
         */
        private ButtomMenuListDialog dialog;
        private View view;
        private TextView tvTitle;
        private LinearLayout layContainer;
        private TextView btnCancel;
        private boolean isShadow = true;

        public Builder(Activity activity) {
            mActivity = activity;
            dialog = new ButtomMenuListDialog(activity);
            // With a null parent the root's own layout attributes are dropped; the sheet's size
            // comes from setLayout in create.
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_menu, null);
            tvTitle = view.findViewById(R.id.title);
            layContainer = view.findViewById(R.id.lay_container);
            btnCancel = view.findViewById(R.id.btn_cancel);
        }

        /**
         * Adds one row with the given text; rows after the first get a thin line above them.
         */
        public Builder addMenu(String text, View.OnClickListener listener) {
            // A container that already holds a row gets a divider first, so three menus give row,
            // line, row, line, row.
            if (layContainer.getChildCount() > 0) {
                View line = new View(mActivity);
                line.setBackgroundColor(0xFFE5E5E5);
                layContainer.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tvMenu = new TextView(mActivity);
            tvMenu.setText(text);
            tvMenu.setTextSize(16);
            tvMenu.setTextColor(0xFF333333);
            tvMenu.setGravity(Gravity.CENTER);
            // Only the given listener runs on a tap; nothing here dismisses the dialog.
            tvMenu.setOnClickListener(listener);
            layContainer.addView(tvMenu, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UnitTurnUtil.dip2px(mActivity, 50)));
            return this;
        }

        /**
         * An empty title hides the title row.
         */
        public Builder setTitle(String title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            dialog.setCancelable(canCancel);
            dialog.setCanceledOnTouchOutside(canCancel);
            return this;
        }

        /**
         * Whether the screen behind the sheet is dimmed.
         */
        public Builder setShadow(boolean shadow) {
            isShadow = shadow;
            return this;
        }

        public Builder setCancelText(String text) {
            btnCancel.setText(text);
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            btnCancel.setOnClickListener(listener);
            return this;
        }

        /**
         * The sheet fills the screen width at the bottom and rises in and out.
         */
        public ButtomMenuListDialog create() {
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Dimming is applied only here, so setShadow must be called before create.
            if (isShadow) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
