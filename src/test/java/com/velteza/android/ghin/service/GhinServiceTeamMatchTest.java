/*
 * Drives the team match and senior team actions of GhinService through the inherited run helper
 * and checks the rows each stores, reading them back with rows() filtered by the year, division,
 * week, club, registration or player the call asked about. Extras are built by the extras helper
 * from name and value pairs, with null extras for the actions that take none. Some tests chain
 * calls, the later ones using ids the earlier feeds returned, such as registration 7001 or player
 * 81.
 */
package com.velteza.android.ghin.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.velteza.android.ghin.model.ChallengeTable;
import com.velteza.android.ghin.model.PlayoffScorecardEntry;
import com.velteza.android.ghin.model.ScoreCardTable;
import com.velteza.android.ghin.model.TeamMatchClub;
import com.velteza.android.ghin.model.TeamMatchPickTeam;
import com.velteza.android.ghin.model.TeamMatchPlayoffResult;
import com.velteza.android.ghin.model.TeamMatchResult;
import com.velteza.android.ghin.model.TeamMatchResultByClub;
import com.velteza.android.ghin.model.TeamMatchSchedule;
import com.velteza.android.ghin.model.TeamMatchScheduleByClub;
import com.velteza.android.ghin.model.TeamMatchScorecard;
import com.velteza.android.ghin.model.TeamMatchScoutCriteria;
import com.velteza.android.ghin.model.TeamMatchScoutPlayer;
import com.velteza.android.ghin.model.TeamMatchScoutPlayerMatch;
import com.velteza.android.ghin.model.TeamMatchSeniorChallengeResult;
import com.velteza.android.ghin.model.TeamMatchSeniorResult;
import com.velteza.android.ghin.model.TeamMatchTeam;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * The team match and senior team actions of GhinService, run through ServiceManager against the
 * replacement server's feeds (stubs/data/gtm-*.txt): the rows each stores for the year, division,
 * week, club, registration or player asked about. This year division A has four teams (7001 to
 * 7004) and B two (7005, 7006); Pine Hills (501) and Riverside (502) have one in each.
 */
public class GhinServiceTeamMatchTest extends ReplacementServerTest {

