/*
 * Shows an association's social feed, newest first, from a content-provider cursor and refreshes
 * it through a background sync task. Once the golfer and association load, it starts the cursor
 * loader and submits a sync task under the social tag. ServiceManager reports the task's progress
 * back through onTaskResult, which toggles the host's progress spinner or reports errors. The
 * listener is registered in onCreate and onResume and dropped in onPause, so no results arrive
 * between onPause and the next onResume.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

public class SocialFragment extends BaseGolferFragment
    implements LoaderManager.LoaderCallbacks, TaskListener, AlertDialogListener {

  private ServiceManager serviceManager;
  private SocialCursorAdapter adapter;

  /**
   * Asks GhinService to sync social items for the association read from the inherited association
   * field.
   */
  private void requestSync() {
    final Task task = new Task(GhinService.class);
    task.setAction("com.velteza.android.ghin.action.SYNC_SOCIAL");
    task.getExtras().putLong("com.velteza.android.ghin.extra.ASSOCIATION_ID",
        association.assocId);
    serviceManager.submit(getActivity(), "social", task);
  }

  @Override
  public Loader onCreateLoader(final int id, final Bundle args) {
    // Selects every column of rows whose social_item_assoc_id equals the association id, ordered
    // by date descending.
    return new CursorLoader(getActivity(), SocialItem.socialUri,
        null, "social_item_assoc_id=?", new String[]{
      Long.toString(association.assocId)
    }, "date DESC");
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.frag_social, container, false);
    final ListView listView = (ListView) view.findViewById(R.id.social_list);
    // The adapter already exists here because onCreate runs before onCreateView.
    listView.setAdapter(adapter);
    return view;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    serviceManager = ServiceManager.getInstance();
    serviceManager.registerListener("social", this);
    adapter = new SocialCursorAdapter(getActivity());
  }

  @Override
  public void onLoaderReset(final Loader loader) {
    // changeCursor closes the previous cursor, so the adapter never keeps a cursor the loader has
    // reset.
    adapter.changeCursor(null);
  }

  public void swapCursor(final Loader loader, final Cursor cursor) {
    adapter.changeCursor(cursor);
  }

  @Override
  public void onLoadFinished(final Loader loader, final Object data) {
    swapCursor(loader, (Cursor) data);
  }

  @Override
  public void onGolferLoaded(final Golfer golfer, final Association association) {
    super.onGolferLoaded(golfer, association);
    // The loader starts only once an association exists, since its query uses the association id.
    if (association != null) {
      AnalyticsReporter.reportEvent(getActivity(), 2, 6, association, null, null);
      getLoaderManager().initLoader(0, null, this);
    }

    requestSync();
  }

  @Override
  public void onTaskResult(final Task task, final int resultCode, final Bundle data) {
    // Codes 2 and 3 show the spinner, 4 hides it, and 5 hides it and handles the failure; other
    // codes are ignored.
    switch (resultCode) {
      case 2:
      case 3:
        setLoading(true);
        break;

      case 4:
        setLoading(false);
        break;

      case 5:
        setLoading(false);
        // Error 512 shows the network dialog; any other error is only logged with its exception.
        switch (task.getLastResult().getErrorCode()) {
          default:
            Log.e("Ghin", "Error on social sync", task.getLastResult().getException());
            break;

          case 512:
            (new AlertDialogFragment.Builder())
                .setTitle(getString(R.string.dialog_timeout_title))
                .setMessage(getString(R.string.social_error_network))
                .setPositiveText(getString(R.string.dialog_timeout_btn_ok))
                .show(getFragmentManager(), "network_error");
            break;
        }
        break;
    }
  }

  @Override
  public void onDialogConfirm(final AlertDialogFragment dialog) {
    // Confirming the error dialog closes the host activity.
    getActivity().finish();
  }

  @Override
  public void onDialogCancel(final AlertDialogFragment dialog) {
  }

  public void setLoading(final boolean loading) {
    ((MainActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(loading);
  }

  @Override
  public void onResume() {
    super.onResume();
    serviceManager.registerListener("social", this);
    // Registers again after onPause and asks the manager to notify the social tag.
    serviceManager.notifyTag("social");
  }

  @Override
  public void onPause() {
    serviceManager.unregisterListener("social");
    // Clears the spinner, because while paused no result can arrive to hide it.
    setLoading(false);
    super.onPause();
  }
}
