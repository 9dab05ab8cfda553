package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends user tee choices for one row position to the adapter.
 */
class TeeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final PartnerCalcAdapter adapter;
	final int position;
	
	TeeSpinnerListener(PartnerCalcAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	/**
	 * Check groomed flag to ensure we are not reacting to a setSelection call
	 * in the adapter.
	 */
	@Override
	public void onItemSelected(AdapterView parent,
			View view, int viewPosition, long id) {
		
		// The flag is read, then cleared, so only the first event after a bind is ignored. getView
		// always sets the flag before attaching this listener.
		boolean groomed = adapter.m_spinnerFlags.get(position).booleanValue();
		adapter.m_spinnerFlags.put(position, false);
		
		if (!groomed) {
			adapter.setRowSelection(position, viewPosition);
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Nothing to do here
	}
}
