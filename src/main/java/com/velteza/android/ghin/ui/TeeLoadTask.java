/*
 * Fetches the tee list for a chosen course in the background and routes the golfer's matching tees
 * back to the course selection fragment. onPreExecute shows a progress dialog and clears the
 * fragment's course list. doInBackground fills that list from a course-detail request, and
 * onPostExecute filters it by gender and picks one of three outcomes. Cancelling the dialog
 * cancels the task.
 */
package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.parsing.RequestResult;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

class TeeLoadTask extends AsyncTask {
  final Tee tee;
  private ProgressDialog progressDialog;
  final CourseSelectionFragment fragment;

  TeeLoadTask(final CourseSelectionFragment fragment, final Tee tee) {
    this.fragment = fragment;
    this.tee = tee;
  }

  protected RequestResult fetchTees(final String... params) {
    final RequestResult result =
       GhinSyncManager.createApi(fragment.getActivity()).courseDetail(tee, "Mixed");
    if (result.isLoaded()) fragment.courseList = (List) result.getData();
    return result;
  }

  protected void handleTeesResult(final RequestResult result) {
    // Skips all UI work when the fragment has lost its activity or the activity is finishing.
    if ((fragment.getActivity() != null) && !fragment.getActivity().isFinishing()) {
      progressDialog.dismiss();
      if (result.isLoaded()) {
        final List tees = new ArrayList();
        // Any golfer gender other than M is treated as Female; with M and tees Male, Female, Male,
        // two tees are kept.
        final String gender = "M".equals(fragment.golfer.gender) ? "Male" : "Female";
        // keep only the tees matching the golfer's gender, carrying over the selected side
        for (final Tee t : (List<Tee>) fragment.courseList)
          if (gender.equals(t.gender)) {
            t.side = tee.side;
            tees.add(t);
          }

        if (fragment.callbacks != null) {
          // One matching tee is selected directly, several are passed on as a list, and none falls
          // back to manual course entry for the club and state.
          if (tees.size() == 1) fragment.callbacks.onTeeSelected2((Tee) tees.get(0));
          else if (tees.size() > 1) fragment.callbacks.onTeesSelected(tees);
          else CourseSelectionFragment.showManualCourse(fragment, tee.clubName, tee.stateAbbr);
        }
      } else if (!result.isSuccess())
        NetworkErrorDialog.newInstance(fragment.getString(R.string.select_course_error_network), true)
           .show(fragment.getFragmentManager(), "network_error");
    }
  }

  @Override
  protected Object doInBackground(final Object[] params) {
    return fetchTees();
  }

  @Override
  protected void onPostExecute(final Object result) {
    handleTeesResult((RequestResult) result);
  }

  @Override
  protected void onPreExecute() {
    progressDialog = new ProgressDialog(fragment.getActivity(), R.style.Ghin_AlertDialog);
    progressDialog.setMessage(fragment.getString(R.string.partner_handicaps_progress));
    progressDialog.setOnCancelListener(new TeeLoadCancelListener(this));
    // Touching outside does not cancel, but any cancel of the dialog still stops the task through
    // TeeLoadCancelListener.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();

    // Reset before the fetch so a load that fails leaves an empty list rather than the previous
    // course's tees.
    fragment.courseList = new ArrayList();
  }
}
