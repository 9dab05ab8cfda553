/*
 * Passes each picker change to onPickerChanged, which shows the matching layout and remembers the
 * choice.
 */
package com.velteza.android.ghin.ui;

import android.widget.RadioGroup;

class PickerCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final CourseSelectionFragment fragment;

    PickerCheckedListener(CourseSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        fragment.onPickerChanged(checkedId);
    }
}
