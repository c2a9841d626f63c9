// Stand-in for the app's backend: the endpoints of the merchant area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

final class MerchantRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    MerchantRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
    }
}
