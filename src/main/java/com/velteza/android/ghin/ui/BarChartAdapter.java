/*
 * Draws each handicap-history row as a horizontal bar sized against the other rows. changeCursor
 * first has computeScale walk the whole cursor to find the lowest and highest value among rows
 * whose display text is not "NH". It turns the list view's current width into pixels per unit.
 * bindView then sizes every bar with that shared scale and colours it blue when the row's GHIN
 * number equals the highlighted one, red otherwise. Columns are read by position, in
 * HandicapHistoryColumns order.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BarChartAdapter extends CursorAdapter {

	private BarChartFragment fragment;
	private LayoutInflater inflater;
	private String highlightGhinNumber;
	private int blueColor;
	private int redColor;
	/**
	 * Bar width limits of 48 and 72 dp, converted to pixels once; computeScale subtracts both from
	 * the list width.
	 */
	private float minBarWidth;
	private float maxBarWidth;

	/**
	 * Scale state written by computeScale and read by every bindView call.
	 */
	private float pixelsPerUnit;
	private float maxValue;
	private float minValue;

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);

	public BarChartAdapter(BarChartFragment fragment, String highlightGhinNumber) {
		super(fragment.getActivity(), null, false);

		this.fragment = fragment;

		inflater = LayoutInflater.from(fragment.getActivity());
		this.highlightGhinNumber = highlightGhinNumber;

		Resources r = fragment.getActivity().getResources();

		blueColor = r.getColor(R.color.ghin_blue);
		redColor = r.getColor(R.color.ghin_red);

		DisplayMetrics dm = r.getDisplayMetrics();

		minBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, dm);
		maxBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, dm);
	}

	/**
	 * Expects the cursor on its first row and leaves it past the last. If every row is "NH", both
	 * bounds stay at -10000 and the divisor becomes 5.
	 */
	private void computeScale(Cursor data) {
		// -10000 marks a bound that has not been set yet
		maxValue = -10000.0f;
		minValue = -10000.0f;
		do {
			String index = data.getString(3);
			if (!"NH".equals(index)) {
				float value = data.getFloat(4);
				if (value < minValue || minValue == -10000.0f) {
					minValue = value;
				}
				if (value > maxValue || maxValue == -10000.0f) {
					maxValue = value;
				}
			}
		} while (data.moveToNext());
		// Each int cast truncates. For example, a width of 480 px at density 1 gives (480 - 48) -
		// 72 = 360 px, and values 10 to 20 give 360 / 15 = 24 px per unit.
		pixelsPerUnit = (int) ((int) (fragment.listView.getWidth() - minBarWidth) - maxBarWidth) / (maxValue - minValue + 5.0f);
	}

	@Override
	public void bindView(View view, Context context, Cursor data) {
		BarChartViewHolder viewHolder = (BarChartViewHolder) view.getTag();

		String indexDisplay = data.getString(3);
		viewHolder.indexView.setText(indexDisplay);

		// Column 1 holds the row's GHIN number, compared with the one passed to the constructor.
		boolean highlight = data.getString(1).equals(highlightGhinNumber);

		Date date = new Date(data.getLong(2));
		viewHolder.dateView.setText(dateFormat.format(date));

		float value = data.getFloat(4);
		// Values above 99 get a zero-width bar
		if (value > 99.0f) {
			value = minValue - 5.0f;
		}

		// The +5 keeps the lowest value visible: with 24 px per unit the minimum gets a 120 px bar
		// and a value of 20 gets 360 px.
		int width = Math.round(
				(value - minValue + 5.0f) * pixelsPerUnit);
		RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) viewHolder.barView.getLayoutParams();
		barParams.width = width;
		viewHolder.barView.setLayoutParams(barParams);

		viewHolder.barView.setBackgroundColor(highlight ? blueColor : redColor);
	}

	@Override
	public void changeCursor(Cursor data) {
		// Only a non-empty cursor rescales, and it does so before super swaps the cursor in, so
		// rebinding already sees the new scale; a null cursor keeps the old scale.
		if (data != null && data.moveToFirst()) {
			computeScale(data);
		}
		super.changeCursor(data);
	}

	@Override
	public View newView(Context context, Cursor data, ViewGroup parent) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_handicap_history_bar_chart, parent, false);
		
		BarChartViewHolder viewHolder = new BarChartViewHolder();
		viewHolder.indexView = (TextView) view.findViewById(R.id.item_handicap_history_bar_chart_index);
		viewHolder.dateView = (TextView) view.findViewById(R.id.item_handicap_history_bar_chart_date);
		viewHolder.barView = view.findViewById(R.id.item_handicap_history_bar_chart_bar);
		
		view.setTag(viewHolder);
		return view;
	}
}
