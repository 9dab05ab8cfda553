/*
 * Drives each GHIN action of GhinService through the inherited run helper, which submits a Task
 * through ServiceManager, runs it and returns the result codes its listener heard. Each test then
 * reads back what the action stored, using rows or the scores helper, and compares it with the
 * fixed answers the server gives for Ann Lee, Bob Ray, their clubs, courses and tees. Some tests
 * call several actions in turn and reuse one Bundle, changing a single extra between calls, so
 * each later call still carries the earlier extras.
 */
package com.velteza.android.ghin.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.velteza.android.ghin.client.SessionSettings;
import com.velteza.android.ghin.model.Course;
import com.velteza.android.ghin.model.Golfer;
import com.velteza.android.ghin.model.HandicapCard;
import com.velteza.android.ghin.model.HandicapHistory;
import com.velteza.android.ghin.model.RecentCourse;
import com.velteza.android.ghin.model.RecentScore;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.model.UserFavoriteCourse;
import com.velteza.android.ghin.model.UserPartner;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The GHIN actions of GhinService, run through ServiceManager against the replacement server's
 * GHIN data services (stubs/data/golfers.txt, scores.txt, tees.txt, courses.txt): the rows each
 * stores and the statuses its listener hears. Ann Lee (1234567) has 22 rounds, two combinable
 * nines and one pending nine; scores are only ever posted for Bob Ray (7654321).
 */
public class GhinServiceGhinTest extends ReplacementServerTest {

    /**
     * Prefix of every extra key the service reads, so "GHIN_NUMBER" goes in as this prefix plus
     * that suffix.
     */
    private static final String EXTRA = "com.velteza.android.ghin.extra.";
    /**
     * A successful action is heard as three result codes in this order.
     */
    private static final List<Integer> SUCCEEDED = asList(2, 3, 4);
    /**
     * A failing action is heard with the same first two codes as a success, but the third is 5
     * instead of 4.
     */
    private static final List<Integer> FAILED = asList(2, 3, 5);

    /**
     * Fills in only the GHIN number, last name and the three ids, which is all these actions are
     * given about a golfer.
     */
    private static Golfer golfer(String ghin, String last, long assoc, long club, long service) {
        Golfer g = new Golfer();
        g.ghinNumber = ghin;
        g.lastName = last;
        g.golferAssocId = assoc;
        g.golferClubId = club;
        g.golferServiceId = service;
        return g;
    }

    /**
     * Ann's association, club and service ids, which SET_GOLFER below expects to find copied into
     * the session.
     */
    private static Golfer ann() {
        return golfer("1234567", "Lee", 98, 802, 8);
    }

    /**
     * Packs golfers under the GOLFER_ARRAY key, the form that the score and history actions take,
     * as opposed to the single GOLFER extra.
     */
    private static Bundle golfers(Golfer... golfers) {
        Bundle b = new Bundle();
        b.putParcelableArray(EXTRA + "GOLFER_ARRAY", golfers);
        return b;
    }

    /**
     * The two extras that LOGIN and FIND_GOLFER take.
     */
    private static Bundle ghin(String ghin, String lastName) {
        Bundle b = new Bundle();
        b.putString(EXTRA + "GHIN_NUMBER", ghin);
        b.putString(EXTRA + "LAST_NAME", lastName);
        return b;
    }

    /**
     * One table holds the rows of several score actions, told apart by stat_type ("recent",
     * "tournament", "revision", "combined", "nine_hole", "by_course", "hcp_card"), so every read
     * names both the stat type and the golfer.
     */
    private static List<String> scores(String statType, String ghin, String... columns) {
        return rows(RecentScore.recentScoreUri, "stat_type=? AND ghin_number=?", new String[] {statType, ghin}, columns);
    }

