/*
 * View holder that newView attaches as the tag of each partner list row.
 */
package com.velteza.android.ghin.ui;

import android.widget.TextView;

public class PartnerItemHolder {
	TextView nameText;
	TextView handicapText;
	TextView revisionText;
}
