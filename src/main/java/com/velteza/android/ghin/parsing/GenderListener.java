/*
 * Copies a tee's Gender element text unchanged onto the tee that TeeListingRequest is currently
 * building.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

class GenderListener implements EndTextElementListener {

  final TeeListingRequest owner;

  GenderListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String gender) {
    owner.currentTee.gender = gender;
  }
}
