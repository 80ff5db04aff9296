/*
 * Stand-in for the cn.addapp.pickers library, which no registry serves: an hour and minute
 * choice over TimePickerDialog (24-hour), answered as zero-padded strings.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Locale;

public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private int hour;
    private int minute;
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    public void show() {
        new TimePickerDialog(activity,
                (view, hourOfDay, minuteOfHour) -> onTimePickListener.onTimePicked(
                        String.format(Locale.ROOT, "%02d", hourOfDay), String.format(Locale.ROOT, "%02d", minuteOfHour)),
                hour, minute, true).show();
    }
}
