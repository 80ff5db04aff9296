/*
 * Stand-in for the cn.addapp.pickers library, which no registry serves: a single choice over an
 * AlertDialog list. The wheel's styling does not apply to a list dialog and is not kept.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;

import cn.addapp.pickers.listeners.OnItemPickListener;

public class SinglePicker<T> {

    private final Activity activity;
    private final T[] items;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItemWidth(int width) {
    }

    public void setTopHeight(int height) {
    }

    public void setTitleTextSize(int size) {
    }

    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> onItemPickListener.onItemPicked(which, items[which]))
                .show();
    }
}
