/*
 * Collects a name, email and club from a form and sends them as a forgot-GHIN task through the
 * shared ServiceManager, then reacts to the task's progress and outcome. A submit click checks
 * that all three fields are filled before the task is built. Results come back through
 * onTaskResult under the tag "forgot_ghin". They drive a non-cancelable progress dialog, a success
 * toast that closes the screen, or an error toast that leaves the form open for another try. The
 * activity is registered as the listener in onCreate and onResume and removed in onPause.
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
import android.widget.Toast;

import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ncga.R;

public class ForgotGhinActivity extends BaseGolferActivity implements View.OnClickListener, TaskListener {

    /**
     * Obtained in onCreate; every call on it uses the tag "forgot_ghin", which ties the submitted
     * task to this activity's listener registration.
     */
    private ServiceManager serviceManager;

    /**
     * Non-null only while the progress dialog is showing; showProgress and hideProgress use it as
     * the flag that stops a second dialog being created or a dismissed one being dismissed again.
     */
    private ProgressDialog progressDialog;

    private EditText nameField;
    private EditText emailField;
    private EditText clubField;

    /**
     * Reads the field text at click time, so edits made after submitting do not change a task
     * already sent.
     */
    private void submitForgotGhin() {
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.FORGOT_GHIN");

        Bundle extras = task.getExtras();
        extras.putString("com.velteza.android.ghin.extra.FULL_NAME", nameField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.EMAIL", emailField.getText().toString());
        extras.putString("com.velteza.android.ghin.extra.CLUB", clubField.getText().toString());

        // Uses the same tag as registerListener, so this activity's onTaskResult is the listener
        // for this task's results.
        serviceManager.submit(this, "forgot_ghin", task);
    }

    /**
     * True only when none of the three fields is empty; whitespace-only text counts as filled,
     * since TextUtils.isEmpty checks length only, so a name of " " passes.
     */
    private boolean hasAllFields() {
        return !TextUtils.isEmpty(nameField.getText().toString())
                && !TextUtils.isEmpty(emailField.getText().toString())
                && !TextUtils.isEmpty(clubField.getText().toString());
    }

    /**
     * Calls while a dialog is already up do nothing, so repeated running codes reuse one dialog;
     * being non-cancelable, only hideProgress removes it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.Ghin_AlertDialog);
            progressDialog.setMessage(getString(R.string.forgot_ghin_progress));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onTaskResult(Task task, int resultCode, Bundle resultData) {
        // Codes other than 2 to 5 match no case and leave any dialog as it is.
        switch (resultCode) {
            // task still running
            case 2:
            case 3:
                showProgress();
                break;
            // task succeeded
            case 4:
                hideProgress();
                Toast.makeText(this, R.string.forgot_ghin_success, Toast.LENGTH_LONG).show();
                finish();
                break;
            // task failed
            case 5:
                hideProgress();
                Log.e("Ghin", "Error submitting forgot GHIN form",
                        task.getLastResult().getException());
                Toast.makeText(this, R.string.forgot_ghin_error, Toast.LENGTH_LONG).show();
                // On failure the activity stays open with the typed values kept, so the user can
                // correct them and submit again.
                break;
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference lets a later showProgress create a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_ghin_btn_submit) {
            // The keyboard is hidden on every submit click, whether or not validation passes.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);

            if (hasAllFields()) {
                submitForgotGhin();
            } else {
                Toast.makeText(this, R.string.forgot_ghin_error_input,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_forgot_ghin);
        // Keeps the keyboard from opening by itself when the form first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        serviceManager = ServiceManager.getInstance();
        serviceManager.registerListener("forgot_ghin", this);

        nameField = (EditText) findViewById(R.id.forgot_ghin_edit_name);
        emailField = (EditText) findViewById(R.id.forgot_ghin_edit_email);
        clubField = (EditText) findViewById(R.id.forgot_ghin_edit_club);

        findViewById(R.id.forgot_ghin_btn_submit).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so while paused this activity is not the listener for
        // the tag.
        serviceManager.unregisterListener("forgot_ghin");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        serviceManager.registerListener("forgot_ghin", this);
        // Registers before notifyTag, so the activity is already the listener when the manager is
        // asked to notify for this tag.
        serviceManager.notifyTag("forgot_ghin");
    }
}
