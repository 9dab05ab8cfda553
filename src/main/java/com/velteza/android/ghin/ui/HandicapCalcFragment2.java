/*
 * Switches between a course-handicap calculator and a partner-handicap calculator, each a child
 * fragment in its own frame, using a segmented selector. onViewCreated adds both children and
 * selects the course option. Selecting anything else hides the course calculator's keyboard and
 * shows the partner frame instead. The ad follows partner mode: it is rechecked on each selection
 * and on resume and hidden on pause. Session changes reach the partner child only in that mode.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velteza.android.ghin.ui.view.SegmentedGroup;
import com.velteza.android.ncga.R;

public class HandicapCalcFragment2 extends BaseGolferFragment
		implements RadioGroup.OnCheckedChangeListener {

	private View courseHandicapFrame;
	private View partnerHandicapFrame;
	private SegmentedGroup modeGroup;

	/**
	 * Also true when the layout has no selector, so the ad then stays visible on resume.
	 */
	private boolean isPartnerMode() {
		return (modeGroup == null ||
				R.id.handicap_calc_mode_partner_handicaps == modeGroup.getCheckedRadioButtonId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_handicap_calc, container, false);
		courseHandicapFrame = view.findViewById(R.id.handicap_calc_course_handicap_frame);
		partnerHandicapFrame = view.findViewById(R.id.handicap_calc_partner_handicap_frame);
		modeGroup = (SegmentedGroup) view.findViewById(R.id.handicap_calc_selector);
		if (modeGroup != null) {
			modeGroup.setColors(0xffffffff, 0xff444444); 
			modeGroup.setOnCheckedChangeListener(this);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Both child calculators are created together; onCheckedChanged and onSessionChanged later
		// look them up by frame id.
		getChildFragmentManager().beginTransaction()
		.replace(R.id.handicap_calc_course_handicap_frame, new HandicapCalcFragment())
		.replace(R.id.handicap_calc_partner_handicap_frame, new PartnerCalcFragment())
		.commit();
		if (modeGroup != null) {
			// Checking the course option fires onCheckedChanged, which shows only the course
			// frame.
			modeGroup.check(R.id.handicap_calc_mode_course_handicap);
		}
	}

	@Override
	public void onSessionChanged() {
		super.onSessionChanged();
		// The cast assumes the partner frame holds the PartnerCalcFragment added in onViewCreated.
		if (isPartnerMode()) {
			((PartnerCalcFragment)getChildFragmentManager().findFragmentById(R.id.handicap_calc_partner_handicap_frame)).onSessionChanged();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both frames are hidden first so exactly one is visible afterwards; any id other than the
		// course option shows the partner frame.
		courseHandicapFrame.setVisibility(View.GONE);
		partnerHandicapFrame.setVisibility(View.GONE);
		if (R.id.handicap_calc_mode_course_handicap == checkedId) {
			courseHandicapFrame.setVisibility(View.VISIBLE);
		}
		else {
			Fragment courseHandicapCalcFragment = getChildFragmentManager()
					.findFragmentById(R.id.handicap_calc_course_handicap_frame);
			if (courseHandicapCalcFragment != null) {
				((HandicapCalcFragment)courseHandicapCalcFragment).hideKeyboard();
			}
			partnerHandicapFrame.setVisibility(View.VISIBLE);
		}

		setAdVisible(isPartnerMode());
	}

	@Override
	public void onResume() {
		super.onResume();
		setAdVisible(isPartnerMode());
	}

	@Override
	public void onPause() {
		setAdVisible(false);
		super.onPause();
	}
}
