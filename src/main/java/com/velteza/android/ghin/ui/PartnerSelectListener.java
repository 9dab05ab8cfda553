/*
 * Callback that PartnerListFragment invokes with the partner built from a tapped row.
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ghin.model.UserPartner;

public interface PartnerSelectListener {
	
	public void onPartnerSelected(UserPartner userPartner);
}
