/*
 * Handles the course button by showing a CourseSelectionFlowFragment for the fragment's golfer as
 * a child dialog tagged "select_course".
 */
package com.velteza.android.ghin.ui;

import android.view.View;

class CourseButtonListener implements View.OnClickListener {
	
	final PartnerCalcFragment m_parentFragment;
	
	CourseButtonListener(PartnerCalcFragment parent) {
		m_parentFragment = parent;
	}

	@Override
	public void onClick(View view) {
		CourseSelectionFlowFragment.newInstance(
			m_parentFragment.golfer, true, true, true).show(
			m_parentFragment.getChildFragmentManager(), "select_course");
	}
}
