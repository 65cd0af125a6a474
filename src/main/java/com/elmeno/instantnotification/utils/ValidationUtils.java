/*
 * Checks the title and description fields, marking each blank one with a resource error message,
 * and returns whether both passed.
 */
package com.elmeno.instantnotification.utils;

import android.content.Context;
import android.widget.EditText;

import com.elmeno.instantnotification.R;

/**
 * Validation utility class
 */
public class ValidationUtils {

    /**
     * Validates a notification content, setting an error on each empty field
     */
    public static boolean validateNotificationContent(Context context, EditText title, EditText description) {
        boolean valid = true;

        // Trim makes whitespace-only text count as blank; both checks always run, so a blank title
        // and a blank description get their errors together.
        if (title.getText().toString().trim().equals("")) {
            title.setError(context.getResources().getString(R.string.error_title));
            valid = false;
        }

        if (description.getText().toString().trim().equals("")) {
            description.setError(context.getResources().getString(R.string.error_desc));
            valid = false;
        }

        return valid;
    }
}