    @Test
    public void loginAndFindGolferStoreEachMembership() {
        // The last name is padded with spaces here and given in lower case in the find below, and
        // both calls are still expected to succeed.
        Heard login = run("LOGIN", ghin("1234567", " Lee "));
        assertEquals(SUCCEEDED, login.statuses);
        // The login stores one golfer row per club, two for Ann, both carrying the same GHIN
        // number.
        List<String> ann = rows(Golfer.golferUri, "ghin_number=?", new String[] {"1234567"}, "golfer_club_name", "last_name");
        assertEquals(asList("Pine Hills CC|Lee", "Riverside GC|Lee"), ann);
        // Besides the rows, a successful login records the golfer as the session's current GHIN
        // number.
        assertEquals("1234567", SessionSettings.getInstance(context()).getCurrentGhin());

        Heard find = run("FIND_GOLFER", ghin("7654321", "ray"));
        assertEquals(SUCCEEDED, find.statuses);
        // A find stores the golfer's row as well; is_active reads back as 1 and the association id
        // as 98.
        List<String> bob = rows(Golfer.golferUri, "ghin_number=?", new String[] {"7654321"}, "first_name", "golfer_assoc_id",
                "golfer_service_name", "is_active");
        assertEquals(asList("Bob|98|Pine Hills Golf Service|1"), bob);
    }

    @Test
    public void unknownGolferFailsAndStoresNothing() {
        // For an unknown GHIN number the action fails with error code 256 and writes no golfer
        // row.
        Heard find = run("FIND_GOLFER", ghin("9999999", "Nobody"));
        assertEquals(FAILED, find.statuses);
        assertEquals(256, find.errorCode());
        assertTrue(rows(Golfer.golferUri, "ghin_number=?", new String[] {"9999999"}, "ghin_number").isEmpty());
    }

    @Test
    public void serverDownIsANetworkError() throws Exception {
        // Stopping sets the shared server to null, so the finally block must start a new one or
        // the class's later tests would run with no server.
        stopServer();
        try {
            Heard login = run("LOGIN", ghin("1234567", "Lee"));
            assertEquals(FAILED, login.statuses);
            // With nothing listening, the failure code is 512 rather than the 256 of an unknown
            // golfer.
            assertEquals(512, login.errorCode());
        } finally {
            // start() retries for up to about 90 seconds while the ports are still held.
            server = start();
        }
    }

    @Test
    public void setGolferSavesItsIdsAndUpdatesWidgets() {
        // SET_GOLFER takes a single golfer under GOLFER and copies its association, club and
        // service ids (98, 802, 8) into SessionSettings.
        Bundle b = new Bundle();
        b.putParcelable(EXTRA + "GOLFER", ann());
        assertEquals(SUCCEEDED, run("SET_GOLFER", b).statuses);
        SessionSettings settings = SessionSettings.getInstance(context());
        assertEquals(98, settings.getCurrentAssocId());
        assertEquals(802, settings.getClubId());
        assertEquals(8, settings.getServiceId());
        // Only the last broadcast is checked, since other broadcasts may come before the widget
        // update.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.velteza.android.ghin.SRGA_APPWIDGET_UPDATE", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void findCoursesFiltersByNameAndState() {
        Bundle b = new Bundle();
        // With prefix "Pine" and state "GA", only Pine Hills comes back; its row is checked on its
        // crp club and course ids (11, 22).
        b.putString(EXTRA + "COURSE_STARTS_WITH", "Pine");
        b.putString(EXTRA + "STATE", "GA");
        assertEquals(SUCCEEDED, run("FIND_COURSES", b).statuses);
        assertEquals(asList("Pine Hills CC|Championship|11|22"),
                rows(Course.courseUri, null, null, "club_name", "course_name", "crp_club_id", "crp_course_id"));

        // Same bundle, so the prefix stays "Pine"; with state "**" the search also returns
        // Pinecrest, and the rows are checked on their association, club and course ids instead.
        b.putString(EXTRA + "STATE", "**");
        assertEquals(SUCCEEDED, run("FIND_COURSES", b).statuses);
        assertEquals(asList("Pine Hills CC|98|802|1", "Pinecrest GC|60|300|1"),
                rows(Course.courseUri, null, null, "club_name", "assoc_id", "club_id", "course_id"));
    }

