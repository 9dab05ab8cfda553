/*
 * Caches the views of one calculator row; PartnerCalcAdapter.getView creates it for a new row,
 * stores it as the view tag and reuses it when the row is recycled.
 */
package com.velteza.android.ghin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

public class PartnerRowHolder {
	View rowLayout;
	Button partnerButton;
	
	TextView courseHandicapText;
	TextView adjustedText;
	TextView shotsOffText;
	Spinner teeSpinner;
	Button addButton;
	ImageButton removeButton;
}
