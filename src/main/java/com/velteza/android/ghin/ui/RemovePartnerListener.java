/*
 * Remove-button handler: takes the row position getView put in the tag and asks the fragment to
 * delete that row and renumber the rest.
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class RemovePartnerListener implements View.OnClickListener {
	
	final PartnerCalcAdapter adapter;
	
	RemovePartnerListener(PartnerCalcAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.m_parent.removePartnerAt(((Integer) view.getTag()).intValue());
	}
}
