/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The GHIN data services on ghp.ghin.com under /ghponline/dataservices/: golfers, scores, tees,
 * courses and handicap cards, from stubs/data/golfers.txt, scores.txt, tees.txt and courses.txt.
 * Scores are dated relative to today; each golfer's differentials, handicap index, revision
 * history and "used" flags are worked out from the scores, and posted scores join them.
 */
final class GhinServices {

    static final String HOST = "ghp.ghin.com";
    static final String PREFIX = "/ghponline/dataservices/";
    private static final String NS = "GHPOnline.DataServices";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy");

    /** One round: an 18-hole score, a nine-hole score (side 1 or 2) or two nines combined (type C). */
    static final class Score {
        String ghin;
        LocalDate date;
        int value;
        int side;
        String type;
        Map<String, String> tee;
        String courseName;
        double rating;
        int slope;
        boolean used;

        double diff() {
            return Math.round((value - rating) * 113.0 / slope * 10) / 10.0;
        }
    }

    private final List<Map<String, String>> golfers;
    private final List<Map<String, String>> tees;
    private final List<Map<String, String>> courses;
    private final List<Score> scores = new ArrayList<>();

    private GhinServices() throws IOException {
        golfers = Table.read("golfers.txt");
        tees = Table.read("tees.txt");
        courses = Table.read("courses.txt");
        LocalDate today = LocalDate.now();
        for (Map<String, String> r : Table.read("scores.txt")) {
            Map<String, String> tee = Table.first(tees, "crpTee", r.get("crpTee"));
            scores.add(score(r.get("ghin"), today.minusDays(Table.num(r.get("daysAgo"))), (int) Table.num(r.get("score")),
                    (int) Table.num(r.get("side")), r.get("type"), tee, null, 0, 0));
        }
    }

    static void register(StubServer server) throws IOException {
        GhinServices services = new GhinServices();
        server.route(HOST, PREFIX, services::handle);
    }

    private static Score score(String ghin, LocalDate date, int value, int side, String type, Map<String, String> tee,
            String courseName, double rating, int slope) {
        Score s = new Score();
        s.ghin = strip(ghin);
        s.date = date;
        s.value = value;
        s.side = side;
        s.type = type;
        s.tee = tee;
        if (tee != null) {
            String suffix = side == 0 ? "18" : side == 1 ? "Front9" : "Back9";
            s.rating = Table.dec(tee.get("Rating" + suffix));
            s.slope = (int) Table.num(tee.get("Slope" + suffix));
            s.courseName = tee.get("ClubName") + " - " + tee.get("CourseName");
        } else {
            s.rating = rating;
            s.slope = slope;
            s.courseName = courseName;
        }
        return s;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.params(ex);
        String method = ex.getRequestURI().getPath().substring(PREFIX.length());
        // The stub accepts any non-empty userName and password. The real GHIN data services also
        // check that the credentials are valid, so a login that would fail there is answered here.
        if (isEmpty(p.get("userName")) || isEmpty(p.get("password"))) {
            Http.send(ex, 500, "text/plain", "Missing value for parameter: 'userName' or 'password'.");
            return;
        }
        String body;
        switch (method) {
            case "golfermethods.asmx/FindGolfer":
                body = findGolfer(p, false);
                break;
            case "golfermethods.asmx/FindGolferNameState":
                body = findGolfer(p, true);
                break;
            case "golfermethods.asmx/HandicapHistoryLastYear":
                body = handicapHistory(p);
                break;
            case "golfermethods.asmx/GolferMostRecentCoursesCRP":
                body = recentCourses(p);
                break;
            case "scoremethods.asmx/MostRecentScoresFilterDetailed":
            case "scoremethods.asmx/MostRecentScoresCRPFilterDetailed":
                body = recentScores(p);
                break;
            case "scoremethods.asmx/ScoreHistory":
                body = scoreHistory(p);
                break;
            case "scoremethods.asmx/GetNineHoleScore":
                body = nineHoleScore(p);
                break;
            case "scoremethods.asmx/PostScoreCRPTee":
            case "scoremethods.asmx/PostScoreCRDBCourse":
            case "scoremethods.asmx/PostScoreCourseName":
                body = postScore(method.substring(method.indexOf('/') + 1), p);
                break;
            case "golfermethods.asmx/HandicapCard":
                body = handicapCard(p);
                if (body == null) {
                    Http.send(ex, 404, "text/plain", "Golfer not found");
                    return;
                }
                break;
            case "CRPcoursemethods.asmx/CourseListing":
                body = courseListing(p);
                break;
            case "CRPcoursemethods.asmx/TeeListing":
            case "CRPcoursemethods.asmx/TeeListingCRP":
                body = teeListing(method.endsWith("CRP"), p);
                break;
            default:
                Http.send(ex, 404, "text/plain", "unknown method " + method);
                return;
        }
        Http.xml(ex, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body);
    }

