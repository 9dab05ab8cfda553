/*
 * Callback for a tap on the club card's button, carrying no data.
 */
package com.velteza.android.ghin.ui;

public interface ClubButtonListener {
    void onButtonClick();
}
