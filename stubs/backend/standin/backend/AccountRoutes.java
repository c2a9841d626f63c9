// Stand-in for the app's backend: the endpoints of the account (issue: sign in and the account) area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

final class AccountRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    AccountRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
    }
}