    @Test
    public void findTeesByTeeAndByCourse() {
        // A tee carrying only the crp club and course ids of Pine Hills' Championship course from
        // the search above is enough to list that course's tees for both genders.
        Tee tee = new Tee();
        tee.crpClubId = 11;
        tee.crpCourseId = 22;
        Bundle b = new Bundle();
        b.putParcelable(EXTRA + "TEE", tee);
        assertEquals(SUCCEEDED, run("FIND_TEES", b).statuses);
        assertEquals(asList("Blue|Male|331", "White|Male|332", "White|Female|334", "Red|Female|333"),
                rows(Tee.teeUri, null, null, "tee_name", "gender", "crp_tee_id"));

        // These association, club and course ids are Pinecrest's from the course search; the tee
        // table then holds only Pinecrest's two tees, so this FIND_TEES replaces the four stored
        // by the first one.
        Course course = new Course();
        course.assocId = 60;
        course.clubId = 300;
        course.courseId = 1;
        Bundle c = new Bundle();
        c.putParcelable(EXTRA + "COURSE", course);
        assertEquals(SUCCEEDED, run("FIND_TEES", c).statuses);
        assertEquals(asList("Pinecrest GC|Blue|71.8|129", "Pinecrest GC|Red|70.6|124"),
                rows(Tee.teeUri, null, null, "club_name", "tee_name", "rating_18", "slope_18"));
    }

    @Test
    public void recentCoursesAreTheTeesOfTheGolfersRounds() {
        // This action takes a bare GHIN number rather than a golfer, and stores one row per tee
        // the golfer has played, with 342 as Riverside's Silver tee.
        Bundle b = new Bundle();
        b.putString(EXTRA + "GHIN_NUMBER", "1234567");
        assertEquals(SUCCEEDED, run("GET_RECENT_COURSES", b).statuses);
        assertEquals(asList("Pine Hills CC|Red|333", "Riverside GC|Silver|342"),
                rows(RecentCourse.recentCourseUri, "ghin_number=?", new String[] {"1234567"}, "club_name", "tee_name", "crp_tee_id"));
    }

    @Test
    public void recentScoresInEachForm() {
        // Without a score type or date range, 20 of Ann's rounds are stored under "recent".
        assertEquals(SUCCEEDED, run("GET_RECENT_SCORES", golfers(ann())).statuses);
        assertEquals(20, scores("recent", "1234567", "score").size());

        Bundle typed = golfers(ann());
        // SCORE_TYPE picks which rounds come back, and STAT_TYPE names the stat_type they are
        // stored under, which is why the helper reads them back as "tournament"; each row has type
        // T.
        typed.putString(EXTRA + "SCORE_TYPE", "Tournament");
        typed.putString(EXTRA + "STAT_TYPE", "tournament");
        assertEquals(SUCCEEDED, run("GET_RECENT_SCORES", typed).statuses);
        assertEquals(asList("84|T", "82|T", "83|T", "84|T"), scores("tournament", "1234567", "score", "type"));

        Bundle range = golfers(ann());
        // The range runs from 100 days ago to now, and the rows are stored under "recent" again:
        // the count drops from 20 to 14, so this call replaces Ann's earlier recent rows rather
        // than adding to them.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -100);
        range.putLong(EXTRA + "DATE_START", start.getTimeInMillis());
        range.putLong(EXTRA + "DATE_END", System.currentTimeMillis());
        assertEquals(SUCCEEDED, run("GET_RECENT_SCORES", range).statuses);
        assertEquals(14, scores("recent", "1234567", "score").size());
    }

