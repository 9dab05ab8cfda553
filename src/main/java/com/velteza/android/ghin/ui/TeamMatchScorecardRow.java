/*
 * Holds one team's half of a scorecard line: names, score texts and parsed values.
 */
package com.velteza.android.ghin.ui;

public class TeamMatchScorecardRow {
	boolean frontNine, betterBall;
	String teamName, playerName, handicap;
	String outScoreText, inScoreText, matchScoreText, totalScoreText;
	float outScore, inScore, matchScore, totalScore;
}
