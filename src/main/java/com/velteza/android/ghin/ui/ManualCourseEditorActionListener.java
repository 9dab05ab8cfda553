/*
 * Submits manual rating and slope entry when the slope field sends an editor action. A null event
 * or a key-down submits and reports the event handled; a key-up does nothing.
 */
package com.velteza.android.ghin.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class ManualCourseEditorActionListener implements TextView.OnEditorActionListener {

    final CourseSelectionFragment fragment;

    ManualCourseEditorActionListener(CourseSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.submitManualCourse();
            handled = true;
        }
        return handled;
    }
}
