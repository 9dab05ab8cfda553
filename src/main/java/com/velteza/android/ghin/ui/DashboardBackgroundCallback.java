/*
 * Receives the association's large logo bitmap from ImageLoader and hands it to DashboardFragment.
 * It drops the bitmap when the fragment has no live activity, because the load can finish after
 * the user has left.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velteza.android.ghin.util.BitmapTarget;

class DashboardBackgroundCallback extends BitmapTarget {
	final DashboardFragment fragment;

	DashboardBackgroundCallback(DashboardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		Activity context = fragment.getActivity();
		if (context != null && !context.isFinishing()) {
			// The fragment's views may not exist yet or any more
			if (fragment.parallaxScroll == null) {
				return;
			}

			fragment.showBackgroundImage(bitmap);
		}
	}
}
