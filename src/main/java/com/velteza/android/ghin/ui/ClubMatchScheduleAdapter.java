/*
 * Binds the rows of a club's team-match schedule, where each row shows a week and a matchup.
 * getGroupKey returns the row's division string, and getGroupTitle formats that key into a label.
 * bindView shows the division view only when isFirst is true, filling it from getSectionTitle at
 * the cursor's position. newView stores a view holder in the view's tag so bindView can avoid
 * repeated findViewById calls.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class ClubMatchScheduleAdapter extends BaseCursorAdapter {

    public ClubMatchScheduleAdapter(Context context) {
        super(context, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater) {
        
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_team_match_schedule_by_club, parent, false);
        
        ClubMatchScheduleViewHolder holder = new ClubMatchScheduleViewHolder(this);
        holder.divisionView = (TextView) view.findViewById(R.id.item_team_match_schedule_by_club_division);
        holder.weekView = (TextView) view.findViewById(R.id.item_team_match_schedule_by_club_week);
        holder.matchupView = (TextView) view.findViewById(R.id.item_team_match_schedule_by_club_matchup);
        view.setTag(holder);
        
        // setOnClickListener marks the view clickable even when the listener is null. The row
        // therefore consumes taps itself, and they never reach the list's item-click handling.
        view.setOnClickListener(null);

        return view;
    }

    @Override
    public Object getGroupTitle(Context context, Cursor cursor, Object position) {
        // Here position is the group key from getGroupKey, which is the division string, not a
        // list index. For example, "A" is formatted into the division string resource.
        return getDivisionLabel(context, cursor, (String)position);
    }

    public String getDivisionLabel(Context context, Cursor cursor, String division) {
        return context.getString(R.string.team_match_schedule_by_club_division, division);
    }
    
    public String getDivisionName(Cursor cursor) {
        // Index 1 is the "division" column of ClubMatchScheduleColumns.projection.
        return cursor.getString(ClubMatchScheduleColumns.division);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, boolean isFirst) {

        ClubMatchScheduleViewHolder holder = (ClubMatchScheduleViewHolder)view.getTag();

        int week = cursor.getInt(ClubMatchScheduleColumns.week);
        // The integer week is formatted through a string resource. For example, week 3 fills that
        // resource's placeholder with 3.
        holder.weekView.setText(context.getString(R.string.team_match_schedule_by_club_week, week));

        String clubName1 = cursor.getString(ClubMatchScheduleColumns.club_1);
        String clubName2 = cursor.getString(ClubMatchScheduleColumns.club_2);
        holder.matchupView.setText(context.getString(R.string.team_match_schedule_by_club_matchup, clubName1, clubName2));

        // Only the first row of a group shows the division label. Every other row sets it to GONE
        // so a reused view does not keep an old label visible.
        if (isFirst) {
            holder.divisionView.setVisibility(View.VISIBLE);
            holder.divisionView.setText((CharSequence) getSectionTitle(cursor.getPosition()));
        } else {
        	holder.divisionView.setVisibility(View.GONE);
        }
    }

	@Override
	public Object getGroupKey(Cursor cursor) {
		return getDivisionName(cursor);
	}
}
