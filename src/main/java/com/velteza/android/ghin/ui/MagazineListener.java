/*
 * Callback for a tap on the magazine card's button.
 */
package com.velteza.android.ghin.ui;

public interface MagazineListener {
    public void onMoreClick();
}
