/*
 * Caches one event row's views on the row through setTag in EventAdapter.newView, so bindView
 * avoids repeated findViewById calls.
 */
package com.velteza.android.ghin.ui;

import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder
{
    final EventAdapter adapter;

    TextView headerView;
    TextView nameView;
    TextView clubView;
    ImageView tournamentButton;
    ImageView teeTimeButton;

    EventViewHolder(EventAdapter adapter)
    {
        this.adapter = adapter;
    }
}
