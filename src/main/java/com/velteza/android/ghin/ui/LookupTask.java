/*
 * Runs one golfer search off the main thread for the lookup dialog. onPreExecute hides the
 * keyboard and shows a cancelable progress dialog stored on the fragment. doInBackground searches
 * by GHIN number when one is set, and otherwise by first name, last name and state. onPostExecute
 * dismisses that dialog and either passes the golfers to showResults or shows an error dialog in
 * the fragment's child manager.
 */
package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.parsing.RequestFactory;
import com.velteza.android.ghin.parsing.RequestResult;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

class LookupTask extends AsyncTask<String, Void, RequestResult> {

  final String ghinNumber;
  final String firstName;
  final String lastName;
  final String stateAbbr;
  final HandicapLookupFragment fragment;
  /**
   * Written on the background thread and read in onPostExecute; it stays an empty list unless the
   * search loaded data.
   */
  private List golfers;

  LookupTask(HandicapLookupFragment fragment, String ghinNumber, String firstName,
             String lastName, String stateAbbr) {
    this.fragment = fragment;
    this.ghinNumber = ghinNumber;
    this.firstName = firstName;
    this.lastName = lastName;
    this.stateAbbr = stateAbbr;
  }

  protected RequestResult lookupGolfers(String... params) {
    golfers = new ArrayList();
    RequestFactory api = GhinSyncManager.createApi(fragment.getActivity());
    RequestResult result;
    // The GHIN number takes precedence; name and state are used only when it is null or empty.
    if (TextUtils.isEmpty(ghinNumber)) {
      result = api.golferSearchByState(firstName, lastName, stateAbbr);
    } else {
      result = api.golferSearch(ghinNumber, null);
    }
    if (result.isLoaded()) {
      golfers = (List) (result.getData());
    }

    return result;
  }

  protected void showLookupResult(RequestResult result) {
    fragment.progressDialog.dismiss();
    // There are three outcomes: loaded data goes to showResults, an unsuccessful request shows the
    // network error dialog, and a successful request without data shows the no-golfers alert.
    if (result.isLoaded()) {
      fragment.showResults(golfers);
    } else if (!result.isSuccess()) {
      NetworkErrorDialog dialog = NetworkErrorDialog.newInstance(
          fragment.getString(R.string.handicap_lookup_error_network), true);
      dialog.show(fragment.getChildFragmentManager(), "network_error");
    } else {
      new AlertDialogFragment.Builder()
          .setTitle(fragment.getString(R.string.handicap_lookup_error_title))
          .setMessage(fragment.getString(R.string.handicap_lookup_error_msg))
          .setPositiveText(fragment.getString(R.string.handicap_lookup_error_btn_ok))
          .show(fragment.getChildFragmentManager(), "no_golfers_found");
    }
  }

  @Override
  protected RequestResult doInBackground(String... params) {
    return lookupGolfers(params);
  }

  @Override
  protected void onPostExecute(RequestResult result) {
    showLookupResult(result);
  }

  protected void onPreExecute() {
    ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(fragment.ghinEdit.getWindowToken(), 0);

    // The dialog is kept on the fragment so showLookupResult can dismiss it later.
    fragment.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.Ghin_AlertDialog);
    fragment.progressDialog.setMessage(fragment.getString(R.string.handicap_lookup_progress));
    fragment.progressDialog.setOnCancelListener(new LookupCancelListener(this));
    // Touches outside don't close it; cancelling it, for example with the back key, cancels this
    // task.
    fragment.progressDialog.setCanceledOnTouchOutside(false);
    fragment.progressDialog.show();
  }
}
