/*
 * Caches one photo row's child views; newView finds them once and every bindView of that row
 * reuses them.
 */
package com.velteza.android.ghin.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	TextView titleView;
	TextView dateView;
	TextView captionView;
	ImageView imageView;
	Button removeButton;
	Button likeButton;
	TextView likesView;
}
