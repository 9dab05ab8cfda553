/*
 * Parses a score's DatePlayed text with the parser's shared yyyy-MM-dd'T'HH:mm:ss format; on a
 * ParseException it logs a warning and leaves scoreDate as it was, and the score is still kept if
 * its value is positive.
 */
package com.velteza.android.ghin.parsing;

import android.sax.EndTextElementListener;
import android.util.Log;

import java.text.ParseException;

class DatePlayedListener implements EndTextElementListener {

  final RecentScoreParser owner;

  DatePlayedListener(RecentScoreParser owner) {
    this.owner = owner;
  }

  @Override
  public void end(String date) {
    try {
      owner.currentScore.scoreDate = RecentScoreParser.dateFormat.parse(date);
    } catch (ParseException ex) {
      Log.w("Ghin", "Error on score date parse: " + date);
    }
  }
}
