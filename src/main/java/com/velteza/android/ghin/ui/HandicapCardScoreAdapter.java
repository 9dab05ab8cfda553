/*
 * Binds recent-score rows, read by position in RecentScoreColumns order, to grid cells. Each cell
 * shows month and year, score, an asterisk when the used column equals 1, and the score type.
 * Because the grid fills row by row, cell decoration comes from the cursor position and the column
 * count. newView sets typefaces once per inflated cell and caches its views in a ScoreViewHolder.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.Date;

public class HandicapCardScoreAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private int highlightColor;
	private int columnCount;

	private Typeface dateTypeface;
	private Typeface scoreTypeface;

	/**
	 * columnCount must be positive, since bindView divides and takes remainders by it.
	 */
	public HandicapCardScoreAdapter(Context context, int columnCount, Typeface dateTypeface, Typeface scoreTypeface) {
		super(context, null, false);
		inflater = LayoutInflater.from(context);
		highlightColor = Color.parseColor("#eeeeee");
		this.columnCount = columnCount;
		this.dateTypeface = dateTypeface;
		this.scoreTypeface = scoreTypeface;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ScoreViewHolder viewHolder = (ScoreViewHolder) view.getTag();

		viewHolder.dateView.setText(HandicapCardFragment.monthYearFormat.format(
				new Date(cursor.getLong(1))));
		viewHolder.scoreView.setText(Integer.toString(
				cursor.getInt(2)));
		viewHolder.usedView.setText((1 == cursor.getInt(3)) ? "*" : "");

		String scoreType = cursor.getString(4);
		viewHolder.typeView.setText(scoreType);

		int position = cursor.getPosition();
		// With 4 columns, positions 3, 7 and 11 end a row and hide their divider.
		boolean endOfRow = ((position + 1) % columnCount) == 0;
		viewHolder.dividerView.setVisibility(
				endOfRow ? View.INVISIBLE : View.VISIBLE);

		// Positions 0 to 3 form row 0 and get the highlight colour, 4 to 7 stay transparent, and 8
		// to 11 are highlighted again.
		int alternateRow = (position / columnCount) % 2;
		if (alternateRow == 0) {
			view.setBackgroundColor(highlightColor);
		} else {
			// Cleared explicitly because a recycled cell may still carry the highlight.
			view.setBackgroundColor(0);
		}
		view.setOnClickListener(null);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_handicap_card_score, parent, false);
		ScoreViewHolder viewHolder = new ScoreViewHolder();
		viewHolder.dateView = (TextView) view.findViewById(R.id.item_handicap_card_score_date);
		viewHolder.scoreView = (TextView) view.findViewById(R.id.item_handicap_card_score_score);
		viewHolder.usedView = (TextView) view.findViewById(R.id.item_handicap_card_score_used);
		viewHolder.typeView = (TextView) view.findViewById(R.id.item_handicap_card_score_type);
		viewHolder.dividerView = view.findViewById(R.id.item_handicap_card_score_vertical_divider);
		viewHolder.dateView.setTypeface(dateTypeface);
		viewHolder.scoreView.setTypeface(scoreTypeface);
		viewHolder.usedView.setTypeface(scoreTypeface);
		viewHolder.typeView.setTypeface(dateTypeface);

		view.setTag(viewHolder);
		return view;
	}
}
