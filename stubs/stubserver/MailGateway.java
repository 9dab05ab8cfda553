/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail gateway on mail-gateway.example: cmd=GetC2GSendEmail takes to, from, subj and name in
 * the query and the message as the POST body, and keeps the mail in the server's log of sent mail
 * (sent()), readable while the server runs. A mail without a body or with an address that is not
 * one is refused (400).
 */
public final class MailGateway {

    /** One mail the gateway accepted. */
    public static final class Mail {
        public final String to;
        public final String from;
        public final String subject;
        public final String name;
        public final String body;

        Mail(String to, String from, String subject, String name, String body) {
            this.to = to;
            this.from = from;
            this.subject = subject;
            this.name = name;
            this.body = body;
        }
    }

    private static final List<Mail> SENT = Collections.synchronizedList(new ArrayList<Mail>());

    private MailGateway() {
    }

    static void register(StubServer server) {
        server.route("mail-gateway.example", "/jkc-cc/JKCPDAChannelServlet", MailGateway::handle);
    }

    /** The mail sent so far, oldest first. */
    public static List<Mail> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    private static boolean address(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static void handle(HttpExchange ex) throws IOException {
        // The query alone: the body is the message, whatever type the client calls it.
        Map<String, String> p = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        if (!"GetC2GSendEmail".equals(p.get("cmd"))) {
            Http.send(ex, 400, "text/plain", "unknown cmd");
            return;
        }
        String body = new String(Http.body(ex), StandardCharsets.UTF_8);
        if (!"POST".equals(ex.getRequestMethod()) || body.isEmpty() || !address(p.get("to")) || !address(p.get("from"))) {
            Http.send(ex, 400, "text/xml", "<ap><userValid>false</userValid></ap>");
            return;
        }
        SENT.add(new Mail(p.get("to"), p.get("from"), p.get("subj"), p.get("name"), body));
        Http.xml(ex, "<ap><userValid>true</userValid></ap>");
    }
}
