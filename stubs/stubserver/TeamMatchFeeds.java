/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The team match and senior team feeds under /mobile/ on www.teammatch.example,
 * www.league.example and www.golfassociation.example. Registrations, matches, scorecards and
 * players come from the gtm-*.txt files (seasons there are years relative to this one); standings,
 * schedules, team counts, scouting totals and scorecard totals are worked out from them for the
 * year, division, week, club, registration or player asked about.
 */
final class TeamMatchFeeds {

    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("M/d");
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy");

    private final List<Map<String, String>> clubs;
    private final List<Map<String, String>> teams;
    private final List<Map<String, String>> matches;
    private final List<Map<String, String>> cards;
    private final List<Map<String, String>> players;
    private final List<Map<String, String>> playerMatches;
    private final List<Map<String, String>> playoffs;
    private final List<Map<String, String>> playoffCards;
    private final List<Map<String, String>> seniors;
    private final List<Map<String, String>> seniorMatches;
    private final List<Map<String, String>> seniorCards;

    private TeamMatchFeeds() throws IOException {
        clubs = Table.read("gtm-clubs.txt");
        teams = Table.read("gtm-teams.txt");
        matches = Table.read("gtm-matches.txt");
        cards = Table.read("gtm-cards.txt");
        players = Table.read("gtm-players.txt");
        playerMatches = Table.read("gtm-player-matches.txt");
        playoffs = Table.read("gtm-playoffs.txt");
        playoffCards = Table.read("gtm-playoff-cards.txt");
        seniors = Table.read("gtm-senior.txt");
        seniorMatches = Table.read("gtm-senior-matches.txt");
        seniorCards = Table.read("gtm-senior-cards.txt");
    }

    private interface Answer {
        String answer(Map<String, String> p);
    }

    static void register(StubServer server) throws IOException {
        TeamMatchFeeds t = new TeamMatchFeeds();
        String tm = "www.teammatch.example";
        String league = "www.league.example";
        route(server, tm, "GTMClubsAPI.asp", p -> t.clubs());
        route(server, league, "GTMSchduleAPI.asp", t::schedule);
        route(server, league, "GTMSchedByClubAPI.asp", t::scheduleByClub);
        route(server, league, "GTMResultsAPI2.asp", t::results);
        route(server, tm, "GTMResultsByClubAPI2.asp", t::resultsByClub);
        route(server, tm, "GTMPickTeamAPI.asp", t::pickTeams);
        route(server, league, "GTMScoreCardAPI.asp", t::scorecard);
        route(server, tm, "GTMPlayoffResultsAPI.asp", p -> t.playoffResults());
        route(server, tm, "GTMPlayoffScoreCardAPI.asp", t::playoffScorecard);
        route(server, league, "SrTeamClubResultsAPI.asp", p -> t.seniorResults());
        route(server, "www.golfassociation.example", "SrTeamScoreCardAPI.asp", t::seniorScorecard);
        route(server, league, "GTMScountingPage1.asp", t::scoutPlayers);
        route(server, league, "GTMScountingPage2.asp", t::scoutPlayerMatches);
    }

    private static void route(StubServer server, String host, String page, Answer answer) {
        server.route(host, "/mobile/" + page, (HttpExchange ex) -> Http.xml(ex, answer.answer(Http.params(ex))));
    }

    // ---- the data, looked up ----

    private static int season(String year) {
        return (int) Table.num(year) - LocalDate.now().getYear();
    }

    private static int year(Map<String, String> row) {
        return LocalDate.now().getYear() + (int) Table.num(row.get("season"));
    }

