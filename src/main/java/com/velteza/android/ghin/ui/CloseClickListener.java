/*
 * Closes the bar chart by having the parent StatsFragment exit partner mode, so the chart must be
 * nested in one.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BarChartFragment fragment;
	
	CloseClickListener(BarChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		StatsFragment statsFragment = (StatsFragment) fragment.getParentFragment();
		statsFragment.exitPartnerMode();
	}

}
