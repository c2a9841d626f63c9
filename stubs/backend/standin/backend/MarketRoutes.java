// Stand-in for the app's backend: the futures market, the user's futures orders and the shareholders,
// each answer computed from the request and the server's state.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class MarketRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    MarketRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        // One futures item, in the request's language.
        backend.route("POST", "/api/futures/futuresinfo", r -> Routes.localized(futures(r.param("id", "")), r, "title", "content"));

        // Buying: the trade password, the stock and the star coins (price times amount) are checked; the coins
        // go, the stock falls, the sales rise and the order is kept.
        backend.route("POST", "/api/futures/futurespay", r -> {
            JsonObject user = backend.user(r);
            JsonObject item = futures(r.param("id", ""));
            int num = r.intParam("num", 0);
            Routes.checkDealPassword(user, r.param("deal_password", null));
            if (num < 1 || num > item.get("stock").getAsInt()) throw new Failure(1, r.english() ? "Not enough stock" : "库存不足");
            double pay = Math.round(item.get("price").getAsDouble() * num * 100) / 100.0;
            shared.changeStarCoins(user, -pay, "期货购买 " + item.get("title").getAsString());
            item.addProperty("stock", item.get("stock").getAsInt() - num);
            item.addProperty("sales", item.get("sales").getAsInt() + num);
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.get("id").getAsString());
            order.addProperty("futuresId", item.get("id").getAsInt());
            order.addProperty("pay_num", num);
            order.addProperty("pay_price", pay);
            order.addProperty("ordertime", System.currentTimeMillis() / 1000);
            backend.table("futuresOrders").add(order);
            return null;
        });

        // The user's futures orders, newest first: type 0 those whose delivery time is still ahead, 1 those
        // delivered; each is the item with what was paid.
        backend.route("POST", "/api/futures/my_futurespay", r -> {
            String userId = backend.user(r).get("id").getAsString();
            boolean delivered = "1".equals(r.param("type", "0"));
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("futuresOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (!order.get("userId").getAsString().equals(userId)) continue;
                JsonObject row = Routes.localized(futures(order.get("futuresId").getAsString()), r, "title", "content");
                if (row.get("sh_time").getAsLong() <= now != delivered) continue;
                for (String field : new String[]{"pay_num", "pay_price", "ordertime"}) row.add(field, order.get(field));
                rows.add(0, row);
            }
            return futuresPage(rows, r);
        });

        // Shareholders, most money first; the buy-in amount with the seats still free; buying in with the
        // trade password and the star coins, once per user while seats are left.
        backend.route("POST", "/api/shareholder/shareholder", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("shareholders")) {
                JsonObject row = new JsonObject();
                row.addProperty("sort", 0);
                row.add("username", shared.userById(e.getAsJsonObject().get("userId").getAsString()).get("nickName"));
                row.add("money", e.getAsJsonObject().get("money"));
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare(b.get("money").getAsDouble(), a.get("money").getAsDouble()));
            r.params.put("limit", r.param("page_size", "10"));
            JsonObject page = futuresPage(rows, r);
            page.addProperty("per_page", String.valueOf(r.intParam("limit", 10)));
            return page;
        });
        backend.route("POST", "/api/shareholder/shareholdernum", r -> {
            JsonObject plan = backend.state.getAsJsonObject("shareholderPlan");
            JsonObject condition = new JsonObject();
            condition.add("money", plan.get("money"));
            condition.addProperty("num", plan.get("seats").getAsInt() - backend.table("shareholders").size());
            return condition;
        });
        backend.route("POST", "/api/shareholder/addshareholder", r -> {
            JsonObject user = backend.user(r);
            JsonObject plan = backend.state.getAsJsonObject("shareholderPlan");
            Routes.checkDealPassword(user, r.param("deal_password", null));
            for (JsonElement e : backend.table("shareholders")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) {
                    throw new Failure(1, r.english() ? "You are a shareholder already" : "您已是股东");
                }
            }
            if (backend.table("shareholders").size() >= plan.get("seats").getAsInt()) throw new Failure(1, r.english() ? "No seats left" : "股东名额已满");
            shared.changeStarCoins(user, -plan.get("money").getAsDouble(), "入股");
            JsonObject holder = new JsonObject();
            holder.add("userId", user.get("id"));
            holder.add("money", plan.get("money"));
            backend.table("shareholders").add(holder);
            return null;
        });
    }

    /** A page of futures rows as FuturesMarketResult reads it. */
    static JsonObject futuresPage(List<JsonObject> items, Request r) {
        int limit = r.intParam("limit", 10);
        int page = r.intParam("page", 1);
        JsonObject result = new JsonObject();
        result.addProperty("current_page", String.valueOf(page));
        result.add("data", BackendStandIn.gson().toJsonTree(Routes.page(items, page, limit)));
        result.addProperty("last_page", Math.max(1, (items.size() + limit - 1) / limit));
        result.addProperty("per_page", limit);
        result.addProperty("total", items.size());
        return result;
    }

    private JsonObject futures(String id) {
        for (JsonElement e : backend.table("futures")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Failure(1, "期货不存在");
    }
}
