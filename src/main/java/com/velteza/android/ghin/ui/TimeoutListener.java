/*
 * Receives NetworkErrorDialog choices: onRetry, or onTimeoutDismissed with a quit flag.
 */
package com.velteza.android.ghin.ui;

public interface TimeoutListener {
    void onRetry();
    void onTimeoutDismissed(boolean quit);
}
