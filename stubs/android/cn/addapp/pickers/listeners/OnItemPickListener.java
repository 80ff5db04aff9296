/*
 * Stand-in for the cn.addapp.pickers library, which no registry serves: the listener of
 * SinglePicker.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
