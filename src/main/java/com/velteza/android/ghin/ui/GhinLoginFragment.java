/*
 * Login form that takes a number and a last name and signs the golfer in through GhinService.
 * Tasks go through ServiceManager under the "login" tag. onTaskResult tells them apart by user
 * data: 1 for LOGIN, 2 for SET_GOLFER. After a LOGIN result with code 4, resolveGolfer reads
 * matching golfer rows from the content provider and filters them by known associations. It then
 * picks one, or shows a dialog, and onGolferSelected submits SET_GOLFER. Code 4 for that task
 * hands the golfer to the listener. The listener is the parent fragment or the activity; it is set
 * in onAttach and cleared in onDetach, so each use is null-checked. onActivityCreated and onResume
 * register for the tag, and onPause unregisters.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.parsing.RequestFactory;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class GhinLoginFragment extends android.support.v4.app.Fragment implements TaskListener, GolferListListener, TimeoutListener
{
    private EditText numberField;
    private EditText nameField;
    private Button forgotButton;

    /**
     * Obtained in onActivityCreated. onResume and onPause use it afterwards, which the lifecycle
     * order allows.
     */
    private ServiceManager serviceManager;
    /**
     * The golfer last passed to onGolferSelected. It is kept in saved state so that, after
     * recreation, the SET_GOLFER result can still report it through onGolferChosen.
     */
    private Golfer golfer;
    private boolean requireLogin;
    private boolean showCancel;

    /**
     * Package-private so that CancelClickListener can reach it.
     */
    AssociationCallbacks listener;

    public GhinLoginFragment() {
        super();
    }

    /**
     * Both fields must be non-empty. Whitespace counts as input, because TextUtils.isEmpty only
     * checks length.
     */
    private boolean isInputValid() {
        boolean retValue = false;
        if (!TextUtils.isEmpty(numberField.getText().toString())) {
            if (!TextUtils.isEmpty(nameField.getText().toString())) {
                retValue = true;
            }
        }
        return retValue;
    }

    /**
     * Reads the fields at call time. attemptLogin and onRetry both use it.
     */
    private void submitLogin() {
        startLogin(numberField.getText().toString(), nameField.getText().toString());
    }

    private void resolveGolfer() {
        final List<Golfer> golfers = queryGolfers();
        // No rows for the number leads to the else branches below. With login required that shows
        // a dialog; otherwise an empty Golfer is selected.
        boolean done = golfers.isEmpty();
        if (!done) {
            final List<Golfer> authorized = filterByAssociation(golfers);
            final Golfer golfer;
            // Worked case: three rows whose associations are 10, 20 and 30, with only 20 and 30
            // known, leave two. The default branch then looks for the session's current golfer and
            // shows the list dialog if it isn't among them.
            switch (authorized.size()) {
                // Rows exist, but none belong to a known association.
                case 0:
                    new MissingSrgaDialogFragment().show(getFragmentManager(), "missing_srga");
                    if (listener != null) {
                        listener.onStateChanged(false);
                    }
                    golfer = null;
                    break;
                case 1:
                    golfer = authorized.get(0);
                    break;
                default:
                    golfer = findMatchingGolfer(authorized);
                    done = golfer != null;
                    if (!done) {
                        GolferListDialogFragment.newInstance(
                                RequestFactory.padGhinNumber(numberField.getText().toString()),
                                getResources().getBoolean(R.bool.allow_missing_srga), false)
                                .show(getChildFragmentManager(), "golfer_list");
                    }
                    break;
            }
            if (golfer != null) {
                onGolferSelected(golfer);
            }
        } else if (requireLogin) {
            new NoGolferFoundDialogFragment().show(getFragmentManager(), "no_golfer_found");
            if (listener != null) {
                listener.onStateChanged(false);
            }
        } else {
            onGolferSelected(new Golfer());
        }
    }

    /**
     * Projection order fixes the indices read below, from 0 for ghin_number to 4 for
     * golfer_service_id. A null cursor yields an empty list, and the cursor is closed once read.
     */
    private List<Golfer> queryGolfers() {
        final String[] projection = {
                "ghin_number",
                "last_name",
                "golfer_assoc_id",
                "golfer_club_id",
                "golfer_service_id",
        };
        final String selection = "ghin_number=?";
        // The typed number is compared only after RequestFactory.padGhinNumber.
        final String[] selectionArgs = { RequestFactory.padGhinNumber(numberField.getText().toString()) };
        final Cursor primary =
                getActivity().getContentResolver().query(Golfer.golferUri, projection, selection, selectionArgs, null);
        final List<Golfer> golfers = new ArrayList<>();
        if (primary != null) {
            if (primary.moveToFirst()) {
                do {
                    final Golfer golfer = new Golfer();
                    golfer.ghinNumber = primary.getString(0);
                    golfer.lastName = primary.getString(1);
                    golfer.golferAssocId = primary.getLong(2);
                    golfer.golferClubId = primary.getLong(3);
                    golfer.golferServiceId = primary.getLong(4);
                    golfers.add(golfer);
                } while (primary.moveToNext());
            }

            primary.close();
        }
        return golfers;
    }

    /**
     * The argument keys must match those read in onCreate(Bundle) and onActivityCreated(Bundle). The number is stored
     * under "ghin_number".
     */
    public static GhinLoginFragment newInstance(final String assocCode, final String lastName, final boolean requireLogin, final boolean showCancel) {
        final GhinLoginFragment frag = new GhinLoginFragment();
        final Bundle extras = new Bundle();
        extras.putString("ghin_number", assocCode);
        extras.putString("last_name", lastName);
        extras.putBoolean("require_login", requireLogin);
        extras.putBoolean("show_cancel_btn", showCancel);
        frag.setArguments(extras);
        return frag;
    }

    /**
     * Returns the input list itself when allow_missing_srga is true, or when the association query
     * returns null. An association table with no rows gives an empty list. Order is kept, and the
     * break adds a golfer only once even if its association id appears twice.
     */
    private List<Golfer> filterByAssociation(List<Golfer> golfers) {
        List<Golfer> filtered = golfers;
        if (!getResources().getBoolean(R.bool.allow_missing_srga)) {
            final String[] projection = { "assoc_id" };
            final Cursor cursor = getActivity().getContentResolver().query(Association.contentUri, projection, null, null, null);
            if (cursor != null) {
                filtered = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    // Sized by getCount and filled by cursor position, so each association row has
                    // one slot.
                    final long[] assocs = new long[cursor.getCount()];
                    do {
                        assocs[cursor.getPosition()] = cursor.getLong(0);
                    } while (cursor.moveToNext());

                    for (Golfer golfer : golfers) {
                        for (long assoc : assocs) {
                            if (golfer.golferAssocId == assoc) {
                                filtered.add(golfer);
                                break;
                            }
                        }
                    }
                }

                cursor.close();
            }
        }
        return filtered;
    }

    /**
     * Null credentials are allowed; onActivityCreated(Bundle) uses them to start a login without credentials. The
     * result arrives through onTaskResult under the "login" tag with user data 1.
     */
    private void startLogin(String assocCode, String lastName) {
        final Task task = new Task(GhinService.class);
        task.setUserData(Integer.valueOf(1));
        task.setAction("com.velteza.android.ghin.action.LOGIN");

        final Bundle args = task.getExtras();
        args.putString("com.velteza.android.ghin.extra.GHIN_NUMBER", assocCode);
        args.putString("com.velteza.android.ghin.extra.LAST_NAME", lastName);

        serviceManager.submit(getActivity(), "login", task);
    }

    /**
     * The session's current golfer is rebuilt and compared with Golfer.equals. The first equal
     * option wins, and the result is null when none match or the list is empty.
     */
    private Golfer findMatchingGolfer(List<Golfer> options) {
        final SessionSettings session = SessionSettings.getInstance(getActivity());
        final Golfer current = new Golfer();
        current.ghinNumber = session.getCurrentGhin();
        current.lastName = session.getCurrentLastName();
        current.golferAssocId = session.getCurrentAssocId();
        current.golferClubId = session.getClubId();
        current.golferServiceId = session.getServiceId();

        Golfer matched = null;
        for (Golfer option : options) {
            if (current.equals(option)) {
                matched = option;
                break;
            }
        }
        return matched;
    }

    /**
     * Hides the keyboard first, whether or not the input is valid. Both the login button and the
     * name field's editor action end up here.
     */
    final void attemptLogin() {
        final InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(numberField.getWindowToken(), 0);
        if (isInputValid()) {
            submitLogin();
        } else {
            Toast.makeText(getActivity(), R.string.ghin_login_error_input, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup frag = (ViewGroup)
                inflater.inflate(R.layout.frag_ghin_login, container, false);

        numberField = (EditText) frag.findViewById(R.id.ghin_login_edit_number);

        nameField = (EditText) frag.findViewById(R.id.ghin_login_edit_name);
        nameField.setOnEditorActionListener(new LoginEditorActionListener(this));

        final Button loginBtn = (Button) frag.findViewById(R.id.ghin_login_btn_login);
        loginBtn.setOnClickListener(new LoginButtonClickListener(this));

        final Button cancelBtn = (Button) frag.findViewById(R.id.ghin_login_btn_cancel);
        if ( showCancel ) {
            cancelBtn.setOnClickListener(new CancelClickListener(this));
        }
        else {
            // INVISIBLE rather than GONE, so the layout keeps the button's space.
            cancelBtn.setVisibility(View.INVISIBLE);
        }

        forgotButton = (Button) frag.findViewById(R.id.ghin_login_btn_forgot);
        forgotButton.setOnClickListener(new ForgotGhinClickListener(this));

        return frag;
    }

    @Override
    public void onCancelled() {
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        final android.support.v4.app.Fragment parent = getParentFragment();
        // A parent fragment takes precedence over the activity as the listener.
        if ( parent != null && parent instanceof AssociationCallbacks ) {
            listener = (AssociationCallbacks) parent;
        }
        else if ( activity instanceof AssociationCallbacks ) {
            listener = (AssociationCallbacks) activity;
        }
        else {
            throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the fragment is meant to be built with newInstance.
        requireLogin = getArguments().getBoolean("require_login");
        showCancel = getArguments().getBoolean("show_cancel_btn");

        if ( savedInstanceState != null ) {
            golfer = savedInstanceState.getParcelable("golfer");
        }
    }

    @Override
    public void onGolferSelected(Golfer golfer) {
        // Stored before submitting so the SET_GOLFER result can hand this golfer to the listener.
        this.golfer = golfer;
        final Task task = new Task(GhinService.class);
        // User data 2 marks this as the SET_GOLFER task in onTaskResult.
        task.setUserData(Integer.valueOf(2));
        task.setAction("com.velteza.android.ghin.action.SET_GOLFER");
        task.getExtras().putParcelable("com.velteza.android.ghin.extra.GOLFER", golfer);
        serviceManager.submit(getActivity(), "login", task);
    }

    @Override
    public void onTaskResult(Task task, int resultCode, Bundle appData) {
        switch (resultCode) {
            case 2:
            case 3:
                // Every task submitted here carries an Integer user data of 1 or 2. Other values
                // fall through silently.
                switch ((Integer) task.getUserData()) {
                    case 1:
                        if (listener != null) {
                            listener.onStateUpdated(true, false);
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onStateUpdated(true, true);
                        }
                        break;
                }
                break;
            // Code 4 continues the flow: after LOGIN it resolves the golfer, and after SET_GOLFER
            // it passes the chosen golfer on.
            case 4:
                switch ((Integer) task.getUserData()) {
                    case 1:
                        if (listener != null) {
                            listener.onStateUpdated(true, true);
                        }
                        resolveGolfer();
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onStateUpdated(false, false);
                            listener.onGolferChosen(golfer);
                        }
                        break;
                }
                break;
            case 5:
                // Code 5 branches on the last result's error code. The 512 branch and the default
                // branch both do nothing when no listener is attached.
                switch (task.getLastResult().getErrorCode()) {
                    case 512:
                        if ( listener != null ) {
                            // When login is optional, it carries on with a locally stored golfer
                            // that matches the session, or with an empty Golfer.
                            if ( !requireLogin ) {
                                final List<Golfer> allGolfers = queryGolfers();
                                final List<Golfer> golfers = filterByAssociation(allGolfers);
                                final Golfer golfer = findMatchingGolfer(golfers);
                                onGolferSelected( golfer == null ? new Golfer() : golfer );
                            }
                            else {
                                listener.onStateUpdated(false, false);
                                final Exception e = (Exception) appData.getSerializable("sm_exception");
                                Log.e("Ghin", "Startup error", e);
                                final NetworkErrorDialog dialog = new NetworkErrorDialog();
                                // With this fragment as the dialog's listener, a retry reaches
                                // onRetry and resubmits the form.
                                dialog.setListener(this);
                                dialog.show(getFragmentManager(), "network_error");
                            }
                        }
                        break;
                    default:
                        if (listener != null) {
                            new NoGolferFoundDialogFragment().show(getFragmentManager(), "no_golfer_found");
                            listener.onStateUpdated(false, false);
                            listener.onStateChanged(false);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onRetry() {
        // The automatic login in onActivityCreated copies its credentials into the fields first,
        // so a retry resends the same values.
        submitLogin();
    }

    @Override
    public void onTimeoutDismissed(boolean autoRetry) {
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that results arriving after detach don't reach a stale host.
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if ( requireLogin ) {
            // The forgot button is hidden only when both login is required and the
            // require_ghin_login resource is true.
            if ( getResources().getBoolean(R.bool.require_ghin_login)) {
                forgotButton.setVisibility(View.GONE);
            }
        }

        serviceManager = ServiceManager.getInstance();
        // Registered before any login starts below, so its result has a listener.
        serviceManager.registerListener("login", this);

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final String assocCode = getArguments().getString("ghin_number");
        final String lastName = getArguments().getString("last_name");
        // Logs in at once only when both a number and a name were passed. With login optional and
        // either one missing, it logs in without credentials. Otherwise it waits for the user.
        if ( !TextUtils.isEmpty(assocCode) && !TextUtils.isEmpty(lastName) ) {
            numberField.setText(assocCode);
            nameField.setText(lastName);
            startLogin(assocCode, lastName);
        }
        else if ( !requireLogin ) {
            // Start a login without credentials
            startLogin(null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // golfer may be null here, and Bundle accepts a null Parcelable.
        outState.putParcelable("golfer", golfer);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers after onPause removed the listener, then asks ServiceManager to notify for
        // the "login" tag.
        serviceManager.registerListener("login", this);
        serviceManager.notifyTag("login");
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause(), so no further results reach this fragment until onResume()
        // registers it again.
        serviceManager.unregisterListener("login");
        super.onPause();
    }
}
