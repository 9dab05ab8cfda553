/*
 * List adapter that shows one PlayoffScorecardRow per line: a label, a total, and out, in and
 * match scores against three opponents. The owning fragment passes in one club's rows through
 * setItems, which replaces the list and refreshes the ListView. getView reuses row views, keeping
 * their TextViews in a PlayoffScorecardViewHolder stored as the view's tag so each is looked up
 * only once.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class PlayoffScorecardAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Starts empty. setItems assigns the caller's list by reference and does not copy it, and
	 * getCount needs it to be non-null.
	 */
	private List items;
	
	public PlayoffScorecardAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
	}
	
	/**
	 * Builds "name\nclub" and drops either part that is null or empty. The line break is added
	 * only when both parts are present, so an empty name with club "Oak" gives just "Oak".
	 */
	private void setNameAndClub(TextView view, String name, String club) {
		StringBuilder builder = new StringBuilder();
		
		if(!TextUtils.isEmpty(name)) {
			builder.append(name);
		}
		
		if(!TextUtils.isEmpty(club)) {
			if(builder.length() > 0)
				builder.append('\n');
			
			builder.append(club);
		}
		
		view.setText(builder.toString());
	}
	
	public void setItems(List items) {
		this.items = items;
		
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	/**
	 * The position doubles as the id, so an id refers to a different row after setItems swaps the
	 * list.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		PlayoffScorecardViewHolder holder;
		PlayoffScorecardRow row;
		
		// A null view means no recycled row is available, so one is inflated and its TextViews are
		// found and cached. Otherwise the holder saved as the tag is reused.
		if(view == null) {
			view 
				= inflater.inflate(R.layout.item_team_match_playoff_scorecard, parent, false);
			
			holder = new PlayoffScorecardViewHolder(this);
			
			holder.name 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_name);
			holder.total 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_total);
			
			holder.vs1 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_vs_1);
			holder.out1 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_out_1);
			holder.in1
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_in_1);
			holder.match1 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_match_1);
			
			holder.vs2 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_vs_2);
			holder.out2 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_out_2);
			holder.in2 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_in_2);
			holder.match2
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_match_2);
			
			holder.vs3 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_vs_3);
			holder.out3 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_out_3);
			holder.in3 
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_in_3);
			holder.match3
				= (TextView)view.findViewById(R.id.item_team_match_playoff_scorecard_match_3);
			
			view.setTag(holder);
		}
		else
			holder 
				= (PlayoffScorecardViewHolder)view.getTag();
		
		row 
			= (PlayoffScorecardRow)getItem(pos);
		
		holder.name.setText(row.label);
		// The total string is put into a format resource rather than shown raw.
		holder.total.setText(context.getString(R.string.team_match_playoff_scorecard_item_total, row.total));
		
		holder.out1.setText(row.out1);
		holder.in1.setText(row.in1);
		holder.match1.setText(row.match1);
		
		holder.out2.setText(row.out2);
		holder.in2.setText(row.in2);
		holder.match2.setText(row.match2);
		
		holder.out3.setText(row.out3);
		holder.in3.setText(row.in3);
		holder.match3.setText(row.match3);
		
		// Each vs column shows the opposing player's name above the venue club. When the fragment
		// found no opponent the name is null, so only the club shows.
		setNameAndClub(holder.vs1, row.player1, row.venue1);
		setNameAndClub(holder.vs2, row.player2, row.venue2);
		setNameAndClub(holder.vs3, row.player3, row.venue3);
		
		// Set on every bind, so a recycled row never keeps an earlier click listener.
		view.setOnClickListener(null);
		
		return view;
	}

}
