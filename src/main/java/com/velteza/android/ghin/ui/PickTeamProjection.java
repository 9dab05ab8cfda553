/*
 * Columns for the team-pick query, in the index order PickTeamAdapter reads them by position.
 */
package com.velteza.android.ghin.ui;

interface PickTeamProjection {
    final String[] projection = {
            "_id",
            "pick_reg_id",
            "pick_team"
    };
}
