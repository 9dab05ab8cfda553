/*
 * Feeds a sectioned list of team results in which header items and result items share one position
 * range, header items first. Every item view comes from createItemView with a ResultViewHolder in
 * its tag. bindItemView fills the team and points fields, shows the section title only on the
 * first item of a section, and alternates background colors by position. Section names for any
 * position come from the item's section field. Replacing either list through its setter refreshes
 * the whole list.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class TeamMatchResultAdapter extends SectionedBaseAdapter {

	/**
	 * Both lists are expected to hold SeniorResultItem objects, which itemAt casts to. The setters
	 * replace them wholesale.
	 */
	private List headerItems = new ArrayList();
	private List resultItems = new ArrayList();

	/**
	 * Background colors alternated by bindItemView on even and odd positions.
	 */
	private int evenRowColor;
	private int oddRowColor;

	public TeamMatchResultAdapter(Context context) {
		super(context, false);

		evenRowColor = Color.parseColor("#22FFFFFF");
		oddRowColor = Color.parseColor("#44FFFFFF");
	}

	// Header items come first, followed by the result items.
	final SeniorResultItem itemAt(int position) {
		// Example: with 2 header items and 3 results, position 1 is headerItems[1] and position 3
		// is resultItems[1].
		int headerSize = headerItems.size();
		SeniorResultItem item = position >= headerSize ? (SeniorResultItem) resultItems
				.get(position - headerSize) : (SeniorResultItem) headerItems
				.get(position);
		return item;

	}

	@Override
	public View createHeaderView(Context context, int section,
			ViewGroup parent, LayoutInflater inflater) {
		// No separate header views are created; the section title is the header TextView inside
		// each item view, toggled in bindItemView.
		return null;
	}

	@Override
	public Object getSectionName(int position) {
		return getItemName(position);
	}

	@Override
	public Object getSectionNameFor(Context context, int position,
			Object previousView) {
		return getItemNameFor(context, position, (String) previousView);
	}

	public String getItemNameFor(Context context, int position,
			String previousView) {
		return itemAt(position).section;
	}

	@Override
	public void bindSectionView(View view, Context context, int section,
			Object name) {
		bindSectionText(view, context, section, (String) name);

	}

	public void bindSectionText(View view, Context context, int section,
			String name) {
	}

	@Override
	public void bindItemView(View view, Context context, int position,
			boolean firstInSection) {

		// The view must come from createItemView, which stores the holder as its tag.
		ResultViewHolder holder = (ResultViewHolder) view.getTag();

		SeniorResultItem item = itemAt(position);

		holder.team.setText(item.teamName);
		holder.points.setText(item.points);

		if (firstInSection) {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(item.section);
		} else {
			holder.header.setVisibility(View.GONE);
		}

		// Parity counts over the combined range, so header items shift the stripe pattern of the
		// result items.
		if (position % 2 == 0) {
			view.setBackgroundColor(evenRowColor);
		} else {
			view.setBackgroundColor(oddRowColor);
		}

	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up on the next refresh.
	 */
	public void setHeaderItems(List items) {
		headerItems = items;
		notifyDataSetChanged();
	}

	@Override
	public View createItemView(Context context, int position, ViewGroup parent,
			LayoutInflater inflater) {
		ViewGroup resultView = (ViewGroup) inflater.inflate(
				R.layout.item_team_match_senior_result, parent, false);

		ResultViewHolder holder = new ResultViewHolder(this);
		holder.header = (TextView) resultView
				.findViewById(R.id.item_team_match_senior_result_header);
		holder.team = (TextView) resultView
				.findViewById(R.id.item_team_match_senior_result_team);
		holder.points = (TextView) resultView
				.findViewById(R.id.item_team_match_senior_result_points);
		resultView.setTag(holder);

		return resultView;
	}

	public void setResultItems(List items) {
		resultItems = items;
		notifyDataSetChanged();
	}

	@Override
	public boolean isSectioned() {
		return true;
	}

	public String getItemName(int position) {
		return itemAt(position).section;
	}

	@Override
	public int getCount() {
		// Spans both lists, matching the range that itemAt accepts.
		return headerItems.size() + resultItems.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The combined position serves as the id.
		return position;
	}
}
