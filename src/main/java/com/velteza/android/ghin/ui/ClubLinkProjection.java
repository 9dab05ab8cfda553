/*
 * Link columns; ClubLinkAdapter reads indices 1 to 3 by position.
 */
package com.velteza.android.ghin.ui;

interface ClubLinkProjection {
    String[] COLUMNS = {
        "_id",
        "link_id",
        "link_name",
        "is_ext",
    };
}
