/*
 * Offers a permission check and a digits-only input filter.
 */
package com.brarilix.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

public class AppUtils {

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed the loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Keeps only digits in a phone number field.
     */
    public static InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i)))
                    digits.append(source.charAt(i));
            }
            // Returning null keeps the typed text as is; otherwise only the digits replace it.
            // Example: pasting "+971 50" returns "97150", dropping the plus and the space.
            return digits.length() == end - start ? null : digits;
        }
    };
}
