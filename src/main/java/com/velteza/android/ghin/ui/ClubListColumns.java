package com.velteza.android.ghin.ui;

interface ClubListColumns {
    /**
     * _id is required by CursorAdapter; indexes 1 to 3 are read by position.
     */
    String[] columns = new String[] {
        /* note: "bind" indexes use position within this array */
        "_id",
        "club_id",
        "club_name",
        "city"
    };
}
