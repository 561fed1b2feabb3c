package stubserver;

// Endpoints of one area of the app; the helper who owns this area fills this file.
final class CreateRoutes {
    static void register(StubServer s) {
    }
}
