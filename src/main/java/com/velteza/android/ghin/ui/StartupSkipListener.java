/*
 * Click handler that hides the intro, shows the login area, then shows the login fragment with
 * true.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class StartupSkipListener implements View.OnClickListener {
  final StartupActivity activity;

  StartupSkipListener(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View view) {
    activity.setIntroVisible(false);
    activity.setLoginVisible(true);
    activity.showLoginFragment(true);
  }
}
