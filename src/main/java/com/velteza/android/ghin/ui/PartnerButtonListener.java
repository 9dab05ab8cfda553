/*
 * Partner-button handler: reads the row position that getView stored as the view tag and reopens
 * the lookup for that row.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class PartnerButtonListener implements View.OnClickListener {
	
	final PartnerCalcAdapter adapter;
	
	PartnerButtonListener(PartnerCalcAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.m_parent.showAddPartnerDialog(((Integer) view.getTag()).intValue());
	}
}
