/*
 * One senior result row: its section header text, team, points, and the ids passed on when it is
 * tapped.
 */
package com.velteza.android.ghin.ui;

public class SeniorResultItem {
  String section;
  String teamName;
  String points;
  long regId;
  long eventId;
  long gpId;
}
