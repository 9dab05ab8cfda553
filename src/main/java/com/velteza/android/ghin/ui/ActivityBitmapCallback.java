/*
 * Turns a loaded bitmap into a BitmapDrawable using the activity's resources and sets it as the
 * MainActivity action-bar logo, skipping the update once the activity is finishing.
 */
package com.velteza.android.ghin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.velteza.android.ghin.util.BitmapTarget;

class ActivityBitmapCallback extends BitmapTarget {
    final MainActivity activity;


    ActivityBitmapCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBitmapLoaded(Bitmap b, String id) {
        if (!activity.isFinishing()) {
            BitmapDrawable bd = new BitmapDrawable(activity.getResources(), b);
            activity.setActionBarLogo(bd);
        }
    }
}
