/*
 * Click handler that sends the startup activity to its default main screen, whichever view was
 * clicked.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class StartupActionListener implements View.OnClickListener {
  final StartupActivity activity;

  StartupActionListener(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View view) {
    activity.openDefaultMainActivity();
  }
}
