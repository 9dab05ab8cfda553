/*
 * Builds the tournaments card on the dashboard. addShortcuts adds one row for each tournament
 * feature the association offers, and tags each row with a string key. The card listens to its own
 * row taps and maps each key back to a ShortcutListener2 callback, so the keys used in
 * addShortcuts and in onItemSelected must match.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velteza.android.ghin.model.Association;
import com.velteza.android.ncga.R;

public class AssociationShortcutsCard extends CategoryViewHolder implements
		CategoryListener {
	private ShortcutListener2 listener3;

	public AssociationShortcutsCard(ViewGroup container) {
		super(container);
		// This class is not a ShortcutListener2, so this call reaches the inherited
		// category-listener setter, not the one declared below, and row taps come back to
		// onItemSelected.
		setListener(this);
	}

	public void addShortcuts(Association a) {
		Context context = getView().getContext();
		setHeader(	context.getString(R.string.dashboard_label_tournaments),
					R.drawable.shortcut_tournaments);

		// The results row depends only on a flag; every other row appears only when its URL is
		// non-empty.
		if (a.hasResults) {
			addItem(context.getString(R.string.dashboard_label_tournament_results), "results");
		}

		if (!TextUtils.isEmpty(a.urlEnterTournament)) {
			addItem(context.getString(R.string.dashboard_label_enter_tournament), "enter_tourn");
		}

		if (!TextUtils.isEmpty(a.urlPairings)) {
			addItem(context.getString(R.string.dashboard_label_pairings), "pairings");
		}

		if (!TextUtils.isEmpty(a.urlCalendar)) {
			addItem(context.getString(R.string.dashboard_label_calendar), "calendar");
		}
	}

	public void setListener(ShortcutListener2 listener) {
		this.listener3 = listener;
	}

	@Override
	public void onItemSelected(Object feed) {
		// Taps before a listener is set, and keys not listed here, are ignored.
		if (listener3 != null) {
			if ("results".equals(feed)) {
				listener3.onResultsClicked();
			} else if ("enter_tourn".equals(feed)) {
				listener3.onEnterTournamentClicked();
			} else if ("pairings".equals(feed)) {
				listener3.onPairingsClicked();
			} else if ("calendar".equals(feed)) {
				listener3.onCalendarClicked();
			}
		}
	}
}
