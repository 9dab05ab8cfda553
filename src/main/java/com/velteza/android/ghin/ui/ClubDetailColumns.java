/*
 * Projection for the club detail query. GapClubDetailFragment reads every column by its position
 * in this array, so reordering it breaks those reads.
 */
package com.velteza.android.ghin.ui;

interface ClubDetailColumns {
    String[] columns = new String[] {
        /* note: "bind" indexes use position within this array */
        "club_name",
        "address_1",
        "address_2",
        "city",
        "state",
        "zip_code",
        "club_phone",
        "pro_shop_phone",
        "url_website",
        "url_image",
        "email",
        "latitude",
        "longitude"
    };
}
