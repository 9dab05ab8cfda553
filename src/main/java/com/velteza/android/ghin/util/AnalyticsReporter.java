/*
 * Builds Google Analytics event hits and hands them to per-token trackers. reportEvent passes
 * straight to dispatchEvent, which sends one hit to the given association's token and the same hit
 * again to the club's. reportScore uses only the given association, while reportSimpleEvent and
 * reportMagazineSignup look up the session's association. Every path ends in send, which drops the
 * hit when the token is empty or the application context is not a GhinApplication.
 */
package com.velteza.android.ghin.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.velteza.android.ghin.app.GhinApplication;
import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.model.Club;

import java.util.Map;

/**
 * Sends the app's analytics events to the trackers of GhinApplication.getTracker: the
 * association's tracker (its reporting token) and, for club events, the club's tracker too.
 * Event types: 1 login, 2 page shown (category = page), 3 score posted, 4 photo uploaded,
 * 5 photo removed, 6 video played.
 */
public class AnalyticsReporter {

    /**
     * An unknown type becomes its number as text, e.g. 7 gives "7".
     */
    private static String typeName(int type) {
        switch (type) {
            case 1:
                return "login";
            case 2:
                return "page";
            case 3:
                return "score";
            case 4:
                return "photo_upload";
            case 5:
                return "photo_remove";
            case 6:
                return "video";
            default:
                return Integer.toString(type);
        }
    }

    /**
     * Null labels give no label; {"a", "b"} gives "a|b", and an empty array gives an empty but
     * non-null label.
     */
    private static String join(String[] labels) {
        return labels == null ? null : TextUtils.join("|", labels);
    }

    private static void send(Context context, String trackingId, Map<String, String> hit) {
        // Failing either check drops the hit silently, with no error and no retry.
        if (!TextUtils.isEmpty(trackingId)
                && context.getApplicationContext() instanceof GhinApplication) {
            ((GhinApplication) context.getApplicationContext()).getTracker(trackingId).send(hit);
        }
    }

    private static String sessionToken(Context context) {
        Association association = SessionSettings.getInstance(context).getAssociation(context, false);
        return association != null ? association.reportingToken : null;
    }

    public static void reportEvent(Context context, int type, int category, Association association,
            Club club, String[] labels) {
        dispatchEvent(context, type, category, association, club, labels);
    }

    public static void dispatchEvent(Context context, int type, int category, Association association,
            Club club, String[] labels) {
        // The type's name is the category and the numeric category is the action: type 2, category
        // 5 and labels {"x"} give page / 5 / x.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(typeName(type))
                .setAction(Integer.toString(category));
        String label = join(labels);
        if (label != null) {
            builder.setLabel(label);
        }
        Map<String, String> hit = builder.build();
        send(context, association != null ? association.reportingToken : null, hit);
        // With a club, the one built hit goes to both trackers.
        if (club != null) {
            send(context, club.reportingToken, hit);
        }
    }

    /**
     * An event named only by its text (a dashboard alert), for the session's association.
     */
    public static void reportSimpleEvent(Context context, String name) {
        send(context, sessionToken(context),
                new HitBuilders.EventBuilder().setCategory("alert").setAction(name).build());
    }

    public static void reportScore(Context context, Association association, String course,
            String tees, int escScore, String handicap, String scoreType) {
        // Label example: course Oak, tees Blue, ESC score 85 and handicap 12.4 give
        // Oak|Blue|85|12.4; a null part appears as the text null.
        Map<String, String> hit = new HitBuilders.EventBuilder()
                .setCategory(typeName(3))
                .setAction(scoreType)
                .setLabel(course + "|" + tees + "|" + escScore + "|" + handicap)
                .build();
        send(context, association != null ? association.reportingToken : null, hit);
    }

    public static void reportMagazineSignup(Context context, String club) {
        send(context, sessionToken(context),
                new HitBuilders.EventBuilder().setCategory("magazine").setAction("signup")
                        .setLabel(club).build());
    }
}
