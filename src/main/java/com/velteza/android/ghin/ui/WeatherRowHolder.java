/*
 * Caches a conditions row's label and value views in its tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class WeatherRowHolder {
    TextView label;
    TextView value;
}
