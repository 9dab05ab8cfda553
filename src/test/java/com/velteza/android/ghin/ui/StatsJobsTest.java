/*
 * Signs the first golfer in, opens page 2 and switches between stat reports through the stat
 * spinner, reading the report's rows off the cursor adapter by column index. pick matches spinner
 * items, or the first member of a Pair item, against a label and settles after the choice.
 * ServiceHost.ran records the service actions run, so one test clears it and checks how many calls
 * opening makes and their order on refresh. The handicap card test instead opens the dashboard and
 * follows its card button.
 */
package com.velteza.android.ghin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.HandicapHistory;
import com.velteza.android.ghin.model.UserPartner;
import com.velteza.android.ghin.service.ServiceHost;
import com.velteza.android.ncga.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The golfer's statistics (page 2): each stat report of the stat spinner (C1a-C1e) and the
 * handicap card of the dashboard's golfer card (C2). Ann Lee (1234567) has 22 rounds, the oldest
 * 420 days ago, four of them tournament rounds and seven at Riverside, two nines combined into
 * one round and one pending nine.
 */
public class StatsJobsTest extends PageTest {

    /** Page 2 as the dashboard's "Stats" button opens it, for Ann at Pine Hills. */
    private static MainActivity statsPage() {
        // The last three numbers also give the club number the handicap card shows, 98-802-08.
        GolferJobsTest.signIn("1234567", "Lee", 98, 802, 8);
        // Unlike null, the empty bundle makes open call putExtras before it adds the page extra.
        return open(2, new Bundle()).get();
    }

