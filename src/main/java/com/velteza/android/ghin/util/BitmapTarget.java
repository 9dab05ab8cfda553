package com.velteza.android.ghin.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.aq;
import com.a.a.bi;

/**
 * Only the bitmap callback reaches subclasses. Both drawable callbacks do nothing.
 */
public abstract class BitmapTarget implements bi {

    @Override
    public void a(Drawable placeholderDrawable) {}

    @Override
    public void a(Bitmap bitmap, aq from) {
        // The source is passed on in its string form.
        onBitmapLoaded(bitmap, from.toString());
    }

    @Override
    public void b(Drawable errorDrawable) {}

    public abstract void onBitmapLoaded(Bitmap bitmap, String from);
}
