/*
 * When the startup animation ends, waits 1500 ms on a Handler bound to the calling thread's
 * looper, then lets StartupDelayedRunnable open the main activity. Start and repeat events are
 * ignored.
 */
package com.velteza.android.ghin.ui;

import android.os.Handler;
import android.view.animation.Animation;

class StartupAnimationListener implements Animation.AnimationListener {
  final StartupActivity activity;

  StartupAnimationListener(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(final Animation animation) {
    (new Handler()).postDelayed(new StartupDelayedRunnable(this), 1500L);
  }

  @Override
  public void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public void onAnimationStart(final Animation animation) {
  }
}
