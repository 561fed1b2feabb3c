package stubserver;

// Endpoints of one area of the app; the helper who owns this area fills this file.
final class MeRoutes {
    static void register(StubServer s) {
    }
}
