package com.velteza.android.ghin.ui;

interface ClubColumns2 {
    /**
     * Reordering or inserting names shifts every index read from the cursor.
     */
    String[] columns = new String[] {
            /* note: "bind" indexes use position within this array */
            "club_id", "club_name",
            "ghin_assoc_id", "ghin_club_id",
            "assoc_affinity_id", "color",
            "enabled", "city", "state",
            "distance_meters" };
}
