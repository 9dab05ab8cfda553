/*
 * Copies a tee's TeeName element text, untrimmed, onto the tee that TeeListingRequest is currently
 * building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class TeeNameListener implements EndTextElementListener {

  final TeeListingRequest owner;

  TeeNameListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String teeName) {
    owner.currentTee.teeName = teeName;
  }
}
