/*
 * Dismisses the YouTube error dialog when its negative button is pressed, whichever dialog
 * interface and button index the callback receives.
 */
package com.velteza.android.ghin.ui;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
  final YoutubeErrorDialog dialog;

  DismissClickListener3(YoutubeErrorDialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
