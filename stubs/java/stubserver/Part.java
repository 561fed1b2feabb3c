// Part of the backend stand-in (see StubServer): one part of a multipart request.
package stubserver;

public class Part {
    public String name;
    public String filename;
    public String contentType;
    public byte[] data;
}
