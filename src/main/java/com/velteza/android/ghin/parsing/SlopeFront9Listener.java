/*
 * Converts a tee's SlopeFront9 text with ParseUtils.parseInt and stores it as slopeFront9 on the
 * tee that TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class SlopeFront9Listener implements EndTextElementListener {

  final TeeListingRequest owner;

  SlopeFront9Listener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String slopeFront9) {
    owner.currentTee.slopeFront9 = ParseUtils.parseInt(slopeFront9);
  }
}
