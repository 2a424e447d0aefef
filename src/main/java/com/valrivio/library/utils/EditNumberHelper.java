package com.valrivio.library.utils;

import android.app.Activity;
import android.widget.EditText;

/**
 * Steps the whole number shown in an EditText up and down. reduce() never goes below the
 * minimum; text that is not a number counts as the minimum.
 */
public class EditNumberHelper {

    private final int minNumber;
    private final int step;
    private EditText editText;

    /**
     * @param activity  the screen holding the field
     * @param minNumber the smallest value reduce() leaves in the field
     * @param step      the amount added or taken away per press
     */
    public EditNumberHelper(Activity activity, int minNumber, int step) {
        this.minNumber = minNumber;
        this.step = step;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void increase() {
        setNumber(getNumber() + step);
    }

    public void reduce() {
        setNumber(Math.max(minNumber, getNumber() - step));
    }

    private int getNumber() {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return minNumber;
        }
    }

    private void setNumber(int number) {
        editText.setText(String.valueOf(number));
        editText.setSelection(editText.getText().length());
    }
}
