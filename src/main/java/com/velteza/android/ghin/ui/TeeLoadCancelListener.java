/*
 * Cancels the tee-loading task when its dialog is cancelled, interrupting the worker thread if it
 * is running.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class TeeLoadCancelListener implements DialogInterface.OnCancelListener {
  final TeeLoadTask task;

  TeeLoadCancelListener(final TeeLoadTask task) {
    this.task = task;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    task.cancel(true);
  }
}
