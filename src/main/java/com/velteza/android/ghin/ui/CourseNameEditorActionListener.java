/*
 * Runs the course-name search when the name field sends an editor action or a key-down, and
 * reports that event as handled.
 */
package com.velteza.android.ghin.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class CourseNameEditorActionListener implements TextView.OnEditorActionListener {

    final CourseSelectionFragment fragment;

    CourseNameEditorActionListener(CourseSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // A null event means an IME action with no key. A key-up is ignored, so a hardware Enter
        // searches only once.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.searchCourseByName();
            handled = true;
        }
        return handled;
    }
}
