/*
 * Stand-in for the old support library's appcompat-v7 (not served): the AlertDialog and Builder
 * members that Grantor's PermissionActivity calls, on AndroidX's AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Repeated calls show and return the same dialog, made in the constructor; the support
         * library's show() creates a new dialog each call.
         */
        public AlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
