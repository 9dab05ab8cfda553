/*
 * Columns in the index order PlayoffResultsAdapter reads by position.
 */
package com.velteza.android.ghin.ui;

interface PlayoffResultsProjection {
    final String[] projection = {
            "_id",
            "reg_id",
            "year",
            "team",
            "points"
    };
}
