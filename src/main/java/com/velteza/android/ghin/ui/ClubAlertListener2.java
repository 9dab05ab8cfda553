/*
 * Callback receiving the club alert whose card button was tapped.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.ClubAlert;

public interface ClubAlertListener2 {
    void onAlertClick(ClubAlert alert);
}
