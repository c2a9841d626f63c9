// Stand-in for the app's backend: the endpoints of the market, administration, settings and other area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

final class OtherRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    OtherRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        new MarketRoutes(backend, shared).register();
    }
}