    // ---- golfers

    private String findGolfer(Map<String, String> p, boolean byName) {
        StringBuilder sb = open("ArrayOfGolfer");
        for (Map<String, String> g : golfers) {
            if ("true".equals(p.get("activeOnly")) && !"true".equals(g.get("Active"))) continue;
            if (byName) {
                if (!startsWith(g.get("LastName"), p.get("lastName")) || !startsWith(g.get("FirstName"), p.get("firstName"))) continue;
                if (isEmpty(p.get("lastName")) || !isEmpty(p.get("state")) && !g.get("State").equalsIgnoreCase(p.get("state"))) continue;
            } else {
                if (!strip(g.get("GHINNumber")).equals(strip(p.get("ghinNumber")))) continue;
                if (!isEmpty(p.get("lastName")) && !g.get("LastName").equalsIgnoreCase(p.get("lastName"))) continue;
                if (!matches(p.get("association"), g.get("Assoc")) || !matches(p.get("club"), g.get("Club"))
                        || !matches(p.get("service"), g.get("Service"))) continue;
            }
            sb.append(golfer(g));
        }
        return close(sb, "ArrayOfGolfer");
    }

    private String golfer(Map<String, String> g) {
        String ghin = strip(g.get("GHINNumber"));
        LocalDate rev = revisionDate(LocalDate.now());
        int tScores = 0;
        for (Score s : rounds(ghin, LocalDate.now())) {
            if ("T".equals(s.type) && !s.date.isBefore(LocalDate.now().minusYears(1))) tScores++;
        }
        StringBuilder sb = new StringBuilder("<Golfer>");
        el(sb, "GHINNumber", pad(ghin));
        for (String k : new String[] {"FirstName", "LastName", "State", "Gender", "MemberType", "Type3"}) el(sb, k, g.get(k));
        el(sb, "Holes", "18");
        el(sb, "IndexType", "0");
        String index = index(ghin, rev);
        el(sb, "Value", index.equals("NH") ? "999.0" : index);
        el(sb, "Display", index);
        el(sb, "TrendDisplay", index(ghin, LocalDate.now()));
        el(sb, "RevDate", rev.atStartOfDay().format(ISO));
        for (String k : new String[] {"Club", "ClubName", "Assoc", "AssocName", "Service", "ServiceName", "Active", "ClubType"}) {
            el(sb, k, g.get(k));
        }
        el(sb, "TScoreCount", Integer.toString(tScores));
        return sb.append("</Golfer>").toString();
    }

    private Map<String, String> golferRow(String ghin, String assoc, String club, String service) {
        for (Map<String, String> g : golfers) {
            if (strip(g.get("GHINNumber")).equals(strip(ghin)) && matches(assoc, g.get("Assoc")) && matches(club, g.get("Club"))
                    && matches(service, g.get("Service"))) return g;
        }
        return null;
    }

    /** Index revisions fall on the 1st and the 15th of each month. */
    private static LocalDate revisionDate(LocalDate day) {
        return day.withDayOfMonth(day.getDayOfMonth() >= 15 ? 15 : 1);
    }

