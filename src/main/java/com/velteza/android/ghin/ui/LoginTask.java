/*
 * Runs the club member check off the main thread: onPreExecute shows a progress dialog,
 * doInBackground calls verifyClubMember with the club ID, names and member ID, and onPostExecute
 * passes the Long result to onLoginResult. There -1 means a network error, 0 an invalid login, and
 * any other value is kept as the roster ID once the fragment's validateCredentials passes. A
 * successful login is saved to SessionSettings, added to my clubs and reported through the
 * fragment's callbacks.
 */
package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.velteza.android.ghin.client.GhinSyncManager;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.ClubLogin;
import com.velteza.android.ncga.R;

/* package */ class LoginTask extends AsyncTask<Void, Void, Long> {

    final ClubLoginFragment owner;
    ProgressDialog progressDialog;

    final String firstName;
    final String lastName;
    final String memberId;
    final String password;

    LoginTask(ClubLoginFragment owner, String firstName, String lastName, String memberId, String password) {
        this.owner = owner;
        this.firstName = firstName;
        this.lastName = lastName;
        this.memberId = memberId;
        this.password = password;
    }

    protected Long authenticate(Void... args) {
        GhinSyncManager gsm = new GhinSyncManager(owner.getActivity());
        return gsm.verifyClubMember(owner.club.clubId, firstName, lastName, memberId);
    }

    protected void onLoginResult(Long result) {
        // Closes the dialog opened in onPreExecute before any error dialog appears.
        progressDialog.dismiss();
        // Determine if login succeeded or failed (network error, invalid credentials)
        if (-1L == result.longValue()) {
            String msg = owner.getString(R.string.dialog_club_login_error_msg_network);
            String title = owner.getString(R.string.dialog_club_login_error_title_network);
            owner.showLoginError(title, msg);
        } else if (owner.validateCredentials(memberId, password)) {
            if (0L == result.longValue()) {
                String msg = owner.getString(R.string.dialog_club_login_error_msg_invalid_login);
                String title = owner.getString(R.string.dialog_club_login_error_title_invalid_login);
                owner.showLoginError(title, msg);
            } else {
                // Save the login
                SessionSettings settings = SessionSettings.getInstance(owner.getActivity());
                ClubLogin login = new ClubLogin();
                login.memberId = memberId;
                login.remember = owner.rememberCheckBox.isChecked();
                login.rosterId = result;
                // Without remember, the member ID and roster ID are still saved but names and
                // password are blanked.
                if (owner.rememberCheckBox.isChecked()) {
                    login.password = this.password;
                    login.firstName = firstName;
                    login.lastName = lastName;
                } else {
                    login.password = "";
                    login.firstName = "";
                    login.lastName = "";
                }
                settings.saveClubLogin(owner.club.clubId, login);

                // Save the club to my clubs
                settings.saveMyClub(owner.club.clubId, owner.club.clubName);

                if (owner.callbacks != null) {
                    owner.callbacks.onLoginSuccess(owner.club.clubId, memberId);
                }
            }
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        return authenticate(params);
    }

    @Override
    protected void onPostExecute(Long result) {
        onLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Uses the owner's activity, so the fragment must be attached when execute is called.
        progressDialog = new ProgressDialog(owner.getActivity(), R.style.Ghin_AlertDialog);
        progressDialog.setMessage(owner.getString(R.string.club_login_progress));
        progressDialog.show();
    }
}
