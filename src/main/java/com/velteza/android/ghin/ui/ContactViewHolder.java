/*
 * Caches the views of one contact row so binding can skip repeated view lookups.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.TextView;

public class ContactViewHolder {
    TextView detailView;
    TextView extraView;
    TextView subtitleView;
    TextView titleView;
    TextView valueView;
    View rootView;
}
