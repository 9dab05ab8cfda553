/*
 * Callback receiving the index of the play-now tab the user picked.
 */
package com.velteza.android.ghin.ui;

public interface PlayNowListener {
    public void onTabSelected(int tabIndex);
}
