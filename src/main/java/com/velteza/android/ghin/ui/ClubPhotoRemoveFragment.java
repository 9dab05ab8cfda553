/*
 * Shows a confirmation screen for asking that one club photo be removed. onCreate reads the club,
 * photo id and URL that newInstance put in the arguments, onCreateView builds the preview and the
 * warning, and the remove button calls submitRemoval. submitRemoval queues a "disapprove" tag task
 * carrying the user's comment through ServiceManager under the key "club_photo_remove_" plus the
 * club id. onTaskResult, registered under that same key, drives a progress dialog and closes the
 * activity on code 4. The listener is registered in onCreate and onResume, and onPause drops it
 * and dismisses the dialog.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubLogin;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class ClubPhotoRemoveFragment extends Fragment implements TaskListener {

	public static ClubPhotoRemoveFragment newInstance(Club club, long photoId, String photoUrl) {
		ClubPhotoRemoveFragment fragment = new ClubPhotoRemoveFragment();

		Bundle args = new Bundle();
		args.putParcelable("club", club);
		args.putLong("photo_id", photoId);
		args.putString("photo_url", photoUrl);

		fragment.setArguments(args);

		return fragment;
	}

	private Club club;
	private long photoId;
	private String photoUrl;

	private ServiceManager serviceManager;
	private ProgressDialog progressDialog;

	private View rootView;
	private TextView disclaimerText;

	private EditText commentEdit;

	/**
	 * Hides the keyboard first, then builds the task from the member's roster id for this club;
	 * the comment may be empty text.
	 */
	final void submitRemoval() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

		SessionSettings settings = SessionSettings.getInstance(getActivity());
		ClubLogin clubLogin = settings.getClubLogin(club.clubId);

		long rosterId = clubLogin.rosterId;

		Task task = new Task(GhinService.class);
		task.setAction("com.velteza.android.ghin.action.CLUB_PHOTO_TAG");
		task.getExtras().putLong("com.velteza.android.ghin.extra.PHOTO_ID", photoId);
		task.getExtras().putLong("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);
		task.getExtras().putLong("com.velteza.android.ghin.extra.ROSTER_ID", rosterId);
		task.getExtras().putString("com.velteza.android.ghin.extra.TAG_TYPE", "disapprove");
		task.getExtras().putString("com.velteza.android.ghin.extra.COMMENT", commentEdit.getText().toString());

		// This tag must match the key registered in onCreate and onResume, or results never reach
		// onTaskResult.
		serviceManager.submit(getActivity(), "club_photo_remove_" + club.clubId, task);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_club_photo_remove, container, false);

		disclaimerText = (TextView) rootView.findViewById(R.id.club_photo_remove_disclaimer);

		// Warning
		TextView warningText = (TextView) rootView.findViewById(R.id.club_photo_remove_warning);

		commentEdit = (EditText) rootView.findViewById(R.id.club_photo_remove_edit_comment);

		TextView btnRemove = (TextView) rootView.findViewById(R.id.club_photo_remove_btn_remove);

		SessionSettings settings = SessionSettings.getInstance(getActivity());
		// club is set in onCreate, which runs before onCreateView.
		ClubLogin login = settings.getClubLogin(club.clubId);

		// Update warning text
		warningText.setText(getString(R.string.club_photo_remove_warning, login.firstName + " " + login.lastName));

		// Update image
		ImageView imagePreview = (ImageView) rootView.findViewById(R.id.club_photo_remove_preview);
		// With no URL the preview keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(photoUrl)) {
			ImageLoader.loadImage(getActivity(), photoUrl, imagePreview);
		}

		// Add click listener for removal
		btnRemove.setOnClickListener(new RemoveButtonClickListener(this));

		return rootView;
	}

	public void updateView() {
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
		// a string it can't parse.
		if (!TextUtils.isEmpty(club.color)) {
			rootView.setBackgroundColor(Color.parseColor(club.color));
		}

		switch (club.theme) {
		default:
			break;
		}

		disclaimerText.setText(club.photoRemoveDisclaimer);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retrieve club from arguments
		Bundle args = getArguments();
		club = args.getParcelable("club");
		photoId = args.getLong("photo_id");
		photoUrl = args.getString("photo_url");

		serviceManager = ServiceManager.getInstance();
		serviceManager.registerListener("club_photo_remove_" + club.clubId, this);

	}

	@Override
	public void onTaskResult(Task task, int resultCode, Bundle resultData) {
		// Codes 2 and 3 show a loading dialog, created only if none is already showing. Code 5
		// only dismisses it. Code 4 dismisses it, reports the removal, shows the success toast and
		// finishes the activity. Any other code is ignored.
		switch (resultCode) {
		case 2:
		case 3:
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity(), R.style.Ghin_AlertDialog);
				progressDialog.setMessage(getString(R.string.club_photo_remove_loading));
				progressDialog.show();
			}
			break;
		case 5:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			break;
		case 4:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// Report that a photo has been removed
			MainActivity activity = (MainActivity) getActivity();
			Association association = activity.association;
			String[] labels = new String[] {Long.toString(club.ghinAssocId), Long.toString(club.ghinClubId), club.clubName};
			AnalyticsReporter.reportEvent(getActivity(), 5, 0, association, club, labels);

			Toast.makeText(getActivity(), R.string.club_photo_remove_success, Toast.LENGTH_SHORT).show();

			Activity currentActivity = getActivity();
			// Finishes the activity only if it is still attached and not already finishing.
			if (currentActivity != null && !currentActivity.isFinishing()) {
				currentActivity.finish();
			}

			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Registers again because onPause removed the listener. notifyTag runs after registration,
		// so any notification it sends for this key can reach this fragment.
		serviceManager.registerListener("club_photo_remove_" + club.clubId, this);
		serviceManager.notifyTag("club_photo_remove_" + club.clubId);

		// Report analytics
		MainActivity activity = (MainActivity) getActivity();
		Association association = activity.association;
		String[] labels = new String[] {Long.toString(club.ghinAssocId), Long.toString(club.ghinClubId), club.clubName};
		AnalyticsReporter.reportEvent(getActivity(), 2, 22, association, club, labels);

		updateView();
	}

	@Override
	public void onPause() {
		// Drops this fragment as the listener for the key until onResume registers it again. The
		// dialog is dismissed so it doesn't outlive the paused screen.
		serviceManager.unregisterListener("club_photo_remove_" + club.clubId);

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		super.onPause();
	}

}
