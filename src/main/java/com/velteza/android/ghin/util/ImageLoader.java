/*
 * Thin wrappers that start an asynchronous Picasso load of a URL into an ImageView or a
 * BitmapTarget, and do nothing when the URL is null or empty.
 */
package com.velteza.android.ghin.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {
	
	public static void loadImage(Context context, String url, ImageView view) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(view);
		}
	}
	
	public static void loadBitmap(Context context, String url, BitmapTarget target) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(target);
		}
	}
}
