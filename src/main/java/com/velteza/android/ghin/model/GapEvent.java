/*
 * Gives the gap_event content URI by appending that segment to GhinProvider.CONTENT_URI.
 */
package com.velteza.android.ghin.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.velteza.android.ghin.provider.GhinProvider;

public class GapEvent implements BaseColumns {

	public static final Uri contentUri = GhinProvider.CONTENT_URI.buildUpon().appendPath("gap_event").build();

}
