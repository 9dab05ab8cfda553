/*
 * Caches a club row's four text views so getView skips repeated lookups.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class ClubViewHolder2 {
    TextView header;
    TextView name;
    TextView cityState;
    TextView distance;
}
