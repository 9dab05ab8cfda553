/*
 * Converts a tee's Slope18 text with ParseUtils.parseInt and stores it as slope18 on the tee that
 * TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class Slope18Listener implements EndTextElementListener {

  final TeeListingRequest owner;

  Slope18Listener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String slope18) {
    owner.currentTee.slope18 = ParseUtils.parseInt(slope18);
  }
}
