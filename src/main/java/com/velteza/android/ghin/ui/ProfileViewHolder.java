/*
 * Caches the title, subtitle and avatar views of one profile list item.
 */
package com.velteza.android.ghin.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ProfileViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView avatarView;
}
