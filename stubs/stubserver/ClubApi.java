/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The association's club API on clubapi.association.example under /nsm-gaclub/: the app's
 * configuration and associations, home page, articles, videos, the club directory and club pages,
 * member checks, club photos and their tags, specials near a place, push devices and public
 * facility subscriptions. Answers come from the files under stubs/data/ (dates there are days
 * relative to now); uploaded photos, tags, push devices and subscriptions are kept while the
 * server runs. The association's site, www.association.example, answers every image path there
 * (the logos, club and video images the data names) with a plain placeholder image.
 */
final class ClubApi {

    static final String HOST = "clubapi.association.example";
    static final String PREFIX = "/nsm-gaclub/";
    static final String BASE = "https://" + HOST + "/nsm-gaclub";
    static final String SITE = "www.association.example";
    /** Size and color of the site's placeholder image. */
    private static final int IMAGE_WIDTH = 120;
    private static final int IMAGE_HEIGHT = 60;
    private static final String IMAGE_COLOR = "9E9E9E";
    private static final DateTimeFormatter ALERT = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    private static final DateTimeFormatter PUB = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy hh:mm a Z", Locale.US);
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Specials are offered for clubs within this distance of the place asked about. */
    private static final double SPECIALS_RADIUS_METERS = 80000;

    private final Map<String, List<Map<String, String>>> data = new HashMap<>();
    private final List<Map<String, String>> photos = new ArrayList<>();
    private final List<Map<String, String>> tags = new ArrayList<>();
    private final Map<Long, byte[]> uploads = new HashMap<>();
    private final Map<String, String> pushDevices = new HashMap<>();
    private final Map<String, String[]> facilitySubscriptions = new HashMap<>();

    private ClubApi() throws IOException {
        for (String name : new String[] {"app_config", "associations", "home_alerts", "articles", "videos", "assoc_links", "clubs",
                "club_alerts", "club_contacts", "club_links", "club_blacklist", "members", "specials"}) {
            data.put(name, Table.read(name + ".txt"));
        }
        photos.addAll(Table.read("photos.txt"));
        tags.addAll(Table.read("photo_tags.txt"));
    }

    static void register(StubServer server) throws IOException {
        ClubApi api = new ClubApi();
        server.route(HOST, PREFIX, api::handle);
        server.route(SITE, "/", ClubApi::siteImage);
    }

