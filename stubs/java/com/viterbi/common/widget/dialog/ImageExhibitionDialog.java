// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows one image full screen; a tap closes it. */
public class ImageExhibitionDialog extends Dialog {

    public ImageExhibitionDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public static class Builder {
        private final Context context;
        private ImageView imageView;
        private String imageUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            if (imageView != null) {
                Glide.with(context).load(imageUrl).into(imageView);
            }
            return this;
        }

        public ImageExhibitionDialog create() {
            ImageExhibitionDialog dialog = new ImageExhibitionDialog(context);
            imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(imageView);
            if (imageUrl != null) {
                setImageUrl(imageUrl);
            }
            return dialog;
        }
    }
}
