/*
 * Stand-in for the Android-PickerView fork (not served): the options picker as the fork has it.
 * initDateData() fills its three wheels with the next 30 days, the hours and the minutes (starting
 * at now); "确定" gives the chosen "yyyy-MM-dd HH:mm" text to OnOptionsSelectListener.onOptionsSelect.
 * The builder sets the title, text size, divider colour, labels (on every row, or on the selected
 * row only with isCenterLabel(true)), which wheels wrap around, and the colour of the mask.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String option, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private boolean centerLabel = true;
        private String[] labels = {"", "", ""};
        private boolean[] cyclic = {false, false, false};
        private int backgroundColor = 0x60000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Text size of the wheels in sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        /** Colour of the mask over the screen behind the picker. */
        public Builder setBackgroundId(int color) {
            backgroundColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private static final int DAYS = 30;

    private final OnOptionsSelectListener listener;
    private final PickerDialog dialog;
    private final WheelColumn[] columns = new WheelColumn[3];
    private final List<List<String>> options = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        listener = builder.listener;
        dialog = new PickerDialog(builder.context, builder.title, builder.backgroundColor, new Runnable() {
            @Override
            public void run() {
                confirm();
            }
        });
        for (int i = 0; i < 3; i++) {
            WheelColumn column = new WheelColumn(builder.context, builder.contentTextSize);
            column.setDividerColor(builder.dividerColor);
            column.setLabel(builder.labels[i], builder.centerLabel);
            column.setCyclic(builder.cyclic[i]);
            columns[i] = column;
            options.add(new ArrayList<String>());
            dialog.addColumn(column);
        }
    }

    /** Fills the wheels with dates from today, hours and minutes, selecting now. */
    public void initDateData() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = (Calendar) now.clone();
        List<String> days = options.get(0);
        List<String> hours = options.get(1);
        List<String> minutes = options.get(2);
        days.clear();
        hours.clear();
        minutes.clear();
        for (int i = 0; i < DAYS; i++) {
            days.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int h = 0; h < 24; h++) {
            hours.add(String.format(Locale.US, "%02d", h));
        }
        for (int m = 0; m < 60; m++) {
            minutes.add(String.format(Locale.US, "%02d", m));
        }
        columns[0].setItems(days, 0);
        columns[1].setItems(hours, now.get(Calendar.HOUR_OF_DAY));
        columns[2].setItems(minutes, now.get(Calendar.MINUTE));
    }

    private void confirm() {
        if (options.get(0).isEmpty()) {
            return;
        }
        String chosen = options.get(0).get(columns[0].getCurrentItem()) + " "
                + options.get(1).get(columns[1].getCurrentItem()) + ":"
                + options.get(2).get(columns[2].getCurrentItem());
        listener.onOptionsSelect(chosen, null);
    }

    public void show() {
        dialog.show();
    }
}
