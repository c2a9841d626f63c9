// Stand-in for the app's backend: the endpoints of the merchant area (ENDPOINTS.md), each answer
// computed from the request and from the server's state (see BackendStandIn). A shop's manager signs in
// with the shop's account and gets a merchant session token; the shop's wallet (country money) is paid
// when a buyer confirms receipt of one of its orders.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.backend.BackendStandIn.Request;

final class MerchantRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    MerchantRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
    }

    /** Pays the order's shop its country amount into the shop's wallet, with a wallet record. */
    static void settle(BackendStandIn backend, JsonObject order, Request r) {
        JsonObject item = order.getAsJsonObject("item");
        double amount = OrderRoutes.round(item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt());
        for (JsonElement e : backend.table("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.get("id").getAsInt() != order.get("shopId").getAsInt()) continue;
            record(backend, shop, amount, 1, "订单结算 " + order.get("orderSn").getAsString(), "Order settlement " + order.get("orderSn").getAsString());
            shop.addProperty("cumulativeAmount", OrderRoutes.round(shop.get("cumulativeAmount").getAsDouble() + amount));
        }
    }

    /** Adds amount (optType 1) to, or takes it (2) from, the shop's wallet, with a record of it. */
    static void record(BackendStandIn backend, JsonObject shop, double amount, int optType, String remark, String remarkEn) {
        double old = shop.get("totalAccount").getAsDouble();
        int id = 0;
        for (JsonElement e : backend.table("merchantWalletRecords")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("id", id + 1);
        row.addProperty("shopId", shop.get("id").getAsInt());
        row.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", amount));
        row.addProperty("walletOldAmount", String.format(java.util.Locale.ROOT, "%.2f", old));
        row.addProperty("optType", optType);
        row.addProperty("moneyType", "1");
        row.addProperty("remark", remark);
        row.addProperty("remarkEn", remarkEn);
        row.addProperty("createTime", OrderRoutes.now());
        backend.table("merchantWalletRecords").add(row);
        shop.addProperty("totalAccount", OrderRoutes.round(old + (optType == 1 ? amount : -amount)));
    }
}
