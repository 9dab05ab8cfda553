/*
 * Article query columns; each COLUMN_ index matches its position in projection, so reorder both
 * together.
 */
package com.velteza.android.ghin.ui;

interface ArticleColumns {
	String[] projection = new String[] { "_id", "title", "content_url", "date", "category" };

	int COLUMN_TITLE = 1;
	int COLUMN_CONTENT_URL = 2;
	int COLUMN_DATE = 3;
	int COLUMN_CATEGORY = 4;
}
