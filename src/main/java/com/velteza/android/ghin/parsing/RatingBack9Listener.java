/*
 * Converts a tee's RatingBack9 text with ParseUtils.parseFloat and stores it as ratingBack9 on the
 * tee that TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class RatingBack9Listener implements EndTextElementListener {

  final TeeListingRequest owner;

  RatingBack9Listener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String rating) {
    owner.currentTee.ratingBack9 = ParseUtils.parseFloat(rating);
  }
}
