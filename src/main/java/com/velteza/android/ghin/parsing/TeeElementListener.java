/*
 * Brackets each CRDBTee element: start makes a new currentTee seeded with the requested tee's
 * association, club, course and CRP club and course ids, and end appends it to the result's tee
 * list. Child listeners may overwrite those ids, while teeId and crpTeeId are not seeded.
 */
package com.velteza.android.ghin.parsing;

import android.sax.ElementListener;

import com.velteza.android.ghin.model.Tee;

import java.util.List;

import org.xml.sax.Attributes;

class TeeElementListener implements ElementListener {

  final List tees;
  final TeeListingRequest owner;

  TeeElementListener(TeeListingRequest owner, List tees) {
    this.owner = owner;
    this.tees = tees;
  }

  @Override
  public void end() {
    tees.add(owner.currentTee);
  }

  @Override
  public void start(Attributes attributes) {
    owner.currentTee = new Tee();
    owner.currentTee.assocId = owner.requestedTee.assocId;
    owner.currentTee.clubId = owner.requestedTee.clubId;
    owner.currentTee.courseId = owner.requestedTee.courseId;
    owner.currentTee.crpClubId = owner.requestedTee.crpClubId;
    owner.currentTee.crpCourseId = owner.requestedTee.crpCourseId;
  }
}
