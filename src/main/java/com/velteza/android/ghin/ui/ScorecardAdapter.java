/*
 * Binds a list of ScorecardRow objects to senior scorecard rows for a ListView. setRows swaps in a
 * whole list and notifies the list, and getView then fills one row view per entry. Each row shows
 * a label, a formatted total and three match columns. Each match column shows the opponent and
 * venue joined by setJoinedText, plus out, in and match values. Row views are inflated once and
 * their text views are cached in a ScorecardViewHolder stored as the view tag, so recycled views
 * skip the lookups.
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

public class ScorecardAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Expected to hold ScorecardRow objects, since getView casts each item to that type.
	 */
	private List rows;

	public ScorecardAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		rows = new ArrayList();
	}

	// Shows the non-empty texts, one per line.
	private void setJoinedText(TextView view, String text1, String text2) {
		// Example: ("A", "B") gives "A\nB", and (null, "B") gives "B". Two empty inputs give "",
		// which clears the view.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(text1)) {
			sb.append(text1);
		}

		if (!TextUtils.isEmpty(text2)) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(text2);
		}

		view.setText(sb.toString());
	}

	/**
	 * Keeps the caller's list as given. getCount calls size() on it, so it must not be null.
	 */
	public void setRows(List rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int index) {
		return rows.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids change meaning whenever setRows replaces the
		// list.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {

		ScorecardViewHolder holder = null;
		// A fresh view is inflated and its views are looked up only when there is nothing to
		// recycle. A recycled view carries its holder in the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_team_match_senior_scorecard, container, false);
			holder = new ScorecardViewHolder(this);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_name);
			holder.total = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_total);

			holder.vs1 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_vs_1);
			holder.out1 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_out_1);
			holder.in1 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_in_1);
			holder.match1 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_match_1);

			holder.vs2 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_vs_2);
			holder.out2 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_out_2);
			holder.in2 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_in_2);
			holder.match2 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_match_2);

			holder.vs3 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_vs_3);
			holder.out3 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_out_3);
			holder.in3 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_in_3);
			holder.match3 = (TextView) convertView
					.findViewById(R.id.item_team_match_senior_scorecard_match_3);
			convertView.setTag(holder);
		} else {
			holder = (ScorecardViewHolder) convertView.getTag();
		}

		ScorecardRow row = (ScorecardRow) getItem(index);

		holder.name.setText(row.label);
		// The total is passed as an argument to a string resource rather than shown raw.
		holder.total.setText(context.getString(
				R.string.team_match_senior_scorecard_item_total, row.total));

		holder.out1.setText(row.out1);
		holder.in1.setText(row.in1);
		holder.match1.setText(row.match1);

		holder.out2.setText(row.out2);
		holder.in2.setText(row.in2);
		holder.match2.setText(row.match2);

		holder.out3.setText(row.out3);
		holder.in3.setText(row.in3);
		holder.match3.setText(row.match3);

		// Each vs cell shows the opponent's name on the first line and the venue on the second, or
		// just whichever of the two is present.
		setJoinedText(holder.vs1, row.opponent1, row.venue1);
		setJoinedText(holder.vs2, row.opponent2, row.venue2);
		setJoinedText(holder.vs3, row.opponent3, row.venue3);

		convertView.setOnClickListener(null);

		return convertView;
	}
}
