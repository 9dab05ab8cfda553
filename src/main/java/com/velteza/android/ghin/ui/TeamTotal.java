/*
 * Running point total for one club, matched by id in aggregateTeams.
 */
package com.velteza.android.ghin.ui;

public class TeamTotal {
	String teamName;
	float total;
	long teamId;
}
