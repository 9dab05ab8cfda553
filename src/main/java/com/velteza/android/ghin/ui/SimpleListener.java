/*
 * Callback receiving the value string of the simple card that was tapped.
 */
package com.velteza.android.ghin.ui;

public interface SimpleListener {
    public void onSimpleClick(String value);
}
