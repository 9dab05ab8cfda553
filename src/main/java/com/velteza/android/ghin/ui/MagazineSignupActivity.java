/*
 * Gathers name, email, GHIN number, club and a postal address and sends them as a magazine signup
 * task through the shared ServiceManager under the tag "magazine_signup". onCreate prefills name,
 * GHIN number and club from the launching intent's extras. A submit click validates the required
 * fields and builds the task. onTaskResult then shows a non-cancelable progress dialog, or on
 * success reports an analytics event and closes, or on failure logs and shows an error while
 * keeping the form. The listener is registered in onCreate and onResume and removed in onPause.
 */
package com.velteza.android.ghin.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ncga.R;

public class MagazineSignupActivity extends BaseGolferActivity implements View.OnClickListener,
        TaskListener {

    /**
     * All calls on it use the same tag, which ties submit to this activity's onTaskResult.
     */
    private ServiceManager serviceManager;

    /**
     * Non-null exactly while a dialog is showing; showProgress and hideProgress use it to avoid
     * duplicates.
     */
    private ProgressDialog progressDialog;

    private EditText nameField;
    private EditText emailField;
    private EditText ghinField;
    private EditText clubField;
    private EditText address1Field;
    private EditText address2Field;
    private EditText cityStateField;
    private EditText zipCodeField;

    /**
     * Reads every field as text at click time, including the optional second address line, so a
     * blank address2 is sent as an empty string.
     */
    private void submitMagazineSignup() {
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.MAGAZINE_SIGNUP");

        Bundle extras = task.getExtras();
        extras.putString("com.velteza.android.ghin.extra.FULL_NAME", nameField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.EMAIL", emailField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.GHIN_NUMBER", ghinField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.CLUB", clubField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.ADDRESS_1", address1Field.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.ADDRESS_2", address2Field.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.CITY_STATE", cityStateField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.ZIP_CODE", zipCodeField.getText().toString());

        serviceManager.submit(this, "magazine_signup", task);
    }

    private boolean hasRequiredFields() {
        return !TextUtils.isEmpty(nameField.getText().toString())
                && !TextUtils.isEmpty(emailField.getText().toString())
                && !TextUtils.isEmpty(ghinField.getText().toString())
                && !TextUtils.isEmpty(clubField.getText().toString())
                && !TextUtils.isEmpty(address1Field.getText().toString())
                && !TextUtils.isEmpty(cityStateField.getText().toString())
                && !TextUtils.isEmpty(zipCodeField.getText().toString());
    }

    /**
     * Does nothing if a dialog is already up; being non-cancelable, only hideProgress removes it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.Ghin_AlertDialog);
            progressDialog.setMessage(getString(R.string.magazine_signup_progress));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onTaskResult(Task task, int resultCode, Bundle resultData) {
        // Any code other than 2 to 5 leaves the dialog and form unchanged.
        switch (resultCode) {
            // task still running
            case 2:
            case 3:
                showProgress();
                break;
            // task succeeded
            case 4:
                hideProgress();
                Toast.makeText(this, R.string.magazine_signup_success, Toast.LENGTH_LONG).show();
                // The club is read from the field again when the result arrives, not from the
                // task, so it reports whatever the field holds at that moment.
                AnalyticsReporter.reportMagazineSignup(this, clubField.getText().toString());
                finish();
                break;
            // task failed
            case 5:
                hideProgress();
                Log.e("Ghin", "Error submitting magazine signup form",
                        task.getLastResult().getException());
                Toast.makeText(this, R.string.magazine_signup_error, Toast.LENGTH_LONG).show();
                // The form stays open with its values kept for another try.
                break;
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.magazine_signup_btn_submit) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every submit click, valid or not.
            imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);

            if (hasRequiredFields()) {
                submitMagazineSignup();
            } else {
                Toast.makeText(this, R.string.magazine_signup_error_input, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_magazine_signup);
        // Stops the keyboard opening by itself when the form appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        serviceManager = ServiceManager.getInstance();
        // Registered here as well as in onResume; onPause is the only place it is removed.
        serviceManager.registerListener("magazine_signup", this);

        ((TextView) findViewById(R.id.magazine_signup_title)).setText(
                getString(R.string.magazine_signup_title,
                        getString(R.string.magazine_signup_name)));

        nameField = (EditText) findViewById(R.id.magazine_signup_edit_name);
        emailField = (EditText) findViewById(R.id.magazine_signup_edit_email);
        ghinField = (EditText) findViewById(R.id.magazine_signup_edit_ghin);
        clubField = (EditText) findViewById(R.id.magazine_signup_edit_club);
        address1Field = (EditText) findViewById(R.id.magazine_signup_edit_address1);
        address2Field = (EditText) findViewById(R.id.magazine_signup_edit_address2);
        cityStateField = (EditText) findViewById(R.id.magazine_signup_edit_city_state);
        zipCodeField = (EditText) findViewById(R.id.magazine_signup_edit_zip_code);

        findViewById(R.id.magazine_signup_btn_submit).setOnClickListener(this);

        // Prefill runs after the field lookups; a missing extra yields null, which setText shows
        // as empty. Email and the address fields are never prefilled.
        nameField.setText(getIntent().getStringExtra("name"));
        ghinField.setText(getIntent().getStringExtra("ghin_number"));
        clubField.setText(getIntent().getStringExtra("club"));
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the window.
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so while paused this activity is not the tag's
        // listener.
        serviceManager.unregisterListener("magazine_signup");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        serviceManager.registerListener("magazine_signup", this);
        // Registers before notifyTag, so the activity is already the listener when the manager is
        // asked to notify for this tag.
        serviceManager.notifyTag("magazine_signup");
    }
}
