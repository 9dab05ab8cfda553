/*
 * Cursor adapter for team match results that copies each row into a ChallengeTable and shows both
 * teams' division, name and points, bolding the team with more points. getResultAt is shared by
 * bindView and by the fragment's click handler, so both read the same column indexes. The cursor
 * starts null and arrives through changeCursor.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ghin.model.ChallengeTable;
import com.velteza.android.ghin.util.ParseUtils;
import com.velteza.android.ncga.R;

public class TeamMatchResultsAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	public TeamMatchResultsAdapter(Context context) {
		super(context, null, false);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Moves the cursor to index and copies columns 1 to 9 of TeamMatchResultColumns; a null cursor
	 * or out-of-range index returns an object with its default field values.
	 */
	public ChallengeTable getResultAt(int index) {
		ChallengeTable result = new ChallengeTable();
		Cursor cursor = getCursor();
		if (cursor != null && cursor.moveToPosition(index)) {
			result.regId1 = cursor.getLong(8);
			result.regId2 = cursor.getLong(9);
			result.week = cursor.getInt(7);
			result.team1Division = cursor.getString(1);
			result.team1Name = cursor.getString(2);
			result.team1Points = cursor.getString(3);
			result.team2Division = cursor.getString(4);
			result.team2Name = cursor.getString(5);
			result.team2Points = cursor.getString(6);
		}

		return result;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TeamMatchResultHolder holder = (TeamMatchResultHolder) view.getTag();
		// bindView's cursor is already at this position, so the move in getResultAt lands on the
		// same row.
		ChallengeTable result = getResultAt(cursor.getPosition());

		holder.team1Division.setText(result.team1Division);
		holder.team1Name.setText(result.team1Name);
		holder.team1Points.setText(result.team1Points);
		holder.team2Division.setText(result.team2Division);
		holder.team2Name.setText(result.team2Name);
		holder.team2Points.setText(result.team2Points);

		// Ties favour team 1: points "3" and "3" bold team 1, while "2" and "5" bold team 2.
		boolean firstTeamLeading = ParseUtils.parseInt(result.team1Points) >=
				ParseUtils.parseInt(result.team2Points);
		// Every view's typeface is set both ways because rows are recycled, and a bold style from
		// an earlier row would otherwise remain.
		holder.team1Division.setTypeface(null, firstTeamLeading ? Typeface.BOLD : Typeface.NORMAL);
		holder.team1Name.setTypeface(null, firstTeamLeading ? Typeface.BOLD : Typeface.NORMAL);
		holder.team1Points.setTypeface(null, firstTeamLeading ? Typeface.BOLD : Typeface.NORMAL);
		holder.team2Division.setTypeface(null, firstTeamLeading ? Typeface.NORMAL : Typeface.BOLD);
		holder.team2Name.setTypeface(null, firstTeamLeading ? Typeface.NORMAL : Typeface.BOLD);
		holder.team2Points.setTypeface(null, firstTeamLeading ? Typeface.NORMAL : Typeface.BOLD);
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_team_match_challenge_result,
				viewGroup, false);
		// Views are looked up once here and kept in the tag for bindView.
		TeamMatchResultHolder holder = new TeamMatchResultHolder(this);
		holder.team1Division = (TextView) view.findViewById(R.id.item_team_match_challenge_result_team1_division);
		holder.team1Name = (TextView) view.findViewById(R.id.item_team_match_challenge_result_team1_name);
		holder.team1Points = (TextView) view.findViewById(R.id.item_team_match_challenge_result_team1_points);
		holder.team2Division = (TextView) view.findViewById(R.id.item_team_match_challenge_result_team2_division);
		holder.team2Name = (TextView) view.findViewById(R.id.item_team_match_challenge_result_team2_name);
		holder.team2Points = (TextView) view.findViewById(R.id.item_team_match_challenge_result_team2_points);
		view.setTag(holder);
		return view;
	}

}
