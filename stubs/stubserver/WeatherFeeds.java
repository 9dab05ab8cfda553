/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The weather service's DWML answers: current observations (forecast.weather.gov/MapClick.php)
 * and the day-by-day forecast (graphical.weather.gov, ndfdBrowserClientByDay.php) of the station
 * nearest the lat/lon asked about (weather-stations.txt, weather-forecast.txt), for up to seven
 * days from today. A point farther than 150 km from every station is not covered (400).
 */
final class WeatherFeeds {

    private static final DateTimeFormatter DWML = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final double RANGE_METERS = 150000;
    private static final int MAX_DAYS = 7;

    private final List<Map<String, String>> stations;
    private final List<Map<String, String>> forecasts;

    private WeatherFeeds() throws IOException {
        stations = Table.read("weather-stations.txt");
        forecasts = Table.read("weather-forecast.txt");
    }

    static void register(StubServer server) throws IOException {
        WeatherFeeds w = new WeatherFeeds();
        server.route("forecast.weather.gov", "/MapClick.php", w::current);
        server.route("graphical.weather.gov", "/xml/sample_products/browser_interface/ndfdBrowserClientByDay.php", w::forecast);
    }

    /** The nearest station within range of the request's lat and lon, or null. */
    private Map<String, String> station(Map<String, String> p) {
        double lat = Table.dec(p.get("lat")), lon = Table.dec(p.get("lon"));
        Map<String, String> best = null;
        double bestMeters = RANGE_METERS;
        for (Map<String, String> s : stations) {
            double m = meters(lat, lon, Table.dec(s.get("Lat")), Table.dec(s.get("Lon")));
            if (m <= bestMeters) {
                best = s;
                bestMeters = m;
            }
        }
        return best;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static ZoneOffset zone(Map<String, String> station) {
        return ZoneOffset.of(station.get("Offset"));
    }

    private static void value(StringBuilder sb, String element, String type, String value) {
        sb.append('<').append(element).append(type == null ? "" : " type=\"" + type + "\"").append('>');
        Feeds.element(sb, "value", value);
        sb.append("</").append(element).append('>');
    }

    private void current(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.params(ex);
        Map<String, String> s = station(p);
        if (s == null || !"dwml".equals(p.get("FcstType"))) {
            Http.send(ex, 400, "text/plain", "point not covered or FcstType not dwml");
            return;
        }
        // The observation time is simply the current hour at the station's offset, and every
        // reading comes from that station's fixed row in weather-stations.txt, so repeated calls
        // return the same values, unlike the live weather service, whose current observations
        // change as new reports come in.
        OffsetDateTime time = OffsetDateTime.now(zone(s)).truncatedTo(ChronoUnit.HOURS);
        StringBuilder sb = new StringBuilder("<dwml><data type=\"current observations\">");
        sb.append("<location><area-description>").append(Http.esc(s.get("Station"))).append("</area-description></location>");
        sb.append("<time-layout>");
        Feeds.element(sb, "start-valid-time", time.format(DWML));
        sb.append("</time-layout><parameters>");
        value(sb, "temperature", "apparent", s.get("Temp"));
        value(sb, "temperature", "dew point", s.get("DewPoint"));
        value(sb, "humidity", null, s.get("Humidity"));
        sb.append("<weather><weather-conditions weather-summary=\"").append(Http.esc(s.get("Summary"))).append("\"/>");
        sb.append("<weather-conditions><value>");
        Feeds.element(sb, "visibility", s.get("Visibility"));
        sb.append("</value></weather-conditions></weather><conditions-icon>");
        Feeds.element(sb, "icon-link", s.get("Icon"));
        sb.append("</conditions-icon>");
        value(sb, "direction", null, s.get("WindDir"));
        value(sb, "wind-speed", "sustained", s.get("WindSpeed"));
        value(sb, "pressure", null, s.get("Pressure"));
        Http.xml(ex, sb.append("</parameters></data></dwml>").toString());
    }

    private void forecast(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.params(ex);
        Map<String, String> s = station(p);
        long days = Table.num(p.get("numDays"));
        if (s == null || days < 1 || days > MAX_DAYS) {
            Http.send(ex, 400, "text/plain", "point not covered or numDays not 1 to " + MAX_DAYS);
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        // The forecast days come from fixed rows of weather-forecast.txt, filtered by station and
        // by Day up to numDays, and each is dated from 06:00 local today onward, so the values
        // never change between calls, unlike the live forecast service, which serves newly issued
        // forecasts.
        for (Map<String, String> f : Table.where(forecasts, "Station", s.get("Station"))) {
            if (Table.num(f.get("Day")) <= days) rows.add(f);
        }
        OffsetDateTime first = LocalDate.now(zone(s)).atTime(6, 0).atOffset(zone(s));
        StringBuilder sb = new StringBuilder("<dwml><data><time-layout summarization=\"24hourly\">");
        for (int i = 0; i < rows.size(); i++) {
            Feeds.element(sb, "start-valid-time", first.plusDays(i).format(DWML));
            Feeds.element(sb, "end-valid-time", first.plusDays(i + 1).format(DWML));
        }
        sb.append("</time-layout><time-layout summarization=\"12hourly\">");
        for (int i = 0; i < 2 * rows.size(); i++) {
            Feeds.element(sb, "start-valid-time", first.plusHours(12L * i).format(DWML));
            Feeds.element(sb, "end-valid-time", first.plusHours(12L * (i + 1)).format(DWML));
        }
        sb.append("</time-layout><parameters>");
        for (String[] t : new String[][] {{"maximum", "Max"}, {"minimum", "Min"}}) {
            sb.append("<temperature type=\"").append(t[0]).append("\">");
            for (Map<String, String> f : rows) Feeds.element(sb, "value", f.get(t[1]));
            sb.append("</temperature>");
        }
        sb.append("<probability-of-precipitation>");
        for (Map<String, String> f : rows) {
            Feeds.element(sb, "value", f.get("PopDay"));
            Feeds.element(sb, "value", f.get("PopNight"));
        }
        sb.append("</probability-of-precipitation><weather>");
        for (Map<String, String> f : rows) {
            sb.append("<weather-conditions weather-summary=\"").append(Http.esc(f.get("Summary"))).append("\"/>");
        }
        sb.append("</weather><conditions-icon>");
        for (Map<String, String> f : rows) Feeds.element(sb, "icon-link", f.get("Icon"));
        Http.xml(ex, sb.append("</conditions-icon></parameters></data></dwml>").toString());
    }
}
