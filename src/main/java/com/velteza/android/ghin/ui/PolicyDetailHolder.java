/*
 * Caches the label and value views of a policy detail row, kept as the row's tag.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

class PolicyDetailHolder {

	final PolicyDetailAdapter adapter;

	TextView labelView;
	TextView valueView;

	PolicyDetailHolder(PolicyDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
