/*
 * Callbacks for the login card's two choices: log in now, or decline for now.
 */
package com.velteza.android.ghin.ui;

public interface LoginListener {
    public void onLoginClick();

    public void onNotNowClick();
}
