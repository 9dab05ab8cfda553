/*
 * Cached text views for one forecast row, filled in newView and read in bindView.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class ForecastViewHolder {
    TextView dateView;
    TextView highView;
    TextView lowView;
    TextView precipView;
    TextView summaryView;
}
