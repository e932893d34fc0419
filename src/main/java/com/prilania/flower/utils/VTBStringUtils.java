/*
 * Helpers for activities: the permission prompt text and hiding the soft keyboard.
 */
package com.prilania.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import con.hsqbcal.jyv.R;

public class VTBStringUtils {

    /** The text shown when a permission the feature needs is refused. */
    public static String getPersmissionsPrompt(Context context) {
        // The app name is formatted into the permissions_prompt placeholder.
        return context.getString(R.string.permissions_prompt, context.getString(R.string.app_name));
    }

    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a focused view whose window can hide the keyboard.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        // With no focused view there is no window token to hide against.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
