/*
 * Column projection for club queries; readers fetch cursor columns by index, so this order
 * matters.
 */
package com.velteza.android.ghin.ui;

/* package */ interface ClubColumns {
    String[] PROJECTION = {
            "club_id",
            "club_name",
            "ghin_assoc_id",
            "ghin_club_id",
            "assoc_affinity_id",
            "color",
            "enabled",
    };
}
