// Part of the backend stand-in (see StubServer): one endpoint.
package stubserver;

public interface Handler {
    /** Returns a JsonElement (sent as JSON), a byte[] or a Reply. */
    Object handle(Req req) throws Exception;
}
