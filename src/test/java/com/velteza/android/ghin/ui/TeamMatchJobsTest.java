/*
 * Tests the team match hub, page 35, and the pages its buttons start, and holds helpers that the
 * other page tests import: the current YEAR, await, click, tapRow and choose. Pages load their
 * feeds through loaders on background threads, so the tests check what is shown only through
 * await, which settles and reads the screen repeatedly until every text appears. Some tests stop
 * at the intent a button started and check its page code and extras; others follow it with follow
 * and check rows, adapter sections or the scorecard tabs. All navigation goes through the intents
 * the app starts, never by building a page directly, except for the hub itself.
 */
package com.velteza.android.ghin.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteza.android.ghin.model.TeamMatchResultByClub;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The team match hub (page 35) and the pages reached from its buttons the way the app moves
 * between them: schedules and results by division or club, a week's scorecards, challenge and
 * playoff results and a playoff scorecard, against the replacement server's gtm-*.txt feeds.
 */
public class TeamMatchJobsTest extends PageTest {

    /**
     * The feeds' seasons are expected to carry the current year, so headings and the year extra
     * are checked against it.
     */
    static final String YEAR = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));

    /**
     * Settles until the screen shows every text (the pages' loaders query on a background
     * thread), and returns what it shows; fails when it does not come.
     */
    static String await(Activity activity, String... texts) {
        // Stays empty only if no try runs; otherwise it holds the last screen, which the failure
        // message prints.
        String shown = "";
        // Up to 200 tries with a 10 ms pause each, so await waits at least two seconds, plus
        // settle time, before failing.
        for (int tries = 0; tries < 200; tries++) {
            settle();
            shown = screen(activity);
            boolean all = true;
            for (String text : texts) {
                // All texts must be on the same screen read; with no texts at all, the first
                // settled screen is returned.
                all &= shown.contains(text);
            }
            if (all) {
                return shown;
            }
            try {
                // The pause gives the loader threads time to deliver before the next settle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not shown: " + asList(texts) + "\n" + shown);
    }

    /** Clicks the view and builds the page the app opened for it. */
    static ActivityController<MainActivity> click(ActivityController<MainActivity> from, int id) {
        // The click starts an activity, which follow checks is a MainActivity, then builds and
        // settles.
        from.get().findViewById(id).performClick();
        return follow(from.get(), MainActivity.class);
    }

    /** Clicks the first row of the list that shows the text; it must be there. */
    static void tapRow(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        Adapter adapter = list.getAdapter();
        // Each row is built with a null convertView so its texts can be read without the list
        // being laid out.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                // The item click goes through the list's listener with a null view and the row's
                // adapter id.
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Picks the spinner's entry with the label. */
    static void choose(Activity activity, int spinnerId, String label) {
        // Labels are compared with equals against each item, so this works only for spinners whose
        // items are the strings themselves.
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                // setSelection fires the selection listener, which on some pages starts an
                // activity that the caller then follows.
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /**
     * Flattens a view tree depth first into its texts, each followed by a bar; a row with
     * TextViews reading "A" and "B" gives "A|B|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Views that are neither TextViews nor ViewGroups add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static ActivityController<MainActivity> hub() {
        ActivityController<MainActivity> hub = open(35, null);
        // Page 35 must show the hub fragment, or the button lookups of later steps would fail.
        assertTrue(page(hub.get()) instanceof TeamMatchFragment);
        return hub;
    }

    private static ActivityController<MainActivity> pickDivision(boolean results) {
        // The results flag picks the hub's results or schedule button; both start the division
        // picker.
        ActivityController<MainActivity> pick = click(hub(), results ? R.id.team_match_btn_results : R.id.team_match_btn_schedule);
        // Waits for the club spinner's entries, which load with the picker.
        await(pick.get(), "Pine Hills CC", "Riverside GC");
        return pick;
    }

    @Test
    public void hubShowsTheAssociationsMessage() {
        // The association sync reports the statuses 2, 3 and 4 in that order.
        assertEquals(asList(2, 3, 4), run("SYNC_ASSOCIATIONS", null).statuses);
        String shown = screen(hub().get());
        assertTrue(shown, shown.contains("Team match results are posted every Monday."));
        assertTrue(shown, shown.contains("Scouting report"));
    }

    @Test
    public void pickDivisionOffersYearAndWeekOnlyForResults() {
        ActivityController<MainActivity> schedule = pickDivision(false);
        // The schedule picker hides the week spinner, while the results picker shows it.
        assertEquals(View.GONE, schedule.get().findViewById(R.id.team_match_pick_division_spinner_week).getVisibility());
        schedule.get().findViewById(R.id.team_match_pick_division_btn_div_b).performClick();
        Intent next = shadowOf(schedule.get()).getNextStartedActivity();
        // Division B's schedule is page 40, started with the division letter and the current year.
        assertEquals(40, next.getIntExtra("PageRouter.EXTRA_PAGE", 0));
        assertEquals("B", next.getStringExtra("division"));
        assertEquals(Integer.parseInt(YEAR), next.getIntExtra("year", 0));

        ActivityController<MainActivity> results = pickDivision(true);
        choose(results.get(), R.id.team_match_pick_division_spinner_week, "Week 3");
        results.get().findViewById(R.id.team_match_pick_division_btn_div_aa).performClick();
        next = shadowOf(results.get()).getNextStartedActivity();
        // Division AA's results for the chosen week are page 38, with week 3 passed as an int.
        assertEquals(38, next.getIntExtra("PageRouter.EXTRA_PAGE", 0));
        assertEquals(asList("AA", 3), asList(next.getStringExtra("division"), next.getIntExtra("week", 0)));
    }

    @Test
    public void divisionScheduleListsEachWeeksMatchesThenTheTeams() {
        ActivityController<MainActivity> schedule = click(pickDivision(false), R.id.team_match_pick_division_btn_div_a);
        // Weeks are listed with their matches, and the section's teams follow them.
        String shown = await(schedule.get(), "Week 3 (", "Riverside GC 1 vs Oak Meadow CC 1", "Section 1");
        assertTrue(shown, shown.contains("Week 1 (") && shown.contains("Pine Hills CC 1 vs Riverside GC 1"));
        assertTrue(shown, shown.contains("text: " + YEAR + " Matchups"));
        // A second team of a club plays in another division, so it is not listed here.
        assertFalse(shown, shown.contains("Pine Hills CC 2"));
    }

    @Test
    public void clubScheduleListsTheClubsMatches() {
        ActivityController<MainActivity> pick = pickDivision(false);
        // Choosing a club in the spinner starts that club's schedule directly, with no button.
        choose(pick.get(), R.id.team_match_pick_division_spinner_club, "Oak Meadow CC");
        ActivityController<MainActivity> club = follow(pick.get(), MainActivity.class);
        String shown = await(club.get(), "Oak Meadow CC Schedule", "Week 3");
        assertTrue(shown, shown.contains("Oak Meadow CC 1 vs. Lakeside GC 1"));
        assertTrue(shown, shown.contains("Riverside GC 1 vs. Oak Meadow CC 1"));
    }

    @Test
    public void divisionResultsThroughTheChosenWeek() {
        ActivityController<MainActivity> pick = pickDivision(true);
        choose(pick.get(), R.id.team_match_pick_division_spinner_week, "Week 2");
        ActivityController<MainActivity> results = click(pick, R.id.team_match_pick_division_btn_div_a);
        // The row reads team, points won, points lost and total.
        String shown = await(results.get(), YEAR + " - Week 2", "Pine Hills CC 1 | 1.5 | 0.5 | 6.00");
        assertTrue(shown, shown.contains("Lakeside GC 1 | 1.0 | 1.0 | 4.00"));
    }

    @Test
    public void clubResultsWeekByWeek() {
        ActivityController<MainActivity> pick = pickDivision(true);
        choose(pick.get(), R.id.team_match_pick_division_spinner_club, "Pine Hills CC");
        ActivityController<MainActivity> club = follow(pick.get(), MainActivity.class);
        String shown = await(club.get(), "Pine Hills CC Results", "10.00");
        assertTrue(shown, shown.contains("Pine Hills CC 1 | 1.0 | 0.0 | 3.50") && shown.contains("Pine Hills CC 2"));

        // a later week of section 1 stored after section 2's rows still joins section 1
        ContentValues week = new ContentValues();
        // The year is stored as a string, and the club id matches the club already shown.
        week.put("year", YEAR);
        week.put("club_id", 501);
        week.put("division", "A");
        week.put("section", 1);
        week.put("week", 4);
        week.put("team", "Pine Hills CC 1");
        week.put("points", 13.5);
        club.get().getContentResolver().insert(TeamMatchResultByClub.contentUri, week);
        // The change has to be notified for the page's loader to query again.
        club.get().getContentResolver().notifyChange(TeamMatchResultByClub.contentUri, null);
        await(club.get(), "13.50");
        // The adapter groups rows into labelled sections, and each section start carries its
        // label.
        BaseCursorAdapter<?> rows = (BaseCursorAdapter<?>) ((ListView) club.get().findViewById(R.id.team_match_results_by_club_list)).getAdapter();
        List<Object> sections = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.isSectionStart(i)) {
                sections.add(rows.getSectionLabel(i));
            }
        }
        // Only two sections result, since the new week 4 row joins section 1 instead of starting a
        // third.
        assertEquals(asList("Division A, Section 1", "Division B, Section 2"), sections);
    }

    @Test
    public void pickATeamThenItsScorecardsOfTheWeek() {
        // The scorecards button starts a team picker whose list shows teams of the chosen week.
        ActivityController<MainActivity> pick = click(hub(), R.id.team_match_btn_scorecards);
        await(pick.get(), "Pine Hills CC 1", "Riverside GC 2");
        tapRow(pick.get(), R.id.team_matches_pick_team_list, "Pine Hills CC 1");
        ActivityController<MainActivity> cards = follow(pick.get(), MainActivity.class);
        String shown = await(cards.get(), "Tom Avery", "Ray Dunn");
        // every line names its players (none is better-ball); totals per team at home, away and in all
        assertTrue(shown, shown.contains("@ Pine Hills CC 1") && shown.contains("Sam Cole") && !shown.contains("Better Ball"));
        // A team's block lists its home, away and total points, for example 5.5 and 3.5 adding up
        // to 9.
        assertTrue(shown, shown.contains("Pine Hills CC 1\n  text: 5.5\n  text: 3.5\n  text: 9"));
        assertTrue(shown, shown.contains("Riverside GC 1\n  text: 2.5\n  text: 3.5\n  text: 6"));
        // the second tab: the lines played on the other team's course
        cards.get().findViewById(R.id.team_match_scorecard_team_2).performClick();
        shown = await(cards.get(), "Rob Quinn", "Eli Todd");
        assertTrue(shown, shown.contains("Pine Hills CC 1 vs. Riverside GC 1") && !shown.contains("Tom Avery"));
    }

    @Test
    public void aCourseWithoutLinesStillNamesBothTeams() {
        ActivityController<MainActivity> pick = click(hub(), R.id.team_match_btn_scorecards);
        await(pick.get(), "Pine Hills CC 1");
        // Choosing week 3 before tapping the team opens that week's scorecards.
        choose(pick.get(), R.id.team_matches_pick_team_spinner_week, "Week 3");
        tapRow(pick.get(), R.id.team_matches_pick_team_list, "Pine Hills CC 1");
        ActivityController<MainActivity> cards = follow(pick.get(), MainActivity.class);
        await(cards.get(), "Ned Gray", "Pine Hills CC 1 vs. Lakeside GC 1");
        // week 3 was played on Lakeside's course only
        cards.get().findViewById(R.id.team_match_scorecard_team_2).performClick();
        String shown = await(cards.get(), "@ Pine Hills CC 1");
        // The second tab still names both teams in its heading, though no lines were played there.
        assertTrue(shown, shown.contains("Lakeside GC 1 vs. Pine Hills CC 1") && !shown.contains("Ned Gray"));
    }

    @Test
    public void challengeResultsOfDivisionBOpenTheMatchScorecard() {
        ActivityController<MainActivity> challenges = click(hub(), R.id.team_match_btn_challenges);
        // the B button, the selector's second, has no id of its own
        ((ViewGroup) challenges.get().findViewById(R.id.team_match_challenge_results_selector)).getChildAt(1).performClick();
        String shown = await(challenges.get(), "Oak Meadow CC 1", "Riverside GC 2");
        assertTrue(shown, shown.contains("Pine Hills CC 2"));
        tapRow(challenges.get(), R.id.team_matches_challenge_results_list, "Riverside GC 2");
        // Tapping a challenge result starts page 42, the match scorecard, with both registration
        // ids and the week.
        Intent next = shadowOf(challenges.get()).getNextStartedActivity();
        assertEquals(42, next.getIntExtra("PageRouter.EXTRA_PAGE", 0));
        assertEquals(asList(7006L, 7003L, 2), asList(next.getLongExtra("reg_id", 0), next.getLongExtra("reg_id_2", 0), next.getIntExtra("week", 0)));
    }

    @Test
    public void playoffResultsThenATeamsPlayoffScorecard() {
        // The playoffs button starts the playoff results, listing each team with its points.
        ActivityController<MainActivity> playoffs = click(hub(), R.id.team_match_btn_playoffs);
        String shown = await(playoffs.get(), "Pine Hills CC 1 | 5.5", "Lakeside GC 1 | 3");
        tapRow(playoffs.get(), R.id.team_matches_playoff_results_list, "5.5");
        ActivityController<MainActivity> card = follow(playoffs.get(), MainActivity.class);
        // the clubs of the card in name order, the first shown; each player faces the same order
        // of the club met at each venue
        await(card.get(), "1. Ned Gray", "Tom Avery Pine Hills CC", "Pine Hills CC | 9");
        // Choosing the other club lists its players in order, each with the player faced and that
        // player's club.
        choose(card.get(), R.id.team_match_playoff_scorecard_spinner_club, "Pine Hills CC");
        shown = await(card.get(), "1. Tom Avery", "2. Jim Bell");
        assertTrue(shown, shown.contains("Ray Dunn Riverside GC") && shown.contains("Ned Gray Lakeside GC"));
        assertTrue(shown, shown.contains("Lee Egan Riverside GC"));
    }
}
