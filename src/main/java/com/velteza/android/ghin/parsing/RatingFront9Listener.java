/*
 * Converts a tee's RatingFront9 text with ParseUtils.parseFloat and stores it as ratingFront9 on
 * the tee that TeeListingRequest is currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class RatingFront9Listener implements EndTextElementListener {

  final TeeListingRequest owner;

  RatingFront9Listener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String rating) {
    owner.currentTee.ratingFront9 = ParseUtils.parseFloat(rating);
  }
}
