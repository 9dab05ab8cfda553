package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.View.OnClickListener;

class HandicapChartClickListener implements OnClickListener {

  final HandicapHistoryFragment fragment;

  HandicapChartClickListener(HandicapHistoryFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Assumes fragment.getParentFragment() returns a StatsFragment. Any other type makes the cast throw.
   */
  public void onClick(View v) {
    ((StatsFragment) fragment.getParentFragment()).enterPartnerMode();
  }
}
