package com.velteza.android.ghin.ui;

/**
 * Callbacks implemented by activities or parent fragments that use ClubLoginFragment.
 */
public interface ClubLoginCallbacks {

    void onLoginSuccess(long clubId, String memberId);
}
