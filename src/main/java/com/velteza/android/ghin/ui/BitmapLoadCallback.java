/*
 * Hands a loaded bitmap to a ClubHomeFragment's header handler, but only while that fragment still
 * belongs to a live activity.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velteza.android.ghin.util.BitmapTarget;

class BitmapLoadCallback extends BitmapTarget {
    final ClubHomeFragment fragment;

    BitmapLoadCallback(ClubHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        Activity activity = fragment.getActivity();
        // Skips late loads: a detached fragment, a finishing activity or a null scrollView means
        // the header views can no longer be updated.
        if (activity != null && !activity.isFinishing() &&
                fragment.scrollView != null) {
            fragment.handleHeaderLoaded(bitmap);
        }
    }
}
