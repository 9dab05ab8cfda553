/*
 * Shows an association's market message in a themed dialog with two buttons. newInstance stores
 * the Association under "assoc", onCreate reads it back, and onCreateDialog builds the dialog from
 * it. The positive button gives this fragment to MarketLaunchClickListener, which opens
 * association.urlMarket, and the negative button only closes the dialog.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ncga.R;

public class AssociationDialogFragment extends DialogFragment {
	/**
	 * Package-visible so MarketLaunchClickListener can read the market URL; it is null until
	 * onCreate has run.
	 */
	Association association;

	public static AssociationDialogFragment newInstance(Association association) {
		AssociationDialogFragment fragment = new AssociationDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("assoc", association);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		association = (Association)getArguments().getParcelable("assoc");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog)
			.setMessage(association.marketMsg)
			.setPositiveButton(R.string.dialog_market_btn_market, new MarketLaunchClickListener(this))
			.setNegativeButton(R.string.dialog_market_btn_ok, new DismissClickListener2(this))
			.create();
	}
}
