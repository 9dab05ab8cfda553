/*
 * Runs the splash screen: it submits an association sync through ServiceManager and waits for a
 * task result with status 4 before it decides where the user goes. Busy state arrives in
 * onStateUpdated and results in onTaskResult. checkStoredLogin then chooses between automatic
 * login with stored values, an association interstitial, MainActivity, the intro buttons or the
 * manual login form. The listener is registered under TAG in onCreate and onResume and removed in
 * onPause. The login, network-error and timeout callbacks either adjust the same views or finish
 * the activity.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.data.AssociationLoader;
import com.velteza.android.ghin.data.ClubLoader;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ghin.service.ServiceManager;
import com.velteza.android.ghin.service.Task;
import com.velteza.android.ghin.service.TaskListener;
import com.velteza.android.ghin.util.AnalyticsReporter;
import com.velteza.android.ghin.util.ImageLoader;
import com.velteza.android.ncga.R;

public class StartupActivity extends AppCompatActivity implements TaskListener,
        AssociationCallbacks, TimeoutListener {
    /**
     * The same tag is used to register the listener, to submit the sync task and to call
     * notifyTag, which ties the sync results to this activity.
     */
    private static final String TAG = "startup";

    private ServiceManager serviceManager;
    private View progressView;
    private View loginView;
    private View introLayout;
    private View interstitialView;
    private ImageView interstitialLogo;
    private TextView interstitialDisclaimer;
    /**
     * Filled by checkStoredLogin from the stored GHIN number and last name, then passed to
     * GhinLoginFragment; both stay null until that runs.
     */
    private String username;
    private String password;
    /**
     * Read from resources in onCreate; it goes to the login fragment and decides which fade
     * animations onStateUpdated plays.
     */
    private boolean requireGhinLogin;

    /**
     * Puts show_menu in the extras, launches MainActivity at the given page, then finishes so the
     * splash is not left on the back stack.
     */
    void openMainActivity(int startPage, boolean showMenu) {
        Bundle args = new Bundle();
        args.putBoolean("show_menu", showMenu);
        ActivityNavigator.launch(this, MainActivity.class, startPage, args);
        finish();
    }

    /**
     * Runs from onCreate and again from onRetry; its progress and result come back to this
     * activity through onStateUpdated and onTaskResult.
     */
    private void syncAssociations() {
        Task task = new Task(GhinService.class);
        task.setAction("com.velteza.android.ghin.action.SYNC_ASSOCIATIONS");
        serviceManager.submit(this, TAG, task);
    }

    /**
     * Colours and fills the interstitial from the association of the saved club, then fades it in
     * from transparent to opaque over 300 ms, with StartupAnimationListener receiving the
     * animation events.
     */
    private void showAssociationInterstitial(long defaultClubId) {
        Club club = ClubLoader.loadClub(this, defaultClubId);
        Association assoc = AssociationLoader.loadAssociation(this, club.assocAffinityId);
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a colour
        // string it can parse.
        interstitialView.setBackgroundColor(Color.parseColor(assoc.backgroundColor));
        interstitialDisclaimer.setText(getString(R.string.splash_assoc_interstitial_disclaimer,
                club.clubName, assoc.gaName));
        ImageLoader.loadImage(this, assoc.logoLargeUrl, interstitialLogo);
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        anim.setAnimationListener(new StartupAnimationListener(this));
        interstitialView.setVisibility(View.VISIBLE);
        interstitialView.startAnimation(anim);
    }

    /**
     * Runs only after a status 4 result. Example: a stored GHIN number and last name give
     * automatic login. Otherwise, with find-my-club enabled, a saved club id above zero leads to
     * the interstitial if that club is logged in, or else to MainActivity page 12. No saved club
     * shows the intro. With the feature off, the manual login form appears.
     */
    private void checkStoredLogin() {
        SessionSettings settings = SessionSettings.getInstance(this);
        username = settings.getCurrentGhin();
        password = settings.getCurrentLastName();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // The form container stays hidden while the fragment logs in on its own with the
            // stored values.
            setLoginVisible(false);
            showLoginFragment(true);
        } else {
            if (getResources().getBoolean(R.bool.enable_find_my_club)) {
                long defaultClubId = settings.getMyClubId();
                // A club id of zero or below counts as no saved club.
                if (defaultClubId > 0) {
                    if (settings.getClubLogin(defaultClubId).loggedIn) {
                        showAssociationInterstitial(defaultClubId);
                    } else {
                        openMainActivity(12, true);
                    }
                } else {
                    setIntroVisible(true);
                }
            } else {
                setLoginVisible(true);
                showLoginFragment(false);
            }
        }
    }

    private void setProgressVisible(boolean visible) {
        // GONE removes the progress view from the layout, so the views around it reflow.
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void setLoginVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the login container's space in the layout, unlike the
        // progress and intro views.
        loginView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    final void setIntroVisible(boolean visible) {
        introLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces whatever is in the splash_login container, so each call swaps in a new fragment
     * built from the current username, password and requireGhinLogin.
     */
    final void showLoginFragment(boolean autoLogin) {
        GhinLoginFragment fragment = GhinLoginFragment.newInstance(
                username, password, requireGhinLogin, autoLogin);
        getSupportFragmentManager().beginTransaction().replace(R.id.splash_login, fragment).commit();
    }

    final void openDefaultMainActivity() {
        // Goes to the same place as the logged-out-club case in checkStoredLogin: page 12 with the
        // menu shown.
        openMainActivity(12, true);
    }

    /**
     * If the package lookup fails this returns an empty string, so the version label reads just
     * "v".
     */
    private String getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.page_splash);

        serviceManager = ServiceManager.getInstance();
        // Registration comes before syncAssociations is submitted at the end of this method.
        serviceManager.registerListener(TAG, this);

        ((TextView)findViewById(R.id.splash_app_version)).
                setText("v" + getAppVersion());
        
        progressView = findViewById(R.id.splash_progress);
        loginView = findViewById(R.id.splash_login);
        introLayout = findViewById(R.id.splash_intro_layout);
        interstitialView = findViewById(R.id.splash_assoc_interstitial);
        interstitialLogo = (ImageView)interstitialView.findViewById(
                R.id.splash_assoc_interstitial_logo);
        interstitialDisclaimer = (TextView)interstitialView.findViewById(
                R.id.splash_assoc_interstitial_disclaimer);

        requireGhinLogin = getResources().getBoolean(R.bool.require_ghin_login);
        findViewById(R.id.splash_intro_btn_ghin).setOnClickListener(
                new StartupSkipListener(this));
        findViewById(R.id.splash_intro_btn_nonghin).setOnClickListener(
                new StartupActionListener(this));

        // The intro starts hidden; in this class only checkStoredLogin and onCancelled make it
        // visible again.
        setIntroVisible(false);

        syncAssociations();
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so this activity is a listener under TAG only
        // between resume and pause.
        serviceManager.unregisterListener(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        serviceManager.registerListener(TAG, this);
        // Right after registering again, asks ServiceManager to notify the listeners of TAG.
        serviceManager.notifyTag(TAG);
    }

    @Override
    public void onStateUpdated(boolean busy, boolean redelivery) {
        // While busy, the login form is hidden and the progress view is shown; the fades run only
        // when redelivery is false. Example: with requireGhinLogin true and no username, the form
        // fades out and the progress fades in. With a stored username and requireGhinLogin false,
        // only the progress fades in. With neither, nothing fades.
        if (busy) {
            setLoginVisible(false);

            if (!redelivery && requireGhinLogin && TextUtils.isEmpty(username)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.login_form_fade_out);
                loginView.startAnimation(anim);
            }

            setProgressVisible(true);

            if (!redelivery && (!TextUtils.isEmpty(username) || requireGhinLogin)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_progress_fade_in);
                progressView.startAnimation(anim);
            }
        }
    }

    @Override
    public void onTaskResult(Task task, int status, Bundle result) {
        // Statuses 2 and 3 keep the progress showing. Status 4 hides it and moves on to
        // checkStoredLogin. Any other status, or a status 5 error code other than 512, changes
        // nothing.
        switch (status) {
            case 2:
            case 3:
                setProgressVisible(true);
                break;
            case 4:
                setProgressVisible(false);
                checkStoredLogin();
                break;
            case 5:
                // a failed sync with error code 512 offers the network error dialog
                switch (task.getLastResult().getErrorCode()) {
                    case 512:
                        NetworkErrorDialog dialog = new NetworkErrorDialog();
                        dialog.setListener(this);
                        dialog.show(getSupportFragmentManager(), "network_error");
                        break;
                }
                break;
        }
    }

    @Override
    public void onStateChanged(boolean ready) {
        // True finishes the splash; false brings back the login form and hides the progress.
        if (ready) {
            finish();
        } else {
            setLoginVisible(true);
            setProgressVisible(false);
        }
    }

    @Override
    public void onRetry() {
        // Sends a fresh sync task, whose results go through onTaskResult just like the first one.
        syncAssociations();
    }

    @Override
    public void onCancelled() {
        // Falls back to the intro buttons with the login form hidden.
        setLoginVisible(false);
        setIntroVisible(true);
    }

    @Override
    public void onTimeoutDismissed(boolean requested) {
        // Finishes the splash whatever the value of requested.
        finish();
    }

    @Override
    public void onGolferChosen(Golfer golfer) {
        // Uses the default_assoc_id resource as the fallback id, reports analytics event 1 with
        // the association it gets, then starts MainActivity with no start page or show_menu extra
        // and finishes.
        long defaultAssocId = getResources().getInteger(R.integer.default_assoc_id);
        Association association = AssociationLoader.loadAssociationWithFallback(
                this, golfer.golferAssocId, defaultAssocId);
        AnalyticsReporter.reportEvent(this, 1,
                0, association, null, null);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