    private String handicapHistory(Map<String, String> p) {
        StringBuilder sb = open("ArrayOfHIHistory");
        Map<String, String> g = golferRow(p.get("ghinNumber"), p.get("Assoc"), p.get("Club"), p.get("Service"));
        if (g != null) {
            LocalDate today = LocalDate.now();
            for (LocalDate rev = revisionDate(today); rev.isAfter(today.minusYears(1)); rev = revisionDate(rev.minusDays(1))) {
                String index = index(strip(g.get("GHINNumber")), rev);
                if (index.equals("NH")) continue;
                sb.append("<HIHistory>");
                el(sb, "Club", g.get("Club"));
                el(sb, "Service", g.get("Service"));
                el(sb, "Value", index);
                el(sb, "Display", index);
                el(sb, "RevDate", rev.atStartOfDay().format(ISO));
                sb.append("</HIHistory>");
            }
        }
        return close(sb, "ArrayOfHIHistory");
    }

    private String recentCourses(Map<String, String> p) {
        StringBuilder sb = open("ArrayOfMyCourses");
        long limit = Table.num(p.get("scoresToUse"));
        List<Score> played = new ArrayList<>();
        for (Score s : scores) {
            if (s.ghin.equals(strip(p.get("ghinNumber"))) && s.tee != null) played.add(s);
        }
        played.sort(Comparator.comparing((Score s) -> s.date).reversed());
        Set<Map<String, String>> seen = new LinkedHashSet<>();
        for (int i = 0; i < played.size() && (limit <= 0 || i < limit); i++) seen.add(played.get(i).tee);
        for (Map<String, String> t : seen) {
            sb.append("<MyCourses>");
            el(sb, "Assoc", t.get("Assoc"));
            el(sb, "Club", t.get("Club"));
            el(sb, "Course", t.get("Course"));
            el(sb, "Tee", t.get("Tee"));
            el(sb, "CRPTeeID", t.get("crpTee"));
            el(sb, "clubName", t.get("ClubName"));
            el(sb, "courseName", t.get("CourseName"));
            el(sb, "teeName", t.get("TeeName"));
            for (String k : new String[] {"Rating18", "RatingFront9", "RatingBack9", "Slope18", "SlopeFront9", "SlopeBack9"}) el(sb, k, t.get(k));
            sb.append("</MyCourses>");
        }
        return close(sb, "ArrayOfMyCourses");
    }

    /**
     * The golfer's card: the index and its revision date, the lowest index of the last year, the
     * number of rounds, the club and the newest twenty rounds; null for an unknown golfer.
     */
    private String handicapCard(Map<String, String> p) {
        Map<String, String> g = golferRow(p.get("ghinNumber"), p.get("Assoc"), p.get("Club"), p.get("Service"));
        if (g == null) return null;
        String ghin = strip(g.get("GHINNumber"));
        LocalDate today = LocalDate.now();
        LocalDate rev = revisionDate(today);
        String low = "0";
        for (LocalDate d = rev; d.isAfter(today.minusYears(1)); d = revisionDate(d.minusDays(1))) {
            String index = index(ghin, d);
            if (!index.equals("NH") && (low.equals("0") || value(index) < value(low))) low = index;
        }
        List<Score> rounds = rounds(ghin, today);
        StringBuilder sb = open("HandicapCard");
        el(sb, "LocalNumber", g.get("LocalNumber"));
        el(sb, "FirstName", g.get("FirstName"));
        el(sb, "MiddleName", g.get("MiddleName"));
        el(sb, "LastName", g.get("LastName"));
        el(sb, "Display", index(ghin, rev));
        el(sb, "OptionLabel", "Low HI");
        el(sb, "OptionDisplay", low);
        el(sb, "RoundCount", Integer.toString(rounds.size()));
        el(sb, "RevDate", rev.atStartOfDay().format(ISO));
        sb.append("<ClubDetail>");
        el(sb, "Assoc", g.get("Assoc"));
        el(sb, "Name", g.get("ClubName"));
        Map<String, String> course = null;
        for (Map<String, String> t : tees) {
            if (course == null && t.get("Assoc").equals(g.get("Assoc")) && t.get("Club").equals(g.get("Club"))) course = course(t);
        }
        if (course != null) {
            for (String k : new String[] {"City", "State", "Zip", "Country"}) el(sb, k, course.get(k));
            el(sb, "Location", location(course));
        }
        el(sb, "Group", g.get("AssocName"));
        el(sb, "DateAdded", "0");
        el(sb, "Updated", "0");
        sb.append("</ClubDetail><Scores>");
        for (int i = 0; i < Math.min(20, rounds.size()); i++) sb.append(scoreXml(rounds.get(i)));
        return close(sb.append("</Scores>"), "HandicapCard");
    }

