/*
 * Alert query columns; each COLUMN_ index is that column's position in projection.
 */
package com.velteza.android.ghin.ui;

interface AlertColumns {
	String[] projection = new String[] { "_id", "title", "message", "url", "alert_type" };

	int COLUMN_TITLE = 1;
	int COLUMN_MESSAGE = 2;
	int COLUMN_URL = 3;
	int COLUMN_ALERT_TYPE = 4;
}
