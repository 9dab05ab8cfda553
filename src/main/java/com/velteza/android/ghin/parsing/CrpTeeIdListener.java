/*
 * Parses a tee's CRPTeeID text with ParseUtils.parseLong into the current tee;
 * TeeListingRequest.execute may later zero it on the first tee before re-requesting.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class CrpTeeIdListener implements EndTextElementListener {

  final TeeListingRequest owner;

  CrpTeeIdListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String clubId) {
    owner.currentTee.crpTeeId = ParseUtils.parseLong(clubId);
  }
}
