/*
 * Builds the photo welcome alert from the Club that newInstance passes in the arguments. The club
 * name is the title and its welcome text is the message. The upload button is wired to
 * UploadWelcomeClickListener, and the OK button only dismisses the dialog.
 */
package com.velteza.android.ghin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ncga.R;

public class WelcomeDialogFragment extends DialogFragment {

	public static WelcomeDialogFragment newInstance(Club club) {
		WelcomeDialogFragment fragment = new WelcomeDialogFragment();

		Bundle args = new Bundle();
		args.putParcelable("club", club);
		fragment.setArguments(args);

		return fragment;
	}

	private Club club;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Read here because onCreate runs before onCreateDialog uses club.
		club = args.getParcelable("club");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.Ghin_AlertDialog);
		alertBuilder.setTitle(club.clubName);
		alertBuilder.setMessage(club.photoWelcomeMessage);

		alertBuilder.setPositiveButton(R.string.club_photo_welcome_btn_upload, new UploadWelcomeClickListener(this));

		alertBuilder.setNegativeButton(R.string.club_photo_welcome_btn_ok, new DismissClickListener(this));

		return alertBuilder.create();
	}

}
