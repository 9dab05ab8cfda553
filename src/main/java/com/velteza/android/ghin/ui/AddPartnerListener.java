/*
 * Add-button handler: opens the partner lookup for position getCount(), one past the current last
 * row.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class AddPartnerListener implements View.OnClickListener {
	
	final PartnerCalcAdapter adapter;
	
	AddPartnerListener(PartnerCalcAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.m_parent.showAddPartnerDialog(adapter.getCount());
	}
}