    @Test
    public void revisionScoresAreTheNewestTwentyAndTheTScores() {
        // 24 rows come back: the first 20 with 10 of them marked used, then 4 more whose t_score
        // column is 1.
        assertEquals(SUCCEEDED, run("GET_REVISION_SCORES", golfers(ann())).statuses);
        List<String> rows = scores("revision", "1234567", "t_score", "used");
        assertEquals(24, rows.size());
        assertEquals(4, rows.subList(20, 24).stream().filter(r -> r.startsWith("1|")).count());
        assertEquals(10, rows.subList(0, 20).stream().filter(r -> r.endsWith("|1")).count());
    }

    @Test
    public void nineHoleCombinedScores() {
        // Of Ann's nine-hole rounds, two come back as one combined 89 of type C, and the 43 stays
        // on its own under "nine_hole" with its nine-hole rating and slope.
        assertEquals(SUCCEEDED, run("GET_NINE_HOLE_COMBINED_SCORES", golfers(ann())).statuses);
        assertEquals(asList("89|C"), scores("combined", "1234567", "score", "type"));
        assertEquals(asList("43|35.1|124"), scores("nine_hole", "1234567", "score", "rating", "slope"));
    }

    @Test
    public void recentScoresByCourse() {
        // A recent course carrying only crp tee id 342, Riverside's Silver tee, selects the rounds
        // played on it: 7 rows, all with one course name.
        RecentCourse course = new RecentCourse();
        course.crpTeeId = 342;
        Bundle b = golfers(ann());
        b.putParcelable(EXTRA + "RECENT_COURSE", course);
        assertEquals(SUCCEEDED, run("GET_RECENT_SCORES_BY_COURSE", b).statuses);
        List<String> rows = scores("by_course", "1234567", "course_name");
        assertEquals(7, rows.size());
        assertEquals(1, rows.stream().distinct().count());
        assertEquals("Riverside GC - River", rows.get(0));
    }

    @Test
    public void handicapHistoryHasARevisionOnThe1stAnd15th() {
        // Revision dates are stored as epoch milliseconds; each is read in the default time zone
        // and must fall on the 1st or 15th of its month.
        assertEquals(SUCCEEDED, run("GET_HANDICAP_HISTORY", golfers(ann())).statuses);
        List<String> dates = rows(HandicapHistory.handicapHistoryUri, "ghin_number=?", new String[] {"1234567"}, "revision_date");
        assertTrue(dates.size() >= 12);
        Calendar c = Calendar.getInstance();
        for (String d : dates) {
            c.setTimeInMillis(Long.parseLong(d));
            assertTrue(d, c.get(Calendar.DAY_OF_MONTH) == 1 || c.get(Calendar.DAY_OF_MONTH) == 15);
        }
    }

    @Test
    public void handicapCardAndItsScores() {
        Bundle b = new Bundle();
        // The card action takes a single golfer under GOLFER; besides the card row, with 23
        // rounds, it stores 20 scores under "hcp_card".
        b.putParcelable(EXTRA + "GOLFER", ann());
        assertEquals(SUCCEEDED, run("GET_HANDICAP_CARD", b).statuses);
        assertEquals(asList("PH-101|Pine Hills CC|Ann|23|Low HI"), rows(HandicapCard.CONTENT_URI, "card_ghin_number=?",
                new String[] {"1234567"}, "card_local_number", "card_club_name", "card_first_name", "card_round_count",
                "card_option_label"));
        assertEquals(20, scores("hcp_card", "1234567", "score").size());
    }

