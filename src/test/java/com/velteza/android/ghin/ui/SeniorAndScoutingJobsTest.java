/*
 * Opens the senior results page or the team match hub and follows the activities they start, using
 * TeamMatchJobsTest's helpers: await settles until texts appear, because the pages' loaders query
 * on a background thread, and tapRow, choose and click act and then follow. The senior tests tap a
 * section row or a playoff row and check the scorecard's week selector and the rows each club
 * spinner entry brings. The scouting tests check that the criteria page starts nothing until a
 * club is chosen, then go from a team's players to one player's matches and switch the form of
 * play shown.
 */
package com.velteza.android.ghin.ui;

import static com.velteza.android.ghin.ui.TeamMatchJobsTest.YEAR;
import static com.velteza.android.ghin.ui.TeamMatchJobsTest.await;
import static com.velteza.android.ghin.ui.TeamMatchJobsTest.choose;
import static com.velteza.android.ghin.ui.TeamMatchJobsTest.click;
import static com.velteza.android.ghin.ui.TeamMatchJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.velteza.android.ncga.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The senior team results (page 46) and their scorecards (47), and the scouting report: criteria
 * (50), a team's players (51) and one player's matches (52), reached the way the app moves between
 * them, against the replacement server's gtm-*.txt feeds.
 */
public class SeniorAndScoutingJobsTest extends PageTest {

    /**
     * Section rows carry the section name with the current year, then the team and its points;
     * challenge and playoff rows are listed after them.
     */
    @Test
    public void seniorResultsBySectionThenTheChallenges() {
        ActivityController<MainActivity> results = open(46, null);
        String shown = await(results.get(), "North (" + YEAR + ") | Pine Hills Seniors | 3", "South (" + YEAR + ") | Oak Meadow Seniors | 4");
        assertTrue(shown, shown.contains("Challenge | Pine Hills Seniors | 3"));
        assertTrue(shown, shown.contains("Pine Hills Seniors | 2.5"));
    }

    @Test
    public void aSectionTeamOpensItsChallengeScorecardWithoutWeeks() {
        ActivityController<MainActivity> results = open(46, null);
        await(results.get(), "Pine Hills Seniors");
        // tapRow clicks the first row whose texts contain the text, here a section row of the
        // current year.
        tapRow(results.get(), R.id.team_match_senior_result_list, "North (");
        ActivityController<MainActivity> card = follow(results.get(), MainActivity.class);
        String shown = await(card.get(), "Walt Ober", "Carl Pike");
        // A section result opens a challenge scorecard, which has a single match and so hides the
        // week selector.
        assertEquals(View.GONE, card.get().findViewById(R.id.team_match_senior_scorecard_week_selector).getVisibility());
        assertTrue(shown, shown.contains("Team Total"));
        // each player faces the same order of the club met, whose players the club spinner offers
        assertTrue(shown, shown.contains("Gil Vance Riverside GC") && shown.contains("Mel Wade Riverside GC"));
        // Choosing another club in the spinner reorders the card around that club's players, each
        // listed with the opposing players they faced.
        choose(card.get(), R.id.team_match_senior_scorecard_spinner_club, "Riverside GC");
        await(card.get(), "1. Gil Vance", "2. Mel Wade", "Walt Ober Pine Hills CC");
    }

    @Test
    public void aPlayoffPairingsScorecardHasAWeekEach() {
        ActivityController<MainActivity> results = open(46, null);
        await(results.get(), "Pine Hills Seniors | 2.5");
        // The row with 2.5 points is the playoff pairing, whose scorecard has one week per playoff
        // round.
        tapRow(results.get(), R.id.team_match_senior_result_list, "2.5");
        ActivityController<MainActivity> card = follow(results.get(), MainActivity.class);
        // the club met first (name order): its player faces Walt Ober
        String shown = await(card.get(), "1. Hank Ross", "Walt Ober Pine Hills CC", "Oak Meadow CC");
        assertFalse(shown, shown.contains("Carl Pike"));

        // The weeks are buttons inside the selector; clicking week 2's button reloads the card for
        // that week's lines.
        ViewGroup weeks = (ViewGroup) card.get().findViewById(R.id.team_match_senior_scorecard_week_selector);
        weeks.findViewById(R.id.team_match_senior_scorecard_week_2).performClick();
        shown = await(card.get(), "Carl Pike");
        // only the clubs of week 2's lines are totalled
        assertFalse(shown, shown.contains("Hank Ross") || shown.contains("Oak Meadow CC"));
    }

    @Test
    public void scoutingCriteriaGoOnlyOnceAClubIsChosen() {
        // Page 35 is the team match hub; its scouting button starts the criteria page.
        ActivityController<MainActivity> hub = open(35, null);
        ActivityController<MainActivity> criteria = click(hub, R.id.team_match_btn_scouting_report);
        await(criteria.get(), "Pine Hills CC");
        // With no club chosen, go starts no activity, so the shadow has none queued.
        criteria.get().findViewById(R.id.team_match_scout_criteria_builder_btn_go).performClick();
        assertNull(shadowOf(criteria.get()).getNextStartedActivity());

        // choose settles after the selection, so the team list the club brings is loaded before go
        // is clicked.
        choose(criteria.get(), R.id.team_match_scout_criteria_builder_spinner_club, "Pine Hills CC");
        ActivityController<MainActivity> players = click(criteria, R.id.team_match_scout_criteria_builder_btn_go);
        String shown = await(players.get(), "Tom Avery", "Sam Cole");
        assertTrue(shown, shown.contains("Pine Hills CC - Team 1") && shown.contains(YEAR + " - Division A"));
    }

    @Test
    public void aScoutedPlayersMatches() {
        ActivityController<MainActivity> criteria = click(open(35, null), R.id.team_match_btn_scouting_report);
        await(criteria.get(), "Pine Hills CC");
        choose(criteria.get(), R.id.team_match_scout_criteria_builder_spinner_club, "Pine Hills CC");
        ActivityController<MainActivity> players = click(criteria, R.id.team_match_scout_criteria_builder_btn_go);
        await(players.get(), "Tom Avery");
        // Tapping the player's row starts the matches page for that player.
        tapRow(players.get(), R.id.team_match_scout_players_list, "Tom Avery");
        ActivityController<MainActivity> matches = follow(players.get(), MainActivity.class);
        // singles first, with the player's record in each form of play
        String shown = await(matches.get(), "Tom Avery", "Singles (1-1-0)", "Better Ball (1-0-0)", "Riverside GC 1", "Oak Meadow CC 1");
        assertFalse(shown, shown.contains("Lakeside GC 1"));
        // Switching to better ball replaces the singles matches with the player's better ball
        // ones.
        matches.get().findViewById(R.id.team_match_scout_player_matches_better_ball).performClick();
        shown = await(matches.get(), "Lakeside GC 1");
        assertFalse(shown, shown.contains("Riverside GC 1"));
    }
}
