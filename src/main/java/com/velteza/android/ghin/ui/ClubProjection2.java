/*
 * Column names, in the index order the club picker reads them by position.
 */
package com.velteza.android.ghin.ui;

interface ClubProjection2 {
    final String[] projection = new String[] {
        "club_id",
        "club_name",
        "ghin_assoc_id",
        "ghin_club_id"
    };
}
