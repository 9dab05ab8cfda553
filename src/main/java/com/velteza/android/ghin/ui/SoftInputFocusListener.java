/*
 * Makes the dialog's window apply soft-input mode 5 whenever the watched view gains focus; losing
 * focus changes nothing.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class SoftInputFocusListener implements android.view.View.OnFocusChangeListener {
  final ClubBetaKeyDialogFragment activity;

  SoftInputFocusListener(final ClubBetaKeyDialogFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {
    if (hasFocus) activity.getDialog().getWindow().setSoftInputMode(5);
  }
}
