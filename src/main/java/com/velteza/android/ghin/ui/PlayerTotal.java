/*
 * Mutable per-club running total that is summed and ranked for the playoff scorecard header.
 */
package com.velteza.android.ghin.ui;

public class PlayerTotal {

	String teamName;
	
	float total;
	
	long playerClubId;
	
}
