/*
 * Orders PlayerTotal objects by total, highest first, so a sorted list has the leading club at
 * index 0.
 */
package com.velteza.android.ghin.ui;

import java.util.Comparator;

class PlayerTotalComparator implements Comparator {

	final TeamMatchPlayoffScorecardFragment owner;
	
	PlayerTotalComparator(TeamMatchPlayoffScorecardFragment parent) {
		this.owner = parent;
	}
	
	public int compareTotals(PlayerTotal one, PlayerTotal two) {
		float totalOne 
			= one.total;
		float totalTwo
			= two.total;
		
		// The comparison is reversed to get descending order; equal totals return 0, so
		// Collections.sort, which is stable, keeps their input order.
		if(totalOne > totalTwo)
			return -1;
		else if(totalOne < totalTwo)
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTotals((PlayerTotal)lhs, (PlayerTotal)rhs);
	}
	
}
