// Stand-in for the app's backend: the endpoints of the wallet and finance area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

final class WalletRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    WalletRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
    }
}
