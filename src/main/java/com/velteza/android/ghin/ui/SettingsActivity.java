/*
 * Builds the settings menu from an Association passed in the "association" extra and launches the
 * chosen entry. populateList fills two parallel lists, one label and one Intent per entry. It adds
 * an entry only when its association field is non-empty or, for notifications, when a boolean
 * resource enables it. onItemClick uses the clicked position as the index into the intent list, so
 * both lists must stay in the same order. Web entries open SimpleWebActivity with a title and URL,
 * contact opens a mailto intent, and notifications open PublicFacilitySubscriptionsActivity.
 */
package com.velteza.android.ghin.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Display association/application settings and reference materials as linked to by
 * a specific association.
 */

public class SettingsActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener
{
    /**
     * Entry labels shown by the list; label index i matches intent index i.
     */
    private List labels;
    /**
     * Intents in the same order as labels; onItemClick starts the one at the clicked position.
     */
    private List intents;
    private ListView listView;
    private Association association;

    private void populateList()
    {
        // Clearing both first keeps them the same length and in step if the list is rebuilt.
        labels.clear();
        intents.clear();

        // For example, with only urlAbout and urlPrivacy set and public facilities disabled, About
        // is at position 0 and Privacy at position 1.
        if (!TextUtils.isEmpty(association.urlAbout))
        {
            labels.add(getString(R.string.settings_about, getString(R.string.app_name)));
            intents.add(buildAboutIntent());
        }

        if (!TextUtils.isEmpty(association.contactEmail))
        {
            labels.add(getString(R.string.settings_contact));
            intents.add(buildContactIntent());
        }

        if (!TextUtils.isEmpty(association.urlTerms))
        {
            labels.add(getString(R.string.settings_terms));
            intents.add(buildTermsIntent());
        }

        if (!TextUtils.isEmpty(association.urlPrivacy))
        {
            labels.add(getString(R.string.settings_privacy));
            intents.add(buildPrivacyIntent());
        }

        if (getResources().getBoolean(R.bool.enable_public_facilities))
        {
            labels.add(getString(R.string.settings_notifications));
            intents.add(buildNotificationsIntent());
        }

        // The adapter shows labels in insertion order, which is the order onItemClick relies on.
        listView.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, labels));
    }

    private Intent buildContactIntent()
    {
        // ACTION_SENDTO with a mailto URI targets email apps, and the subject comes from the
        // association.
        final Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", association.contactEmail, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, association.contactSubject);

        return intent;
    }

    private Intent buildAboutIntent()
    {
        final Intent intent = new Intent(this, SimpleWebActivity.class);
        intent.putExtra("title", getString(R.string.settings_about, getString(R.string.app_name)));
        // The URL is set as the intent's data only when non-empty; populateList already adds this
        // entry only in that case.
        if (!TextUtils.isEmpty(association.urlAbout))
        {
            intent.setData(Uri.parse(association.urlAbout));
        }

        return intent;
    }

    private Intent buildTermsIntent()
    {
        final Intent intent = new Intent(this, SimpleWebActivity.class);
        intent.putExtra("title", getString(R.string.settings_terms));
        if (!TextUtils.isEmpty(association.urlTerms))
        {
            intent.setData(Uri.parse(association.urlTerms));
        }

        return intent;
    }

    private Intent buildPrivacyIntent()
    {
        final Intent intent = new Intent(this, SimpleWebActivity.class);
        intent.putExtra("title", getString(R.string.settings_privacy));
        if (!TextUtils.isEmpty(association.urlPrivacy))
        {
            intent.setData(Uri.parse(association.urlPrivacy));
        }

        return intent;
    }

    private Intent buildNotificationsIntent()
    {
        final Intent intent = new Intent(this, PublicFacilitySubscriptionsActivity.class);
        // The key "assoc_id" is the one PublicFacilitySubscriptionsActivity reads.
        intent.putExtra("assoc_id", association.assocId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_settings);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setTitle(R.string.settings_title);
        }

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);

        // The lists are created before populateList, which clears and fills them.
        labels = new ArrayList();
        intents = new ArrayList();

        // populateList reads this association's fields, so the intent must carry the extra.
        association = (Association) getIntent().getParcelableExtra("association");
        populateList();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        try
        {
            // The position comes from the adapter over labels, so it indexes the matching intent.
            startActivity((Intent) intents.get(position));
        }
        catch (ActivityNotFoundException e) // No Activity can handle the specified action
        {
            // For example, with no email app installed, the contact entry lands here; the failure
            // is logged and the screen stays open.
            Log.w("Ghin", "unable to start settings intent", e);
        }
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
