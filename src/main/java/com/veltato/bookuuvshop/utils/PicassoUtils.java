/*
 * Loads image URLs into ImageViews with Picasso, showing a local drawable while loading and on
 * failure, and decoding bitmaps as RGB_565.
 */
package com.veltato.bookuuvshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.veltato.bookuuvshop.R;
import com.squareup.picasso.Picasso;

public class PicassoUtils {

    public static void loadPic(Context context, String url, ImageView imageView) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves bitmap memory.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.shape_default_background)
                .error(R.drawable.shape_default_background)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }



    public static void loadPicPeo(Context context, String url, ImageView imageView) {
        // The userimg drawable serves as both placeholder and error image.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.userimg)
                .error(R.drawable.userimg)
                .config(Bitmap.Config.RGB_565)

                .into(imageView);
    }

    public static void loadCirclePic(Context context, String url, ImageView imageView) {
        // Applies the same placeholder, error drawable and RGB_565 config as loadPic.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.shape_default_background)
                .error(R.drawable.shape_default_background)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }


}
