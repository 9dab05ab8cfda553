/*
 * Hosts the partner list for one owner GHIN number and handles adding, opening and refreshing
 * partners. onCreate reads the owner number and state abbreviation from the intent and adds a
 * PartnerListFragment. The Add action opens a HandicapLookupFragment dialog, and the golfer chosen
 * through the GolferSelectionListener callback is inserted as a UserPartner row. Choosing a
 * partner through PartnerSelectListener opens PartnerDetailActivity, and Refresh asks GhinService
 * to refresh partner handicaps.
 */
package com.velteza.android.ghin.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.service.GhinService;
import com.velteza.android.ncga.R;

/**
 * Displays and manages a golfer's playing partners.
 */

public class PartnerListActivity extends AppCompatActivity
        implements GolferSelectionListener, PartnerSelectListener
{
    /**
     * Set in onCreate from the intent; used as the owner of new partners and sent with refresh
     * requests.
     */
    private String ownerGhinNumber;
    /**
     * Passed to the lookup dialog opened by the Add action.
     */
    private String golferStateAbbr;

    private void refreshPartnerHandicaps()
    {
        final Intent request = new Intent(this, GhinService.class);
        request.setAction("com.velteza.android.ghin.action.REFRESH_PARTNER_HANDICAPS");
        request.putExtra("com.velteza.android.ghin.extra.GHIN_NUMBER", ownerGhinNumber);
        // The work runs in GhinService; this method only sends the owner's GHIN number and does
        // not wait for a result.
        startService(request);
    }

    @Override
    public void onGolferSelected(Golfer golfer)
    {
        final UserPartner userPartner = new UserPartner(ownerGhinNumber, golfer);
        // A golfer found through a name/state search is saved as public-view-only, which makes
        // PartnerDetailActivity hide the GHIN number and show its disclaimer.
        userPartner.publicViewOnly = golfer.nameStateSearch;

        final ContentValues cv = new ContentValues();
        userPartner.toContentValues(cv);

        final Uri uri = UserPartner.contentUri;
        final ContentResolver resolver = getContentResolver();
        resolver.insert(uri, cv);
        // Notifying the URI lets observers of partner data reload and show the new row.
        resolver.notifyChange(uri, null);
    }

    @Override
    public void onPartnerSelected(UserPartner partner)
    {
        final Intent intent = new Intent(this, PartnerDetailActivity.class);
        // The key "user_partner" must match the one PartnerDetailActivity reads in onCreate.
        intent.putExtra("user_partner", partner);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_container);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Bundle extras = getIntent().getExtras();
        // getExtras must not return null here, so the launching intent must carry both extras.
        ownerGhinNumber = extras.getString("owner_ghin_number");
        golferStateAbbr = extras.getString("golfer_state_abbr");

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setTitle(R.string.settings_partners);
        }

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // first creation avoids a second list in the container. setRetainInstance keeps the same
        // fragment instance across configuration changes.
        if (savedInstanceState == null)
        {
            final PartnerListFragment partnerList =
                    PartnerListFragment.newInstance(ownerGhinNumber, null);
            partnerList.setRetainInstance(true);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, partnerList)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.partner_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean rval;

        final int itemId = item.getItemId();
        if (itemId == android.R.id.home)
        {
            finish();
            rval = true;
        }
        else if (itemId == R.id.action_add)
        {
            final HandicapLookupFragment fragment = HandicapLookupFragment
                    .newInstance(getString(R.string.handicap_lookup_title_add_partner),
                            golferStateAbbr, null, false, false);
            fragment.show(getSupportFragmentManager(), "handicap_lookup");
            rval = true;
        }
        else if (itemId == R.id.action_refresh)
        {
            refreshPartnerHandicaps();
            rval = true;
        }
        else
        {
            rval = super.onOptionsItemSelected(item);
        }

        return rval;
    }
}