    @Test
    public void postScoreErrorWarningAndOverride() {
        // Crp tee id 332 is the White men's tee listed by FIND_TEES; the rating, slope and names
        // go with the post.
        Tee tee = new Tee();
        tee.crpTeeId = 332;
        tee.rating18 = 70.2f;
        tee.slope18 = 126;
        tee.clubName = "Pine Hills CC";
        tee.courseName = "Championship";
        Golfer bob = golfer("7654321", "Ray", 98, 802, 8);
        Bundle b = new Bundle();
        b.putParcelable(EXTRA + "GOLFER", bob);
        b.putParcelable(EXTRA + "TEE", tee);
        b.putLong(EXTRA + "SCORE_DATE", System.currentTimeMillis());
        b.putString(EXTRA + "SCORE_TYPE", "Home");

        // Each of the three posts below reuses this bundle and changes one extra: an ESC score of
        // 30 fails outright, with error code 256 and warning false.
        b.putInt(EXTRA + "SCORE_ESC_SCORE", 30);
        Heard error = run("POST_SCORE", b);
        assertEquals(FAILED, error.statuses);
        assertEquals(256, error.errorCode());
        assertFalse(error.last.getBoolean("warning"));

        // A score of 150 also fails, but its result bundle has warning set to true.
        b.putInt(EXTRA + "SCORE_ESC_SCORE", 150);
        Heard warning = run("POST_SCORE", b);
        assertEquals(FAILED, warning.statuses);
        assertTrue(warning.last.getBoolean("warning"));

        // The same 150 with warnings overridden succeeds; the post also stores one golfer row for
        // Bob, and his newest recent score reads back as 150 of type H, for Home.
        b.putBoolean(EXTRA + "SCORE_OVERRIDE_WARNINGS", true);
        assertEquals(SUCCEEDED, run("POST_SCORE", b).statuses);
        assertEquals(1, rows(Golfer.golferUri, "ghin_number=?", new String[] {"7654321"}, "ghin_number").size());
        assertEquals(SUCCEEDED, run("GET_RECENT_SCORES", golfers(bob)).statuses);
        assertEquals("150|H", scores("recent", "7654321", "score", "type").get(0));
    }

    @Test
    public void refreshPartnerHandicapsReplacesTheStoredPartner() {
        // A partner stored under owner Ann with the display "old"; after the refresh there is
        // still a single row for her, now with Bob's first name, his club and a numeric index, so
        // the refresh replaces the row instead of adding one.
        UserPartner partner = new UserPartner("1234567", golfer("7654321", "Ray", 98, 802, 8));
        partner.hcpIndexDisplay = "old";
        partner.calcPosition = 1;
        ContentValues v = new ContentValues();
        partner.toContentValues(v);
        context().getContentResolver().insert(UserPartner.contentUri, v);

        Bundle b = new Bundle();
        b.putString(EXTRA + "GHIN_NUMBER", "1234567");
        assertEquals(SUCCEEDED, run("REFRESH_PARTNER_HANDICAPS", b).statuses);
        List<String> rows = rows(UserPartner.contentUri, "owner_ghin_number=?", new String[] {"1234567"}, "first_name",
                "golfer_club_name", "hcp_index_display");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("Bob\\|Pine Hills CC\\|\\d+\\.\\d"));
    }

    @Test
    public void refreshFavoriteCoursesReplacesTheStoredTee() {
        // The stored favorite has ids and names but no tee name, rating or slope; crp tee id 333
        // is the Red women's tee from FIND_TEES, and the refresh fills in Red, 70.1 and 125 on the
        // same single row.
        Tee tee = new Tee();
        tee.assocId = 98;
        tee.clubId = 802;
        tee.courseId = 1;
        tee.teeId = 3;
        tee.crpClubId = 11;
        tee.crpCourseId = 22;
        tee.crpTeeId = 333;
        tee.clubName = "Pine Hills CC";
        tee.courseName = "Championship";
        tee.gender = "Female";
        ContentValues v = new ContentValues();
        new UserFavoriteCourse("1234567", tee).toContentValues(v);
        context().getContentResolver().insert(UserFavoriteCourse.userFavoriteCourseUri, v);

        Bundle b = new Bundle();
        b.putString(EXTRA + "GHIN_NUMBER", "1234567");
        assertEquals(SUCCEEDED, run("REFRESH_FAVORITE_COURSES", b).statuses);
        assertEquals(asList("Red|70.1|125"), rows(UserFavoriteCourse.userFavoriteCourseUri, "owner_ghin_number=?",
                new String[] {"1234567"}, "tee_name", "rating_18", "slope_18"));
    }
}
