/*
 * Caches one bar-chart row's index text, date text and bar.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.TextView;

public class BarChartViewHolder {
	TextView indexView;
	TextView dateView;
	View barView;
}
