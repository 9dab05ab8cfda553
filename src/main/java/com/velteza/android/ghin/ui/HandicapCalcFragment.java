/*
 * Computes a course handicap from a handicap index typed into a field and a slope chosen on a seek
 * bar. Each text change parses the index into handicapIndex, and each seek change sets slope; both
 * then call updateDisplay, which passes the two values to RequestFactory.courseHandicap. Golfer
 * lookups arrive through onGolferLoaded, which fills the field directly, and through
 * onGolferSelected, which first asks in an insert dialog. The slope is saved to private
 * preferences in onPause and restored in onResume.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.parsing.RequestFactory;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.RegexTextWatcher;
import com.velteza.android.ncga.R;

public class HandicapCalcFragment extends BaseGolferFragment
        implements TextWatcher, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        AlertDialogListener, GolferSelectionListener {

    private SharedPreferences prefs;
    private EditText handicapIndexEdit;
    private SeekBar ratingSeek;
    private TextView ratingView;
    private TextView handicapView;

    /**
     * Holds the last parsed index, or the -10000 sentinel while the field is empty, unparseable or
     * out of range.
     */
    private float handicapIndex;
    /**
     * Equals the seek progress plus 55, giving 55 to 155 with the bar's max of 100.
     */
    private int slope;
    /**
     * Golfer from the last onGolferLoaded, possibly null; the lookup dialog is prefilled from it.
     */
    private Golfer golfer2;

    /**
     * Package-private so InsertHandicapDialogTask can read it; onGolferSelected sets it, and
     * onDialogConfirm copies it into the field.
     */
    String handicapIndexText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_course_handicap_calc, container, false);

        ((TextView) v.findViewById(R.id.course_handicap_calc_min_rating)).
                setText(Integer.toString(55));

	    ((TextView) v.findViewById(R.id.course_handicap_calc_max_rating)).
	            setText(Integer.toString(155));

	    v.findViewById(R.id.course_handicap_calc_btn_lookup).setOnClickListener(this);
	    v.findViewById(R.id.course_handicap_calc_btn_plus).setOnClickListener(this);
	    v.findViewById(R.id.course_handicap_calc_btn_minus).setOnClickListener(this);

	    handicapView = (TextView) v.findViewById(R.id.course_handicap_calc_handicap);
	    ratingView = (TextView) v.findViewById(R.id.course_handicap_calc_rating);

        handicapIndexEdit = (EditText) v.findViewById(R.id.course_handicap_calc_edit_index);
	    // The pattern goes to RegexTextWatcher, which is added before this fragment and so
	    // receives each change ahead of onTextChanged.
	    TextWatcher watcher = new RegexTextWatcher("^(NH)|(\\+|((\\+?\\d\\d?)(\\.|\\.\\d)?[A-Za-z]?))?$");
	    handicapIndexEdit.addTextChangedListener(watcher);
	    handicapIndexEdit.addTextChangedListener(this);

        ratingSeek = (SeekBar) v.findViewById(R.id.course_handicap_calc_seek_rating);
        ratingSeek.setOnSeekBarChangeListener(this);
        // A max of 100 with the 55 offset spans slopes 55 to 155, the same numbers written into
        // the min and max labels above.
        ratingSeek.setMax(100);

        // marks the index as not set
        handicapIndex = -10000.0F;

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the host activity's window, so the hidden-keyboard mode applies beyond this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    prefs = getActivity().getSharedPreferences("course_handicap_calc_state", Context.MODE_PRIVATE);
    }

    @Override
    public void onGolferSelected(Golfer golfer) {
        handicapIndexText = golfer.hcpIndexDisplay;

        final String firstName = golfer.firstName;
        final String lastName = golfer.lastName;

        // A Handler made here posts to the calling thread's Looper, so the dialog opens after this
        // callback returns; that thread must have a Looper.
        Handler handler = new Handler();
        handler.post(new InsertHandicapDialogTask(this, firstName, lastName));
    }

    @Override
    public void onGolferLoaded(Golfer golfer, Association association) {
        super.onGolferLoaded(golfer, association);
        golfer2 = golfer;

	    if (golfer2 != null && !TextUtils.isEmpty(golfer2.ghinNumber)) {
		    // setText fires onTextChanged, which parses the index and refreshes the display.
		    handicapIndexEdit.setText(golfer2.hcpIndexDisplay);
	    }

	    AnalyticsReporter.reportEvent(getActivity(),
			    2, 7,
			    this.association, null, null);
    }

    @Override
    public void onDialogConfirm(AlertDialogFragment dialog) {
        handicapIndexEdit.setText(handicapIndexText);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(handicapIndexEdit.getWindowToken(), 0);
    }

    @Override
    public void onDialogCancel(AlertDialogFragment dialog) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void updateDisplay() {
        ratingView.setText(Integer.toString(slope));

        // Exact float comparison works because the sentinel is always assigned from the same
        // literal.
        if (handicapIndex == -10000.0F) {
            handicapView.setText("--");
        } else {
            int ch = RequestFactory.courseHandicap(handicapIndex, slope);
            String chStr = null;

            // A negative result is shown with a plus sign: -2 becomes "+2", and 0 stays "0".
            if (ch < 0) {
                chStr = "+" + Integer.toString(ch * -1);
            } else {
                chStr = Integer.toString(ch);
            }
            handicapView.setText(chStr);
        }
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.course_handicap_calc_btn_lookup) {
            String ghinNumber = null;
            String stateAbbr = null;
            boolean loaded = false;

            if (golfer2 != null) {
                ghinNumber = golfer2.ghinNumber;
                stateAbbr = golfer2.stateAbbr;
                loaded = true;
            }

            HandicapLookupFragment lookup = HandicapLookupFragment.newInstance(
                        getString(R.string.handicap_lookup_title),
                        stateAbbr, ghinNumber, loaded, false);
            lookup.show(getChildFragmentManager(), "handicap_lookup");
        } else if (arg0.getId() == R.id.course_handicap_calc_btn_plus) {
            // SeekBar clamps progress to 0–100, so plus at 100 and minus at 0 leave the slope
            // unchanged.
            ratingSeek.setProgress(ratingSeek.getProgress() + 1);
        } else if (arg0.getId() == R.id.course_handicap_calc_btn_minus) {
            ratingSeek.setProgress(ratingSeek.getProgress() - 1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress,
                                  boolean fromUser) {
        // For example, progress 58 gives slope 113.
        slope = progress + 55;
        updateDisplay();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            float f = RequestFactory.parseIndex(
                    handicapIndexEdit.getText().toString());
            // A low suffix skips the range check. Out-of-range values throw into the same catch as
            // parse failures, and both end at the sentinel.
            if (RequestFactory.hasLowSuffix(handicapIndexEdit.getText().toString()) ||
                    RequestFactory.isValidIndex(f)) {
                handicapIndex = f;
            } else {
                throw new NumberFormatException("Handicap index out of range");
            }
        } catch (NumberFormatException e) {
            handicapIndex = -10000.0F;
        }
        updateDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // default slope when none was saved
        int savedSlope = prefs.getInt("slope", 113);
	    // Progress is the slope minus 55, so the 113 default becomes progress 58.
	    ratingSeek.setProgress(savedSlope - 55);
	    // The slope is read back from the bar because setProgress clamps and may not call
	    // onProgressChanged when progress is unchanged; a saved 200 still ends at slope 155.
	    slope = ratingSeek.getProgress() + 55;
	    updateDisplay();
    }

    @Override
    public void onPause() {
        // Saved with apply() and read back in onResume().
        prefs.edit().putInt("slope", slope).apply();
        super.onPause();
    }
}