    private static double value(String index) {
        return Double.parseDouble(index.replace("+", "-"));
    }

    // ---- scores and the handicap index

    /**
     * The golfer's rounds played up to the given day, newest first: 18-hole scores and nines
     * combined in pairs in the order they were played. The best differentials among the newest
     * twenty are marked used.
     */
    private List<Score> rounds(String ghin, LocalDate upTo) {
        List<Score> mine = new ArrayList<>();
        List<Score> nines = new ArrayList<>();
        for (Score s : scores) {
            if (!s.ghin.equals(strip(ghin)) || s.date.isAfter(upTo)) continue;
            (s.side == 0 ? mine : nines).add(s);
        }
        nines.sort(Comparator.comparing((Score s) -> s.date));
        for (int i = 0; i + 1 < nines.size(); i += 2) {
            Score a = nines.get(i);
            Score b = nines.get(i + 1);
            Score c = score(ghin, b.date, a.value + b.value, 0, "C", null, a.courseName + " / " + b.courseName,
                    a.rating + b.rating, Math.round((a.slope + b.slope) / 2f));
            mine.add(c);
        }
        mine.sort(Comparator.comparing((Score s) -> s.date).reversed());
        List<Score> recent = new ArrayList<>(mine.subList(0, Math.min(20, mine.size())));
        recent.sort(Comparator.comparingDouble(Score::diff));
        int best = bestCount(recent.size());
        for (Score s : mine) s.used = false;
        for (int i = 0; i < best; i++) recent.get(i).used = true;
        return mine;
    }

    /** How many of the newest scores count: none below five, then 1 for up to 6 ... 10 for 20. */
    private static int bestCount(int n) {
        if (n < 5) return 0;
        if (n <= 6) return 1;
        return n >= 17 ? n - 10 : (n - 3) / 2;
    }

    /** The index on the given day: the mean of the used differentials times 0.96, cut to tenths; "NH" when too few. */
    private String index(String ghin, LocalDate day) {
        double sum = 0;
        int n = 0;
        for (Score s : rounds(ghin, day)) {
            if (s.used) {
                sum += s.diff();
                n++;
            }
        }
        if (n == 0) return "NH";
        // The USGA handicap formula that this follows also lowers the index of a golfer with two
        // or more exceptional tournament scores. The stub never applies that reduction, so T
        // scores only show up in TScoreCount and in the TScores list.
        double index = Math.floor(sum / n * 0.96 * 10) / 10.0;
        return index < 0 ? "+" + (-index) : Double.toString(index);
    }

    private static String scoreXml(Score s) {
        StringBuilder sb = new StringBuilder("<Score>");
        el(sb, "ScoreValue", Integer.toString(s.value));
        el(sb, "CR", String.format(Locale.US, "%.1f", s.rating));
        el(sb, "Slope", Integer.toString(s.slope));
        el(sb, "Diff", Double.toString(s.diff()));
        el(sb, "DatePlayed", s.date.atStartOfDay().format(ISO));
        el(sb, "Type", s.type);
        el(sb, "CourseName", s.courseName);
        el(sb, "Used", s.used ? "true" : "false");
        return sb.append("</Score>").toString();
    }

