package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Lets the tests read the backend stand-in's state: a table, or a user by id. */
public final class StandInState {

    private StandInState() {
    }

    public static JsonArray table(BackendStandIn backend, String name) {
        return backend.table(name);
    }

    public static JsonObject user(BackendStandIn backend, String id) {
        return new Routes(backend).userById(id);
    }
}
