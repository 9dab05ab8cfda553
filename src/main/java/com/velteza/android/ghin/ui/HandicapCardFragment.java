/*
 * Shows a golfer's handicap card: identity and index details from one cursor and a grid of recent
 * scores from another. onCreate registers as the "handicap_card" listener with the ServiceManager,
 * builds the score adapter, and starts loader 1 for the card row and loader 2 for the scores.
 * onActivityCreated then submits a GhinService task to fetch the card, and its result codes drive
 * the progress bar and the error dialog. onLoadFinished routes each cursor to populateCard or the
 * score adapter. The listener is dropped on pause and registered again on resume.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapCard;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HandicapCardFragment extends Fragment
		implements LoaderManager.LoaderCallbacks, TaskListener {

	/**
	 * A single y in these patterns prints the year in full rather than as two digits;
	 * monthYearFormat is package-visible for HandicapCardScoreAdapter.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/y", Locale.US); 
	static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/y", Locale.US);

	private Golfer golfer;

	private Typeface typeface;

	private TextView golferNameView;
	private TextView clubNameView;
	private TextView clubNumberView;
	private TextView scoresPostedView;
	private TextView effectiveDateView;
	private TextView ghinNumberView;
	private TextView handicapIndexView;
	private TextView optionalFieldView;

	private HandicapCardScoreAdapter scoreAdapter;

	private ProgressBar progressBar;

	private ServiceManager serviceManager;

	public static HandicapCardFragment newInstance(Golfer golfer) {
		HandicapCardFragment frag = new HandicapCardFragment();

		Bundle args = new Bundle();
		args.putParcelable("golfer", golfer);
		frag.setArguments(args);

		return frag;
	}

	/**
	 * Left-pads with zeros up to the length but never truncates: zeroPad(5, 2) gives "05", and
	 * zeroPad(123, 2) stays "123".
	 */
	private String zeroPad(long number, int desiredLength) {
		String numStr = Long.toString(number);
		while (numStr.length() < desiredLength) {
			numStr = "0" + numStr;
		}
		return numStr;
	}

	/**
	 * Only the cursor's first row is used; a null or empty cursor blanks every field instead.
	 */
	private void populateCard(Cursor data) {
		if (data != null && data.moveToFirst()) {
			// The name is first, optional middle, then last, joined by single spaces.
			StringBuilder golferName = new StringBuilder(data.getString(1));
			String middleName = data.getString(2);
			if (!TextUtils.isEmpty(middleName)) {
				golferName.append(" ").append(middleName);
			}
			golferName.append(" ").append(data.getString(3));
			setLabel(golferNameView, R.string.handicap_card_label_golfer_name, golferName.toString());
			setLabel(clubNameView, R.string.handicap_card_label_club_name,
					data.getString(4));
			long assocNumber = data.getLong(5);
			long subAssocNumber = data.getLong(6);
			long golferNumber = data.getLong(7);
			// The club number joins the association, club and service ids; for example, 5, 12 and
			// 3 give "05-12-03".
			setLabel(clubNumberView, R.string.handicap_card_label_club_number,
					zeroPad(assocNumber, 2) + "-"
					+ zeroPad(subAssocNumber, 2) + "-"
					+ zeroPad(golferNumber, 2));
			setLabel(scoresPostedView, R.string.handicap_card_label_scores_posted,
					Integer.toString(data.getInt(8)));
			// Column 9 holds the revision date as epoch milliseconds.
			setLabel(effectiveDateView, R.string.handicap_card_label_effective_date,
					dateFormat.format(new Date(data.getLong(9))));
			setLabel(handicapIndexView, R.string.handicap_card_label_handicap_index,
					data.getString(10));
			setLabel(ghinNumberView, R.string.handicap_card_label_ghin_number,
					data.getString(0));
			String syntheticLabel = data.getString(11);
			String syntheticValue = data.getString(12);
			// The optional field appears only when the label column is non-empty, shown as the
			// label plus a colon, followed by its value.
			if (!TextUtils.isEmpty(syntheticLabel)) {
				if ("0".equals(syntheticValue)) {
					// A value of "0" is shown as blank
					syntheticValue = "";
				}
				setLabelAndValue(optionalFieldView, syntheticLabel + ":", syntheticValue);
			} else {
				optionalFieldView.setText("");
			}
		} else {
			golferNameView.setText("");
			clubNameView.setText("");
			clubNumberView.setText("");
			scoresPostedView.setText("");
			effectiveDateView.setText("");
			ghinNumberView.setText("");
			handicapIndexView.setText("");
			optionalFieldView.setText("");
		}
	}

	/**
	 * Both spans cover just the text appended here, from the builder's old length to its new end;
	 * appending "Oaks" after six characters spans 6 to 10. Empty or null text adds nothing.
	 */
	private void appendStyledText(SpannableStringBuilder builder, String text) {
		if (!TextUtils.isEmpty(text)) {
			builder.append(text);
			builder.setSpan(new RelativeSizeSpan(1.1f), builder.length() - text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Uses the resource string as the plain leading text and the value as the bold part.
	 */
	private void setLabel(TextView textView, int labelId, String value) {
		setLabelAndValue(textView, getString(labelId), value);
	}

	/**
	 * The second argument (named value) is written plain with a trailing space, and the third
	 * (named label) bold at 1.1 size. The custom typeface then spans the whole text.
	 */
	private void setLabelAndValue(TextView textView, String value, String label) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(value).append(" ");
		appendStyledText(sb, label);
		sb.setSpan(new CustomFontSpan(typeface), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(sb);
	}

	/**
	 * Loader 1 matches the card by GHIN number and all three ids. Loader 2 takes recent scores of
	 * stat type "hcp_card", newest first, with the lower score first on the same date. Other ids
	 * yield null.
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;
		FragmentActivity activity = getActivity();
		switch (id) {
		case 1:
			String[] selectionArgs = {
					golfer.ghinNumber,
					Long.toString(golfer.golferAssocId),
					Long.toString(golfer.golferClubId),
					Long.toString(golfer.golferServiceId),
			};
			loader = new CursorLoader(
					activity, 
					HandicapCard.CONTENT_URI,
					HandicapCardColumns.columns,
					"card_ghin_number=? AND card_assoc_id=? AND card_club_id=? AND card_service_id=?",
					selectionArgs,
					null);
			break;
		case 2:
			String[] recentScoreSelectionArgs = { golfer.ghinNumber, "hcp_card" };
			loader = new CursorLoader(
					activity, 
					RecentScore.recentScoreUri,
					RecentScoreColumns.columns,
					"ghin_number=? AND stat_type=?",
					recentScoreSelectionArgs,
					"date DESC, score ASC");
			break;
		}
		return loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_handicap_card, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.handicap_card_progress);
		golferNameView = (TextView) view.findViewById(R.id.handicap_card_golfer_name);
		clubNameView = (TextView) view.findViewById(R.id.handicap_card_club_name);
		clubNumberView = (TextView) view.findViewById(R.id.handicap_card_club_number);
		scoresPostedView = (TextView) view.findViewById(R.id.handicap_card_scores_posted);
		effectiveDateView = (TextView) view.findViewById(R.id.handicap_card_effective_date);
		ghinNumberView = (TextView) view.findViewById(R.id.handicap_card_ghin_number);
		handicapIndexView = (TextView) view.findViewById(R.id.handicap_card_handicap_index);
		optionalFieldView = (TextView) view.findViewById(R.id.handicap_card_optional_field);
		GridView gridView = (GridView) view.findViewById(R.id.handicap_card_score_grid);
		// scoreAdapter already exists because onCreate runs before onCreateView.
		gridView.setAdapter(scoreAdapter);
		((TextView) view.findViewById(R.id.handicap_card_note)).setText(getString(
				R.string.handicap_card_note, golfer.golferAssocName));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceManager = ServiceManager.getInstance();
		// Registered here, before the task is submitted in onActivityCreated, and again in
		// onResume after onPause removes it.
		serviceManager.registerListener("handicap_card", this);

		Bundle args = getArguments();

		golfer = (Golfer) args.getParcelable("golfer");

		// Regular Verdana serves the labels and dates; bold Verdana is passed for the scores.
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Verdana.ttf");
		Typeface typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Verdana-Bold.ttf");
		// The 4 tells the adapter how many cells make up a grid row when placing dividers and
		// stripes.
		scoreAdapter = new HandicapCardScoreAdapter(getActivity(), 4, typeface, typefaceBold);
		// initLoader reuses an existing loader with the same id, keeping loaded data across
		// recreation.
		getLoaderManager().initLoader(1, null, this);
		getLoaderManager().initLoader(2, null, this);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		switch (loader.getId()) {
		case 1:
			// Passing null blanks every card field.
			populateCard(null);
			break;
		case 2:
			scoreAdapter.changeCursor(null);
			break;
		}
	}

	public void onCursorLoaded(Loader loader, Cursor data) {
		switch (loader.getId()) {
		case 1:
			populateCard(data);
			break;
		case 2:
			scoreAdapter.changeCursor(data);
			break;
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	/**
	 * Codes 2 and 3 show progress and 4 hides it. Code 5 hides it and shows a network-error dialog
	 * only when the task's last result carries error code 512. Other codes change nothing.
	 */
	@Override
	public void onTaskResult(Task task, int code, Bundle extras) {
		switch (code) {
		case 4:
			showProgress(false);
			break;
		case 5:
			showProgress(false);
			switch (task.getLastResult().getErrorCode()) {
			case 512:
				NetworkErrorDialog.newInstance(
						getString(R.string.post_score_error_network),
						true)
						.show(getFragmentManager(), "network_error");
				break;
			}
			break;
		case 2:
		case 3:
			showProgress(true);
			break;
		}
	}

	/**
	 * Needs onCreateView to have assigned progressBar.
	 */
	public void showProgress(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new card task is submitted each time the activity is created, carrying the golfer as
		// an extra.
		Task handicapCardTask = new Task(GhinService.class);
		handicapCardTask.setAction("com.velteza.android.ghin.action.GET_HANDICAP_CARD");
		handicapCardTask.getExtras().putParcelable("com.velteza.android.ghin.extra.GOLFER", golfer);
		serviceManager.submit(getActivity(), "handicap_card", handicapCardTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Progress is hidden before notifyTag, so it is shown again only if a callback for the tag
		// arrives afterwards.
		showProgress(false);
		serviceManager.registerListener("handicap_card", this);
		serviceManager.notifyTag("handicap_card");
	}

	@Override
	public void onPause() {
		// Unregistered before pausing, so task callbacks stop reaching this fragment's views until
		// onResume.
		serviceManager.unregisterListener("handicap_card");
		super.onPause();
	}

}