    private String recentScores(Map<String, String> p) {
        StringBuilder sb = open("ArrayOfScore");
        LocalDate begin = date(p.get("datePlayedBegin"), LocalDate.of(1900, 1, 1));
        LocalDate end = date(p.get("datePlayedEnd"), LocalDate.now());
        String type = p.get("scoreType");
        long count = Table.num(p.get("scoreCount"));
        long crpTee = Table.num(p.get("CRPTeeID"));
        String name = p.get("courseName");
        int n = 0;
        for (Score s : rounds(p.get("ghinNumber"), LocalDate.now())) {
            if (s.date.isBefore(begin) || s.date.isAfter(end)) continue;
            if ("Combined".equalsIgnoreCase(type) ? !"C".equals(s.type) : !isEmpty(type) && !"All".equalsIgnoreCase(type)
                    && !s.type.equals(type.substring(0, 1))) continue;
            if (crpTee > 0 && (s.tee == null || crpTee != Table.num(s.tee.get("crpTee")))) continue;
            if (Table.num(p.get("teeClubNumber")) > 0 && (s.tee == null || !matches(p.get("teeAssociationNumber"), s.tee.get("Assoc"))
                    || !matches(p.get("teeClubNumber"), s.tee.get("Club")) || !matches(p.get("teeCourseNumber"), s.tee.get("Course"))
                    || !matches(p.get("teeTeeNumber"), s.tee.get("Tee")))) continue;
            if (!isEmpty(name) && !s.courseName.toLowerCase().contains(name.toLowerCase())) continue;
            if (count > 0 && n++ >= count) break;
            sb.append(scoreXml(s));
        }
        return close(sb, "ArrayOfScore");
    }

    private String scoreHistory(Map<String, String> p) {
        List<Score> rounds = rounds(p.get("ghinNumber"), LocalDate.now());
        Map<String, String> g = golferRow(p.get("ghinNumber"), p.get("association"), "0", "0");
        StringBuilder sb = open("ScoreReturn").append("<ScoreHistory>");
        for (int i = 0; g != null && i < Math.min(20, rounds.size()); i++) sb.append(scoreXml(rounds.get(i)));
        sb.append("</ScoreHistory><TScores>");
        for (Score s : rounds) {
            if (g != null && "T".equals(s.type) && s.date.isAfter(LocalDate.now().minusYears(1))) sb.append(scoreXml(s));
        }
        return close(sb.append("</TScores>"), "ScoreReturn");
    }

    /** The newest nine that is not yet combined with another; an empty Score when there is none. */
    private String nineHoleScore(Map<String, String> p) {
        List<Score> nines = new ArrayList<>();
        for (Score s : scores) {
            if (s.ghin.equals(strip(p.get("ghinNumber"))) && s.side != 0) nines.add(s);
        }
        nines.sort(Comparator.comparing((Score s) -> s.date));
        if (nines.size() % 2 == 0) return "<Score xmlns=\"" + NS + "\"/>";
        String one = scoreXml(nines.get(nines.size() - 1));
        return "<Score xmlns=\"" + NS + "\">" + one.substring("<Score>".length());
    }

