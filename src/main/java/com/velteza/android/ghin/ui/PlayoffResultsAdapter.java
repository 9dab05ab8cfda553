/*
 * Cursor adapter that maps each playoff result row to a TeamMatchPlayoffResult by column index and
 * shows two of its fields. getPlayoffResult is used both for row binding and by the fragment's
 * click handler, so both read the same columns.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchPlayoffResult;
import com.velteza.android.ncga.R;

public class PlayoffResultsAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    
    public PlayoffResultsAdapter(Context context) {
        super(context, null, false);
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Reads columns 1 to 4 (reg_id, year, team, points in PlayoffResultsProjection) into a new
     * object. If the cursor is null or the position cannot be reached, the object comes back with
     * its fields unset.
     */
    public TeamMatchPlayoffResult getPlayoffResult(int position) {
        TeamMatchPlayoffResult result = new TeamMatchPlayoffResult();
        final Cursor c = getCursor();
        if (c != null) {
            if (c.moveToPosition(position)) {
                result.playoffOpponent = c.getString(3);
                result.playoffTeam = c.getString(4);
                result.playoffDate = c.getLong(1);
                result.playoffRound = c.getInt(2);
            }
        }
        return result;
    }

    @Override
    public void bindView(View v, Context context, Cursor data) {
        PlayoffResultViewHolder holder = (PlayoffResultViewHolder) v.getTag();
        // data is the adapter's own cursor, already placed on this row, so moving it to its own
        // position leaves it where it is.
        TeamMatchPlayoffResult result = getPlayoffResult(data.getPosition());
        // The team label gets column 3 (team) and the points label gets column 4 (points).
        holder.teamLabel.setText(result.playoffOpponent);
        holder.pointsLabel.setText(result.playoffTeam);
    }

    @Override
    public View newView(Context context, Cursor data, ViewGroup parent) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_team_match_playoff_result, parent, false);
        PlayoffResultViewHolder holder = new PlayoffResultViewHolder(this);
        holder.teamLabel = (TextView) v.findViewById(R.id.item_team_match_playoff_result_team);
        holder.pointsLabel = (TextView) v.findViewById(R.id.item_team_match_playoff_result_points);
        v.setTag(holder);
        return v;
    }
}
