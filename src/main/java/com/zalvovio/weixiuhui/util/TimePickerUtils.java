package com.zalvovio.weixiuhui.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and then a time of day, to the minute.
 */
public class TimePickerUtils {

    public interface TimeSelectListener {
        /**
         * @param time the picked moment as "yyyy-MM-dd HH:mm"
         */
        void onTimeSelect(String time);
    }

    /**
     * Shows a date picker starting today (earlier days cannot be picked), then a 24-hour time
     * picker. The listener hears the result only when both are confirmed.
     */
    public static void pickerTimeToMinute(final Context context, final TimeSelectListener listener) {
        final Calendar now = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        listener.onTimeSelect(String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d",
                                year, month + 1, dayOfMonth, hourOfDay, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dateDialog.show();
    }
}
