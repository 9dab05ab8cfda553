/*
 * Opens the main activity with arguments 16 and true through the listener's startup activity.
 */
package com.velteza.android.ghin.ui;

class StartupDelayedRunnable implements Runnable {
  final StartupAnimationListener owner;

  StartupDelayedRunnable(final StartupAnimationListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.openMainActivity(16, true);
  }
}
