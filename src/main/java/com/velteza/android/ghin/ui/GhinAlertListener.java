/*
 * Callback receiving the GHIN alert the user selected.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.GhinAlert;

public interface GhinAlertListener {
    public void onAlertSelected(GhinAlert alert);
}
