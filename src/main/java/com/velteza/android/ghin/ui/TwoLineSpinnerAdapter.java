/*
 * Spinner adapter over string pairs: the closed spinner shows the first string with the second
 * beneath it when present, while the dropdown lists only the first string.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velteza.android.ncga.R;

public class TwoLineSpinnerAdapter extends ArrayAdapter<Pair<String, String>> {

	public TwoLineSpinnerAdapter(Context context) {
		// Resource 0 is never inflated because both view methods are overridden and inflate their
		// own layouts.
		super(context, 0);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.twoline_spinner_dropdown_item,
					parent, false);
		}
		Pair<String, String> item = getItem(position);
		TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
		text1.setText(item.first);
		text1.setTypeface(null, Typeface.NORMAL);
		convertView.findViewById(android.R.id.text2).setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.twoline_spinner, parent, false);
		}
		Pair<String, String> item = getItem(position);
		TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
		text1.setText(item.first);
		TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
		// An empty or null second string hides the line; the visible branch is needed too, since a
		// recycled view may have been hidden before.
		if (!TextUtils.isEmpty(item.second)) {
			text2.setText(item.second);
			text2.setVisibility(View.VISIBLE);
		} else {
			text2.setVisibility(View.GONE);
		}

		return convertView;
	}
}
