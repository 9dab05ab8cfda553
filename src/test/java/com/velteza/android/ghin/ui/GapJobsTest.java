/*
 * Opens each GAP page directly by its page number and checks the text it shows. await waits until
 * the given strings are on screen and returns the whole screen text, which the tests then also
 * check for text that must be absent. Tapping a row starts a new MainActivity, which follow picks
 * up. Buttons that leave the page are checked through the intent recorded on the shadow activity,
 * without running the target.
 */
package com.velteza.android.ghin.ui;

import static com.velteza.android.ghin.ui.TeamMatchJobsTest.await;
import static com.velteza.android.ghin.ui.TeamMatchJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velteza.android.ncga.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The GAP pages: the event calendar (page 31) and an event (32), the member club directory (33)
 * and a club (34), and the club policies (48, 49), moving between them the way the app does,
 * against the replacement server's gap-*.txt feeds.
 */
public class GapJobsTest extends PageTest {

    @Test
    public void eventCalendarShowsTournamentsThenMemberPlayDaysWithTheirLinks() {
        ActivityController<MainActivity> events = open(31, null);
        // Tournaments are listed by default. The play day button then replaces the same list with
        // member play days only.
        String shown = await(events.get(), "State Amateur", "Senior Amateur");
        assertFalse(shown, shown.contains("Member Play Day"));

        events.get().findViewById(R.id.event_list_member_play_days).performClick();
        shown = await(events.get(), "Member Play Day at Riverside", "Member Play Day at Pine Hills");
        assertFalse(shown, shown.contains("State Amateur"));
        // the first play day's results button opens its results page
        ListView list = (ListView) events.get().findViewById(R.id.event_list);
        // Position 0 is the first play day. The button inside that row is clicked, not the row
        // itself.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_event_btn_tournament).performClick();
        Intent web = shadowOf(events.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Results open in WebActivity, with event 9201's results URL as the intent data.
        assertEquals("https://www.gapgolf.org/events/9201/results", web.getDataString());
    }

    @Test
    public void eventDetailShowsTheEventAndItsClubButtonOpensTheVenueClub() {
        ActivityController<MainActivity> events = open(31, null);
        await(events.get(), "Four-Ball Championship");
        tapRow(events.get(), R.id.event_list, "Four-Ball Championship");
        ActivityController<MainActivity> event = follow(events.get(), MainActivity.class);
        String shown = await(event.get(), "36 holes four-ball stroke play");
        // The two spaces in the expected handicap text are part of the match.
        assertTrue(shown, shown.contains("Oak Meadow CC") && shown.contains("Handicap Index:  to 8.4"));

        event.get().findViewById(R.id.event_detail_btn_club_info).performClick();
        Intent next = shadowOf(event.get()).getNextStartedActivity();
        // The club button routes through the PageRouter extra to page 34, the club page, for club
        // id 503.
        assertEquals(34, next.getIntExtra("PageRouter.EXTRA_PAGE", 0));
        assertEquals(503L, next.getLongExtra("club_id", 0));
    }

    @Test
    public void clubDirectoryFiltersByStateAndMembership() {
        ActivityController<MainActivity> clubs = open(33, null);
        String shown = await(clubs.get(), "Oak Meadow CC", "Pine Hills CC");
        // Unfiltered, the directory shows two clubs and hides the NJ and associate ones. Each
        // filter button then replaces the list, as the following checks show.
        assertFalse(shown, shown.contains("Riverside GC") || shown.contains("Lakeside GC"));

        clubs.get().findViewById(R.id.gap_club_list_state_nj).performClick();
        shown = await(clubs.get(), "Riverside GC");
        assertFalse(shown, shown.contains("Pine Hills CC"));
        clubs.get().findViewById(R.id.gap_club_list_state_associate).performClick();
        shown = await(clubs.get(), "Lakeside GC");
        assertFalse(shown, shown.contains("Riverside GC"));
    }

    @Test
    public void clubDetailShowsTheClubAndDialsItsProShop() {
        ActivityController<MainActivity> clubs = open(33, null);
        await(clubs.get(), "Pine Hills CC");
        tapRow(clubs.get(), R.id.gap_club_list_list, "Pine Hills CC");
        ActivityController<MainActivity> club = follow(clubs.get(), MainActivity.class);
        String shown = await(club.get(), "Pro shop: 404-555-0101");
        assertTrue(shown, shown.contains("100 Pine Rd Atlanta, Pennsylvania 30301"));

        club.get().findViewById(R.id.gap_club_detail_layout_pro_shop_phone).performClick();
        Intent dial = shadowOf(club.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:404-555-0101", dial.getDataString());
    }

    @Test
    public void clubPoliciesListTheClubsThenOnesPolicies() {
        ActivityController<MainActivity> policies = open(48, null);
        await(policies.get(), "Lakeside GC", "Riverside GC");
        // Pine Hills CC is tapped after waiting only for two other clubs, so tapRow relies on all
        // rows having loaded together.
        tapRow(policies.get(), R.id.team_match_club_policies_list, "Pine Hills CC");
        ActivityController<MainActivity> detail = follow(policies.get(), MainActivity.class);
        String shown = await(detail.get(), "Pine Hills CC Policies", "Collared shirts; no denim");
        assertTrue(shown, shown.contains("Member charge only") && shown.contains("Phones on silent"));
    }
}
