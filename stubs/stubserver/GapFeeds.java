/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The GAP feeds on www.gapgolf.org under /mobile/: the member clubs (gap-clubs.txt, in name order)
 * and the events of one type (gap-events.txt; etid picks the type, tournaments when it is absent),
 * in start order, with their dates worked out from today.
 */
final class GapFeeds {

    static final String HOST = "www.gapgolf.org";
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final String TOURNAMENT = "1";

    private final List<Map<String, String>> clubs;
    private final List<Map<String, String>> events;

    private GapFeeds() throws IOException {
        clubs = Table.read("gap-clubs.txt");
        events = Table.read("gap-events.txt");
    }

    static void register(StubServer server) throws IOException {
        GapFeeds gap = new GapFeeds();
        server.route(HOST, "/mobile/GAPClubsAPIv2.asp", ex -> Http.xml(ex, gap.clubs()));
        server.route(HOST, "/mobile/GAPEventsAPI.asp", gap::events);
    }

    private String clubs() {
        List<Map<String, String>> sorted = new ArrayList<>(clubs);
        sorted.sort(Comparator.comparing(r -> r.get("ClubName")));
        StringBuilder sb = new StringBuilder("<ResultSet>");
        for (Map<String, String> r : sorted) Feeds.record(sb, "ClubRecord", r);
        return sb.append("</ResultSet>").toString();
    }

    private void events(HttpExchange ex) throws IOException {
        String type = Http.params(ex).get("etid");
        if (type == null || type.isEmpty()) type = TOURNAMENT;
        List<Map<String, String>> found = Table.where(events, "_etid", type);
        found.sort(Comparator.comparingLong(r -> Table.num(r.get("_start"))));
        LocalDate today = LocalDate.now();
        StringBuilder sb = new StringBuilder("<ezxml><ResultSet>");
        for (Map<String, String> r : found) {
            LocalDate start = today.plusDays(Table.num(r.get("_start")));
            Map<String, String> out = new LinkedHashMap<>(r);
            out.put("StartDate", start.format(MDY));
            out.put("EndDate", start.plusDays(Math.max(1, Table.num(r.get("_days"))) - 1).format(MDY));
            Feeds.record(sb, "EventRecord", out);
        }
        Http.xml(ex, sb.append("</ResultSet></ezxml>").toString());
    }
}
