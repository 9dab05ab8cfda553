/*
 * Link query columns and their positions; the indexes start at zero because this projection has no
 * _id column.
 */
package com.velteza.android.ghin.ui;

interface LinkColumns {
	String[] projection = new String[] { "link_id",
										 "link_name",
										 "link_cat_id",
										 "cat_name",
										 "link_url" };

	int COLUMN_LINK_ID = 0;
	int COLUMN_LINK_NAME = 1;
	int COLUMN_LINK_CAT_ID = 2;
	int COLUMN_LINK_CAT_NAME = 3;
	int COLUMN_LINK_URL = 4;
}
