// Stand-in for the app's backend: the endpoints of the shop for buyers area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

final class ShopRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    ShopRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
    }
}
