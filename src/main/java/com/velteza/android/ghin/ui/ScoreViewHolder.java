/*
 * Caches one score cell's date, score, used, type and divider views.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.TextView;

public class ScoreViewHolder {
	TextView dateView;
	TextView scoreView;
	TextView usedView;
	TextView typeView;
	View dividerView;
}
