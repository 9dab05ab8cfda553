/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import java.io.IOException;
import java.util.Map;

/**
 * The feeds on hosts that the app names literally: GAP clubs and events, team match and senior
 * team results, weather, Facebook and Twitter, and the mail gateway. Also the helpers their XML
 * answers share.
 */
final class Feeds {

    private Feeds() {
    }

    static void register(StubServer server) throws IOException {
        GapFeeds.register(server);
        TeamMatchFeeds.register(server);
        WeatherFeeds.register(server);
        SocialFeeds.register(server);
        MailGateway.register(server);
    }

    /** Appends {@code <name>text</name>}. */
    static void element(StringBuilder sb, String name, Object text) {
        sb.append('<').append(name).append('>').append(Http.esc(String.valueOf(text))).append("</").append(name).append('>');
    }

    /** One record element whose children are the row's columns (those not starting with '_'). */
    static void record(StringBuilder sb, String name, Map<String, String> row) {
        sb.append('<').append(name).append('>');
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) element(sb, e.getKey(), e.getValue());
        }
        sb.append("</").append(name).append('>');
    }

    /** A number as the feeds print it: no ".0" on whole values. */
    static String num(double d) {
        return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
    }
}
