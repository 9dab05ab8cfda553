/*
 * Callback a host implements to open the target of a club push.
 */
package com.velteza.android.ghin.ui;

public interface PushDialogListener {
    void onPushAction(long clubId, long linkId, boolean isExternal);
}
