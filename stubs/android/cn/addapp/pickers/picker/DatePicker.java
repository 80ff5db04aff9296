/*
 * Stand-in for the cn.addapp.pickers library, which no registry serves: a date choice within a
 * range over DatePickerDialog, answered as zero-padded strings with a 1-based month. The wheel's
 * text colour does not apply to the dialog and is not kept.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Calendar selected;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public void setSelectedTextColor(int color) {
    }

    public void setDateRangeStart(int year, int month, int day) {
        rangeStart = day(year, month, day);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        rangeEnd = day(year, month, day);
    }

    public void setRangeStart(int year, int month, int day) {
        setDateRangeStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        setDateRangeEnd(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = day(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        Calendar shown = selected != null ? selected : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity,
                (view, year, month, day) -> onDatePickListener.onDatePicked(String.valueOf(year),
                        String.format(Locale.ROOT, "%02d", month + 1), String.format(Locale.ROOT, "%02d", day)),
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (rangeStart != null) dialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        if (rangeEnd != null) dialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        dialog.show();
    }
}