    private List<Map<String, String>> t(String name) {
        return data.get(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.params(ex);
        String method = ex.getRequestURI().getPath().substring(PREFIX.length());
        boolean needsKey = Arrays.asList("GetGaClubGas", "GetGaClubs", "VerifyClubMember", "GetAppSpecials", "SetPushData",
                "RemovePushDevice", "GetPublicFacilitiesForDevice", "SetPublicFacilitiesForDevice").contains(method);
        if (needsKey && isEmpty(p.get("appKey"))) {
            Http.send(ex, 403, "text/plain", "appKey required");
            return;
        }
        String body;
        switch (method) {
            case "GetGaClubGas": body = gas(); break;
            case "GetGaClubHome": body = home(p.get("assocId")); break;
            case "GetGaClubFeeds": body = feeds(p.get("assocId")); break;
            case "GetGaVideos": body = videos(p.get("assocId"), false); break;
            case "GetGaClubs": body = clubs(p); break;
            case "GetGaClubInfo": body = clubInfo(p.get("mcid")); break;
            case "VerifyClubMember": body = verifyMember(p); break;
            case "GetClubPhotos": body = photos(p.get("mcid")); break;
            case "ClubPhoto": sendPhoto(ex, Table.num(p.get("mcpid"))); return;
            case "PostClubPhoto": body = postPhoto(p, Http.body(ex)); break;
            case "TagClubPhoto": body = tagPhoto(p); break;
            case "GetClubURLServlet": clubUrl(ex, p); return;
            case "GetAppSpecials": body = specials(p); break;
            case "SetPushData": body = setPush(p.get("udid"), new String(Http.body(ex), "UTF-8").trim()); break;
            case "RemovePushDevice": body = "<rpd><result resp=\"" + (pushDevices.remove(nz(p.get("udid"))) != null ? "ok" : "not_found") + "\"/></rpd>"; break;
            case "GetPublicFacilitiesForDevice": body = facilities(p.get("udid")); break;
            case "SetPublicFacilitiesForDevice": body = setFacilities(p); break;
            default:
                Http.send(ex, 404, "text/plain", "unknown method " + method);
                return;
        }
        if (body == null) {
            Http.send(ex, 404, "text/plain", "not found");
        } else {
            Http.xml(ex, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body);
        }
    }

    // ---- association

    /** The association whose ggid (the id the app sends as assocId) is given. */
    private Map<String, String> association(String ggid) {
        return Table.first(t("associations"), "ggid", nz(ggid));
    }

    private String gas() {
        StringBuilder sb = new StringBuilder("<ghin><app>");
        for (Map<String, String> c : t("app_config")) {
            sb.append("<config key=\"").append(Http.esc(c.get("key"))).append("\">").append(Http.esc(c.get("value"))).append("</config>");
        }
        sb.append("</app>");
        for (Map<String, String> a : t("associations")) {
            List<Map<String, String>> articles = Table.where(t("articles"), "_ga", a.get("ggid"));
            sb.append("<GA").append(Table.attrs(a))
                    .append(count("news_count", Table.where(articles, "format", "N")))
                    .append(count("results_count", Table.where(articles, "format", "R")))
                    .append(count("usga_count", Table.where(articles, "format", "U")))
                    .append(count("club_count", Table.where(t("clubs"), "ggid", a.get("assocId"))))
                    .append("><market marketMarketUrl=\"").append(Http.esc(a.get("_marketUrl"))).append("\" marketAppName=\"")
                    .append(Http.esc(a.get("_marketName"))).append("\">").append(Http.esc(a.get("_market"))).append("</market></GA>");
        }
        return sb.append("</ghin>").toString();
    }

    private static String count(String name, List<?> rows) {
        return " " + name + "=\"" + rows.size() + "\"";
    }

    /** Alerts, home articles and videos, and links of the association; empty for an unknown one. */
    private String home(String ggid) {
        StringBuilder sb = new StringBuilder("<gahome>");
        Map<String, String> a = association(ggid);
        if (a != null) {
            for (Map<String, String> r : Table.where(t("home_alerts"), "_ga", ggid)) {
                // ended alerts are left out; upcoming ones are sent with their start date
                if (Table.num(r.get("_endDays")) < 0) continue;
                sb.append("<vnga ggid=\"").append(a.get("assocId")).append('"').append(Table.attrs(r)).append(dates(r)).append('>')
                        .append(Http.esc(r.get("_text"))).append("</vnga>");
            }
            for (Map<String, String> r : Table.where(t("articles"), "_ga", ggid)) {
                if ("1".equals(r.get("_home"))) sb.append(article(r));
            }
            sb.append(videos(ggid, true));
            for (Map<String, String> r : Table.where(t("assoc_links"), "_ga", ggid)) {
                sb.append("<vcdgl gaid=\"").append(a.get("assocId")).append('"').append(Table.attrs(r)).append("/>");
            }
        }
        return sb.append("</gahome>").toString();
    }

    private String article(Map<String, String> r) {
        ZonedDateTime pub = ZonedDateTime.now(ZoneOffset.ofHours(-4)).minusHours(Table.num(r.get("_hoursAgo")));
        return "<article" + Table.attrs(r) + " pub=\"" + pub.format(PUB) + "\"><title>" + Http.esc(r.get("_title")) + "</title></article>";
    }

    private String feeds(String ggid) {
        StringBuilder sb = new StringBuilder("<news>");
        List<Map<String, String>> rows = new ArrayList<>(Table.where(t("articles"), "_ga", nz(ggid)));
        rows.sort(Comparator.comparingLong(r -> Table.num(r.get("_hoursAgo"))));
        for (Map<String, String> r : rows) sb.append(article(r));
        return sb.append("</news>").toString();
    }

    /** The association's videos (only those on its home page when homeOnly), in a video root unless homeOnly. */
    private String videos(String ggid, boolean homeOnly) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : Table.where(t("videos"), "_ga", nz(ggid))) {
            if (!homeOnly || "1".equals(r.get("_home"))) sb.append("<vcdmv").append(Table.attrs(r)).append("/>");
        }
        return homeOnly ? sb.toString() : "<video>" + sb + "</video>";
    }

    // ---- clubs

    private String clubs(Map<String, String> p) {
        double lat = Table.dec(nz(p.get("lat")));
        double lon = Table.dec(nz(p.get("lon")));
        boolean near = !Double.isNaN(lat) && !Double.isNaN(lon);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : t("clubs")) {
            if (Table.num(nz(p.get("assocId"))) > 0 && !c.get("ggid").equals(p.get("assocId"))) continue;
            if ("true".equals(p.get("enabledOnly")) && !"1".equals(c.get("en"))) continue;
            if ("true".equals(p.get("pubReg")) && c.get("url_registration").isEmpty()) continue;
            if ("true".equals(p.get("pubTees")) && c.get("url_tee_times").isEmpty()) continue;
            Map<String, String> row = new LinkedHashMap<>(c);
            row.put("dist", near ? String.format(Locale.US, "%.1f", Math.max(1, meters(lat, lon, c))) : "0");
            found.add(row);
        }
        found.sort(Comparator.comparingDouble(r -> Table.dec(r.get("dist"))));
        StringBuilder sb = new StringBuilder("<clubs>");
        for (Map<String, String> c : found) sb.append("<vcdmc").append(Table.attrs(c)).append("/>");
        return sb.append("</clubs>").toString();
    }

    private static double meters(double lat, double lon, Map<String, String> club) {
        double lat2 = Math.toRadians(Table.dec(club.get("lat")));
        double lat1 = Math.toRadians(lat);
        double dLon = Math.toRadians(Table.dec(club.get("lon")) - lon);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Map<String, String> club(String mcid) {
        return Table.first(t("clubs"), "mcid", nz(mcid));
    }

    /** The club page; null (404) for an unknown club. */
    private String clubInfo(String mcid) {
        Map<String, String> c = club(mcid);
        if (c == null) return null;
        StringBuilder sb = new StringBuilder("<club_info><vcdmci");
        for (String k : new String[] {"n", "img", "th", "pass", "rt", "phen", "phupen", "wmsg", "wbt1", "wbu1", "wbt2", "wbu2", "col",
                "fcb", "twi"}) {
            sb.append(' ').append(k).append("=\"").append(Http.esc(c.get(k))).append('"');
        }
        sb.append('>');
        for (String k : new String[] {"pwmsg", "upbt", "upd", "rmd"}) {
            sb.append('<').append(k).append('>').append(Http.esc(c.get(k))).append("</").append(k).append('>');
        }
        sb.append("</vcdmci>");
        for (Map<String, String> r : Table.where(t("club_alerts"), "_mcid", mcid)) {
            if (active(r)) sb.append("<vcdmca").append(Table.attrs(r)).append(dates(r)).append("/>");
        }
        for (String[] kind : new String[][] {{"club_contacts", "vcdmcc"}, {"club_links", "vcdmcl"}, {"club_blacklist", "vcdmcbl"}}) {
            for (Map<String, String> r : Table.where(t(kind[0]), "_mcid", mcid)) sb.append('<').append(kind[1]).append(Table.attrs(r)).append("/>");
        }
        return sb.append("</club_info>").toString();
    }

    private String verifyMember(Map<String, String> p) {
        Map<String, String> m = member(p);
        return "<verifyMember><member valid=\"" + (m != null) + "\" rosterId=\"" + (m == null ? "0" : m.get("rosterId"))
                + "\"/></verifyMember>";
    }

    private Map<String, String> member(Map<String, String> p) {
        for (Map<String, String> m : Table.where(t("members"), "_mcid", nz(p.get("clubId")))) {
            if (m.get("memberId").equalsIgnoreCase(nz(p.get("memberId"))) && m.get("fn").equalsIgnoreCase(nz(p.get("firstName")).trim())
                    && m.get("ln").equalsIgnoreCase(nz(p.get("lastName")).trim())) return m;
        }
        return null;
    }

    /** A club link opened by a member of its club: a redirect to the link's page; 404 otherwise. */
    private void clubUrl(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, String> link = Table.first(t("club_links"), "mclid", nz(p.get("linkId")));
        Map<String, String> m = Table.first(t("members"), "rosterId", nz(p.get("rosterId")));
        if (link == null || m == null || !m.get("memberId").equals(p.get("memberId")) || !m.get("_mcid").equals(link.get("_mcid"))) {
            Http.send(ex, 404, "text/plain", "no link " + p.get("linkId") + " for this member");
            return;
        }
        ex.getResponseHeaders().set("Location", link.get("_url"));
        ex.sendResponseHeaders(302, -1);
    }

    // ---- photos

    /** The club's photos, newest first, with their tags; each photo's likes are counted from its tags. */
    private String photos(String mcid) {
        StringBuilder sb = new StringBuilder("<club_photos>");
        List<Map<String, String>> mine = new ArrayList<>(Table.where(photos, "_mcid", nz(mcid)));
        mine.sort(Comparator.comparingLong(r -> Table.num(r.get("_minutesAgo"))));
        for (Map<String, String> ph : mine) {
            List<String> likers = new ArrayList<>();
            StringBuilder tagXml = new StringBuilder();
            for (Map<String, String> tag : Table.where(tags, "mcpid", ph.get("mcpid"))) {
                if ("like".equals(tag.get("tn"))) likers.add(tag.get("_rosterId"));
                Map<String, String> who = Table.first(t("members"), "rosterId", tag.get("_rosterId"));
                tagXml.append("<vcdmcpt").append(Table.attrs(tag)).append(names(who)).append(" ts=\"").append(ts(tag)).append("\">")
                        .append(Http.esc(tag.get("_comment"))).append("</vcdmcpt>");
            }
            Map<String, String> who = Table.first(t("members"), "rosterId", ph.get("mcrid"));
            sb.append("<vcdmcp").append(Table.attrs(ph)).append(" mcid=\"").append(mcid).append('"').append(names(who))
                    .append(" url=\"").append(BASE).append("/ClubPhoto?mcpid=").append(ph.get("mcpid")).append("\" like=\"")
                    .append(likers.size()).append("\" llist=\"").append(String.join(",", likers)).append("\" ts=\"").append(ts(ph))
                    .append("\"/>").append(tagXml);
        }
        return sb.append("</club_photos>").toString();
    }

    private static String names(Map<String, String> member) {
        return member == null ? "" : " fn=\"" + Http.esc(member.get("fn")) + "\" ln=\"" + Http.esc(member.get("ln")) + "\"";
    }

    private static String ts(Map<String, String> r) {
        return ZonedDateTime.now(ZoneOffset.UTC).minusMinutes(Table.num(r.get("_minutesAgo"))).format(TS);
    }

    /** Stores an uploaded JPEG as a new photo of the uploader's club; null (404) for an unknown member or no image. */
    private String postPhoto(Map<String, String> p, byte[] jpeg) {
        Map<String, String> m = Table.first(t("members"), "rosterId", nz(p.get("rosterId")));
        if (m == null || jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) return null;
        long id = 1;
        for (Map<String, String> ph : photos) id = Math.max(id, Table.num(ph.get("mcpid")) + 1);
        Map<String, String> ph = new LinkedHashMap<>();
        ph.put("mcpid", Long.toString(id));
        ph.put("_mcid", m.get("_mcid"));
        ph.put("mcrid", m.get("rosterId"));
        ph.put("cap", nz(p.get("caption")));
        ph.put("_minutesAgo", "0");
        photos.add(ph);
        uploads.put(id, jpeg);
        return "<pcp><result resp=\"ok\" mcpid=\"" + id + "\"/></pcp>";
    }

    /** A like or disapproval of a photo by a member; null (404) for an unknown photo or member. */
    private String tagPhoto(Map<String, String> p) {
        Map<String, String> ph = Table.first(photos, "mcpid", nz(p.get("photoId")));
        String type = nz(p.get("type"));
        if (ph == null || !ph.get("_mcid").equals(p.get("mcid")) || Table.first(t("members"), "rosterId", nz(p.get("rosterId"))) == null
                || !(type.equals("like") || type.equals("disapprove"))) return null;
        for (Map<String, String> tag : Table.where(tags, "mcpid", ph.get("mcpid"))) {
            if (tag.get("_rosterId").equals(p.get("rosterId")) && tag.get("tn").equals(type)) return "<tcp><result resp=\"dup\"/></tcp>";
        }
        long id = 1;
        for (Map<String, String> tag : tags) id = Math.max(id, Table.num(tag.get("mcptid")) + 1);
        Map<String, String> tag = new LinkedHashMap<>();
        tag.put("mcptid", Long.toString(id));
        tag.put("mcpid", ph.get("mcpid"));
        tag.put("mcpttid", type.equals("like") ? "1" : "2");
        tag.put("tn", type);
        tag.put("_rosterId", p.get("rosterId"));
        tag.put("_comment", nz(p.get("comment")));
        tag.put("_minutesAgo", "0");
        tags.add(tag);
        return "<tcp><result resp=\"ok\"/></tcp>";
    }

    /** An uploaded photo as sent, or a data photo drawn as a plain image in its club's color. */
    private void sendPhoto(HttpExchange ex, long id) throws IOException {
        Map<String, String> ph = Table.first(photos, "mcpid", Long.toString(id));
        byte[] jpeg = uploads.get(id);
        if (ph == null) {
            Http.send(ex, 404, "text/plain", "no photo " + id);
            return;
        }
        if (jpeg == null) {
            Map<String, String> c = club(ph.get("_mcid"));
            jpeg = plainImage(64, 48, c == null ? "2E7D32" : c.get("col"), "jpeg");
        }
        sendImage(ex, "jpeg", jpeg);
    }

    /** A plain image of one colour (hex RGB), encoded as the type (jpeg, png or gif). */
    private static byte[] plainImage(int width, int height, String color, String type) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode("#" + color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, type, out);
        return out.toByteArray();
    }

    private static void sendImage(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/" + type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Any image path on the association's site: a plain image of the path's type; 404 for other paths. */
    private static void siteImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.US);
        String type = path.substring(path.lastIndexOf('.') + 1);
        if (type.equals("jpg")) type = "jpeg";
        if (!Arrays.asList("png", "jpeg", "gif").contains(type)) {
            Http.send(ex, 404, "text/plain", "no image " + path);
            return;
        }
        sendImage(ex, type, plainImage(IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_COLOR, type));
    }

    // ---- specials, push and facility subscriptions

    private String specials(Map<String, String> p) {
        double lat = Table.dec(nz(p.get("lat")));
        double lon = Table.dec(nz(p.get("lon")));
        StringBuilder sb = new StringBuilder("<specials>");
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            for (Map<String, String> s : t("specials")) {
                Map<String, String> c = club(s.get("mcid"));
                double dist = meters(lat, lon, c);
                if (!active(s) || dist > SPECIALS_RADIUS_METERS) continue;
                sb.append("<vnapsa").append(Table.attrs(s)).append(dates(s)).append(" n=\"").append(Http.esc(c.get("n")))
                        .append("\" ct=\"").append(Http.esc(c.get("ct"))).append("\" st=\"").append(c.get("st")).append("\" lat=\"")
                        .append(c.get("lat")).append("\" lon=\"").append(c.get("lon")).append("\" dist=\"")
                        .append(String.format(Locale.US, "%.1f", Math.max(1, dist))).append("\"/>");
            }
        }
        return sb.append("</specials>").toString();
    }

    private String setPush(String udid, String regId) {
        boolean ok = !isEmpty(udid) && !regId.isEmpty();
        if (ok) pushDevices.put(udid, regId);
        return "<spd><result resp=\"" + (ok ? "ok" : "error") + "\"/></spd>";
    }

    private String facilities(String udid) {
        String[] sub = facilitySubscriptions.get(nz(udid));
        StringBuilder sb = new StringBuilder("<gpfd all=\"").append(sub != null && "true".equals(sub[1])).append("\">");
        if (sub != null) {
            for (String id : sub[0].split(",")) {
                if (club(id.trim()) != null) sb.append("<vdpf mcid=\"").append(id.trim()).append("\"/>");
            }
        }
        return sb.append("</gpfd>").toString();
    }

    /** Keeps the device's club ids that name known clubs, and its all flag. */
    private String setFacilities(Map<String, String> p) {
        if (isEmpty(p.get("udid"))) return null;
        StringBuilder ids = new StringBuilder();
        for (String id : nz(p.get("clubIds")).split(",")) {
            if (club(id.trim()) != null) ids.append(ids.length() > 0 ? "," : "").append(id.trim());
        }
        facilitySubscriptions.put(p.get("udid"), new String[] {ids.toString(), Boolean.toString("true".equals(p.get("all")))});
        return "<spfd><result resp=\"ok\" clubIds=\"" + ids + "\"/></spfd>";
    }

    // ---- helpers

    /** Rows with _startDays/_endDays (days from now) are current between the two. */
    private static boolean active(Map<String, String> r) {
        return Table.num(r.get("_startDays")) <= 0 && Table.num(r.get("_endDays")) >= 0;
    }

    private static String dates(Map<String, String> r) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0);
        return " start_date=\"" + now.plusDays(Table.num(r.get("_startDays"))).format(ALERT) + "\" end_date=\""
                + now.plusDays(Table.num(r.get("_endDays"))).format(ALERT) + "\"";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
