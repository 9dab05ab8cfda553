/*
 * Converts a tee's SlopeBack9 text with ParseUtils.parseInt and stores it as slopeBack9 on the tee
 * that TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class SlopeBack9Listener implements EndTextElementListener {

  final TeeListingRequest owner;

  SlopeBack9Listener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String slopeBack9) {
    owner.currentTee.slopeBack9 = ParseUtils.parseInt(slopeBack9);
  }
}
