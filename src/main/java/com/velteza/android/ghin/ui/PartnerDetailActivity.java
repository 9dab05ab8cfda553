/*
 * Shows one saved playing partner and lets the user remove it. onCreate reads the UserPartner from
 * the "user_partner" extra, which PartnerListActivity.onPartnerSelected supplies, and fills the
 * toolbar title and detail fields from it. The options menu offers Up and remove. Removal deletes
 * the partner's row through the content resolver, notifies observers of UserPartner.contentUri and
 * closes the screen. The partner field is set in onCreate and read by deletePartner, so deletion
 * depends on onCreate having run.
 */
package com.velteza.android.ghin.ui;

import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.util.QueryBuilder;
import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PartnerDetailActivity extends AppCompatActivity
{
    /**
     * Produces text made of the month abbreviation, day and year, then "@" and a 12-hour time with
     * AM/PM; Locale.US keeps month names in English whatever the device locale.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("MMM d, yyyy @ h:mm a", Locale.US);
    private UserPartner partner;

    public void deletePartner()
    {
        // Both conditions are added, so only the row for this owner GHIN number and this partner
        // GHIN number is deleted; the same partner saved under another owner stays.
        final QueryBuilder qb = new QueryBuilder();
        qb.where("owner_ghin_number=?",
                new String[]{partner.ownerGhinNumber});
        qb.where("ghin_number=?", new String[]{partner.ghinNumber});

        final Uri uri = UserPartner.contentUri;
        final ContentResolver resolver = getContentResolver();
        resolver.delete(uri, qb.getSelection(), qb.getSelectionArgs());
        // Notifying the URI lets any observer of partner data reload without the deleted row.
        resolver.notifyChange(uri, null);

        // Closes the detail screen, since its partner no longer exists.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_partner_detail);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Every later step dereferences partner, so the launching intent must carry this extra.
        partner = (UserPartner) getIntent().getParcelableExtra("user_partner");

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setTitle(partner.lastName + ", " + partner.firstName);
        }

        final TextView ghinView = (TextView) findViewById(R.id.partner_detail_ghin);
        final TextView assocView = (TextView) findViewById(R.id.partner_detail_assoc);
        final TextView clubView = (TextView) findViewById(R.id.partner_detail_club);
        final TextView genderView = (TextView) findViewById(R.id.partner_detail_gender);
        final TextView hcpIndexView = (TextView) findViewById(R.id.partner_detail_hcp_index);
        final TextView lastLookupView =
                (TextView) findViewById(R.id.partner_detail_last_lookup);
        final TextView disclaimerView =
                (TextView) findViewById(R.id.partner_detail_disclaimer);

        // Partners flagged publicViewOnly show a placeholder string instead of their GHIN number,
        // together with the disclaimer. Other partners show the number and hide the disclaimer
        // with GONE, so it takes no space.
        if (partner.publicViewOnly)
        {
            ghinView.setText(getString(R.string.partner_detail_private_ghin));
            disclaimerView.setVisibility(View.VISIBLE);
        }
        else
        {
            ghinView.setText(partner.ghinNumber);
            disclaimerView.setVisibility(View.GONE);
        }

        assocView.setText(partner.golferAssocName);
        clubView.setText(partner.golferClubName);
        // Only an exact "M" maps to male; any other value, including null, shows the female label.
        genderView.setText(
                ("M".equals(partner.gender)) ?
                        getString(R.string.partner_detail_gender_male) :
                        getString(R.string.partner_detail_gender_female));
        hcpIndexView.setText(partner.hcpIndexDisplay);
        lastLookupView.setText(dateFormat.format(partner.lastLookup));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.partner_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean rval;

        final int itemId = item.getItemId();
        if (android.R.id.home == itemId)
        {
            finish();
            rval = true;
        }
        else if (R.id.action_remove == itemId)
        {
            // deletePartner finishes the activity itself, so no further call is needed here.
            deletePartner();
            rval = true;
        }
        else
        {
            rval = super.onOptionsItemSelected(item);
        }

        return rval;
    }
}
