/*
 * Login screen for one club: onCreate reloads the club passed in the arguments and its
 * association, onCreateView binds the form, and onResume applies the club's theme and prefills
 * fields from the stored ClubLogin. The login button reaches onLoginClicked through
 * LoginClickListener, which starts a LoginTask only when names and member ID are filled and, for a
 * club with a password, the password too. LoginTask calls back validateCredentials and
 * showLoginError and reads club, rememberCheckBox and callbacks, which is why those stay
 * package-visible; the host learns of success through ClubLoginCallbacks.
 */
package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.data.AssociationLoader;
import com.velteza.android.ghin.data.ClubLoader;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.ClubLogin;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This fragment provides the ability to log into a particular club.
 */
public class ClubLoginFragment extends Fragment {

    // Resources
    Club club;
    /**
     * Loaded in onCreate from the club's assocAffinityId; when null, onResume skips the disclaimer
     * and logo.
     */
    private Association association;
    /**
     * LoginTask reads its state to decide whether names and password are stored.
     */
    CheckBox rememberCheckBox;

    // Fragment references
    ClubLoginCallbacks callbacks;

    // Layout references
    private View rootView;
    private ImageView clubImage;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText memberIdEdit;
    private EditText passwordEdit;
    private ImageView assocLogoView;
    private TextView disclaimerView;

