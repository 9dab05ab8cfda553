/*
 * Base activity that reloads the session's association and golfer on every resume and shows or
 * hides a banner ad frame to match. onPostCreate finds the frame and sets its first state.
 * onResume then calls loadGolfer, which reads both values from SessionSettings and hands them to
 * onGolferLoaded, which subclasses can extend. The golfer and association fields are shared with
 * subclasses and replaced on each load.
 */
package com.velteza.android.ghin.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.util.AdManager;
import com.velteza.android.ncga.R;

public class BaseGolferActivity extends AppCompatActivity
{
    /**
     * Null until the first loadGolfer, which runs in onResume, after onPostCreate.
     */
    protected Golfer golfer;
    protected Association association;

    private ViewGroup adFrame;

    public BaseGolferActivity() {
        super();
    }

    /**
     * When association is null, the frame keeps its previous state. Otherwise only
     * bannerAdFilename decides, so an association with only adBannerUrl set hides the frame here.
     */
    public void onGolferLoaded(Golfer golfer, Association association) {
        if ( association != null ) {
            setAdVisible(!TextUtils.isEmpty(association.bannerAdFilename));
        }
    }

    public void loadGolfer(boolean refresh) {
        final SessionSettings session = SessionSettings.getInstance(this);
        association = session.getAssociation(this, refresh);
        golfer = session.getGolfer(this, refresh);

        onGolferLoaded(golfer, association);
    }

    /**
     * When isVisible is true, association must be non-null because it is read below. Both callers
     * in this class pass true only after checking it.
     */
    public void setAdVisible(boolean isVisible) {
        if ( adFrame != null ) {
            if ( isVisible ){
                adFrame.setVisibility(View.VISIBLE);
                // Drops the previous ad so that repeated calls on each resume don't stack ad
                // views.
                adFrame.removeAllViews();

                final AdManager adManager = AdManager.getInstance();
                final View adView;
                if ( association.hasLogoUrls() ) {
                    adView = adManager.createAssociationAdView(this, association );
                }
                else {
                    adView = adManager.createAdView(this);
                }
                adFrame.addView(adView);
            }
            else {
                adFrame.setVisibility(View.GONE);
            }
        }
    }

    public void setupAdFrame() {
        final ActionBar actionBar = getSupportActionBar();
        if (!(this instanceof MainActivity) && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // findViewById returns null when the layout has no ad_frame, and setAdVisible then does
        // nothing.
        adFrame = (ViewGroup) findViewById(R.id.ad_frame);
        // On first creation association is still null here, so the frame starts hidden until
        // onResume loads it.
        setAdVisible( association != null &&
                ( !TextUtils.isEmpty(association.adBannerUrl) ||
                  !TextUtils.isEmpty(association.bannerAdFilename) ));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean retValue;
        if ( android.R.id.home == item.getItemId() ) {
            finish();
            retValue = true;
        }
        else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupAdFrame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGolfer(false);
    }
}
