// Stand-in for the app's backend: the endpoints of the market, administration, settings and other area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn.Failure;

final class OtherRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    OtherRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        new MarketRoutes(backend, shared).register();

        // Registered people per country (identified ones as userCount) with their country money and star
        // coins; the totals are the star coins usable and frozen across the system.
        backend.route("GET", "/platform/app/appArea/sysRegisterNum", r -> {
            List<JsonObject> countries = new ArrayList<>();
            double usable = 0, frozen = 0;
            for (JsonElement a : backend.table("areas")) {
                JsonObject area = a.getAsJsonObject();
                int people = 0, identified = 0;
                double money = 0, coins = 0;
                for (JsonElement u : backend.table("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (!user.get("areaId").getAsString().equals(area.get("id").getAsString())) continue;
                    JsonObject wallet = user.getAsJsonObject("wallet");
                    people++;
                    if (user.get("cardState").getAsInt() == 1) identified++;
                    money += wallet.get("countryMoney").getAsDouble();
                    coins += wallet.get("yusableMoney").getAsDouble();
                    frozen += wallet.get("freezeMoney").getAsDouble();
                }
                usable += coins;
                JsonObject row = new JsonObject();
                row.add("id", area.get("id"));
                row.add("name", Routes.localized(area, r, "name").get("name"));
                row.addProperty("userCount", identified);
                row.addProperty("cartNum", people);
                row.addProperty("money", money);
                row.addProperty("usableMoney", coins);
                row.add("area", area.get("area"));
                countries.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("countryWaletlistVoList", BackendStandIn.gson().toJsonTree(countries));
            result.addProperty("usableMoney", usable);
            result.addProperty("yusableMoney", frozen);
            return result;
        });

        // Help: the questions in the request's language; feedback kept with its type and author.
        backend.route("GET", "/platform/app/question/getQuestion", r -> {
            List<JsonObject> questions = new ArrayList<>();
            for (JsonElement q : backend.table("questions")) questions.add(Routes.localized(q.getAsJsonObject(), r, "title", "content"));
            return questions;
        });
        backend.route("GET", "/platform/app/feedback/addFeedback", r -> {
            JsonObject user = backend.user(r);
            String content = r.param("content", "").trim();
            if (content.length() < 6) throw new Failure(1, r.english() ? "At least 6 characters" : "内容不能少于6个字");
            JsonObject row = new JsonObject();
            row.addProperty("userId", user.get("id").getAsString());
            row.addProperty("type", r.intParam("type", 3));
            row.addProperty("content", content);
            backend.table("feedback").add(row);
            return null;
        });

        // About us, in the request's language.
        backend.route("POST", "/api/Other/about", r -> Routes.localized(backend.state.getAsJsonObject("about"), r, "title", "about"));
    }
}
