package com.velteza.android.ghin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reusable navigation logic for activity hosts. Handles passing a static page identifier to a host activity via intent
 * extras to show the correct page, and allows showing new pages or activities using the same static page identifier.
 */
public abstract class ActivityNavigator {
    /**
     * Identifies results of navigateTo in onActivityResult.
     */
    private static final int REQUEST_NEXT_PAGE = 1365;
    /**
     * Extra key for the page id in every intent here; page ids must be above 0, since 0 means
     * none.
     */
    private static final String EXTRA_PAGE = "PageRouter.EXTRA_PAGE";

    private boolean finishWhenEmpty;
    /**
     * 0 means no page is waiting to be shown.
     */
    private int pendingPage;
    private int currentPage;
    private PageHost host;
    private android.support.v4.app.FragmentActivity activity;


    public static void launch(Context c, Class clss, int pageToStart, Bundle saveData) {
        // build intent to launch target activity
        Intent intent = new Intent(c, clss);
        intent.putExtra(EXTRA_PAGE, pageToStart);
        // saveData is added after the page, so a saveData entry under the same key replaces the
        // page.
        intent.putExtras(saveData);
        c.startActivity(intent);
    }


    public ActivityNavigator(PageHost host) {
        this.host = host;
        this.activity = host.getActivity();

        // get page from extras, if any
        pendingPage = activity.getIntent().getIntExtra(EXTRA_PAGE, 0);
    }



    /**
     * Creates a fragment instance for the given page.
     * @param page
     *  the integer value representing the fragment page
     * @param saveData
     *  save data passed to fragment's arguments
     * @return
     *  fragment instance for the requested page - null if no page is known
     */
    protected abstract android.support.v4.app.Fragment createFragment(int page, Bundle saveData);


    public abstract Class getActivityClass();
    public abstract int getDefaultPage();


    public void setFinishWhenEmpty(boolean finishWhenEmpty) {
        this.finishWhenEmpty = finishWhenEmpty;
    }


    public void setPendingPage(int pendingPage) {
        this.pendingPage = pendingPage;
    }


    /**
     * Starts the activity class for result with the given page.
     *
     * @param newPage
     *  identifier for new page
     * @param saveData
     *  save data for the new page
     */
    public void navigateTo(int newPage, Bundle saveData) {
        Intent intent = new Intent(activity, getActivityClass());
        if (saveData != null) {
            intent.putExtras(saveData);
        }
        // The page goes in after saveData so a colliding key in saveData cannot replace it.
        intent.putExtra(EXTRA_PAGE, newPage);
        activity.startActivityForResult(intent, REQUEST_NEXT_PAGE);
    }


    public void finishWithPage(int page) {
        Intent i = new Intent();
        i.putExtra(EXTRA_PAGE, page);
        // The caller's onActivityResult takes this page as its pending page.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }


    /**
     * Handles the result of {@link #navigateTo(int, Bundle)}.
     * @param requestCode
     *  request code of parent method
     * @param resultCode
     *  result code of parent method
     * @param data
     *  intent data of parent method
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_NEXT_PAGE == requestCode && Activity.RESULT_OK == resultCode) {
            // set pending page to whatever we are returning with
            pendingPage = data.getIntExtra(EXTRA_PAGE, getDefaultPage());
        }
    }


    /**
     * Stores the new intent and takes its page, if any, as the pending page.
     */
    public void onNewIntent(Intent intent) {
        // Stored so flushPendingPage later reads this intent's extras.
        activity.setIntent(intent);
        int newPage = intent.getIntExtra(EXTRA_PAGE, 0);
        // A page of 0 or less keeps the current pending page.
        if (newPage > 0) {
            pendingPage = newPage;
        }
    }


    public void showPage(int pageToStart, Bundle saveData) {
        // With finishWhenEmpty and nothing pending, the activity finishes and returns pageToStart
        // instead of showing it.
        if (finishWhenEmpty && (0 == pendingPage)) {
            // no more pages to show so just pass back the requested page
            Intent i = new Intent();
            i.putExtra(EXTRA_PAGE, pageToStart);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            // swap in the new page for the current container
            android.support.v4.app.Fragment f = createFragment(pageToStart, saveData);
            // If no fragment is known for the page, nothing changes and currentPage keeps its
            // value.
            if (f != null) {
                currentPage = pageToStart;
                host.setCurrentPage(pageToStart);
                android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.replace(host.getContainerId(), f);
                ft.commit();
            }
        }
    }


    public int getPendingPage() {
        return pendingPage;
    }


    public int getCurrentPage() {
        return currentPage;
    }


    public boolean isFinishWhenEmpty() {
        return finishWhenEmpty;
    }


    /**
     * Shows the pending page, if any, with the activity's intent extras, then clears it.
     */
    public void flushPendingPage() {
        if (pendingPage > 0) {
            // pendingPage is cleared only after showPage, so the finishWhenEmpty check sees it
            // non-zero and shows the page.
            showPage(pendingPage, activity.getIntent().getExtras());
            pendingPage = 0;
        }
    }
}
