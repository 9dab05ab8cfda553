/*
 * Callbacks fired by AssociationShortcutsCard when one of its tournament rows is tapped.
 */
package com.velteza.android.ghin.ui;

public interface ShortcutListener2 {
	void onResultsClicked();
	void onEnterTournamentClicked();
	void onPairingsClicked();
	void onCalendarClicked();
}
