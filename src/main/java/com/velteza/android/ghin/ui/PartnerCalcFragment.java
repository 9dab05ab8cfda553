/*
 * Drives a handicap calculator screen that lists the owner's partners, one row each, against a
 * chosen course tee. Partner rows live in the provider under UserPartner.contentUri with
 * calc_position 0 and up for the owner's GHIN number. Each add, replace or remove writes there and
 * calls notifyChange, and loader 1 results are handed to PartnerCalcAdapter.setPartners. Choosing
 * a tee sets m_selectedTee, may submit a FIND_TEES task to GhinService, and restarts loader 2,
 * whose result becomes the tee choices passed to setCourseRows. Task results on the
 * "partner_hcp_calc" tag only show or hide a progress dialog; the listener is registered in
 * onCreate and onResume and dropped in onPause.
 */
package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartnerCalcFragment extends BaseGolferFragment 
	implements LoaderManager.LoaderCallbacks<Cursor>, TaskListener, GolferSelectionListener, TeeSelectionListener {
	
	private PartnerCalcAdapter m_partnerAdapter;
	private ProgressDialog m_progressDialog;
	private ServiceManager m_serviceManager;

	private Button m_courseButton;

	// Currently selected tee
	private Tee m_selectedTee;
	
	private List m_tees;	
	// Row position the partner lookup applies to
	private int m_targetPosition;	

	/**
	 * Builds one UserPartner per cursor row using the GolferColumns indexes (1 first name, 2 last
	 * name, 3 index display, 4 gender, 5 GHIN number); a null or empty cursor yields an empty
	 * list.
	 */
	private List readPartners(Cursor cursor) {
		List partners = new ArrayList();
		
		if (null != cursor && cursor.moveToFirst()) {
			do {
				UserPartner partner = new UserPartner();
				partner.firstName = cursor.getString(1);
				partner.lastName = cursor.getString(2);
				partner.gender = cursor.getString(4);
				partner.hcpIndexDisplay = cursor.getString(3);
				partner.ghinNumber = cursor.getString(5);
				partners.add(partner);
			}
			while (cursor.moveToNext());
		}
		
		return partners;
	}

	/**
	 * Called when loader 1 finds no rows, so the owner becomes the calculator row at position 0.
	 */
	private void insertSelfPartner() {
		// Add golfer as first partner
		UserPartner partner = new UserPartner(golfer.ghinNumber, golfer);
		// zero is self
		partner.calcPosition = 0;
		ContentValues values = new ContentValues();
		partner.toContentValues(values);
		
		getActivity().getContentResolver().insert(UserPartner.contentUri, values);
		// trigger cursor requery
		getActivity().getContentResolver().notifyChange(UserPartner.contentUri, null); 
	}
	
	/**
	 * Resets the tee choices and course label for a new tee, then restarts loader 2 so
	 * setCourseRows runs with the tees now stored.
	 */
	private void setSelectedTee(Tee selectedTee) {
		m_selectedTee = selectedTee;
		m_tees.clear();
		m_courseButton.setText(formatTeeName(m_selectedTee));
		
		// refresh tee list
		getLoaderManager().restartLoader(2, null, PartnerCalcFragment.this);
	}
	
	/**
	 * Joins club and course name with " - " only when both are present; example: club "Oak" and
	 * course "East" give "Oak - East", course alone gives "East", and neither gives an empty
	 * string.
	 */
	private String formatTeeName(Tee tee) {
		StringBuilder nameText = new StringBuilder();
		final String TEE_SEPARATOR = " - ";
		
		if (!TextUtils.isEmpty(tee.clubName)) {
			nameText.append(tee.clubName);
		}
		
		if (!TextUtils.isEmpty(tee.courseName)) {
			if (nameText.length() > 0) {
				nameText.append(TEE_SEPARATOR);
			}
			nameText.append(tee.courseName);
		}
		
		return nameText.toString();
	}
	
	/**
	 * Empties the tee table before submitting the FIND_TEES task, which carries the selected tee
	 * and asks for all tees of its course.
	 */
	private void fetchTees() {
		// Clear stored tees before requesting the course's tees
		getActivity().getContentResolver().delete(Tee.teeUri, null, null);
		
		Task task = new Task(GhinService.class);
		task.setAction("com.velteza.android.ghin.action.FIND_TEES");
		task.getExtras().putParcelable("com.velteza.android.ghin.extra.TEE", m_selectedTee);
		task.getExtras().putBoolean("com.velteza.android.ghin.extra.ALL_TEES_FOR_COURSE", true);
		// Uses the same tag the fragment registers with in onCreate and onResume.
		m_serviceManager.submit(getActivity(), "partner_hcp_calc", task);
	}
	
	void showAddPartnerDialog(int position) {
		// Remembered so onGolferSelected knows which row the looked-up golfer fills; the add
		// button passes getCount() and a partner button passes its row's own position.
		m_targetPosition = position;
		
		HandicapLookupFragment addDialog = HandicapLookupFragment.newInstance(
			getString(R.string.handicap_lookup_title_add_partner),
			golfer.stateAbbr,
			golfer.ghinNumber, true, true);
		
		addDialog.show(getChildFragmentManager(), "lookup_golfer");
	}
	
	/**
	 * Deletes the row, then shifts each later row up by one so positions stay contiguous from 0;
	 * example: with 4 rows, removing position 1 turns 2 into 1 and 3 into 2.
	 */
	void removePartnerAt(int position) {
		deletePartnerAt(position);
		
		// Update positions of all rows below position
		ContentResolver resolver = getActivity().getContentResolver();
		ContentValues values = new ContentValues();
		// The adapter still holds the pre-removal count here, since m_rows changes only when
		// setPartners runs on a later load.
		for (int pos = position + 1; pos < m_partnerAdapter.getCount(); ++pos) {
			values.put("calc_position", Integer.valueOf(pos - 1));
			resolver.update(UserPartner.contentUri, values, "calc_position=? AND owner_ghin_number=?",
				new String[] {Integer.toString(pos), golfer.ghinNumber});
		}
		
		// trigger cursor requery
		resolver.notifyChange(UserPartner.contentUri, null);
	}
	
	/**
	 * Creates at most one dialog and forgets it on dismiss, so repeated show or hide calls do
	 * nothing extra.
	 */
	private void showProgress(boolean progressOn) {
		if (progressOn && null == m_progressDialog) {
			m_progressDialog = new ProgressDialog(getActivity(), R.style.Ghin_AlertDialog);
			m_progressDialog.setMessage(getString(R.string.partner_handicaps_progress));
			m_progressDialog.show();
		}
		else if (!progressOn && null != m_progressDialog){
			m_progressDialog.dismiss();
			m_progressDialog = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_partner_calc, container, false);
		
		ListView partnerList = (ListView) rootView.findViewById(R.id.partner_calc_list);
		partnerList.setAdapter(m_partnerAdapter);
		
		m_courseButton = (Button) rootView.findViewById(R.id.partner_calc_btn_course);
		m_courseButton.setOnClickListener(new CourseButtonListener(this));
		
		return rootView;
	}
	
	/**
	 * Populate the tee list from the cursor.
	 */
	public void populateTees(Cursor cursor) {
		// Column indexes follow TeeColumns.teeProjection. When the selected tee is a nine
		// (side != 0), each tee row yields a front entry (1) and a back entry (2), so 3 tees
		// give 6 choices.
		m_tees.clear();
		
		// Create list of tee choices
		if (null != cursor && cursor.moveToFirst()) {
			do {
				Tee tee = new Tee();
				tee.teeId = cursor.getLong(3);
				tee.crpTeeId = cursor.getLong(4);
				tee.teeName = cursor.getString(5);
				tee.gender = cursor.getString(6);
				tee.rating18 = cursor.getFloat(7);
				tee.ratingFront9 = cursor.getFloat(8);
				tee.ratingBack9 = cursor.getFloat(9);
				tee.slope18 = cursor.getInt(10);
				tee.slopeFront9 = cursor.getInt(11);
				tee.slopeBack9 = cursor.getInt(12);
				
				if (m_selectedTee.side == 0) {
					tee.side = 0;
					m_tees.add(tee);
				}
				else {
					Tee teeFront = new Tee(tee);
					teeFront.side = 1;
					m_tees.add(teeFront);
					
					Tee teeBack = new Tee(tee);
					teeBack.side = 2;
					m_tees.add(teeBack);
				}
			}
			while (cursor.moveToNext());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tee list and service listener are set up here, before any view exists; the adapter
		// built next needs the attached activity.
		m_tees = new ArrayList();
		m_serviceManager = ServiceManager.getInstance();
		m_serviceManager.registerListener("partner_hcp_calc", this);
		m_partnerAdapter = new PartnerCalcAdapter(this);
	}

	/**
	 * Loader 1 reads calculator partners (calc_position 0 and up) for the owner, ordered by
	 * position; loader 2 reads every stored tee by tee name descending; other ids get null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		
		switch (id) {
		case 1:
			String[] selectionArgs = new String[] {golfer.ghinNumber};
			loader = new CursorLoader(getActivity(), UserPartner.contentUri,
				GolferColumns.golferProjection, "calc_position>=0 AND owner_ghin_number=?", selectionArgs,
				"calc_position");
			break;
		case 2:
			loader = new CursorLoader(getActivity(), Tee.teeUri,
				TeeColumns.teeProjection, null, null, "tee_name DESC");
			break;
		default:
			break;
		}
		
		return loader;
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		switch (loader.getId()) {
		case 1:
			break;
		
		case 2:
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
		case 1:
			// An empty result inserts the owner at position 0 instead of updating the adapter;
			// setPartners runs only once rows exist.
			if (null == cursor || 0 == cursor.getCount()) {
				insertSelfPartner();
			}
			else {
				m_partnerAdapter.setPartners(readPartners(cursor));
			}
			break;
		
		case 2:
			populateTees(cursor);
			
			// Find the tee matching the selected tee by id and nine
			Tee mixedTee = null;
			// A tee matches on CRP id, or on GHIN tee id when the selected tee has no CRP id (0),
			// and it must also have the same side.
			Iterator iter = m_tees.iterator();
			while (iter.hasNext()) {
				Tee tee = (Tee) iter.next();
				
				// Example: a selected tee with crpTeeId 0, teeId 7 and side 1 matches only the
				// side 1 copy of the tee whose teeId is 7.
				if (((m_selectedTee.crpTeeId == 0 && tee.teeId == m_selectedTee.teeId)
						|| (m_selectedTee.crpTeeId != 0 && tee.crpTeeId == m_selectedTee.crpTeeId)) &&
					tee.side == m_selectedTee.side) {
					
					mixedTee = tee;
					break;
				}
			}
			
			// With no match, a "Mixed" tee is built from the selected tee's own rating and slope;
			// example: course "North" with 71.2 and 128 gives the name "North (71.2/128)".
			if (null == mixedTee) {
				mixedTee = new Tee();
				mixedTee.side = m_selectedTee.side;
				mixedTee.gender = "Mixed";
				
				float rating = m_selectedTee.getRating();
				int slope = m_selectedTee.getSlope();
				mixedTee.setRating(rating);
				mixedTee.setSlope(slope);
				
				StringBuilder teeName = new StringBuilder();
				if (!TextUtils.isEmpty(m_selectedTee.courseName)) {
					teeName.append(m_selectedTee.courseName);
					teeName.append(" ");
				}
				
				mixedTee.teeName = teeName.append("(").append(rating).append("/")
					.append(slope).append(")").toString();
			}
			
			// When no tees loaded, the list gets the built tee as its single choice, so every row
			// still has one option.
			if (m_tees.size() == 0) {
				m_tees.add(mixedTee);
			}
			
			// true when the selection covers all 18 holes (side 0).
			m_partnerAdapter.setCourseRows(m_selectedTee.side == 0, m_tees, mixedTee);
			
			break;
		
		default:
			break;		
		}
	}

	@Override
	public void onGolferSelected(Golfer partner) {
		// The partner takes the pending row position; deleting whatever sits there first makes
		// this work both as an add (nothing to delete) and as a replace.
		UserPartner userPartner = new UserPartner(golfer.ghinNumber, partner);
		userPartner.calcPosition = m_targetPosition;

		ContentValues values = new ContentValues();
		userPartner.toContentValues(values);
		
		deletePartnerAt(m_targetPosition);
		ContentResolver resolver = getActivity().getContentResolver();
		resolver.insert(UserPartner.contentUri, values); 
		// trigger cursor requery
		resolver.notifyChange(UserPartner.contentUri, null);
	}

	/**
	 * Selected tee id may be GHIN or CRP.
	 */
	@Override
	public void onTeeSelected(Tee tee) {
		setSelectedTee(tee);
		// The tee table is refetched only when the tee carries a GHIN or CRP id above zero;
		// otherwise loader 2 still reruns on what is already stored.
		if (tee.teeId > 0L || tee.crpTeeId > 0L) {
			fetchTees();
		}
	}

	@Override
	public void onTaskResult(Task task, int resultCode, Bundle result) {
		// Codes 2 and 3 show the progress dialog, 4 and 5 hide it, and any other code changes
		// nothing.
		switch (resultCode) {
		case 2:
		case 3:
			showProgress(true);
			break;
		case 4:
			showProgress(false);
			break;
		case 5:
			showProgress(false);
			break;
		default:
			break;
		}
	}
	
	/** 
	 * Deletes partner record at the given position without adjusting
	 * the position of other records.
	 */
	public void deletePartnerAt(int position) {
		// Matches on both position and owner, so rows of other owners at the same position are
		// untouched.
		ContentResolver resolver = getActivity().getContentResolver();
		String[] selectionArgs = {Integer.toString(position),
			golfer.ghinNumber};
		
		resolver.delete(UserPartner.contentUri,
			"calc_position=? AND owner_ghin_number=?", selectionArgs);
	}

	@Override
	public void onSessionChanged() {
		super.onSessionChanged();
		
		// send partner handicap refresh request
		Task partnerRefresh = new Task(GhinService.class);
		// Asks GhinService to refresh handicaps of this owner's partners under the shared listener
		// tag.
		partnerRefresh.setAction("com.velteza.android.ghin.action.REFRESH_PARTNER_HANDICAPS");
		partnerRefresh.getExtras().putString("com.velteza.android.ghin.extra.GHIN_NUMBER", golfer.ghinNumber);
		m_serviceManager.submit(getActivity(), "partner_hcp_calc", partnerRefresh);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers the listener again, since onPause() drops it, then reloads the partner rows.
		m_serviceManager.registerListener("partner_hcp_calc", this);
		m_serviceManager.notifyTag("partner_hcp_calc");
		
		// Reloads partners on every resume; restartLoader discards any previous result for id 1.
		getLoaderManager().restartLoader(1, null, this);
	}
	
	@Override
	public void onPause() {
		m_serviceManager.unregisterListener("partner_hcp_calc");
		// Hides any open dialog so it is not left showing after the listener is dropped.
		showProgress(false);
		super.onPause();
	}
}
