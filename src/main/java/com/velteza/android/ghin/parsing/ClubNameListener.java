/*
 * Copies a tee's ClubName element text, untrimmed, onto the tee that TeeListingRequest is
 * currently building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class ClubNameListener implements EndTextElementListener {

  final TeeListingRequest owner;

  ClubNameListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String clubName) {
    owner.currentTee.clubName = clubName;
  }
}
