/*
 * Lists the columns the photo list queries, in order, with constants indexing that order for
 * cursor reads; index 0, "_id", has no constant.
 */
package com.velteza.android.ghin.ui;

interface ClubPhotoColumns {

	// @formatter:off
	String[] PROJECTION = new String[] {
		"_id", 
		"photo_id", 
		"photo_creator_first", 
		"photo_creator_last", 
		"photo_caption", 
		"photo_url", 
		"photo_num_likes", 
		"photo_liked",
		"photo_date"
	};
	// @formatter:on

	int ID = 1;
	int CREATOR_FIRST = 2;
	int CREATOR_LAST = 3;
	int CAPTION = 4;
	int URL = 5;
	int LIKED = 7;
	int DATE = 8;

}