    private String postScore(String method, Map<String, String> p) {
        Map<String, String> g = golferRow(p.get("ghinNumber"), "0", "0", "0");
        if (g == null || !g.get("LastName").equalsIgnoreCase(nz(p.get("lastName")))) return postReturn(false, false, "Golfer Validation Failed");
        int side = (int) Table.num(p.get("crdbSide"));
        Map<String, String> tee = null;
        if (method.equals("PostScoreCRPTee")) {
            tee = Table.first(tees, "crpTee", nz(p.get("CRPTeeID")));
        } else if (method.equals("PostScoreCRDBCourse")) {
            for (Map<String, String> t : tees) {
                if (t.get("Assoc").equals(p.get("crdbAssoc")) && t.get("Club").equals(p.get("crdbClub"))
                        && t.get("Course").equals(p.get("crdbCourse")) && t.get("Tee").equals(p.get("crdbTee"))) tee = t;
            }
        } else {
            side = "9".equals(p.get("holes")) ? 1 : 0;
        }
        if (tee == null && !method.equals("PostScoreCourseName")) return postReturn(false, false, "Course or tee not found");
        LocalDate date;
        try {
            date = LocalDate.parse(nz(p.get("scoreDate")), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } catch (DateTimeParseException e) {
            return postReturn(false, false, "Invalid score date");
        }
        if (date.isAfter(LocalDate.now())) return postReturn(false, false, "Score date is in the future");
        int value = (int) Table.num(p.get("score"));
        int holes = side == 0 ? 18 : 9;
        if (value < holes * 3 - 4 || value > holes * 10) return postReturn(false, false, "Score is out of range for " + holes + " holes");
        String type = nz(p.get("scoreType"));
        if (!type.matches("Home|Away|Tournament")) return postReturn(false, false, "Invalid score type");
        Score s = score(p.get("ghinNumber"), date, value, side, type.substring(0, 1), tee, p.get("courseName"),
                Table.dec(nz(p.get("courseRating"))), (int) Table.num(p.get("slope")));
        if (!(s.rating > 0) || s.slope < 55 || s.slope > 155) return postReturn(false, false, "Invalid course rating or slope");
        if (!"true".equals(p.get("overrideWarning"))) {
            for (Score o : scores) {
                if (o.ghin.equals(s.ghin) && o.date.equals(date) && o.value == value && nz(o.courseName).equals(nz(s.courseName))) {
                    return postReturn(false, true, "A score of " + value + " at this course on this date is already posted");
                }
            }
            String index = index(s.ghin, LocalDate.now());
            if (side == 0 && !index.equals("NH") && Math.abs(s.diff() - Double.parseDouble(index.replace("+", "-"))) > 20) {
                return postReturn(false, true, "The score is far from the golfer's handicap index");
            }
        }
        scores.add(s);
        return postReturn(true, false, null);
    }

    /** Message comes before IsWarning: the app reads IsWarning last as the warning flag. */
    private static String postReturn(boolean success, boolean warning, String message) {
        StringBuilder sb = open("ScorePostingReturn");
        el(sb, "IsSuccess", Boolean.toString(success));
        if (message != null) el(sb, "Message", message);
        el(sb, "IsWarning", Boolean.toString(warning));
        return close(sb, "ScorePostingReturn");
    }

    // ---- tees

    private String teeListing(boolean crp, Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> t : tees) {
            boolean match;
            if (crp) {
                long tee = Table.num(p.get("TeeID"));
                match = tee > 0 && Table.num(p.get("ClubID")) <= 0 ? tee == Table.num(t.get("crpTee"))
                        : t.get("crpClub").equals(p.get("ClubID")) && t.get("crpCourse").equals(p.get("CourseID"))
                                && matches(p.get("TeeID"), t.get("crpTee"));
            } else {
                match = t.get("Assoc").equals(p.get("AssociationNumber")) && t.get("Club").equals(p.get("ClubNumber"))
                        && t.get("Course").equals(p.get("CourseNumber")) && matches(p.get("TeeNumber"), t.get("Tee"));
            }
            String gender = nz(p.get("Gender"));
            if (match && (gender.equals("Mixed") || gender.equalsIgnoreCase(t.get("Gender")))) found.add(t);
        }
        found.sort(Comparator.comparingLong((Map<String, String> t) -> Table.num(t.get("TeeDisplayOrder"))));
        StringBuilder sb = open("ArrayOfCRDBTee");
        for (Map<String, String> t : found) {
            sb.append("<CRDBTee>");
            for (String k : new String[] {"Gender", "TeeName", "CourseName", "ClubName", "Tee"}) el(sb, k, t.get(k));
            el(sb, "CRPClubID", t.get("crpClub"));
            el(sb, "CRPCourseID", t.get("crpCourse"));
            el(sb, "CRPTeeID", t.get("crpTee"));
            for (String k : new String[] {"TeeDisplayOrder", "Rating18", "RatingFront9", "RatingBack9", "Slope18", "SlopeFront9",
                    "SlopeBack9"}) el(sb, k, t.get(k));
            sb.append("</CRDBTee>");
        }
        return close(sb, "ArrayOfCRDBTee");
    }

