/*
 * Binds team rows from a cursor whose columns follow TeamMatchTeamColumns: club at index 1, team
 * at 2 and section number at 3. readSection returns the section number that groups the rows, and
 * sectionTitle formats it through a string resource. bindView shows the section header label only
 * on rows where hasSection is true.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class TeamMatchSectionAdapter extends BaseCursorAdapter<Integer> {
	public TeamMatchSectionAdapter(Context context) { super(context, true); }

	@Override
	public Integer readSection(Cursor cursor) { return cursor.getInt(3); }

	@Override
	public String sectionTitle(Context context, Cursor cursor, Integer section) { return context.getString(R.string.team_match_schedule_section, section); }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.item_team_match_team, parent, false);

		TeamMatchViewHolder holder = new TeamMatchViewHolder(this);
		holder.section = (TextView)view.findViewById(R.id.item_team_match_team_section);
		holder.team = (TextView)view.findViewById(R.id.item_team_match_team_team);
		holder.club = (TextView)view.findViewById(R.id.item_team_match_team_club);
		view.setTag(holder);
		// setOnClickListener marks the view clickable even with a null listener.
		view.setOnClickListener(null);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor, boolean hasSection) {
		String team = cursor.getString(2);
		String club = cursor.getString(1);

		TeamMatchViewHolder holder = (TeamMatchViewHolder)view.getTag();
		holder.team.setText(team);
		holder.club.setText(club);
		if (hasSection) {
			holder.section.setVisibility(View.VISIBLE);
			// The section label is looked up by cursor position and cast to CharSequence for the
			// header text.
			holder.section.setText((CharSequence)getSectionLabel(cursor.getPosition()));
		} else {
			holder.section.setVisibility(View.GONE);
		}
	}
}
