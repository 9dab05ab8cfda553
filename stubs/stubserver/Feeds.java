/* Replacement server (stand-in): routes of one group of services; see StubServer. */
package stubserver;

final class Feeds {

    private Feeds() {
    }

    static void register(StubServer server) {
    }
}
