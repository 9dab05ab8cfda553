/*
 * Shows each TeamMatchRow as one list item made of two stacked copies of the same scorecard
 * layout, the upper for the home half and the lower for the away half. setRows swaps in the list
 * that getView casts back to TeamMatchRow, so every element must be of that type with both halves
 * set. getView inflates and looks up views only when no recycled view is given. On every call it
 * rebinds the score texts and switches between the player layout and a better-ball label.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class TeamMatchScorecardAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List rows;
    private int oddRowColor, evenRowColor, backgroundColor;

	public TeamMatchScorecardAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rows = new ArrayList();

        // Colors are ARGB: both row colors are translucent white, and the home row has the higher
        // alpha so the two halves of an item differ. Better-ball items use the transparent
        // background instead.
        evenRowColor = Color.parseColor("#44FFFFFF");
        oddRowColor = Color.parseColor("#22FFFFFF");
        backgroundColor = Color.TRANSPARENT;
	}

	/**
	 * Keeps the given list itself rather than a copy, and notifyDataSetChanged makes the ListView
	 * rebuild its items from it.
	 */
	public void setRows(List rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() { return rows.size(); }

	@Override
	public Object getItem(int position) { return rows.get(position); }

	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScorecardViewHolder holder = new ScorecardViewHolder(this);
		ViewGroup vRow;

		// Only a fresh item builds the two rows and finds their views. A recycled item was built
		// here before, so its tag already holds the matching holder.
		if (null == convertView) {
			ViewGroup row1 = (ViewGroup)inflater.inflate(R.layout.item_team_match_scorecard, parent, false);
			ViewGroup row2 = (ViewGroup)inflater.inflate(R.layout.item_team_match_scorecard, parent, false);
			holder.row1 = row1;
            holder.playerLayout1 = (ViewGroup)row1.findViewById(R.id.item_team_match_scorecard_player_layout);
			holder.team1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_team);
			holder.player1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_player);
			holder.handicap1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_hcp);
			holder.out1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_out);
			holder.in1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_in);
			holder.match1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_match);
			holder.total1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_player_total);
			holder.betterBall1 = (TextView)row1.findViewById(R.id.item_team_match_scorecard_better_ball);
			holder.row2 = row2;
			holder.playerLayout2 = (ViewGroup)row2.findViewById(R.id.item_team_match_scorecard_player_layout);
			holder.team2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_team);
			holder.player2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_player);
			holder.handicap2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_hcp);
			holder.out2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_out);
			holder.in2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_in);
			holder.match2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_match);
			holder.total2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_player_total);
			holder.betterBall2 = (TextView)row2.findViewById(R.id.item_team_match_scorecard_better_ball);

			// A vertical LinearLayout stacks both rows. The holder is stored as its tag so
			// recycling can skip inflation and view lookups.
			vRow = new LinearLayout(context);
			((LinearLayout)vRow).setOrientation(LinearLayout.VERTICAL);
			vRow.addView(row1);
			vRow.addView(row2);
			vRow.setTag(holder);
		} else {
			vRow = (ViewGroup)convertView;
			holder = (ScorecardViewHolder)vRow.getTag();
		}

		// The score texts of both halves are rebound every time, since a recycled item still shows
		// the values of its previous position.
		TeamMatchRow row = (TeamMatchRow)rows.get(position);
		TeamMatchScorecardRow fr = row.team1Row;
		holder.out1.setText(fr.outScoreText);
		holder.in1.setText(fr.inScoreText);
		holder.match1.setText(fr.matchScoreText);
		holder.total1.setText(fr.totalScoreText);
		TeamMatchScorecardRow br = row.team2Row;
		holder.out2.setText(br.outScoreText);
		holder.in2.setText(br.inScoreText);
		holder.match2.setText(br.matchScoreText);
		holder.total2.setText(br.totalScoreText);

		// Only the home half's flag is checked. When both halves come from parseRow, they read the
		// flag from the same cursor row, so they agree.
		if (fr.betterBall) {
            // Better-ball items hide the player layouts and handicaps and show a label built from
            // each team's name on a transparent background.
            holder.row1.setBackgroundColor(backgroundColor);
            holder.row2.setBackgroundColor(backgroundColor);
			holder.betterBall1.setVisibility(View.VISIBLE);
			holder.betterBall2.setVisibility(View.VISIBLE);
			holder.playerLayout1.setVisibility(View.GONE);
			holder.playerLayout2.setVisibility(View.GONE);
			holder.handicap1.setVisibility(View.GONE);
			holder.handicap2.setVisibility(View.GONE);
			holder.betterBall1.setText(context.getString(R.string.team_match_scorecards_better_ball, fr.teamName));
			holder.betterBall2.setText(context.getString(R.string.team_match_scorecards_better_ball, br.teamName));
		} else {
            // Player items restore every view the better-ball branch hides, because a recycled
            // item may last have shown a better-ball line.
            holder.row1.setBackgroundColor(evenRowColor);
            holder.row2.setBackgroundColor(oddRowColor);
			holder.betterBall1.setVisibility(View.GONE);
			holder.betterBall2.setVisibility(View.GONE);
			holder.playerLayout1.setVisibility(View.VISIBLE);
			holder.playerLayout2.setVisibility(View.VISIBLE);
			holder.handicap1.setVisibility(View.VISIBLE);
			holder.handicap2.setVisibility(View.VISIBLE);
			holder.team1.setText(fr.teamName);
			holder.player1.setText(fr.playerName);
			holder.handicap1.setText(fr.handicap);
			holder.team2.setText(br.teamName);
			holder.player2.setText(br.playerName);
			holder.handicap2.setText(br.handicap);
		}

		// setOnClickListener marks the view clickable even with a null listener, so taps are taken
		// by the item itself.
		vRow.setOnClickListener(null);

		return vRow;
	}
}
