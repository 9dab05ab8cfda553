/*
 * Lists a club's social items from a content provider and refreshes them through a background sync
 * task. onCreate reads the club and creates the cursor adapter that onCreateView attaches to the
 * list. Each onResume starts the loader, whose cursor is swapped into the adapter, and submits a
 * sync task under the club_social tag. Sync progress drives the host activity's indeterminate
 * progress bar, and a timeout failure shows a dialog whose confirm handler closes the activity.
 */
package com.velteza.android.ghin.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

public class ClubSocialFragment extends android.support.v4.app.Fragment implements android.support.v4.app.LoaderManager.LoaderCallbacks,
        TaskListener, AlertDialogListener {
    private Club mClub;

    private SocialCursorAdapter mAdapter;

    private ServiceManager mServiceManager;

    public static ClubSocialFragment newInstance(Club club) {
        ClubSocialFragment frag = new ClubSocialFragment();

        Bundle args = new Bundle();

        args.putParcelable("club", club);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Called on every resume, so returning to the screen syncs again. The CLUB_ID extra carries
     * this club's id.
     */
    private void requestSocialSync() {
        String action = "com.velteza.android.ghin.action.SYNC_SOCIAL";
        Task task = new Task(GhinService.class);

        task.setAction(action);
        task.getExtras().putLong("com.velteza.android.ghin.extra.CLUB_ID", mClub.clubId);

        mServiceManager.submit(getActivity(), "club_social", task);
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
        android.support.v4.content.Loader loader = null;

        // Selects every column of the rows whose social_item_my_club_id equals this club's id,
        // newest date first.
        loader = new android.support.v4.content.CursorLoader(getActivity(), SocialItem.socialUri, null,
                "social_item_my_club_id=?",
                new String[]{Long.toString(mClub.clubId)}, "date DESC");

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View v = inflater.inflate(R.layout.frag_social, parent, false);
        ListView list = (ListView) v.findViewById(R.id.social_list);

        list.setAdapter(mAdapter);

        return v;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        mClub = getArguments().getParcelable("club");

        mServiceManager = ServiceManager.getInstance();

        mServiceManager.registerListener("club_social", this);

        // Created here, before onCreateView sets it on the list, and kept when the view is
        // rebuilt.
        mAdapter = new SocialCursorAdapter(getActivity());
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        // Passing null releases the old cursor, because changeCursor closes the cursor it
        // replaces.
        mAdapter.changeCursor(null);
    }

    public void swapCursor(android.support.v4.content.Loader loader, Cursor cursor) {
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        swapCursor(loader, (Cursor) data);
    }

    @Override
    public void onTaskResult(Task task, int status, Bundle info) {
        switch (status) {
            // in progress
            case 2:
            case 3:
                setProgressVisible(true);
                break;

            // done
            case 4:
                setProgressVisible(false);
                break;

            // failed
            case 5:
                setProgressVisible(false);

                // Only code 512 shows a dialog; any other code is just logged together with the
                // result's exception.
                int errorCode = task.getLastResult().getErrorCode();

                switch (errorCode) {
                    // timeout
                    case 512:
                        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                                .setTitle(getString(R.string.dialog_timeout_title)).setMessage(
                                        getString(R.string.social_error_network))
                                .setPositiveText(getString(R.string.dialog_timeout_btn_ok));

                        // Shown through the child fragment manager, so this fragment, which
                        // implements AlertDialogListener, is the dialog's parent fragment.
                        builder.show(getChildFragmentManager(), "network_error");
                        break;
                    default:
                        Log.e("Ghin", "Error on social sync",
                                task.getLastResult().getException());
                }
                break;
        }
    }

    @Override
    public void onDialogConfirm(AlertDialogFragment callback) {
        // Confirming the timeout dialog closes the whole activity rather than retrying.
        getActivity().finish();
    }

    /**
     * Cancelling leaves the screen open with whatever rows are already loaded.
     */
    @Override
    public void onDialogCancel(AlertDialogFragment callback) {
    }

    /**
     * Requires the host activity to be a MainActivity, since this toggles that activity's progress
     * indicator.
     */
    public void setProgressVisible(boolean visible) {
        ((MainActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with unregisterListener in onPause, so sync results reach this fragment only while
        // it is resumed. notifyTag follows for the same tag.
        mServiceManager.registerListener("club_social", this);

        mServiceManager.notifyTag("club_social");

        Association assoc = ((MainActivity) getActivity()).association;

        AnalyticsReporter.reportEvent(getActivity(), 2,
                17, assoc, mClub, new String[]{
                        Long.toString(mClub.ghinAssocId), Long.toString(mClub.ghinClubId),
                        mClub.clubName});

        // initLoader reuses loader 0 if it already exists, so repeated resumes do not restart the
        // query.
        getLoaderManager().initLoader(0, null, this);

        requestSocialSync();
    }

    @Override
    public void onPause() {
        mServiceManager.unregisterListener("club_social");

        // Hides the progress bar on pause so it does not keep spinning after the screen is left.
        setProgressVisible(false);

        super.onPause();
    }
}
