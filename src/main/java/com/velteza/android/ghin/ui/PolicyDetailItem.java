/*
 * One label and value pair shown as a row by PolicyDetailAdapter.
 */
package com.velteza.android.ghin.ui;

public class PolicyDetailItem {

	String label;
	String value;

	public PolicyDetailItem(String label, String value) {
		this.label = label;
		this.value = value;
	}
}
