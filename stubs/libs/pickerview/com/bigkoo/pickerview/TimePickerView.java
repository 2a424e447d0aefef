/*
 * Stand-in for the Android-PickerView fork (not served): a date and time picker shown as a dialog.
 * setType chooses which of year, month, day, hour, minute and second have a wheel; the others keep
 * the values of the date given to setDate (now when none). setRangDate limits the choice (either
 * end may be null: 1900 and 2100 then). "确定" gives the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final PickerDialog dialog;
    private final WheelColumn[] columns = new WheelColumn[6];
    /** Year, month (1-12), day, hour, minute, second of the start and end of the range. */
    private final int[] start;
    private final int[] end;
    /** The chosen values, same order. */
    private final int[] values = new int[6];
    /** The first value each wheel offers. */
    private final int[] lowest = new int[6];

    private TimePickerView(Builder builder) {
        listener = builder.listener;
        start = builder.startDate != null ? toValues(builder.startDate) : new int[]{1900, 1, 1, 0, 0, 0};
        end = builder.endDate != null ? toValues(builder.endDate) : new int[]{2100, 12, 31, 23, 59, 59};
        dialog = new PickerDialog(builder.context, "", 0x60000000, new Runnable() {
            @Override
            public void run() {
                confirm();
            }
        });
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                final int field = i;
                WheelColumn column = new WheelColumn(builder.context, 18);
                column.setLabel(LABELS[i], true);
                column.setOnItemSelectedListener(new WheelColumn.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        values[field] = lowest[field] + index;
                        refresh(field + 1);
                    }
                });
                columns[i] = column;
                dialog.addColumn(column);
            }
        }
        setDate(null);
    }

    private static int[] toValues(Calendar calendar) {
        int[] result = new int[6];
        for (int i = 0; i < 6; i++) {
            result[i] = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return result;
    }

    /** Selects this date (now when null), kept within the range. */
    public void setDate(Calendar date) {
        int[] chosen = toValues(date != null ? date : Calendar.getInstance());
        System.arraycopy(chosen, 0, values, 0, 6);
        refresh(0);
    }

    /** Recomputes the choices of the wheels from field on, as the fields above them now stand. */
    private void refresh(int from) {
        for (int field = from; field < 6; field++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int above = 0; above < field; above++) {
                atStart &= values[above] == start[above];
                atEnd &= values[above] == end[above];
            }
            int low = atStart ? start[field] : naturalLowest(field);
            int high = atEnd ? end[field] : naturalHighest(field);
            values[field] = Math.max(low, Math.min(values[field], high));
            lowest[field] = low;
            if (columns[field] != null) {
                List<String> items = new ArrayList<>();
                for (int v = low; v <= high; v++) {
                    items.add(field == 0 ? String.valueOf(v) : String.format(Locale.US, "%02d", v));
                }
                columns[field].setItems(items, values[field] - low);
            }
        }
    }

    private int naturalLowest(int field) {
        return field == 1 || field == 2 ? 1 : 0;
    }

    private int naturalHighest(int field) {
        switch (field) {
            case 1:
                return 12;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private void confirm() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        listener.onTimeSelect(chosen.getTime(), null);
    }

    public void show() {
        dialog.show();
    }
}