    /** The Saturday a week of play starts: week 1 is the first Saturday of April. */
    private static LocalDate weekOf(int year, long week) {
        LocalDate first = LocalDate.of(year, 4, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        return first.plusWeeks(week - 1);
    }

    private Map<String, String> team(String regId) {
        return Table.first(teams, "RegID", regId);
    }

    private String clubName(String clubId) {
        Map<String, String> c = Table.first(clubs, "ClubID", clubId);
        return c == null ? "" : c.get("ClubName");
    }

    private String teamName(String regId) {
        Map<String, String> t = team(regId);
        return t == null ? "" : clubName(t.get("ClubID")) + " " + t.get("TeamNo");
    }

    private List<Map<String, String>> teams(String year, String division, String clubId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : Table.where(teams, "season", Integer.toString(season(year)))) {
            if (division != null && !division.isEmpty() && !division.equalsIgnoreCase(t.get("Division"))) continue;
            if (clubId != null && !clubId.equals(t.get("ClubID"))) continue;
            out.add(t);
        }
        return out;
    }

    private static boolean involves(Map<String, String> match, String regId) {
        return regId.equals(match.get("Home")) || regId.equals(match.get("Away"));
    }

    private static boolean played(Map<String, String> match) {
        return !match.get("HomePts").isEmpty();
    }

    private static double points(Map<String, String> match, String regId) {
        return Table.dec(regId.equals(match.get("Home")) ? match.get("HomePts") : match.get("AwayPts"));
    }

    private static double opponentPoints(Map<String, String> match, String regId) {
        return Table.dec(regId.equals(match.get("Home")) ? match.get("AwayPts") : match.get("HomePts"));
    }

    /** Wins, losses (a halved match is half of each), points and missed entries through a week. */
    private Map<String, String> standing(Map<String, String> team, long throughWeek) {
        String reg = team.get("RegID");
        double wins = 0, losses = 0, points = 0;
        boolean missing = false;
        for (Map<String, String> m : Table.where(matches, "season", team.get("season"))) {
            if (!involves(m, reg) || Table.num(m.get("Week")) > throughWeek || !played(m)) continue;
            double mine = points(m, reg), theirs = opponentPoints(m, reg);
            wins += mine > theirs ? 1 : mine == theirs ? 0.5 : 0;
            losses += mine < theirs ? 1 : mine == theirs ? 0.5 : 0;
            points += mine;
            missing |= reg.equals(m.get("Missing"));
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("RecordID", reg);
        r.put("Division", team.get("Division"));
        r.put("Section", team.get("Section"));
        r.put("Team", teamName(reg));
        r.put("Wins", Feeds.num(wins));
        r.put("Losses", Feeds.num(losses));
        r.put("Points", Feeds.num(points));
        r.put("MissingEntries", missing ? "True" : "False");
        return r;
    }

    // ---- the feeds ----

    private String clubs() {
        String thisSeason = "0";
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> c : clubs) {
            int count = 0;
            for (Map<String, String> t : Table.where(teams, "ClubID", c.get("ClubID"))) {
                if (thisSeason.equals(t.get("season"))) count++;
            }
            Map<String, String> r = new LinkedHashMap<>(c);
            r.put("NumberOfTeams", Integer.toString(count));
            Feeds.record(sb, "GTMClubsAPIRecord", r);
        }
        return sb.append("</ResultSet>").toString();
    }

