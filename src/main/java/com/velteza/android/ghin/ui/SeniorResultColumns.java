/*
 * Projection for senior challenge results, read by index 0 to 4 in buildChallengeSections.
 */
package com.velteza.android.ghin.ui;

interface SeniorResultColumns {
  String[] columns = {
    "team",
    "points",
    "reg_id",
    "event_id",
    "gp_id"
  };
}
