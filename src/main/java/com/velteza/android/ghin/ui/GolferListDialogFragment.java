/*
 * Lists the association records for one GHIN number and lets the user pick one. onCreate reads the
 * arguments, registers with ServiceManager under the "golfer_list" key and starts a CursorLoader
 * whose cursors feed GolferCursorAdapter. A tap either returns the golfer at once or, when
 * should_set_golfer is set, submits a SET_GOLFER task to GhinService and waits for onTaskResult.
 * The pick or a cancel goes to a parent fragment or activity implementing GolferListListener.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

public class GolferListDialogFragment extends android.support.v4.app.DialogFragment
        implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, TaskListener {
    /**
     * Non-null only while a progress dialog is showing; showProgress and dismissProgress keep it
     * in step.
     */
    private ProgressDialog progressDialog;
    private ServiceManager serviceManager;
    private GolferListListener listener;
    private String ghinNumber;
    private boolean allowMissingSrgas;
    private boolean shouldSetGolfer;
    private GolferCursorAdapter adapter;
    /**
     * Held from the tap until the task's success code, when this golfer is reported.
     */
    private Golfer selectedGolfer;

    /**
     * These keys are read back from getArguments() in onCreate(Bundle); keep the names in sync.
     */
    public static GolferListDialogFragment newInstance (String ghinNumber, boolean allowMissingSrgas, boolean shouldSetGolfer) {
        // Values travel in the arguments Bundle because the framework keeps arguments when it
        // re-creates the fragment.
        GolferListDialogFragment fragment = new GolferListDialogFragment ();
        Bundle args = new Bundle();
        args.putString ("ghin_number", ghinNumber);
        args.putBoolean ("allow_missing_srgas", allowMissingSrgas);
        args.putBoolean ("should_set_golfer", shouldSetGolfer);
        fragment.setArguments (args);
        return fragment;
    }

    private void finishWithGolfer (Golfer golfer) {
        if (listener != null)
            listener.onGolferSelected (golfer);
        // Nulling the listener before dismissing stops the onDismiss that follows from also
        // reporting onCancelled.
        listener = null;
        getDialog().dismiss();
    }

    public void dismissProgress () {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader (int id, Bundle args) {
        // The ghin number is a bound argument; when allowMissingSrgas is false a second condition,
        // assoc_id>0, is added with no arguments. Sorting by association, club and service name
        // keeps each association's rows together for the adapter's headers.
        QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.addWhere ("ghin_number=?", new String[] { ghinNumber });
        if (!allowMissingSrgas)
            queryBuilder.addWhere ("assoc_id>0", new String[0]);
        return new android.support.v4.content.CursorLoader (getActivity(), Golfer.associationUri,
            GolferProjection.projection, queryBuilder.getSelection(), queryBuilder.getSelectionArgs(),
            "golfer_assoc_name, golfer_club_name, golfer_service_name");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate (R.layout.frag_golfer_list, container, false);
        ListView list = (ListView) root.findViewById(android.R.id.list);
        // adapter is assigned in onCreate(Bundle) and must already exist here.
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach (activity);
        android.support.v4.app.Fragment parentFragment = getParentFragment();

        // Same lookup order as the other dialogs: parent fragment first, then activity, else
        // IllegalStateException.
        if (parentFragment != null && parentFragment instanceof GolferListListener) {
            listener = (GolferListListener)parentFragment;
        } else if (activity instanceof GolferListListener) {
            listener = (GolferListListener)activity;
        } else {
          throw new IllegalStateException ("Activity or parent fragment must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        serviceManager = ServiceManager.getInstance();
        // Results of tasks submitted under "golfer_list" come back to onTaskResult; the key must
        // match the one used in onItemClick.
        serviceManager.registerListener ("golfer_list", this);

        ghinNumber = getArguments().getString ("ghin_number");
        allowMissingSrgas = getArguments().getBoolean ("allow_missing_srgas");
        shouldSetGolfer = getArguments().getBoolean ("should_set_golfer");
        // The adapter must exist before the loader starts, since onLoadFinished hands cursors
        // straight to it.
        adapter = new GolferCursorAdapter(getActivity());

        // Start loader.
        getLoaderManager().initLoader (0, null, this);
    }

    @Override
    public void onLoaderReset (android.support.v4.content.Loader loader) {
        // changeCursor closes the cursor it replaces; passing null releases the one the loader is
        // resetting.
        adapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished (android.support.v4.content.Loader loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public void onTaskResult(Task task, int resultCode, Bundle result) {
        // Codes 2 and 3 show the progress dialog, 4 closes it and returns the selected golfer, 5
        // closes it and checks the task's last error code; any other code does nothing.
        switch (resultCode) {
            case 2:
            case 3:
                // showProgress does nothing while a dialog is up, so codes 2 then 3 give one
                // dialog.
                showProgress (R.string.dialog_select_association_progress);
                break;

            case 4:
                dismissProgress();
                finishWithGolfer (selectedGolfer);
                break;

            case 5:
                dismissProgress();
                switch (task.getLastResult().getErrorCode()) {
                    // Only error code 512 gets a message, shown as a child NetworkErrorDialog;
                    // other errors just leave the list open for another try.
                    case 512:
                        NetworkErrorDialog.newInstance(getString(R.string.post_score_error_network), true).show (getChildFragmentManager(), "network_error");
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    public void showProgress(int msgId) {
        // The dialog is not cancelable, so only dismissProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog (getActivity(), R.style.Ghin_AlertDialog);
            progressDialog.setMessage (getString (msgId));
            progressDialog.setCancelable (false);
            progressDialog.show();
        }
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        return new Dialog (getActivity(), R.style.GhinListDialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached no listener remains, so later cancel, dismiss or selection reports are
        // dropped.
        listener = null;
    }

    @Override
    public void onCancel (DialogInterface dialogInterface) {
        if (listener != null)
            listener.onCancelled();
    }

    @Override
    public void onDismiss (DialogInterface dialogInterface) {
        super.onDismiss (dialogInterface);
        if (listener != null)
            listener.onCancelled();
    }

    @Override
    public void onItemClick (AdapterView adapterView, View view, int i, long l) {
        // Stored because with shouldSetGolfer the outcome arrives later in onTaskResult.
        selectedGolfer = adapter.getGolferAt (i);

        if (shouldSetGolfer) {
            Task task = new Task (GhinService.class);
            task.setAction ("com.velteza.android.ghin.action.SET_GOLFER");
            // The golfer goes to the service as a parcelable extra under the GOLFER key that
            // matches the SET_GOLFER action.
            task.getExtras().putParcelable ("com.velteza.android.ghin.extra.GOLFER", selectedGolfer);
            serviceManager.submit (getActivity(), "golfer_list", task);
        } else {
            finishWithGolfer (selectedGolfer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Make the dialog fill the screen width and wrap its content height.
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog, hence
        // the check.
        if (dialog != null)
            dialog.getWindow().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
