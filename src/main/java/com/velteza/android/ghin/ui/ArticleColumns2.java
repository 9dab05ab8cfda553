/*
 * Shared projection listing six article column names in a fixed order.
 */
package com.velteza.android.ghin.ui;

interface ArticleColumns2 {
	String[] columns = new String[] {
			"_id",
			"content_url",
			"title",
			"date",
			"type",
			"article_id",
	};
}
