/*
 * Reads the session's golfer and shows it in a handicap card fragment that fills the whole
 * activity content area.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Golfer;

public class HandicapCardActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Golfer golfer = SessionSettings.getInstance(this).getGolfer(this, false);

        // No layout is set; the fragment replaces android.R.id.content directly.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, HandicapCardFragment.newInstance(golfer))
                .commit();
    }
}
