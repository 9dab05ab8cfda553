/*
 * Cancels the running lookup task, allowing interruption, when its progress dialog is cancelled,
 * for example by the back key.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class LookupCancelListener implements OnCancelListener {

  final LookupTask task;

  LookupCancelListener(LookupTask task) {
    this.task = task;
  }

  public void onCancel(DialogInterface dialog) {
    task.cancel(true);
  }
}
