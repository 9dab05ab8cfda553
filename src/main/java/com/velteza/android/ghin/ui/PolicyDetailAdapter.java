/*
 * List adapter over an in-memory list of label/value policy items, recycling row views through
 * PolicyDetailHolder tags. It starts empty and shows whatever list setItems last supplied.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;

public class PolicyDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PolicyDetailItem> items;

	public PolicyDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<>();
	}

	public void setItems(List<PolicyDetailItem> items) {
		// The caller's list is kept by reference, not copied; a null list would make getCount
		// throw.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, since items have no identity of their own.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		PolicyDetailHolder holder;
		// A fresh row is inflated and its holder stored as the tag; a recycled row reuses the
		// holder, so both text views are always overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_team_match_club_policy_detail, viewGroup, false);
			holder = new PolicyDetailHolder(this);
			holder.labelView = (TextView) convertView.findViewById(R.id.item_team_match_club_policy_detail_label);
			holder.valueView = (TextView) convertView.findViewById(R.id.item_team_match_club_policy_detail_value);
			convertView.setTag(holder);
		} else {
			holder = (PolicyDetailHolder) convertView.getTag();
		}

		PolicyDetailItem item = items.get(i);
		holder.labelView.setText(item.label);
		holder.valueView.setText(item.value);
		convertView.setOnClickListener(null);
		return convertView;
	}
}
