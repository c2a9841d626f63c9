// Stand-in for the app's backend: the endpoints of the chat and messages area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

final class ChatRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    ChatRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
    }
}
