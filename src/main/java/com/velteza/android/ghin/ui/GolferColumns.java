/*
 * The column order here fixes the cursor indexes that readPartners in PartnerCalcFragment reads.
 */
package com.velteza.android.ghin.ui;

interface GolferColumns {
	public static final String[] golferProjection = {"_id",
		"first_name", "last_name",
		"hcp_index_display", "gender",
		"ghin_number"};
}
