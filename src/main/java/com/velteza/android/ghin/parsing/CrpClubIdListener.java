/*
 * Parses a tee's CRPClubID text with ParseUtils.parseLong, replacing the CRP club id that
 * TeeElementListener copied from the requested tee at element start.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class CrpClubIdListener implements EndTextElementListener {

  final TeeListingRequest owner;

  CrpClubIdListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String clubId) {
    owner.currentTee.crpClubId = ParseUtils.parseLong(clubId);
  }
}
