/*
 * Converts a tee's Rating18 text with ParseUtils.parseFloat and stores it as rating18 on the tee
 * that TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class Rating18Listener implements EndTextElementListener {

  final TeeListingRequest owner;

  Rating18Listener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String rating18) {
    owner.currentTee.rating18 = ParseUtils.parseFloat(rating18);
  }
}
