package com.velteza.android.ghin.util;

import android.widget.Spinner;

/**
 * Told by SpinnerHelper of each selection: the adapter position (the prompt, when there is one,
 * is 0) and the selected value (null for the prompt).
 */
public interface SpinnerSelectionListener {
    void onSpinnerSelected(Spinner spinner, int position, String value);
}
