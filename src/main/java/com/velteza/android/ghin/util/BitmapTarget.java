/*
 * Adapts Picasso's Target so subclasses implement one bitmap-loaded method; the prepare and
 * failure callbacks are empty, so a failed load reports nothing.
 */
package com.velteza.android.ghin.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class BitmapTarget implements Target {

    @Override
    public void onPrepareLoad(Drawable placeholderDrawable) {}

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Converts the LoadedFrom enum with toString before calling the abstract overload.
        onBitmapLoaded(bitmap, from.toString());
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {}

    public abstract void onBitmapLoaded(Bitmap bitmap, String from);
}
