/*
 * Hosts a PublicFacilitySubscriptionsFragment for one association under a toolbar with an Up
 * button. The association id comes from the "assoc_id" extra that
 * SettingsActivity.buildNotificationsIntent sets, and Up simply finishes the activity.
 */
package com.velteza.android.ghin.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.velteza.android.ncga.R;

public class PublicFacilitySubscriptionsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_container);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Intent intent = getIntent();
        // A missing extra yields 0, which is passed to the fragment unchanged.
        final long assocId = intent.getLongExtra("assoc_id", 0L);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setTitle(R.string.public_facility_subscriptions_title);
        }

        // replace runs on every onCreate, including recreation, so the container ends up holding
        // one new fragment rather than a restored fragment plus another.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,
                        PublicFacilitySubscriptionsFragment.newInstance(assocId))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean rval;

        if (item.getItemId() == android.R.id.home)
        {
            finish();
            rval = true;
        }
        else
        {
            rval = super.onOptionsItemSelected(item);
        }

        return rval;
    }
}
