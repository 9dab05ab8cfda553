/*
 * Holds one club row's header and name views, stored as that row's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class ClubItemViews {
    TextView headerView;
    TextView nameView;
}
