/*
 * Turns the holes selector's checked button into a hole count: the 18-hole button gives 18 and any
 * other id gives 9. setEighteenHoles then refreshes the lists for that count.
 */
package com.velteza.android.ghin.ui;

import android.widget.RadioGroup;

import com.velteza.android.ncga.R;

class HoleCountCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final CourseSelectionFragment fragment;

    HoleCountCheckedListener(CourseSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (R.id.select_course_selection_holes_18 == checkedId) {
            fragment.holeCount = 18;
        }
        else {
            fragment.holeCount = 9;
        }
        fragment.setEighteenHoles(18 == fragment.holeCount);
    }
}
