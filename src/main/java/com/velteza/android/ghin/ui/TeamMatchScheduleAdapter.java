/*
 * Binds the schedule rows of a division, each showing a week string and a matchup string.
 * getGroupKey returns the integer in the year column, and getGroupTitle formats that key through
 * the matchups string resource. Unlike the other adapters, bindView ignores isFirst and shows no
 * group header. TeamMatchScheduleFragment reads the group title through getSectionTitle instead.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class TeamMatchScheduleAdapter extends BaseCursorAdapter {

    public TeamMatchScheduleAdapter(Context context) {
        super(context, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater) {
        
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_team_match_schedule, parent, false);
        
        TeamMatchScheduleViewHolder holder = new TeamMatchScheduleViewHolder(this);
        holder.weekView = (TextView) view.findViewById(R.id.item_team_match_schedule_week);
        holder.matchupView = (TextView) view.findViewById(R.id.item_team_match_schedule_matchup);
        view.setTag(holder);

        view.setOnClickListener(null);

        return view;
    }

    public Integer getWeekId(Cursor cursor) {
        // This reads column index 3, which is "year", so all rows from the same year share one
        // group key. For example, every 2016 row is keyed 2016.
        return cursor.getInt(TeamMatchScheduleColumns.year);
    }

    @Override
    public Object getGroupTitle(Context context, Cursor cursor, Object position) {
        return getWeekLabel(context, cursor, (Integer)position);
    }

    public String getWeekLabel(Context context, Cursor cursor, Integer position) {
        return context.getString(R.string.team_match_schedule_matchups, position);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, boolean isFirst) {

        TeamMatchScheduleViewHolder holder = (TeamMatchScheduleViewHolder)view.getTag();

        // The week and matchup are shown exactly as stored, read as strings.
        holder.weekView.setText(cursor.getString(TeamMatchScheduleColumns.match_week));
        holder.matchupView.setText(cursor.getString(TeamMatchScheduleColumns.match_up));
        
    }
    
    @Override
	public Object getGroupKey(Cursor cursor) {
		return getWeekId(cursor);
	}


}
