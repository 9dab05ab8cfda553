/*
 * Converts a tee's TeeDisplayOrder text with ParseUtils.parseInt and stores it as displayOrder on
 * the tee that TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class TeeDisplayOrderListener implements EndTextElementListener {

  final TeeListingRequest owner;

  TeeDisplayOrderListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String displayOrder) {
    owner.currentTee.displayOrder = ParseUtils.parseInt(displayOrder);
  }
}