    /**
     * The club travels as a Parcelable argument; onCreate uses only its clubId to reload it.
     */
    public static ClubLoginFragment newInstance(Club club) {
        ClubLoginFragment fragment = new ClubLoginFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns at once; the result arrives later in LoginTask.onLoginResult on the main thread.
     */
    private void login(String firstName, String lastName, String memberId, String password) {
        new LoginTask(this, firstName, lastName, memberId, password).execute();
    }

    /**
     * The dialog has only a negative button and is added under the tag "error".
     */
    void showLoginError(String title, String message) {
        new AlertDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setNegativeText(getString(R.string.dialog_club_login_error_btn_ok))
                .show(getFragmentManager(), "error");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so applyClubTheme can recolor the whole background.
        rootView = inflater.inflate(R.layout.frag_club_login, container, false);
        clubImage = (ImageView) rootView.findViewById(R.id.club_login_image);
        firstNameEdit = (EditText) rootView.findViewById(R.id.club_login_edit_first_name);
        lastNameEdit = (EditText) rootView.findViewById(R.id.club_login_edit_last_name);
        memberIdEdit = (EditText) rootView.findViewById(R.id.club_login_edit_member_id);
        passwordEdit = (EditText) rootView.findViewById(R.id.club_login_edit_password);
        rememberCheckBox = (CheckBox) rootView.findViewById(R.id.club_login_checkbox_remember);
        assocLogoView = (ImageView) rootView.findViewById(R.id.club_login_assoc_logo);
        disclaimerView = (TextView) rootView.findViewById(R.id.club_login_assoc_disclaimer);

        Button btnLogin = (Button) rootView.findViewById(R.id.club_login_btn_login);
        btnLogin.setOnClickListener(new LoginClickListener(this));
        return rootView;
    }

    /**
     * Needs the club from onCreate and the views from onCreateView, so it runs from onResume. A
     * non-empty color must be a string Color.parseColor accepts, or it throws
     * IllegalArgumentException. Theme 1 makes the checkbox text white, 2 black, anything else
     * leaves the layout's color.
     */
    public void applyClubTheme() {
        if (!TextUtils.isEmpty(club.color)) {
            rootView.setBackgroundColor(Color.parseColor(club.color));
        }
        switch (club.theme) {
            case 1:
                rememberCheckBox.setTextColor(Color.WHITE);
                break;

            case 2:
                rememberCheckBox.setTextColor(Color.BLACK);
                break;

            default:
                break;
        }
        ImageLoader.loadImage(getActivity(), club.imageUrl, clubImage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        // A parent fragment implementing the callbacks takes priority over the activity; if
        // neither implements them, attaching fails.
        if (parent != null && parent instanceof ClubLoginCallbacks) {
            callbacks = (ClubLoginCallbacks) parent;
        } else if (activity instanceof ClubLoginCallbacks) {
            callbacks = (ClubLoginCallbacks) activity;
        } else {
            throw new IllegalStateException("Activity or parent fragment must implement fragment's callbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        club = args.getParcelable("club");
        // Later code works on this freshly loaded object, not the parceled one.
        club = ClubLoader.loadClub(getActivity(), club.clubId);
        association = AssociationLoader.loadAssociation(getActivity(), club.assocAffinityId);
    }

    /**
     * Validates the login credentials.
     * @param memberId The member ID.
     * @param password The password.
     * @return True if the credentials are valid, false otherwise.
     */
    public boolean validateCredentials(String memberId, String password) {
        // Verify that we should even log in; if there are too many wrong attempts, lock them out
        SessionSettings settings = SessionSettings.getInstance(getActivity());

        // After 5 or more recorded attempts, logins are refused until 24 hours after the first
        // recorded attempt. Example: first attempt Monday 9:00 AM, so any try before Tuesday 9:00
        // AM shows the lockout message; after that the count resets and checking continues.
        if (settings.getClubAccessAttempts(club.clubId) >= 5) {
            Date startTime = settings.getClubFirstAccessTime(club.clubId);
            Calendar lockoutCal = Calendar.getInstance();
            lockoutCal.setTime(startTime);
            lockoutCal.add(Calendar.HOUR_OF_DAY, 24);
            Date tomorrow = lockoutCal.getTime();

            if (tomorrow.after(new Date())) {
                // Locale.US fixes the day name and AM/PM text whatever the device locale.
                SimpleDateFormat tomorrowFmt = new SimpleDateFormat("EEEE, M/d/yy h:mm a", Locale.US);
                String tomorrowStr = tomorrowFmt.format(tomorrow);
                String msg = getString(R.string.dialog_club_login_error_msg_lockout, tomorrowStr);
                String title = getString(R.string.dialog_club_login_error_title_lockout);
                showLoginError(title, msg);
                // Only the password is cleared; names and member ID stay for another try.
                passwordEdit.setText("");
                return false;
            } else {
                // If past the previous date, reset attempts
                settings.resetClubAccessAttempts(club.clubId);
            }
        }

        // Record an access attempt if the member ID differs from the stored one
        ClubLogin storedLogin = settings.getClubLogin(club.clubId);
        // Attempts count only when the member ID differs from the stored login's, so retries with
        // the remembered ID never move toward lockout.
        if (!memberId.equals(storedLogin.memberId)) {
            settings.recordClubAccessAttempt(club.clubId);
        }

        // Verify the password is correct
        if (!TextUtils.isEmpty(club.password) && !club.password.equals(password)) {
            // Reached only when the club has a password and the entered one differs; String.equals
            // makes the match exact and case-sensitive.
            String msg = getString(R.string.dialog_club_login_error_msg_incorrect_password);
            String title = getString(R.string.dialog_club_login_error_title_incorrect_password);
            showLoginError(title, msg);
            passwordEdit.setText("");
            return false;
        }
        // Here the member is not locked out and the password, if the club has one, matched.
        return true;
    }

//------------------------------------------------------------------------------------------------
// Event handlers

    public void onLoginClicked() {
        // Get the values the user entered
        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        String memberId = memberIdEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // With a required field empty, the click does nothing and shows no message; the password
        // is required only if the club has one.
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(lastName)
                && (TextUtils.isEmpty(club.password) || !TextUtils.isEmpty(password))) {
            login(firstName, lastName, memberId, password);
        }
    }

//------------------------------------------------------------------------------------------------
// Fragment lifecycle

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a LoginTask finishing after detach skips onLoginSuccess.
        callbacks = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyClubTheme();

        // Decide whether to fill in the name and member ID fields
        ClubLogin login = SessionSettings.getInstance(getActivity()).getClubLogin(club.clubId);
        // Fields are reset on every resume, so text typed before a pause is replaced by the
        // remembered values or blanks.
        if (login.remember) {
            firstNameEdit.setText(login.firstName);
            lastNameEdit.setText(login.lastName);
            memberIdEdit.setText(login.memberId);
            rememberCheckBox.setChecked(true);
        } else {
            firstNameEdit.setText("");
            lastNameEdit.setText("");
            memberIdEdit.setText("");
            rememberCheckBox.setChecked(false);
        }

        // Decide whether to display and fill in the password field
        if (!TextUtils.isEmpty(club.password)) {
            // The password field appears only for clubs with a password and is prefilled only when
            // the login is remembered.
            passwordEdit.setVisibility(View.VISIBLE);
            if (login.remember) {
                passwordEdit.setText(login.password);
            } else {
                passwordEdit.setText("");
            }
        } else {
            passwordEdit.setVisibility(View.GONE);
        }

        if (association != null) {
            // Set the disclaimer
            String disclaimer = getString(R.string.club_login_assoc_disclaimer, club.clubName, association.gaName);
            disclaimerView.setText(disclaimer);

            // Load the association logo
            ImageLoader.loadImage(getActivity(), association.logoSmallUrl, assocLogoView);
        }
    }

}
