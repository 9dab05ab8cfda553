/*
 * Binds team match results, one row per team, grouped into sections keyed by the section column.
 * Cursor columns follow TeamMatchResultsColumns. newView builds a row and caches its views in a
 * ResultsByClubViewHolder. bindView fills in team, wins, losses and points, and shows the section
 * header only when told that the row starts a section.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.DecimalFormat;

public class TeamMatchResultsByClubAdapter extends BaseCursorAdapter {

	/**
	 * Wins and losses show one decimal, such as "2.5" or "3.0"; points show two, such as "7.25".
	 */
	private static final DecimalFormat oneDecimalFormat 
		= new DecimalFormat("0.0");
	
	private static final DecimalFormat twoDecimalFormat 
		= new DecimalFormat("0.00");
	
	public TeamMatchResultsByClubAdapter(Context context) {
		super(context, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent,
			LayoutInflater inflater) {
		ViewGroup item = (ViewGroup)inflater.inflate(R.layout.item_team_match_result_by_club, parent, false);
		ResultsByClubViewHolder holder 
			= new ResultsByClubViewHolder(this);
		
		holder.header = (ViewGroup)item.findViewById(R.id.item_team_match_result_by_club_header);
		holder.teamView 
			= (TextView)item.findViewById(R.id.item_team_match_result_by_club_team);
		holder.sectionView 
			= (TextView)item.findViewById(R.id.item_team_match_result_by_club_section);
		holder.winsView 
			= (TextView)item.findViewById(R.id.item_team_match_result_by_club_wins);
		holder.lossesView 
			= (TextView)item.findViewById(R.id.item_team_match_result_by_club_losses);
		holder.pointsView 
			= (TextView)item.findViewById(R.id.item_team_match_result_by_club_points);
		
		item.setTag(holder);
		item.setOnClickListener(null);
		
		return item;
	}

	/**
	 * Index 3 is the section column; rows with the same value share a section.
	 */
	public Integer getSectionId(Cursor cursor) {
		return cursor.getInt(3);
	}

	@Override
	public Object formatSectionLabelFor(Context context, Cursor cursor, Object section) {
		return formatDivisionSectionLabel(context, cursor, (Integer)section);
	}

	/**
	 * Combines the division text at index 2 with the section number through a format resource.
	 */
	public String formatDivisionSectionLabel(Context context, Cursor cursor, Integer section) {
		return context.getString(R.string.team_match_results_by_club_division_section, 
				cursor.getString(2), section);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor,
			boolean hasSectionHeader) {
		ResultsByClubViewHolder holder 
			= (ResultsByClubViewHolder)view.getTag();
		float wins, losses, points;
		
		holder.teamView.setText(cursor.getString(1));
		
		wins 
			= cursor.getFloat(4);
		losses
			= cursor.getFloat(5);
		points
			= cursor.getFloat(6);
		
		holder.winsView.setText(oneDecimalFormat.format(wins));
		holder.lossesView.setText(oneDecimalFormat.format(losses));
		holder.pointsView.setText(twoDecimalFormat.format(points));
		
		// Both branches are needed because views are recycled. GONE removes the header's space on
		// rows that do not start a section.
		if(hasSectionHeader) {
			holder.header.setVisibility(View.VISIBLE);
			// The label is looked up by cursor position and cast to CharSequence, which matches
			// the String that formatDivisionSectionLabel builds.
			holder.sectionView.setText((CharSequence)getSectionLabel(cursor.getPosition()));
		}
		else
			holder.header.setVisibility(View.GONE);
	}

	@Override
	public Object getSectionKey(Cursor cursor) {
		return getSectionId(cursor);
	}
}
