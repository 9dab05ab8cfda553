/*
 * Holds the label view of a club policy row, stored as the row view's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class ClubPolicyHolder {

	final ClubPoliciesAdapter adapter;

	TextView labelView;

	ClubPolicyHolder(ClubPoliciesAdapter adapter) {
		this.adapter = adapter;
	}
}
