/*
 * Parses the Tee element text with ParseUtils.parseLong into teeId, the numbered id that the
 * non-CRP tee listing sends as TeeNumber.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class TeeNumberListener implements EndTextElementListener {

  final TeeListingRequest owner;

  TeeNumberListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String teeId) {
    owner.currentTee.teeId = ParseUtils.parseLong(teeId);
  }
}
