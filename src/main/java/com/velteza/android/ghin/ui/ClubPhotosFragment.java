/*
 * Shows a club's photo feed. onCreate reads the club, creates the adapter and starts loader 0,
 * whose CursorLoader queries the photo content URI for that club, newest first; onLoadFinished and
 * onLoaderReset swap the cursor into the adapter. onResume asks GhinService to fetch the club's
 * photos, reports analytics, applies the header settings and rebinds the rows. Row and header
 * buttons call back into likePhoto, openRemovePhoto and openUploadDialog. The last two hand off to
 * MainActivity through dispatchAction.
 */
package com.velteza.android.ghin.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubLogin;
import com.velteza.android.ghin.model.ClubPhoto;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

public class ClubPhotosFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static ClubPhotosFragment newInstance(Club club) {
		ClubPhotosFragment fragment = new ClubPhotosFragment();

		Bundle args = new Bundle();
		args.putParcelable("club", club);

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Package-visible so ClubPhotoAdapter can read the club's name and upload setting.
	 */
	Club club;

	private ClubPhotoAdapter adapter;
	private View rootView;
	private ListView listView;
	private View headerView;
	private TextView uploadText;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		FragmentActivity activity = getActivity();
		Uri uri = ClubPhoto.contentUri;

		// The club id, as text, is the selection argument, and ordering on photo_date DESC puts
		// the newest photo first.
		return new CursorLoader(activity, uri, ClubPhotoColumns.PROJECTION, "photo_club_id=?", new String[] {Long.toString(club.clubId)}, "photo_date DESC");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_club_photos, container, false);

		listView = (ListView) rootView.findViewById(android.R.id.list);

		// The header is added before setAdapter, which ListView requires on platform versions
		// before API 19.
		headerView = inflater.inflate(R.layout.header_club_photo, listView, false);
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);

		listView.setAdapter(adapter);

		uploadText = (TextView) headerView.findViewById(R.id.club_photo_text_upload);

		View btnUpload = headerView.findViewById(R.id.club_photo_btn_upload);
		btnUpload.setOnClickListener(new UploadClickListener(this));

		return rootView;
	}

	public void updateHeader() {
		if (!TextUtils.isEmpty(club.color)) {
			rootView.setBackgroundColor(Color.parseColor(club.color));
		}

		switch (club.theme) {
		default:
			break;
		}

		// With uploads disabled, the whole header, upload button included, is taken off the list.
		if (club.photoUserUploadEnabled) {
			uploadText.setText(club.photoUploadBtn);
		} else {
			listView.removeHeaderView(headerView);
		}

		if (!TextUtils.isEmpty(club.photoWelcomeMessage)) {
			SessionSettings settings = SessionSettings.getInstance(getActivity());

			// The welcome dialog shows when this flag reads true. The flag is then set false, so
			// later resumes skip the dialog.
			if (settings.isClubPhotoWelcomeShown(club.clubId)) {
				WelcomeDialogFragment f = WelcomeDialogFragment.newInstance(club);
				f.show(getChildFragmentManager(), "welcome");

				settings.setClubPhotoWelcomeShown(club.clubId, false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		club = args.getParcelable("club");
		// Created here, before onCreateView, so setAdapter there receives a non-null adapter.
		adapter = new ClubPhotoAdapter(this);

		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor reference when the loader's data is reset.
		adapter.changeCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.changeCursor(cursor);
	}

	public void likePhoto(ClubPhoto photo) {
		SessionSettings settings = SessionSettings.getInstance(getActivity());
		ClubLogin clubLogin = settings.getClubLogin(club.clubId);
		// This is the member's roster id for this club, which the service receives with the like.
		long rosterId = clubLogin.rosterId;

		Intent intent = new Intent(getActivity(), GhinService.class);
		intent.setAction("com.velteza.android.ghin.action.CLUB_PHOTO_TAG");
		intent.putExtra("com.velteza.android.ghin.extra.PHOTO_ID", photo.photoId);
		intent.putExtra("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);
		intent.putExtra("com.velteza.android.ghin.extra.ROSTER_ID", rosterId);
		intent.putExtra("com.velteza.android.ghin.extra.TAG_TYPE", "like");
		getActivity().startService(intent);

		// Updates the local row at once: liked becomes 1 and the like count captured at bind time
		// goes up by one, for example from 3 to 4. The loader restarts after this so the row
		// rebinds with its like button hidden.
		ContentValues values = new ContentValues();
		values.put("photo_liked", 1);
		values.put("photo_num_likes", photo.numLikes + 1);
		getActivity().getContentResolver().update(ClubPhoto.contentUri, values, "photo_id=?", new String[] {Long.toString(photo.photoId)});

		getLoaderManager().restartLoader(0, null, this);

	}

	public void openUploadDialog() {
		// Clear image path
		ClubPhotoUploadFragment.saveImagePath(getActivity(), null);

		MainActivity activity = (MainActivity) getActivity();
		// MainActivity performs action 23 after the saved image path is cleared.
		activity.dispatchAction(23, null);
	}

	public void openRemovePhoto(ClubPhoto photo) {
		Bundle extras = new Bundle();
		// MainActivity receives these extras through action 24 to open the removal screen for this
		// photo.
		extras.putLong("photo_id", photo.photoId);
		extras.putString("photo_url", photo.photoUrl);

		MainActivity activity = (MainActivity) getActivity();
		activity.dispatchAction(24, extras);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fetch club photos
		Intent intent = new Intent(getActivity(), GhinService.class);
		intent.setAction("com.velteza.android.ghin.action.FETCH_CLUB_PHOTOS");
		// This fetch runs on every resume, not only the first.
		intent.putExtra("com.velteza.android.ghin.extra.CLUB_ID", club.clubId);

		getActivity().startService(intent);

		// Report analytics
		MainActivity activity = (MainActivity) getActivity();
		Association association = activity.association;
		String[] labels = new String[] {Long.toString(club.ghinAssocId), Long.toString(club.ghinClubId), club.clubName};
		AnalyticsReporter.reportEvent(getActivity(), 2, 20, association, club, labels);

		updateHeader();

		// Rebinds the visible rows so each remove button's visibility follows the current club
		// settings.
		adapter.notifyDataSetChanged();
	}

}
