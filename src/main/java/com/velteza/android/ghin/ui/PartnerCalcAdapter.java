/*
 * Feeds the calculator ListView with rows taken from a PartnerHandicapTable model. Each of the
 * three setters changes the model, replaces m_rows with fresh display rows and calls
 * notifyDataSetChanged, so getView binds from the latest snapshot. getView wires each row's
 * buttons and tee spinner to small listener classes that reach back through m_parent to
 * PartnerCalcFragment. It also records a per-row flag in m_spinnerFlags that TeeSpinnerListener
 * consumes.
 */
package com.velteza.android.ghin.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteza.android.ghin.client.PartnerDisplayRow;
import com.velteza.android.ghin.client.PartnerHandicapTable;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PartnerCalcAdapter extends BaseAdapter {
	
	// Holds the data model for displaying the partner list
	private PartnerHandicapTable m_partnerModel;
	
	/**
	 * Snapshot of the model's display rows, each read as a PartnerDisplayRow; the list is replaced
	 * rather than edited after every model change.
	 */
	private List m_rows;
	
	private LayoutInflater m_inflater;

	@Override
	public int getCount() {
		return m_rows.size();
	}

	@Override
	public Object getItem(int position) {
		return m_rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Updates the rows with the given tee choices and summary tee.
	 */
	public void setCourseRows(boolean isCompositeTee, List tees, Tee summaryTee) {
		// The two localized strings are passed through to setTees together with the tee list.
		String frontBackFormat = m_parent.getString(R.string.post_score_my_courses_front_9);
		String backNineFormat = m_parent.getString(R.string.post_score_my_courses_back_9);
		m_partnerModel.setTees(isCompositeTee, tees, summaryTee, frontBackFormat, backNineFormat);
		m_rows = m_partnerModel.getDisplayRows();
		notifyDataSetChanged();
	}
	
	/**
	 * Called from TeeSpinnerListener with the row and the spinner index the user picked; the
	 * rebind that follows re-flags each bound spinner.
	 */
	final void setRowSelection(int rowNumber, int selectedIndex) {
		// Set the selected tee for this row
		m_partnerModel.selectTee(rowNumber, selectedIndex);
		// Update row objects
		m_rows = m_partnerModel.getDisplayRows();
		notifyDataSetChanged();
	}
	
	public void setPartners(List partners) {
		// Update the partner list model with the new partner values
		m_partnerModel.updatePartners(partners);
		m_rows = m_partnerModel.getDisplayRows();
		notifyDataSetChanged();
	}
	
	private int m_evenRowColor;
	private int m_oddRowColor;
	/**
	 * Package-visible so the row listeners can call back into the fragment.
	 */
	final PartnerCalcFragment m_parent;
	
	// Keys are the position values of the spinners, values are whether or not the
	// spinners are currently being reset
	SortedMap<Integer, Boolean> m_spinnerFlags;
	
	public PartnerCalcAdapter(PartnerCalcFragment parent) {
		m_parent = parent;
		
		// Needs the fragment attached to an activity; PartnerCalcFragment builds the adapter in
		// onCreate.
		m_inflater = LayoutInflater.from(parent.getActivity());
		// Initialize the partner model
		m_partnerModel = new PartnerHandicapTable();
		// Initialize empty row list
		m_rows = new ArrayList();
		
		m_spinnerFlags = new TreeMap<Integer, Boolean>();
		
		Resources res = m_parent.getActivity().getResources();
		// Row backgrounds alternate between these two colors by position parity.
		m_evenRowColor = res.getColor(R.color.golf_my_course_back);
		m_oddRowColor = res.getColor(R.color.golf_my_course_back_alt);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartnerRowHolder holder;
		
		// A new row is inflated and its child views cached in a holder; a recycled row reuses the
		// holder from its tag.
		if (null == convertView) {
			convertView = m_inflater.inflate(R.layout.item_partner_calc, parent, false);
			
			holder = new PartnerRowHolder();
			holder.rowLayout = convertView.findViewById(R.id.item_partner_calc_layout);
			holder.partnerButton = (Button) convertView.findViewById(R.id.item_partner_calc_btn_partner);
			holder.courseHandicapText = (TextView) convertView.findViewById(R.id.item_partner_calc_course_handicap);
			holder.adjustedText = (TextView) convertView.findViewById(R.id.item_partner_calc_adjusted);
			holder.shotsOffText = (TextView) convertView.findViewById(R.id.item_partner_calc_shots_off);
			holder.teeSpinner = (Spinner) convertView.findViewById(R.id.item_partner_calc_spinner_tee);
			holder.addButton = (Button) convertView.findViewById(R.id.item_partner_calc_btn_add);
			holder.removeButton = (ImageButton) convertView.findViewById(R.id.item_partner_calc_btn_remove);
			
			convertView.setTag(holder);
			convertView.setOnClickListener(null);
		}
		else {
			holder = (PartnerRowHolder) convertView.getTag();
		}
		
		final int COURSE_FOUR_PARTNER_PLAY_LIMIT = 20;

		// Show the add button on the last row while below the row limit
		int rows = getCount();
		// Example: with 3 rows, rows becomes 2 after the pre-decrement, so only position 2 shows
		// the add button; at 20 or more rows no row shows it.
		final boolean isAddRow = rows < COURSE_FOUR_PARTNER_PLAY_LIMIT && (position == --rows);
		
		holder.addButton.setVisibility(isAddRow ? View.VISIBLE : View.GONE);
		// Listeners are rebuilt on every bind because a recycled view may now show a different
		// position.
		holder.addButton.setOnClickListener(new AddPartnerListener(this));
		
		PartnerDisplayRow rowModel = (PartnerDisplayRow) m_rows.get(position);
		
		holder.partnerButton.setText(rowModel.title);
		// PartnerButtonListener and RemovePartnerListener read these position tags back, so the
		// tags must be reset on every bind.
		holder.partnerButton.setTag(Integer.valueOf(position));
		holder.partnerButton.setOnClickListener(new PartnerButtonListener(this));
		
		holder.removeButton.setTag(Integer.valueOf(position));
		holder.removeButton.setOnClickListener(new RemovePartnerListener(this));
		
		holder.courseHandicapText.setText(rowModel.handicapText);
		holder.adjustedText.setText(rowModel.adjustedText);
		holder.shotsOffText.setText(rowModel.playingText);
		
		final int COURSE_SPINNER_RESOURCE = R.layout.spinner_partner_calc;
		// A fresh ArrayAdapter per bind fills the spinner with this row's own tee option strings.
		ArrayAdapter<String> teeAdapter = new ArrayAdapter<String>(m_parent.getActivity(),
			COURSE_SPINNER_RESOURCE);
		teeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (String tee : (List<String>) rowModel.teeOptions) {
			teeAdapter.add(tee);
		}
		holder.teeSpinner.setAdapter(teeAdapter);
		
		// Set selection before attaching the listener
		holder.teeSpinner.setSelection(rowModel.selectedIndex);
		
		// Flag the row so the listener ignores the initial selection event
		m_spinnerFlags.put(position, true);
		
		// The listener keeps this position to look up the flag and to report the row to
		// setRowSelection.
		holder.teeSpinner.setOnItemSelectedListener(new TeeSpinnerListener(this, position));
		
		// Make row background colors
		if (position % 2 == 0) {
			// Position 0 gets the even color, position 1 the odd color, and so on.
			holder.rowLayout.setBackgroundColor(m_evenRowColor);
		}
		else {
			holder.rowLayout.setBackgroundColor(m_oddRowColor);
		}

		return convertView;
	}
}
