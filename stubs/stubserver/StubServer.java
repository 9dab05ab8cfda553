/*
 * Replacement server (a stand-in, not the real services): one small HTTP and HTTPS server on
 * 127.0.0.1 ports 80 and 443 that answers every endpoint the app calls, for the hosts listed in
 * stubs/hosts. Each endpoint computes its answer from the request and the data files under
 * stubs/data/. Routes are chosen by the request's Host header and path prefix.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Key store made at build time by keytool (see pom.xml); its password. */
    public static final String KEY_STORE = "target/stub-server.jks";
    public static final String PASSWORD = "changeit";

    private static final class Route {
        final String host;
        final String prefix;
        final HttpHandler handler;

        Route(String host, String prefix, HttpHandler handler) {
            this.host = host;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    /** Registers a handler for requests to host whose path starts with prefix. */
    public void route(String host, String prefix, HttpHandler handler) {
        routes.add(new Route(host, prefix, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) host = host.substring(0, host.indexOf(':'));
        String path = exchange.getRequestURI().getPath();
        try {
            for (Route r : routes) {
                if (r.host.equalsIgnoreCase(host) && path.startsWith(r.prefix)) {
                    r.handler.handle(exchange);
                    return;
                }
            }
            Http.send(exchange, 404, "text/plain", "no route for " + host + path);
        } catch (RuntimeException e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Starts the server with every service's routes. */
    public static StubServer start() throws Exception {
        StubServer s = new StubServer();
        ClubApi.register(s);
        GhinServices.register(s);
        Feeds.register(s);
        try {
            s.listen(80, 443);
        } catch (Exception e) {
            s.stop();
            throw e;
        }
        return s;
    }

    private void listen(int httpPort, int httpsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", this::dispatch);
        http.start();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::dispatch);
        https.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("replacement server listening on 127.0.0.1:80 and :443");
    }
}