    /**
     * Prefix of every extra key, added by the extras helper.
     */
    private static final String EXTRA = "com.velteza.android.ghin.extra.";
    /**
     * The three result codes a successful action is heard with, in order.
     */
    private static final List<Integer> SUCCEEDED = asList(2, 3, 4);
    /**
     * Read from the clock once, when the class loads; the expected rows are those the server gives
     * for the current year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Takes names and values in alternating order, so extras("REG_ID", 7001L, "WEEK", 1) stores a
     * long and an int; an odd number of arguments fails when reading the value past the end.
     */
    private static Bundle extras(Object... namesAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object v = namesAndValues[i + 1];
            String name = EXTRA + namesAndValues[i];
            // Boxed literals keep their type, so 1 goes in with putInt and 503L with putLong;
            // anything else is cast to String, and a value of any other type throws
            // ClassCastException.
            if (v instanceof Integer) b.putInt(name, (Integer) v);
            else if (v instanceof Long) b.putLong(name, (Long) v);
            else b.putString(name, (String) v);
        }
        return b;
    }

    @Test
    public void clubsWithThisYearsTeamCountsAndAYearsPickTeams() {
        // Passing null extras is allowed; run then submits the task with no extras.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_CLUBS", null).statuses);
        assertEquals(asList("501|802|2", "502|815|2", "503|820|1", "504|833|1"),
                rows(TeamMatchClub.CONTENT_URI, null, null, "club_id", "ghin_club_id", "number_of_teams"));

        // Asks for last year's pick teams, which are stored with pick_year set, so the read
        // filters on YEAR - 1.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_PICK_TEAMS", extras("YEAR", YEAR - 1)).statuses);
        assertEquals(asList("Pine Hills CC 1|6001", "Riverside GC 1|6002"),
                rows(TeamMatchPickTeam.contentUri, "pick_year=?", new String[] {Integer.toString(YEAR - 1)}, "pick_team", "pick_reg_id"));
    }

    @Test
    public void divisionScheduleWithItsTeamsAndAClubsSchedule() {
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SCHEDULE", extras("DIVISION", "B")).statuses);
        // Each week row holds its match-ups in one column; because rows() joins columns with '|',
        // element 1 of the split is that column.
        List<String> weeks = rows(TeamMatchSchedule.contentUri, "division=?", new String[] {"B"}, "week", "match_ups");
        assertEquals(2, weeks.size());
        assertEquals("Pine Hills CC 2 vs Riverside GC 2", weeks.get(0).split("\\|")[1]);
        // Here the call gives both YEAR and DIVISION; week 1 of A holds two match-ups separated by
        // a newline, and the week column starts with "Week 1 ", hence the LIKE.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SCHEDULE", extras("YEAR", YEAR, "DIVISION", "A")).statuses);
        String week1 = rows(TeamMatchSchedule.contentUri, "division=? AND week LIKE ?", new String[] {"A", "Week 1 %"}, "match_ups").get(0);
        assertEquals("Pine Hills CC 1 vs Riverside GC 1\nOak Meadow CC 1 vs Lakeside GC 1", week1);
        assertEquals(asList("7001|Pine Hills CC 1|0", "7002|Riverside GC 1|1", "7003|Oak Meadow CC 1|0", "7004|Lakeside GC 1|0"),
                rows(TeamMatchTeam.contentUri, "division=?", new String[] {"A"}, "team_id", "team", "walking_only"));

        // The club id goes in as a long; Oak Meadow (503) plays in three weeks, all in division A.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SCHEDULE_BY_CLUB", extras("YEAR", YEAR, "GAP_CLUB_ID", 503L)).statuses);
        assertEquals(asList("1|A|Oak Meadow CC 1|Lakeside GC 1", "2|A|Pine Hills CC 1|Oak Meadow CC 1", "3|A|Riverside GC 1|Oak Meadow CC 1"),
                rows(TeamMatchScheduleByClub.contentUri, "club_id=?", new String[] {"503"}, "week", "division", "club_1", "club_2"));
    }

    @Test
    public void standingsThroughAWeekAndAClubsWeekByWeek() {
        // The week goes in as an int; wins and losses print as 1.5 and 0.5 because rows() formats
        // float cells with Float.toString.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_RESULTS", extras("YEAR", YEAR, "DIVISION", "A", "WEEK", 2)).statuses);
        assertEquals(asList("Pine Hills CC 1|1.5|0.5|6.0|0", "Riverside GC 1|1.0|1.0|5.5|0", "Oak Meadow CC 1|0.5|1.5|4.5|0",
                "Lakeside GC 1|1.0|1.0|4.0|1"),
                rows(TeamMatchResult.contentUri, "week=?", new String[] {"2"}, "team", "wins", "losses", "points", "missing_entries"));

        // The by-club feed gives one row per team and week: three weeks for Pine Hills' first team
        // and two for its second.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_RESULTS_BY_CLUB", extras("YEAR", YEAR, "GAP_CLUB_ID", 501L)).statuses);
        assertEquals(asList("1|Pine Hills CC 1|3.5", "2|Pine Hills CC 1|6.0", "3|Pine Hills CC 1|10.0", "1|Pine Hills CC 2|3.0",
                "2|Pine Hills CC 2|6.5"), rows(TeamMatchResultByClub.contentUri, "club_id=?", new String[] {"501"}, "week", "team", "points"));
    }

    @Test
    public void matchScorecardPlayoffResultsAndPlayoffScorecard() {
        // Both registrations go in as longs and the week as an int; every line stored has type 1.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SCORECARDS", extras("REG_ID", 7001L, "REG_ID_2", 7002L, "WEEK", 1)).statuses);
        // the lines on the home team's course, then those on the away team's
        assertEquals(asList("Pine Hills CC 1|Tom Avery|Riverside GC 1|Ray Dunn|1", "Pine Hills CC 1|Jim Bell|Riverside GC 1|Lee Egan|1",
                "Pine Hills CC 1|Sam Cole|Riverside GC 1|Bo Frank|1", "Riverside GC 1|Rob Quinn|Pine Hills CC 1|Dale Shaw|1",
                "Riverside GC 1|Stu Reed|Pine Hills CC 1|Eli Todd|1"),
                rows(TeamMatchScorecard.contentUri, "reg_id_1=? AND week=?", new String[] {"7001", "1"}, "home_team", "home_player", "away_team", "away_player", "type"));

        // The points 3 print without a decimal point because that cell is not float-typed, while
        // 5.5 is formatted as a float. The same call also fills the challenge table read below,
        // with no further request.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_PLAYOFF_RESULTS", null).statuses);
        assertEquals(asList("Pine Hills CC 1|1|1|5.5", "Riverside GC 1|0|1|1.5", "Lakeside GC 1|1|0|3"),
                rows(TeamMatchPlayoffResult.contentUri, "year=?", new String[] {Integer.toString(YEAR)}, "team", "wins", "losses", "points"));
        assertEquals(asList("1|Oak Meadow CC 1|Pine Hills CC 2", "2|Riverside GC 2|Oak Meadow CC 1"),
                rows(ChallengeTable.contentUri, null, null, "week", "team_1_name", "team_2_name"));

        // The empty venue_2 values are empty strings, since a null cell would be appended as
        // "null".
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_PLAYOFF_SCORECARDS", extras("REG_ID", 7001L, "YEAR", YEAR)).statuses);
        // the team's players, then those of the teams it met (rounds 1 and 2)
        assertEquals(asList("1|Tom Avery|Pine Hills CC|Lakeside GC|4", "2|Jim Bell|Pine Hills CC|Lakeside GC|5",
                "1|Ray Dunn|Pine Hills CC||0", "2|Lee Egan|Pine Hills CC||1", "1|Ned Gray|Pine Hills CC|Pine Hills CC|2"),
                rows(PlayoffScorecardEntry.contentUri, "reg_id=?", new String[] {"7001"}, "gtm_order", "player_name", "home_club", "venue_2", "total"));
    }

    @Test
    public void seniorResultsAndBothFormsOfSeniorScorecards() {
        // The senior results call also stores the challenge results for registration 8801,
        // including a gp_id 0 row for week 0.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SENIOR_RESULTS", null).statuses);
        assertEquals(asList("North|Pine Hills Seniors|3", "North|Riverside Seniors|2", "South|Oak Meadow Seniors|4"),
                rows(TeamMatchSeniorResult.contentUri, null, null, "section", "team", "points"));
        assertEquals(asList("0|0|3", "41|1|2.5", "41|2|3"),
                rows(TeamMatchSeniorChallengeResult.contentUri, "reg_id=?", new String[] {"8801"}, "gp_id", "week", "points"));

        // Without GP_ID, the scorecards are stored under gp_id 0 and week 0.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SENIOR_SCORECARDS", extras("REG_ID", 8801L, "GAP_EVENT_ID", 3301L)).statuses);
        // the team's players, then those of the club they met
        assertEquals(asList("0|Walt Ober|3", "0|Carl Pike|0", "0|Gil Vance|0", "0|Mel Wade|2"),
                rows(ScoreCardTable.contentUri, "gp_id=?", new String[] {"0"}, "week", "player_name", "total"));
        // With GP_ID 41 they are stored under gp_id 41, one row per week played, so the two forms
        // stay apart in one table.
        assertEquals(SUCCEEDED,
                run("SYNC_TEAM_MATCH_SENIOR_SCORECARDS", extras("REG_ID", 8801L, "GAP_EVENT_ID", 3301L, "GP_ID", 41L)).statuses);
        assertEquals(asList("1|Walt Ober|1.5", "2|Walt Ober|3", "2|Carl Pike|2", "1|Hank Ross|1.5"),
                rows(ScoreCardTable.contentUri, "gp_id=?", new String[] {"41"}, "week", "player_name", "total"));
    }

    @Test
    public void scoutATeamsPlayersThenOnePlayersMatches() {
        // Empty division, club 501 and team 1 select Pine Hills' first team; Sam Cole has no
        // matches, so his figures print as whole zeros.
        TeamMatchScoutCriteria criteria = new TeamMatchScoutCriteria();
        criteria.year = YEAR;
        criteria.division = "";
        criteria.clubId = 501;
        criteria.team = 1;
        Bundle b = new Bundle();
        b.putParcelable(EXTRA + "TEAM_MATCH_SCOUT_CRITERIA", criteria);
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SCOUT_PLAYERS", b).statuses);
        assertEquals(asList("81|Tom Avery|3|3.5|3.5|7", "82|Jim Bell|2|2.5|3.5|6", "83|Sam Cole|0|0|0|0"),
                rows(TeamMatchScoutPlayer.contentUri, "club_id=? AND team=?", new String[] {"501", "1"}, "player_id", "player_name",
                        "number_of_matches", "single_points", "better_ball", "total_points"));

        // Tom's three matches sum to his scout totals: singles 3 + 0.5 = 3.5, better ball 3.5,
        // total 7.
        assertEquals(SUCCEEDED, run("SYNC_TEAM_MATCH_SCOUT_PLAYER_MATCHES", extras("PLAYER_ID", 81L)).statuses);
        assertEquals(asList("1|0|Riverside GC 1|3", "3|1|Lakeside GC 1|3.5", "2|0|Oak Meadow CC 1|0.5"),
                rows(TeamMatchScoutPlayerMatch.contentUri, "player_id=?", new String[] {"81"}, "week", "is_better_ball", "opposing_team", "total"));
    }
}
