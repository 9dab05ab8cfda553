/*
 * Callback receiving the target string of the shortcut that was tapped.
 */
package com.velteza.android.ghin.ui;

public interface ShortcutListener {
    public void onShortcutClick(String target);
}
