/*
 * Caches a club row's three text views so binding skips repeated lookups.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class PlayNowClubViewHolder {
    TextView nameView;
    TextView locationView;
    TextView distanceView;
}
