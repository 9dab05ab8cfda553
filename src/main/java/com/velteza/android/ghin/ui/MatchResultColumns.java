/*
 * Projection read by updateSummary: index 0 is is_better_ball and index 1 is win_loss.
 */
package com.velteza.android.ghin.ui;

interface MatchResultColumns {
  String[] columns = {
    "is_better_ball",
    "win_loss"
  };
}
