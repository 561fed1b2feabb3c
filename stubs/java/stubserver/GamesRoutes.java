package stubserver;

// Endpoints of one area of the app; the helper who owns this area fills this file.
final class GamesRoutes {
    static void register(StubServer s) {
    }
}
