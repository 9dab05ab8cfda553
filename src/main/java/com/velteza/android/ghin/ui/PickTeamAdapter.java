/*
 * Cursor adapter for a list of team picks. Each row shows the cursor's third column and uses the
 * second column as its item id. newView inflates the row and stores a PickTeamViewHolder as its
 * tag, and bindView reads that tag back to set the label.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class PickTeamAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public PickTeamAdapter(Context context) {
        super(context, null, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View v, Context context, Cursor data) {
        PickTeamViewHolder holder = (PickTeamViewHolder) v.getTag();
        // Column 2 is pick_team in PickTeamProjection, the projection this adapter's fragment
        // queries with.
        String teamName = data.getString(2);
        holder.label.setText(teamName);
    }

    @Override
    public long getItemId(int position) {
        final Cursor c = getCursor();
        if (c != null) {
            if (c.moveToPosition(position)) {
                return c.getInt(1);
            }
        }
        return 0;
    }

    @Override
    public View newView(Context context, Cursor data, ViewGroup parent) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_team_match_pick_team, parent, false);
        PickTeamViewHolder holder = new PickTeamViewHolder(this);
        holder.label = (TextView) v.findViewById(R.id.item_team_match_pick_team_label);
        v.setTag(holder);
        return v;
    }
}
