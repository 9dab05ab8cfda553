/*
 * Shows the insert confirmation dialog on the fragment's child manager. It is titled with the
 * golfer's first and last name and quotes handicapIndexText as it stands when run, not when
 * posted. Java string joining turns a null name into the text "null".
 */
package com.velteza.android.ghin.ui;

import com.velteza.android.ncga.R;

class InsertHandicapDialogTask implements Runnable {

    final HandicapCalcFragment fragment;
    final String firstName;
    final String lastName;

    InsertHandicapDialogTask(HandicapCalcFragment fragment,
                             String firstName, String lastName) {
        this.fragment = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void run() {
        new AlertDialogFragment.Builder()
                .setTitle(firstName + " " + lastName)
                .setMessage(fragment.getString(R.string.course_handicap_calc_dialog_insert_in_calc_msg,
                        new Object[] {fragment.handicapIndexText}))
                .setPositiveText(fragment.getString(R.string.course_handicap_calc_dialog_lookup_btn_insert))
                .setNegativeText(fragment.getString(R.string.course_handicap_calc_dialog_lookup_btn_cancel))
                .show(fragment.getChildFragmentManager(), "insert_in_calc");
    }
}
