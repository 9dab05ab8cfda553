/*
 * Cursor adapter that shows one club name per row and reports each row's club id as its item id,
 * so a list click handler receives the club id directly. The cursor starts out null and is
 * supplied later through changeCursor.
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

public class ClubPoliciesAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	public ClubPoliciesAdapter(Context context) {
		super(context, null, false);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ClubPolicyHolder holder = (ClubPolicyHolder) view.getTag();

		// Column 2 of ClubListColumns2 is club_name.
		holder.labelView.setText(cursor.getString(2));
	}

	@Override
	public long getItemId(int p) {
		Cursor cursor = getCursor();
		// Column 1 is club_id; a missing cursor or a position past the end yields 0.
		return (cursor == null || !cursor.moveToPosition(p)) ? 0 : cursor.getInt(1);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		ViewGroup view = (ViewGroup)
				inflater.inflate(R.layout.item_team_match_club_policy, viewGroup, false);
		ClubPolicyHolder holder = new ClubPolicyHolder(this);
		holder.labelView = (TextView) view.findViewById(R.id.item_team_match_club_policy_label);
		view.setTag(holder);
		return view;
	}
}
