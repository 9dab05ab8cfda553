/*
 * Exposes the content URI for the team_match_club path, which GhinProvider maps to code 2800 and
 * the team_match_club table.
 */
package com.velteza.android.ghin.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public class TeamMatchClub implements BaseColumns {
    public static final Uri CONTENT_URI = GhinProvider.CONTENT_URI.buildUpon().appendPath("team_match_club").build();
}