    /** Picks the item with the label in the spinner. */
    private static void pick(MainActivity main, int spinnerId, String label) {
        Spinner spinner = (Spinner) main.findViewById(spinnerId);
        SpinnerAdapter items = spinner.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItem(i);
            // Items that are Pairs are compared by their first member, others by String.valueOf,
            // so a null item compares as "null".
            if (label.equals(String.valueOf(item instanceof Pair ? ((Pair) item).first : item))) {
                spinner.setSelection(i);
                // Selecting a report swaps the page's child fragment, whose loader has to end
                // before its list is read.
                settle();
                return;
            }
        }
        // Reached only when no item matches, so a missing label fails the test here instead of
        // leaving the old report shown.
        throw new AssertionError(label + " not offered");
    }

    /** Taps the toolbar's refresh action, which the page has to have shown. */
    static void refresh(MainActivity main) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The refresh action has to be visible before it is invoked; performIdentifierAction with
        // flags 0 runs its handler as a tap would.
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        menu.performIdentifierAction(R.id.action_refresh, 0);
        settle();
    }

    /** The list of the report shown now: one swapped out may still be fading out beside it. */
    private static ListView reportList(MainActivity main) {
        return (ListView) page(main).getChildFragmentManager().findFragmentById(R.id.stats_frag_container)
                .getView().findViewById(R.id.golfer_report_list);
    }

    /** One column of the rows the report lists. */
    private static List<String> listed(MainActivity main, int column) {
        // The adapter's items are its cursor moved to each position, so each getString reads that
        // row's column as text, numeric columns included.
        Adapter rows = reportList(main).getAdapter();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            values.add(((Cursor) rows.getItem(i)).getString(column));
        }
        return values;
    }

    /**
     * Column indexes in the report cursor: the score, its type letter and the course name; the
     * revision report's used-score flag is column 10.
     */
    private static final int SCORE = 2;
    private static final int TYPE = 7;
    private static final int COURSE = 8;

    @Test
    public void recentTwelveMonthAndTournamentReportsListTheirRounds() {
        // Clears the record of actions so only those this test starts are counted.
        ServiceHost.ran.clear();
        // a stat saved under a label that is no longer offered opens the recent scores
        context().getSharedPreferences("stats_state", 0).edit().putString("stat", "Puntajes recientes").commit();
        MainActivity main = statsPage();
        // The recent scores report lists 20 rows, though the golfer has 22 rounds.
        assertEquals(20, listed(main, SCORE).size());
        // Opening the page fetches the recent scores exactly once.
        assertEquals(1, Collections.frequency(ServiceHost.ran, "com.velteza.android.ghin.action.GET_RECENT_SCORES"));
        ServiceHost.ran.clear();
        refresh(main);
        // Refresh logs in again before it fetches the scores, so the login is the first action
        // recorded.
        assertEquals("com.velteza.android.ghin.action.LOGIN", ServiceHost.ran.get(0));
        assertEquals("com.velteza.android.ghin.action.GET_RECENT_SCORES", ServiceHost.ran.get(1));
        pick(main, R.id.stats_spinner, "Last 12 Months");
        assertEquals(22, listed(main, SCORE).size());
        pick(main, R.id.stats_spinner, "Tournament Scores");
        // The type column of all four tournament rounds reads T.
        assertEquals("[T, T, T, T]", listed(main, TYPE).toString());
    }

    @Test
    public void scoresByCourseListTheRoundsOfTheCourseChosen() {
        MainActivity main = statsPage();
        pick(main, R.id.stats_spinner, "Scores by Course");
        // The course spinner's label includes the tee, while the course column holds the course
        // name alone; all seven rounds there match it.
        pick(main, R.id.stats_course_spinner, "Riverside GC - River - Silver");
        List<String> courses = listed(main, COURSE);
        assertEquals(courses.toString(), 7, courses.size());
        assertTrue(courses.toString(), courses.stream().allMatch(c -> c.equals("Riverside GC - River")));
    }

    @Test
    public void nineHoleReportListsThePendingNineAndTheCombinedRound() {
        MainActivity main = statsPage();
        pick(main, R.id.stats_spinner, "9-Hole Scores");
        // The 9-hole report lists the pending nine, 43, and the combined round, 89.
        assertEquals("[43, 89]", listed(main, SCORE).toString());
    }

    @Test
    public void revisionReportMarksTheScoresUsedAndHeadsTheTournamentScores() {
        MainActivity main = statsPage();
        pick(main, R.id.stats_spinner, "Revision Scores");
        String shown = screen(main);
        // A star before a score marks it as one of those used for the index.
        assertTrue(shown, shown.contains("| Pine Hills CC - Championship | * 86 | 14.4"));
        // Of the first 20 rows, the 20 recent scores, exactly 10 have the used flag "1".
        assertEquals(10, listed(main, 10).subList(0, 20).stream().filter("1"::equals).count());
        ListView list = reportList(main);
        // getView builds row 20, the first after the 20 recent scores, which is the tournament
        // scores header with their count of 4.
        TextView header = (TextView) list.getAdapter().getView(20, null, list).findViewById(R.id.item_revision_header);
        assertEquals("Tournament scores (4)", header.getText().toString());
    }

    @Test
    public void handicapHistoryTableThenPartnerChart() {
        ContentValues bob = new ContentValues();
        bob.put("owner_ghin_number", "1234567");
        bob.put("ghin_number", "7654321");
        bob.put("first_name", "Bob");
        bob.put("last_name", "Ray");
        // A partner row owned by the first golfer lets the partner spinner offer the second
        // golfer.
        bob.put("calc_position", -1);
        bob.put("golfer_assoc_id", 98);
        bob.put("golfer_club_id", 802);
        bob.put("golfer_service_id", 8);
        context().getContentResolver().insert(UserPartner.contentUri, bob);
        MainActivity main = statsPage();
        pick(main, R.id.stats_spinner, "Handicap History");
        int revisions = ((ListView) main.findViewById(R.id.handicap_history_list)).getAdapter().getCount();
        String table = screen(main);
        // The table lists at least 12 revisions, and its heading counts the same number of rows as
        // the list holds.
        assertTrue(table, revisions >= 12 && table.contains("Revisions: " + revisions));

        pick(main, R.id.stats_spinner_partner, "Bob Ray");
        main.findViewById(R.id.handicap_history_btn_chart).performClick();
        settle();
        ListView chart = (ListView) main.findViewById(R.id.bar_chart_list);
        // The chart has one bar for each handicap history row stored for the two golfers, counted
        // by querying the provider for each one.
        assertEquals(rows(HandicapHistory.handicapHistoryUri, "ghin_number=?", new String[] {"1234567"}, "_id").size()
                + rows(HandicapHistory.handicapHistoryUri, "ghin_number=?", new String[] {"7654321"}, "_id").size(),
                chart.getAdapter().getCount());
        String shown = screen(main);
        assertTrue(shown, shown.contains("ANN LEE") && shown.contains("BOB RAY"));
    }

    @Test
    public void handicapCardShowsTheSessionGolfersCard() {
        GolferJobsTest.signIn("1234567", "Lee", 98, 802, 8);
        ActivityController<MainActivity> main = open(1, null);
        main.get().findViewById(R.id.dash_item_golfer_btn_handicap_card).performClick();
        // follow checks that the card button started HandicapCardActivity before building it.
        String card = screen(follow(main.get(), HandicapCardActivity.class).get());
        // The index is read from the session's golfer, so the expectation follows whatever the
        // sign-in stored.
        String index = SessionSettings.getInstance(context()).getGolfer(context(), false).hcpIndexDisplay;
        // The club number joins 98 and 802 with the service id 8 padded to two digits, giving
        // 98-802-08.
        assertTrue(card, card.contains("Name Ann M Lee") && card.contains("Handicap Index " + index)
                && card.contains("Club No. 98-802-08") && card.contains("list of 20 rows"));
    }
}
