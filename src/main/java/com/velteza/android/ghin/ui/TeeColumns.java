/*
 * Holds two tee projections: teeProjection, which PartnerCalcFragment's tee loader uses and
 * populateTees reads by index, and PROJECTION with named index constants.
 */
package com.velteza.android.ghin.ui;

interface TeeColumns {
	
	public static final String[] teeProjection = {"_id",
		"assoc_id", "club_id", "tee_id", "crp_tee_id",
		"tee_name", "gender",
		"rating_18", "rating_front_9", "rating_back_9",
		"slope_18", "slope_front_9", "slope_back_9"};

  /**
   * The constants below index PROJECTION only; the same column sits elsewhere in teeProjection,
   * for example tee_id is 4 here but 3 there.
   */
  static final String[] PROJECTION = new String[] {
      "_id",
      "assoc_id",
      "club_id",
      "course_id",
      "tee_id",
      "crp_club_id",
      "crp_course_id",
      "crp_tee_id",
      "assoc_name",
      "club_name",
      "course_name",
      "tee_name",
      "gender",
      "rating_18",
      "rating_front_9",
      "rating_back_9",
      "slope_18",
      "slope_front_9",
      "slope_back_9"
  };

  /**
   * Each value equals its column's position in PROJECTION, so adding a column means renumbering
   * every later constant.
   */
  static final int ASSOC_ID = 1;
  static final int CLUB_ID = 2;
  static final int COURSE_ID = 3;
  static final int TEE_ID = 4;
  static final int CRP_CLUB_ID = 5;
  static final int CRP_COURSE_ID = 6;
  static final int CRP_TEE_ID = 7;
  static final int ASSOC_NAME = 8;
  static final int CLUB_NAME = 9;
  static final int COURSE_NAME = 10;
  static final int TEE_NAME = 11;
  static final int GENDER = 12;
  static final int RATING_18 = 13;
  static final int RATING_FRONT_9 = 14;
  static final int RATING_BACK_9 = 15;
  static final int SLOPE_18 = 16;
  static final int SLOPE_FRONT_9 = 17;
  static final int SLOPE_BACK_9 = 18;
}
