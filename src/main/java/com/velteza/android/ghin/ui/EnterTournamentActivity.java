/*
 * Signs the golfer in to tournament entry pages on the web. The three page addresses come from the
 * golfer's association once onGolferLoaded runs; until then every button does nothing. The login
 * button URL-encodes the typed username and password into the login address and opens it in
 * WebActivity, while the forgot and register buttons open their pages as they are. The remember
 * choice and the username are kept in private shared preferences across pauses.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EnterTournamentActivity extends BaseGolferActivity implements View.OnClickListener {

    private String registerUrl;
    private String loginUrl;
    private String forgotUrl;
    private EditText usernameField;
    private EditText passwordField;
    private CheckBox rememberBox;
    private SharedPreferences prefs;

    private void openWebPage(String url, String postData) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("post_data", postData);
        startActivity(intent);
    }

    /**
     * True only when both fields hold at least one character; whitespace counts as input.
     */
    private boolean hasCredentials() {
        boolean retValue = true;
        if (TextUtils.isEmpty(usernameField.getText().toString())
                || TextUtils.isEmpty(passwordField.getText().toString())) {
            retValue = false;
        }
        return retValue;
    }

    @Override
    public void onGolferLoaded(Golfer golfer, Association association) {
        super.onGolferLoaded(golfer, association);
        if (association != null) {
            loginUrl = association.urlEnterTournament;
            forgotUrl = association.urlForgotTpp;
            registerUrl = association.urlRegisterTpp;
            AnalyticsReporter.reportEvent(this, 2, 3, association, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tpp_login_btn_login) {
            // Hides the keyboard before any early exit, so it closes even when no login address is
            // known yet.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
            if (!TextUtils.isEmpty(loginUrl)) {
                if (hasCredentials()) {
                    try {
                        // Encoding keeps reserved characters from breaking the query; for example
                        // a username "a b&c" becomes "a+b%26c".
                        String username = URLEncoder.encode(usernameField.getText().toString(), "UTF-8");
                        String password = URLEncoder.encode(passwordField.getText().toString(), "UTF-8");
                        // The local name shadows the field, so the field keeps the bare address
                        // and repeated taps never stack query strings.
                        String loginUrl = this.loginUrl + "?Username=" + username + "&password=" + password;
                        openWebPage(loginUrl, null);
                    } catch (UnsupportedEncodingException e) {
                        Log.w("Ghin", "Unable to encode url", e);
                    }
                } else {
                    Toast.makeText(this, R.string.tpp_login_error_input, Toast.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.tpp_login_btn_forgot) {
            if (!TextUtils.isEmpty(forgotUrl)) {
                openWebPage(forgotUrl, null);
            }
        } else if (v.getId() == R.id.tpp_login_btn_register) {
            if (!TextUtils.isEmpty(registerUrl)) {
                openWebPage(registerUrl, null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // build the ui objects
        setContentView(R.layout.page_tpp_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Keeps the keyboard closed on entry even though the fields may be filled from
        // preferences.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        usernameField = (EditText) findViewById(R.id.tpp_login_edit_username);
        passwordField = (EditText) findViewById(R.id.tpp_login_edit_password);
        rememberBox = (CheckBox) findViewById(R.id.tpp_login_check_remember);
        findViewById(R.id.tpp_login_btn_login).setOnClickListener(this);
        findViewById(R.id.tpp_login_btn_forgot).setOnClickListener(this);
        findViewById(R.id.tpp_login_btn_register).setOnClickListener(this);
        prefs = getSharedPreferences("tpp_login_state", MODE_PRIVATE);
        // Remember defaults to true, so on first launch the box starts checked and both fields are
        // set from missing keys, which yields null and shows empty fields.
        if (prefs.getBoolean("remember", true)) {
            rememberBox.setChecked(true);
            usernameField.setText(prefs.getString("username", null));
            passwordField.setText(prefs.getString("password", null));
        } else {
            rememberBox.setChecked(false);
        }
    }

    @Override
    protected void onPause() {
        SharedPreferences.Editor ed = prefs.edit();
        if (rememberBox.isChecked()) {
            ed.putBoolean("remember", true);
            ed.putString("username", usernameField.getText().toString());
            // Only the username is saved and any stored password is removed, so on the next
            // onCreate the password field comes back empty.
            ed.remove("password");
        } else {
            // clear() also drops the remember key, so the next onCreate reads the default of true
            // and shows the box checked again with empty fields.
            ed.clear();
        }
        ed.commit();
        super.onPause();
    }
}
