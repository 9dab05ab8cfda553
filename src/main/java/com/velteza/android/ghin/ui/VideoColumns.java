/*
 * Columns queried for videos; each index constant is that column's position in PROJECTION, with
 * _id at 0.
 */
package com.velteza.android.ghin.ui;

interface VideoColumns {

  static final String[] PROJECTION = new String[] {
      "_id",
      "video_url",
      "thumb_url",
      "title",
      "category"
  };

  static final int VIDEO_URL = 1;
  static final int THUMB_URL = 2;
  static final int TITLE = 3;
  static final int CATEGORY = 4;

}
