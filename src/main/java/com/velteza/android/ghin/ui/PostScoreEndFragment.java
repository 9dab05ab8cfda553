/*
 * Collects the last details of a score post (adjusted gross score, score type and date) for a
 * golfer and tee passed as fragment arguments, and hands them to a PostScoreListener. onCreateView
 * binds the views and routes all three buttons to onClick. onActivityCreated then fills the golfer
 * and tee labels, sets the date to today and builds the type spinner, so it needs those views
 * already bound. The scoreDate field is written only by onDateSet and is read by the date button
 * handler and by submitScore.
 */
package com.velteza.android.ghin.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.util.SpinnerHelper;
import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Form for acquiring additional score details for a post score operation. This
 * form acquires an ESC score, a type (Home, Away, Tournament) and a date.
 * 
 * See PostScoreListener interface to go back and edit details of this interface
 * (ie. remove the tee).
 * 
 * @see PostScoreListener
 */
public class PostScoreEndFragment
extends android.support.v4.app.Fragment
implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	
	/**
	 * Shared by all instances; formats scoreDate for the date button as a short weekday followed
	 * by month/day/two-digit year, in US locale.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE M/d/yy", Locale.US);

	/**
	 * Created in onActivityCreated. submitScore reads the chosen entry value from it, and an empty
	 * value blocks posting.
	 */
	private SpinnerHelper typeSelector;
	/**
	 * Holds the date shown on dateButton. onDateSet replaces only year, month and day, so it also
	 * carries the time of day at which onDateSet ran.
	 */
	private Date scoreDate;
	private EditText escScoreEdit;
	private Spinner typeSpinner;
	private Button dateButton;
	private TextView golferGhinView;
	private TextView golferNameView;
	private TextView teeNameView;
	private TextView clubNameView;

	/**
	 * Creates a new form to edit details of a posted score given a tee and
	 * golfer to pass arguments to this fragment.
	 * 
	 * @param golfer
	 * @param tee
	 * 
	 * @see PostScoreFragment
	 * @see PostScoreListener
	 */
	public static PostScoreEndFragment newInstance(Golfer golfer, Tee tee) {
		// The keys "golfer" and "tee" must match those read back in onActivityCreated.
		PostScoreEndFragment frag = new PostScoreEndFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("golfer", golfer);
		args.putParcelable("tee", tee);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.frag_post_score_end, container, false);
		
		clubNameView = (TextView) root.findViewById(R.id.post_score_end_club_name);
		teeNameView = (TextView) root.findViewById(R.id.post_score_end_tee_name);
		golferNameView = (TextView) root.findViewById(R.id.post_score_end_golfer_name);
		golferGhinView = (TextView) root.findViewById(R.id.post_score_end_golfer_ghin);
		typeSpinner = (Spinner) root.findViewById(R.id.post_score_end_spinner_type);
		escScoreEdit = (EditText) root.findViewById(R.id.post_score_end_edit_esc_score);
		dateButton = (Button) root.findViewById(R.id.post_score_end_btn_date);
		
		// The fragment itself handles clicks for the date, post and remove-tee buttons, and
		// onClick tells them apart by view id.
		dateButton.setOnClickListener(this);
		root.findViewById(R.id.post_score_end_btn_post_score).setOnClickListener(this);
		root.findViewById(R.id.post_score_end_btn_remove_tee).setOnClickListener(this);
		
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Relies on the "golfer" and "tee" arguments from newInstance and on the views assigned in
		// onCreateView(LayoutInflater, ...).
		final Bundle args = getArguments();
		final Golfer golfer = (Golfer) args.getParcelable("golfer");
		final Tee tee = (Tee) args.getParcelable("tee");

		golferGhinView.setText(golfer.ghinNumber);
		golferNameView.setText(golfer.firstName 
							+ " "
							+ golfer.lastName);
		// Puts " - " between club and course only when both are non-empty. With only one present
		// the label is that name alone, and with neither it is empty.
		final StringBuilder b = new StringBuilder();
		if (!TextUtils.isEmpty(tee.clubName)) {
			b.append(tee.clubName);
		}
		if (!TextUtils.isEmpty(tee.courseName)) {
			if (b.length() > 0) {
				b.append(" - ");
			}
			b.append(tee.courseName);
		}
		
		clubNameView.setText(b.toString());
		
		// append scope label and rating
		StringBuilder teeLabel = new StringBuilder();
		if (!TextUtils.isEmpty(tee.teeName)) {
			teeLabel.append(tee.teeName);
		}
		int slope;
		float rating;
		// Side 0 uses the 18-hole rating and slope, 1 the front nine and 2 the back nine. Any
		// other value shows rating 0 and slope 0 and adds no nine-hole label.
		switch (tee.side) {
		case 0:
			rating = tee.rating18;
			slope = tee.slope18;
			break;
		case 2:
			rating = tee.ratingBack9;
			slope = tee.slopeBack9;
			if (teeLabel.length() > 0) {
				teeLabel.append(" - ");
			}
			teeLabel.append(getString(R.string.post_score_my_courses_back_9));
			break;
		case 1:
			rating = tee.ratingFront9;
			slope = tee.slopeFront9;
			if (teeLabel.length() > 0) {
				teeLabel.append(" - ");
			}
			teeLabel.append(getString(R.string.post_score_my_courses_front_9));
			break;
			
		default:
			rating = 0;
			slope = 0;
			break;
		}
		// Worked example: an unknown side with no tee name gives "9 Holes (0.0/0)". Side 2 with
		// tee name "Blue", rating 35.5 and slope 121 gives "Blue - " plus the back-nine string
		// plus " (35.5/121)".
		if (tee.side != 0 && teeLabel.length() == 0) {
			teeLabel.append("9 Holes");
		}
		
		teeLabel.append(" (")
			.append(rating)
			.append("/")
			.append(slope)
			.append(")");
		
		teeNameView.setText(teeLabel.toString());
		
		// default today's date
		final Calendar cal = Calendar.getInstance();
		// Reuses the picker callback with a null view to set scoreDate and the button text to
		// today, so a score posted without opening the picker is dated today. Calendar.MONTH is
		// zero-based, the same form onDateSet receives.
		onDateSet(null
				, cal.get(Calendar.YEAR)
				, cal.get(Calendar.MONTH)
				, cal.get(Calendar.DAY_OF_MONTH));
		
		// score type (home, away, tourn)
		final String home = getString(R.string.post_score_selection_home);
		final String tourn = getString(R.string.post_score_selection_tournament);
		final String away = getString(R.string.post_score_selection_away);
		final String[] labels;
		final String[] entries;
		
		// Only an 18-hole tee (side 0) offers Tournament; nine-hole tees offer Home and Away. The
		// labels are shown on screen, and the matching entries are the values passed to the
		// listener.
		if (tee.side == 0) {
			labels = new String[] {home, tourn, away};
			entries = new String[] {"Home", "Tournament", "Away"};
			
		} else {
			labels = new String[] {home, away};
			entries = new String[] {"Home", "Away"};
			
		}
		final String defaultType = getString(R.string.post_score_default_type);
		
		typeSelector = new SpinnerHelper(typeSpinner, labels, entries, defaultType);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.post_score_end_btn_post_score) {
			submitScore();
			
		} else if (v.getId() == R.id.post_score_end_btn_date) {
			// Seeds the picker with the current scoreDate, or today if none is set, so reopening
			// it shows the last choice.
			final Calendar cal = Calendar.getInstance();
			if (scoreDate != null) {
				cal.setTime(scoreDate);
			}
			final DatePickerFragment dateFrag = DatePickerFragment.newInstance(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			dateFrag.setOnDateSetListener(this);
			dateFrag.show(getFragmentManager(), "date_picker");
			
		} else if (v.getId() == R.id.post_score_end_btn_remove_tee) {
			final PostScoreListener listener = findListener();
			if (listener != null) {
				listener.removeTee();
			}
		}
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Starts from the current moment, so hour, minute and second are those of the call; only
		// the date fields come from the picker.
		final Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		
		scoreDate = new Date(cal.getTimeInMillis());
		dateButton.setText(DATE_FORMAT.format(scoreDate));
	}
	
	/** Validates fields and calls local controller methods to post the score, or otherwise notify the user of problems. */
	private void submitScore() {
		// Hides the soft keyboard opened by the score field before any validation result is shown.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(escScoreEdit.getWindowToken(), 0);
		
		// The type is checked before the score, so a form missing both reports only the missing
		// type.
		if (TextUtils.isEmpty(typeSelector.getSelectedValue())) {
			// must select a type.
			new AlertDialogFragment.Builder()
				.setMessage(getString(R.string.post_score_end_error_type))
				.setPositiveText(getString(R.string.post_score_error_btn_ok))
				.show(getChildFragmentManager(), "form_entry_error");
			return;
		}
		
		final String scoreString = escScoreEdit.getText().toString();
		final int adjGrossScore;
		try {
			// Empty or non-numeric text throws and shows a toast. Any value parseInt accepts,
			// negatives included, is passed on unchanged.
			adjGrossScore = Integer.parseInt(scoreString);
			
		} catch (NumberFormatException ex) {
			Toast.makeText(getActivity(), R.string.post_score_end_error_input, Toast.LENGTH_SHORT).show();
			return;
		}
			
		final PostScoreListener listener = findListener();
		
		// With no listener found, the entered details are not passed anywhere and no message is
		// shown.
		if (listener != null) {
			listener.setScoreDetails(scoreDate, adjGrossScore, typeSelector.getSelectedValue());
		}
	}

	/** Determines best 'controller' object to pass the score. parent fragment first, then activity */
	private PostScoreListener findListener() {
		final android.support.v4.app.FragmentActivity activity = getActivity();
		final android.support.v4.app.Fragment parent = getParentFragment();

		// A parent fragment that implements PostScoreListener wins over the activity. Returns null
		// when neither implements it.
		PostScoreListener listener = null;
		if (parent != null  
				&& parent instanceof PostScoreListener) {
			listener = (PostScoreListener) parent;
			
		} else if (activity instanceof PostScoreListener) {
			listener = (PostScoreListener) activity;
		}
		return listener;
	}
}
