/*
 * Column projection for the club list: row id, club id and club name, read by index in
 * ClubPoliciesAdapter.
 */
package com.velteza.android.ghin.ui;

interface ClubListColumns2 {
	String[] columns = new String[]{"_id", "club_id", "club_name"};
}
