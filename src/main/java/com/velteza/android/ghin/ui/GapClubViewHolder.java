/*
 * Caches the name and location views of a club row for GapClubCursorAdapter.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class GapClubViewHolder {
    TextView name;
    TextView location;
}
