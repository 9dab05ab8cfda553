/*
 * Callback contract through which a dialog fragment reports confirmation or cancellation to its
 * host.
 */
package com.velteza.android.ghin.ui;

public interface AlertDialogListener {
    void onDialogConfirm(AlertDialogFragment fragment);

    void onDialogCancel(AlertDialogFragment fragment);
}
