package com.velteza.android.ghin.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velteza.android.ghin.model.Association;

/**
 * Stand-in for the ad service, which is not rebuilt here: the association's own banner is an
 * ImageView loading association.adBannerUrl through ImageLoader, opening adClickUrl when tapped;
 * the network ad (createAdView) is an empty view.
 */
public class AdManager {
    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Drops the shared instance, as when the association changes.
     */
    public synchronized void clearInstance() {
        instance = null;
    }

    /**
     * No ad network here: an empty view.
     */
    public View createAdView(Activity activity) {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    public View createAssociationAdView(final Activity activity, Association association) {
        if (association == null || TextUtils.isEmpty(association.adBannerUrl)) {
            return createAdView(activity);
        }
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setAdjustViewBounds(true);
        ImageLoader.loadImage(activity, association.adBannerUrl, view);
        final String clickUrl = association.adClickUrl;
        if (!TextUtils.isEmpty(clickUrl)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    } catch (ActivityNotFoundException e) {
                        Log.w("Ghin", "unable to open ad", e);
                    }
                }
            });
        }
        return view;
    }
}
