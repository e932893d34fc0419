package com.prilania.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the picker for images; the answer comes back to the activity's onActivityResult with
 * REQUEST_CODE.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 23;

    public static void getImagesPath(Context context, int maxSelectable, boolean capture) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
