/*
 * Base fragment that reloads the session's association and golfer on each resume and passes them
 * to onGolferLoaded, which is empty here for subclasses to fill in. Navigation and ad toggling are
 * forwarded to the hosting MainActivity.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;

/**
 * Base for fragments hosted by MainActivity. navigate and setAdVisible cast getActivity() to MainActivity
 * and fail with ClassCastException under any other host.
 */
public class BaseGolferFragment extends android.support.v4.app.Fragment
{
    protected Golfer golfer;
    protected Association association;

    public BaseGolferFragment() {
        super();
    }

    public void onGolferLoaded(Golfer golfer, Association association) {
    }

    /**
     * Needs the fragment attached, since getActivity() supplies the context. onResume passes
     * false; refresh is handed to SessionSettings unchanged.
     */
    public void loadGolfer(boolean refresh) {
        final SessionSettings session = SessionSettings.getInstance(getActivity());
        association = session.getAssociation(getActivity(), refresh);
        golfer = session.getGolfer(getActivity(), refresh);

        onGolferLoaded(golfer, association);
    }

    public void navigate(int requestCode, Bundle extras) {
        final MainActivity activity = (MainActivity) getActivity();
        activity.navigateTo(requestCode, extras);
    }

    public void setAdVisible(boolean enabled) {
        final MainActivity activity = (MainActivity) getActivity();
        activity.setRefreshEnabled(enabled);
    }

    public void onSessionChanged() {}

    @Override
    public void onResume() {
        super.onResume();
        loadGolfer(false);
    }
}
