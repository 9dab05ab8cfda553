/*
 * Closes the lookup dialog from its cancel button without reporting any golfer.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.view.View.OnClickListener;

class LookupCancelClickListener implements OnClickListener {

  final HandicapLookupFragment fragment;

  LookupCancelClickListener(HandicapLookupFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    fragment.dismiss();
  }
}
