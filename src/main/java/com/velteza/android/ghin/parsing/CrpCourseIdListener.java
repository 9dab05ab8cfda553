/*
 * Parses a tee's CRPCourseID text with ParseUtils.parseLong, replacing the CRP course id that
 * TeeElementListener copied from the requested tee at element start.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;

import com.velteza.android.ghin.util.ParseUtils;

class CrpCourseIdListener implements EndTextElementListener {

  final TeeListingRequest owner;

  CrpCourseIdListener(TeeListingRequest owner) {
    this.owner = owner;
  }

  @Override
  public void end(String clubId) {
    owner.currentTee.crpCourseId = ParseUtils.parseLong(clubId);
  }
}
