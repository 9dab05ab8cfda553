/*
 * Runs the manual-entry continue step when the handicap field's editor action fires.
 */
package com.velteza.android.ghin.ui;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class HcpEditorActionListener implements OnEditorActionListener {

  final HandicapLookupFragment fragment;

  HcpEditorActionListener(HandicapLookupFragment fragment) {
    this.fragment = fragment;
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // A null event is an IME action; for key events only ACTION_DOWN passes, so releasing the key
    // doesn't repeat the step.
    if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN)) return false;
    fragment.lookupManual();
    return true;
  }
}
