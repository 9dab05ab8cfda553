/*
 * Reports that forgetting finished; the flag is the require_ghin_login resource value.
 */
package com.velteza.android.ghin.ui;

public interface ForgetGhinCallbacks {
    void onForgetComplete(boolean shouldSetupAccount);
}
