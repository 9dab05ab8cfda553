/*
 * Caches a club alert row's text views and its two clickable areas, which carry the bound
 * ClubAlert as their tag.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.TextView;

public class PlayNowSpecialViewHolder {
    TextView nameView;
    TextView locationView;
    TextView titleView;
    TextView distanceView;
    View layout;
    View clubLayout;
}
