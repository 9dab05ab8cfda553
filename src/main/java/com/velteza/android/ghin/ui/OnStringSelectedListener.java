/*
 * Callback that hands one chosen string value to a listener.
 */
package com.velteza.android.ghin.ui;

public interface OnStringSelectedListener {
    
    public void onStringSelected(String value);
}
