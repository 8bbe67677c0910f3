// Part of the stand-in for the app's servers (see StubServer): each part's endpoints, in one file of
// its own named stubs.server.<Part>Endpoints, implement this and add their routes with server.handle(...).
package stubs.server;

public interface Endpoints {
    void register(StubServer server);
}
