/*
 * Hosts the club login fragment for the club passed in the intent. It titles the toolbar with the
 * club name and tints the system bars from the club colour, then finishes with RESULT_OK once the
 * fragment reports a successful login.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.velteza.android.ghin.model.Club;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

public class ClubLoginActivity extends AppCompatActivity implements ClubLoginCallbacks {

    private void applyStatusBarColor(int colorInt) {
        int color = ParseUtils.blendColors(colorInt, 0xFF000000, 0.4f);
        // Window status and navigation bar colours can only be set from API 21, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        }
    }

    @Override
    public void onLoginSuccess(long userId, String authToken) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_club_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The intent must carry a "club" extra; the title and colour lines below dereference it
        // without a null check.
        Club club = intent.getParcelableExtra("club");
        ClubLoginFragment frgLogin = ClubLoginFragment.newInstance(club);

        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, frgLogin).commit();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(club.clubName);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (!TextUtils.isEmpty(club.color)) {
            // parseColor throws IllegalArgumentException for a string it cannot read, so the
            // colour must be in a format Android accepts, such as #RRGGBB.
            final int colorInt = Color.parseColor(club.color);
            applyStatusBarColor(colorInt);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

}