    private Map<String, String> course(Map<String, String> tee) {
        for (Map<String, String> c : courses) {
            if (c.get("crpClub").equals(tee.get("crpClub")) && c.get("crpCourse").equals(tee.get("crpCourse"))) return c;
        }
        return null;
    }

    private static String location(Map<String, String> course) {
        return course.get("City") + ", " + (course.get("State").isEmpty() ? course.get("Country") : course.get("State"));
    }

    /**
     * Courses whose club or course name starts with CourseName, in the State asked for; with
     * International=true and no state, those of every state and country.
     */
    private String courseListing(Map<String, String> p) {
        String prefix = nz(p.get("CourseName")).trim();
        String state = nz(p.get("State"));
        boolean everywhere = "true".equalsIgnoreCase(p.get("International")) && state.isEmpty();
        Map<Map<String, String>, List<Map<String, String>>> found = new LinkedHashMap<>();
        for (Map<String, String> t : tees) {
            Map<String, String> c = course(t);
            if (c == null || !startsWith(t.get("ClubName"), prefix) && !startsWith(t.get("CourseName"), prefix)) continue;
            if (!everywhere && !c.get("State").equalsIgnoreCase(state)) continue;
            found.computeIfAbsent(c, k -> new ArrayList<>()).add(t);
        }
        StringBuilder sb = open("ArrayOfCRDBCourse");
        for (Map.Entry<Map<String, String>, List<Map<String, String>>> e : found.entrySet()) {
            sb.append("<CRDBCourse>");
            el(sb, "Location", location(e.getKey()));
            for (Map<String, String> t : e.getValue()) {
                sb.append("<CRDBTee>");
                el(sb, "AssociationNumber", t.get("Assoc"));
                el(sb, "ClubNumber", t.get("Club"));
                el(sb, "CourseNumber", t.get("Course"));
                el(sb, "Tee", t.get("Tee"));
                el(sb, "CRPClubID", t.get("crpClub"));
                el(sb, "CRPCourseID", t.get("crpCourse"));
                el(sb, "CRPTeeID", t.get("crpTee"));
                for (String k : new String[] {"ClubName", "CourseName", "TeeName", "Rating18"}) el(sb, k, t.get(k));
                el(sb, "Side", "All18");
                el(sb, "TeeDisplayOrder", t.get("TeeDisplayOrder"));
                sb.append("</CRDBTee>");
            }
            sb.append("</CRDBCourse>");
        }
        return close(sb, "ArrayOfCRDBCourse");
    }

    // ---- helpers

    private static StringBuilder open(String root) {
        return new StringBuilder("<").append(root).append(" xmlns=\"").append(NS).append("\">");
    }

    private static String close(StringBuilder sb, String root) {
        return sb.append("</").append(root).append('>').toString();
    }

    private static void el(StringBuilder sb, String name, String text) {
        sb.append('<').append(name).append('>').append(Http.esc(text)).append("</").append(name).append('>');
    }

    private static LocalDate date(String s, LocalDate otherwise) {
        try {
            return LocalDate.parse(s, MDY);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A filter value of 0 or none matches anything. */
    private static boolean matches(String filter, String value) {
        return Table.num(nz(filter)) <= 0 || Table.num(filter) == Table.num(value);
    }

    private static boolean startsWith(String value, String prefix) {
        return isEmpty(prefix) || value.toLowerCase().startsWith(prefix.toLowerCase());
    }

    /** A GHIN number without its leading zeros (requests send it padded to seven digits). */
    static String strip(String ghin) {
        return nz(ghin).trim().replaceFirst("^0+", "");
    }

    private static String pad(String ghin) {
        StringBuilder sb = new StringBuilder(ghin);
        while (sb.length() < 7) sb.insert(0, '0');
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
