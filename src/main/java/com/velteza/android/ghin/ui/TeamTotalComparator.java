/*
 * Sorts TeamTotal objects by descending total for showTotals. Equal totals compare as 0, so the
 * stable Collections.sort keeps their first-seen order.
 */
package com.velteza.android.ghin.ui;

import java.util.Comparator;

// Orders team totals from highest to lowest.
class TeamTotalComparator implements Comparator {
	final TeamMatchSeniorScorecardFragment owner;

	TeamTotalComparator(TeamMatchSeniorScorecardFragment owner) {
		this.owner = owner;
	}

	public int compareByTotal(TeamTotal t1, TeamTotal t2) {
		// Example: totals 4 and 2.5 give -1, which puts 4 first.
		if (t1.total > t2.total) {
			return -1;
		} else if (t1.total < t2.total) {
			return 1;
		}

		return 0;
	}

	@Override
	public int compare(Object x1, Object x2) {
		return compareByTotal((TeamTotal) x1, (TeamTotal) x2);
	}
}