    /** param1 year, param2 division: each week's matches (one line a match), then the division's teams. */
    private String schedule(Map<String, String> p) {
        List<Map<String, String>> division = teams(p.get("param1"), p.get("param2"), null);
        Map<Long, String> weeks = new TreeMap<>();
        for (Map<String, String> m : Table.where(matches, "season", Integer.toString(season(p.get("param1"))))) {
            if (!division.contains(team(m.get("Home")))) continue;
            String line = teamName(m.get("Home")) + " vs " + teamName(m.get("Away"));
            weeks.merge(Table.num(m.get("Week")), line, (a, b) -> a + "\n" + b);
        }
        StringBuilder sb = new StringBuilder("<ResultSet><ScheduleResults>");
        for (Map.Entry<Long, String> w : weeks.entrySet()) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("Week", "Week " + w.getKey() + " (" + weekOf((int) Table.num(p.get("param1")), w.getKey()).format(MD) + ")");
            r.put("MatchUps", w.getValue());
            Feeds.record(sb, "ScheduleRecord", r);
        }
        sb.append("</ScheduleResults><MatchUpResults>");
        for (Map<String, String> t : division) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("RecordID", t.get("RegID"));
            r.put("Division", t.get("Division"));
            r.put("Section", t.get("Section"));
            r.put("Club", clubName(t.get("ClubID")));
            r.put("Team", teamName(t.get("RegID")));
            r.put("WalkingOnlyFacility", t.get("WalkingOnly"));
            Feeds.record(sb, "GTMTeamAPIRecord", r);
        }
        return sb.append("</MatchUpResults></ResultSet>").toString();
    }

    /** param1 year, param2 club: the matches any team of the club plays that year. */
    private String scheduleByClub(Map<String, String> p) {
        List<Map<String, String>> own = teams(p.get("param1"), null, p.get("param2"));
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> m : Table.where(matches, "season", Integer.toString(season(p.get("param1"))))) {
            if (!own.contains(team(m.get("Home"))) && !own.contains(team(m.get("Away")))) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put("ClubID", p.get("param2"));
            r.put("WeekNum", m.get("Week"));
            r.put("Division", team(m.get("Home")).get("Division"));
            r.put("Club1", teamName(m.get("Home")));
            r.put("Club2", teamName(m.get("Away")));
            Feeds.record(sb, "GTMSchedByClubAPIRecord", r);
        }
        return sb.append("</ResultSet>").toString();
    }

    /** param1 year, param2 division, param3 week: the division's standings through that week. */
    private String results(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> t : teams(p.get("param1"), p.get("param2"), null)) {
            Feeds.record(sb, "GTMResultsRecord", standing(t, Table.num(p.get("param3"))));
        }
        return sb.append("</ResultSet>").toString();
    }

    /** param1 year, param2 club: each of the club's teams' standings after every week it played. */
    private String resultsByClub(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> t : teams(p.get("param1"), null, p.get("param2"))) {
            for (Map<String, String> m : Table.where(matches, "season", t.get("season"))) {
                if (!involves(m, t.get("RegID")) || !played(m)) continue;
                Map<String, String> r = standing(t, Table.num(m.get("Week")));
                Map<String, String> out = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : r.entrySet()) {
                    out.put(e.getKey(), e.getValue());
                    if ("Section".equals(e.getKey())) out.put("WeekNum", m.get("Week"));
                }
                Feeds.record(sb, "GTMResultsByClubRecord", out);
            }
        }
        return sb.append("</ResultSet>").toString();
    }

    /** param1 year: every team registered that year. */
    private String pickTeams(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<ezxml><ResultSet>");
        for (Map<String, String> t : teams(p.get("param1"), null, null)) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("Team", teamName(t.get("RegID")));
            r.put("RegID", t.get("RegID"));
            Feeds.record(sb, "GTMPickTeamAPIRecord", r);
        }
        return sb.append("</ResultSet></ezxml>").toString();
    }

    /**
     * week, regid1, regid2: the card of the match the two teams played that week (regid2 0: the
     * match regid1 played that week, whoever against), line by line: first the lines played on
     * the home team's course, then those on the away team's, each line naming its two teams.
     */
    private String scorecard(Map<String, String> p) {
        String week = p.get("week"), reg1 = p.get("regid1"), reg2 = p.get("regid2");
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> m : Table.where(matches, "Week", week)) {
            if (!involves(m, reg1) || !(involves(m, reg2) || "0".equals(reg2)) || reg1.equals(reg2)) continue;
            Map<String, String> homeTeam = team(m.get("Home"));
            for (String[] course : new String[][] {{m.get("Home"), m.get("Away")}, {m.get("Away"), m.get("Home")}}) {
                String host = course[0], guest = course[1];
                List<Map<String, String>> hostLines = lines(host, week, "H"), guestLines = lines(guest, week, "A");
                for (int i = 0; i < Math.max(hostLines.size(), guestLines.size()); i++) {
                    Map<String, String> r = new LinkedHashMap<>();
                    r.put("RecordID", Long.toString(Table.num(host) * 100 + i + 1));
                    r.put("Division", homeTeam.get("Division"));
                    r.put("Section", homeTeam.get("Section"));
                    r.put("WeekOf", weekOf(year(homeTeam), Table.num(week)).format(MDY));
                    side(r, "Home", teamName(host), i < hostLines.size() ? hostLines.get(i) : null);
                    side(r, "Away", teamName(guest), i < guestLines.size() ? guestLines.get(i) : null);
                    Feeds.record(sb, "GTMScorecardRecord", r);
                }
            }
        }
        return sb.append("</ResultSet>").toString();
    }

    /** The registration's lines of the week on its own course (H) or on its opponent's (A). */
    private List<Map<String, String>> lines(String regId, String week, String ha) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : Table.where(cards, "RegID", regId)) {
            if (week.equals(c.get("Week")) && ha.equals(c.get("HA"))) out.add(c);
        }
        return out;
    }

    private static void side(Map<String, String> r, String side, String team, Map<String, String> line) {
        r.put(side + "Team", team);
        for (String f : new String[] {"Player", "Handicap", "Out", "In", "Match"}) {
            r.put(side + f, line == null ? "" : line.get(f));
        }
    }

    /** Each playoff team's record (all seasons), then the challenge matches. */
    private String playoffResults() {
        StringBuilder sb = new StringBuilder("<ezxml><ResultSet>");
        List<String> done = new ArrayList<>();
        for (Map<String, String> m : Table.where(playoffs, "Kind", "P")) {
            for (String reg : new String[] {m.get("Reg1"), m.get("Reg2")}) {
                if (done.contains(reg)) continue;
                done.add(reg);
                double wins = 0, losses = 0, points = 0;
                String score = "";
                for (Map<String, String> o : Table.where(playoffs, "Kind", "P")) {
                    boolean first = reg.equals(o.get("Reg1"));
                    if (!first && !reg.equals(o.get("Reg2"))) continue;
                    double mine = Table.dec(o.get(first ? "Pts1" : "Pts2")), theirs = Table.dec(o.get(first ? "Pts2" : "Pts1"));
                    wins += mine > theirs ? 1 : 0;
                    losses += mine < theirs ? 1 : 0;
                    points += mine;
                    score = Feeds.num(mine) + " - " + Feeds.num(theirs);
                }
                Map<String, String> r = new LinkedHashMap<>();
                r.put("TEAM", teamName(reg));
                r.put("WINS", Feeds.num(wins));
                r.put("LOSS", Feeds.num(losses));
                r.put("POINTS", Feeds.num(points));
                r.put("SCORE", score);
                r.put("RID", reg);
                r.put("YEAR", Integer.toString(year(m)));
                Feeds.record(sb, "GTMPlayoffResultsAPIRecord", r);
            }
        }
        for (Map<String, String> m : Table.where(playoffs, "Kind", "C")) {
            Map<String, String> r = new LinkedHashMap<>();
            for (String n : new String[] {"1", "2"}) {
                String reg = m.get("Reg" + n);
                r.put("Team" + n + "Div", team(reg).get("Division"));
                r.put("Team" + n + "Name", teamName(reg));
                r.put("Team" + n + "Points", m.get("Pts" + n));
            }
            r.put("Week", m.get("Round"));
            r.put("regid1", m.get("Reg1"));
            r.put("regid2", m.get("Reg2"));
            Feeds.record(sb, "GTMChallengeRecord", r);
        }
        return sb.append("</ResultSet></ezxml>").toString();
    }

    /** param1 registration, param2 year: the playoff card of the team and of each team it met that year. */
    private String playoffScorecard(Map<String, String> p) {
        String season = Integer.toString(season(p.get("param2"))), reg = p.get("param1");
        StringBuilder sb = new StringBuilder("<ResultSet>");
        Map<String, String> team = team(reg);
        List<String> regs = new ArrayList<>(List.of(reg));
        for (Map<String, String> m : Table.where(playoffs, "Kind", "P")) {
            if (!season.equals(m.get("season"))) continue;
            if (reg.equals(m.get("Reg1"))) regs.add(m.get("Reg2"));
            if (reg.equals(m.get("Reg2"))) regs.add(m.get("Reg1"));
        }
        for (String r : regs) {
            for (Map<String, String> c : Table.where(playoffCards, "RegID", r)) {
                if (season.equals(c.get("season"))) card(sb, "GTMPlayoffScorecardRecord", c, team.get("ClubID"));
            }
        }
        return sb.append("</ResultSet>").toString();
    }

    /** One player's card: the home club and player's club by name, the total of every point won. */
    private void card(StringBuilder sb, String element, Map<String, String> c, String homeClubId) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("Order", c.get("Order"));
        r.put("HomeClub", clubName(homeClubId));
        r.put("GHINNum", c.get("GHINNum"));
        r.put("PlayerName", c.get("PlayerName"));
        r.put("PlayerClub", clubName(c.get("PlayerClubID")));
        r.put("PlayerClubID", c.get("PlayerClubID"));
        double total = 0;
        for (int v = 1; v <= 3; v++) {
            r.put("Venue" + v, c.get("Venue" + v));
            for (String f : new String[] {"Out", "In", "Match"}) {
                r.put(f + v, c.get(f + v));
                if (!c.get(f + v).isEmpty()) total += Table.dec(c.get(f + v));
            }
        }
        r.put("Total", Feeds.num(total));
        Feeds.record(sb, element, r);
    }

    /** The senior teams with their challenge points, then every challenge and playoff match. */
    private String seniorResults() {
        StringBuilder sb = new StringBuilder("<ezxml><ResultSet>");
        for (Map<String, String> s : seniors) {
            double points = 0;
            for (Map<String, String> m : Table.where(seniorMatches, "RegID", s.get("RegID"))) {
                if ("0".equals(m.get("Week")) && m.get("EvID").equals(s.get("EvID"))) points += Table.dec(m.get("Points"));
            }
            Map<String, String> r = new LinkedHashMap<>();
            r.put("Section", s.get("Section"));
            r.put("Team", s.get("Team"));
            r.put("Points", Feeds.num(points));
            r.put("ClubID", s.get("ClubID"));
            r.put("RegID", s.get("RegID"));
            r.put("EvID", s.get("EvID"));
            r.put("Year", Integer.toString(year(s)));
            Feeds.record(sb, "SrResultsRecord", r);
        }
        for (Map<String, String> m : seniorMatches) {
            Map<String, String> s = Table.first(seniors, "RegID", m.get("RegID"));
            Map<String, String> r = new LinkedHashMap<>();
            r.put("Team", s.get("Team"));
            r.put("Points", m.get("Points"));
            r.put("ClubID", s.get("ClubID"));
            r.put("RegID", m.get("RegID"));
            r.put("EvID", m.get("EvID"));
            r.put("GpID", m.get("GpID"));
            r.put("Week", m.get("Week"));
            Feeds.record(sb, "SrChallengeRecord", r);
        }
        return sb.append("</ResultSet></ezxml>").toString();
    }

    /**
     * param1 S: the challenge card (param2 event, param3 registration). param1 P: the playoff cards
     * of pairing param4, weeks 1 up to but not including param5. The registration's players come
     * first, then those of the event's teams whose clubs its players met (the venues) that week.
     */
    private String seniorScorecard(Map<String, String> p) {
        Map<String, String> team = Table.first(seniors, "RegID", p.get("param3"));
        List<Map<String, String>> shown = new ArrayList<>();
        List<String> met = new ArrayList<>();
        for (Map<String, String> c : Table.where(seniorCards, "RegID", p.get("param3"))) {
            if (team == null || !onSeniorCard(c, p)) continue;
            shown.add(c);
            for (int v = 1; v <= 3; v++) met.add(c.get("Week") + "|" + c.get("Venue" + v));
        }
        for (Map<String, String> s : Table.where(seniors, "EvID", p.get("param2"))) {
            if (s == team) continue;
            for (Map<String, String> c : Table.where(seniorCards, "RegID", s.get("RegID"))) {
                if (onSeniorCard(c, p) && met.contains(c.get("Week") + "|" + clubName(s.get("ClubID")))) shown.add(c);
            }
        }
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> c : shown) {
            long week = Table.num(c.get("Week"));
            card(sb, week == 0 ? "GTMSrChallangeScorecard" : "GTMSrPlayoffScorecardWeek" + week, c, team.get("ClubID"));
        }
        return sb.append("</ResultSet>").toString();
    }

    /** Whether the card line belongs to the event and pairing (or challenge) asked about. */
    private static boolean onSeniorCard(Map<String, String> c, Map<String, String> p) {
        long week = Table.num(c.get("Week"));
        if (!c.get("EvID").equals(p.get("param2"))) return false;
        if ("P".equals(p.get("param1"))) return c.get("GpID").equals(p.get("param4")) && week >= 1 && week < Table.num(p.get("param5"));
        return week == 0;
    }

    /** yr, dv (empty: every division), clid, cln (team number): the team's players and their totals. */
    private String scoutPlayers(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> t : teams(p.get("yr"), p.get("dv"), p.get("clid"))) {
            if (!t.get("TeamNo").equals(p.get("cln"))) continue;
            for (Map<String, String> pl : Table.where(players, "RegID", t.get("RegID"))) {
                double front = 0, back = 0, match = 0, single = 0, betterBall = 0;
                List<String> weeks = new ArrayList<>();
                for (Map<String, String> m : Table.where(playerMatches, "PlayerID", pl.get("PlayerID"))) {
                    if (!weeks.contains(m.get("Week"))) weeks.add(m.get("Week"));
                    front += Table.dec(m.get("Front9"));
                    back += Table.dec(m.get("Back9"));
                    match += Table.dec(m.get("Match"));
                    if ("B".equals(m.get("Kind"))) betterBall += total(m);
                    else single += total(m);
                }
                Map<String, String> r = new LinkedHashMap<>();
                r.put("PlayerID", pl.get("PlayerID"));
                r.put("PlayerName", pl.get("PlayerName"));
                r.put("ClubName", clubName(t.get("ClubID")));
                r.put("nMatches", Integer.toString(weeks.size()));
                r.put("nFront9", Feeds.num(front));
                r.put("nBack9", Feeds.num(back));
                r.put("nMatch", Feeds.num(match));
                r.put("SingPoints", Feeds.num(single));
                r.put("BBall", Feeds.num(betterBall));
                r.put("TotPoints", Feeds.num(single + betterBall));
                Feeds.record(sb, "GTMScountingPage1Record", r);
            }
        }
        return sb.append("</ResultSet>").toString();
    }

    private static double total(Map<String, String> m) {
        return Table.dec(m.get("Front9")) + Table.dec(m.get("Back9")) + Table.dec(m.get("Match")) + Table.dec(m.get("Qtr"));
    }

    /** playerid: the player's singles and better-ball matches. */
    private String scoutPlayerMatches(Map<String, String> p) {
        Map<String, String> pl = Table.first(players, "PlayerID", p.get("playerid"));
        StringBuilder sb = new StringBuilder("<ezxml><ResultSet>");
        for (Map<String, String> m : pl == null ? new ArrayList<Map<String, String>>() : Table.where(playerMatches, "PlayerID", p.get("playerid"))) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("Player", pl.get("PlayerName"));
            r.put("Week", m.get("Week"));
            r.put("Team", teamName(pl.get("RegID")));
            r.put("Partner", m.get("Partner"));
            r.put("HA", m.get("HA"));
            for (String f : new String[] {"Front9", "Back9", "Match", "Qtr"}) r.put(f, m.get(f));
            r.put("Total", Feeds.num(total(m)));
            r.put("WL", m.get("WL"));
            r.put("OppTeam", teamName(m.get("OppReg")));
            r.put("Opponent", m.get("Opponent"));
            r.put("Score", m.get("Score"));
            Feeds.record(sb, "B".equals(m.get("Kind")) ? "BetterBallRecord" : "PlayerMatchRecord", r);
        }
        return sb.append("</ResultSet></ezxml>").toString();
    }
}
