/*
 * Runs the GHIN-number lookup when the GHIN field's editor action fires.
 */
package com.velteza.android.ghin.ui;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class GhinEditorActionListener implements OnEditorActionListener {

  final HandicapLookupFragment fragment;

  GhinEditorActionListener(HandicapLookupFragment fragment) {
    this.fragment = fragment;
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // A null event means an IME action; for key events only ACTION_DOWN passes, so releasing the
    // key doesn't start a second lookup.
    if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN)) return false;
    fragment.lookupByGhin();
    return true;
  }
}
