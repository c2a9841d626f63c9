// Stand-in for the app's backend: the shop for buyers area's carts, orders, payment, order comments and
// after-sale, each answer computed from the request and from the server's state (see
// BackendStandIn). An order row is one shop's order of one goods; the rows a buyer created together share a
// totalOrderId and are paid together. Order states: 0 unpaid, 1 to ship, 2 shipped, 4 received (to comment),
// 6 done, 7 cancelled; refundState -1 none, 0 asked, 2 refunded, 3 refused.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class OrderRoutes {

    private final BackendStandIn backend;
    private final Routes shared;
    private final ShopRoutes shop;

    OrderRoutes(BackendStandIn backend, Routes shared, ShopRoutes shop) {
        this.backend = backend;
        this.shared = shared;
        this.shop = shop;
    }

    void register() {
        // Adds a goods sku to the cart (to the row of the same sku when there is one), within its stock.
        backend.route("POST", "/order/app/cart/add", r -> {
            JsonObject user = backend.user(r);
            JsonObject product = shop.product(r.param("productId", ""));
            JsonObject sku = ShopRoutes.sku(product, r.param("skuId", ""));
            int quantity = r.intParam("quantity", 1);
            JsonObject row = shop.owned("carts", user.get("id").getAsString(), "skuId", sku.get("id").getAsString());
            int total = quantity + (row == null ? 0 : row.get("quantity").getAsInt());
            if (quantity < 1 || total > sku.get("stock").getAsInt()) throw new Failure(1, r.english() ? "Not enough stock" : "库存不足");
            if (row == null) {
                row = snapshot(product, sku, quantity, r.param("productAttr", ""));
                row.addProperty("id", backend.nextId("carts"));
                row.addProperty("userId", user.get("id").getAsString());
                row.addProperty("userNickname", user.get("nickName").getAsString());
                row.addProperty("isSelected", false);
                row.addProperty("state", "1");
                backend.table("carts").add(row);
            }
            row.addProperty("quantity", total);
            return null;
        });

        // Changes the count of a cart row, within its stock.
        backend.route("GET", "/order/app/cart/addCartProductNum", r -> {
            JsonObject row = cartRow(backend.user(r), r.param("id", ""));
            int quantity = r.intParam("quantity", 0);
            if (quantity < 1 || quantity > row.get("stock").getAsInt()) throw new Failure(1, r.english() ? "Not enough stock" : "库存不足");
            row.addProperty("quantity", quantity);
            return null;
        });

        // Removes the user's cart rows listed.
        backend.route("GET", "/order/app/cart/deleteCartList", r -> {
            JsonObject user = backend.user(r);
            for (String id : r.param("cartIds", "").split(",")) backend.table("carts").remove(cartRow(user, id));
            return null;
        });

        // The chosen cart rows, grouped by shop, to confirm as an order.
        backend.route("GET", "/order/app/order/generateConfirmOrder", r -> {
            JsonObject user = backend.user(r);
            List<String> ids = Arrays.asList(r.param("cartIds", "").split(","));
            for (String id : ids) cartRow(user, id);
            JsonObject answer = new JsonObject();
            answer.add("cartListDetailVO", shared.cart(user, ids));
            return answer;
        });

        // One goods sku bought at once, as a one-row cart to confirm.
        backend.route("POST", "/order/app/order/BuyConfirmOrder", r -> {
            JsonObject user = backend.user(r);
            JsonObject product = shop.product(r.param("productId", ""));
            JsonObject row = snapshot(product, ShopRoutes.sku(product, r.param("skuId", "")), r.intParam("quantity", 1), r.param("productAttr", ""));
            row.addProperty("id", 0);
            row.addProperty("userId", user.get("id").getAsString());
            JsonObject group = new JsonObject();
            group.addProperty("shopId", row.get("storeId").getAsString());
            group.addProperty("shopName", row.get("shopName").getAsString());
            group.addProperty("isSelected", true);
            group.addProperty("goodsMoney", row.get("price").getAsDouble() * row.get("quantity").getAsInt());
            group.add("cartList", new JsonArray());
            group.getAsJsonArray("cartList").add(row);
            JsonObject cart = new JsonObject();
            cart.add("cartListVOList", new JsonArray());
            cart.getAsJsonArray("cartListVOList").add(group);
            JsonObject answer = new JsonObject();
            answer.add("cartListDetailVO", cart);
            return answer;
        });

        // Creates an unpaid order, one row per goods, to the user's address: from cart rows (cartIds, which
        // leave the cart) or from one goods sku (productId, skuId, productQuantity). The stock is taken.
        backend.route("POST", "/order/app/order/createOrder", r -> {
            JsonObject user = backend.user(r);
            JsonObject address = shop.owned("addresses", user.get("id").getAsString(), "id", r.param("memberReceiveAddressId", ""));
            if (address == null) throw new Failure(1, r.english() ? "Please choose an address" : "请选择收货地址");
            List<JsonObject> items = new ArrayList<>();
            List<JsonObject> cartRows = new ArrayList<>();
            if (r.json.has("cartIds")) {
                for (JsonElement id : r.json.getAsJsonArray("cartIds")) cartRows.add(cartRow(user, id.getAsString()));
                for (JsonObject row : cartRows) {
                    JsonObject product = shop.product(row.get("productId").getAsString());
                    items.add(snapshot(product, ShopRoutes.sku(product, row.get("skuId").getAsString()), row.get("quantity").getAsInt(), row.get("productAttr").getAsString()));
                }
            } else {
                JsonObject product = shop.product(r.param("productId", ""));
                items.add(snapshot(product, ShopRoutes.sku(product, r.param("skuId", "")), r.intParam("productQuantity", 1), r.param("productAttr", "")));
            }
            for (JsonObject item : items) {
                JsonObject sku = ShopRoutes.sku(shop.product(item.get("productId").getAsString()), item.get("skuId").getAsString());
                if (item.get("quantity").getAsInt() > sku.get("stock").getAsInt()) throw new Failure(1, r.english() ? "Not enough stock" : "库存不足");
            }
            int totalId = nextOrderId();
            String now = now();
            String totalSn = "T" + System.currentTimeMillis();
            for (JsonObject item : items) {
                JsonObject sku = ShopRoutes.sku(shop.product(item.get("productId").getAsString()), item.get("skuId").getAsString());
                sku.addProperty("stock", sku.get("stock").getAsInt() - item.get("quantity").getAsInt());
                JsonObject order = new JsonObject();
                order.addProperty("id", nextOrderId());
                order.addProperty("totalOrderId", totalId);
                order.addProperty("orderSn", "S" + System.currentTimeMillis() + order.get("id").getAsInt());
                order.addProperty("totalOrderSn", totalSn);
                order.addProperty("userId", user.get("id").getAsString());
                order.addProperty("shopId", item.get("storeId").getAsInt());
                order.addProperty("status", 0);
                order.addProperty("refundState", -1);
                order.addProperty("payType", "");
                order.addProperty("createTime", now);
                order.addProperty("receiverName", address.get("fullName").getAsString());
                order.addProperty("receiverPhone", address.get("mobile").getAsString());
                order.addProperty("receiverDistrict", address.get("district").getAsString());
                order.addProperty("receiverAddress", address.get("address").getAsString());
                order.addProperty("deliveryCompany", "");
                order.addProperty("deliverySn", "");
                order.addProperty("deliveryTime", "");
                order.addProperty("remind", 0);
                order.add("item", item);
                backend.table("orders").add(order);
            }
            for (JsonObject row : cartRows) backend.table("carts").remove(row);
            return orderInfo(totalId);
        });

        // Payment of a whole order with the user's star coins (payOrders) or country money (countryMoneyPay),
        // after the trade password: the money leaves the wallet and the order waits to be shipped.
        backend.route("POST", "/order/app/order/payOrders", r -> pay(r, "1"));
        backend.route("POST", "/order/app/order/countryMoneyPay", r -> pay(r, "7"));

        // Alipay and WeChat: the payment order the app hands to their SDKs (whose stand-ins answer
        // unpaid); the order stays unpaid. Both send payType 3 on the aliPay path: a payment by a scanned
        // code sends its amount (money), a shop order's none.
        backend.route("POST", "/order/app/pay/aliPay", r -> {
            if (r.param("money", null) != null) return shared.wallet.payScanned(r);
            JsonObject info = orderInfo(unpaid(backend, backend.user(r), r.param("totalOrderId", "")));
            // The returned string carries no sign or sign_type field, unlike the order string a
            // real Alipay app payment uses, so it can only stand in for the order string and not
            // be used to pay.
            return "app_id=stand-in&out_trade_no=" + info.get("orderSn").getAsString() + "&total_amount=" + info.get("totalContryAmount").getAsString();
        });
        backend.route("POST", "/order/app/pay/wechatPay", r -> {
            JsonObject info = orderInfo(unpaid(backend, backend.user(r), r.param("totalOrderId", "")));
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "stand-in");
            pay.addProperty("partnerid", "stand-in");
            pay.addProperty("prepayid", info.get("orderSn").getAsString());
            pay.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is the hex of Java's hashCode of the order info, not the MD5 digest
            // over the sorted fields and merchant key that WeChat Pay computes for signtype MD5,
            // so WeChat would not accept this value.
            pay.addProperty("sign", Integer.toHexString(info.toString().hashCode()));
            pay.addProperty("signtype", "MD5");
            return pay;
        });

        // The user's orders in a state (status; all without it; isAfterSale 1: those with a refund;
        // refundState: those in that refund state), newest first, grouped by the order they were created
        // in, a page at a time.
        backend.route("POST", "/order/app/order/orderList", r -> {
            String userId = backend.user(r).get("id").getAsString();
            Map<Integer, List<JsonObject>> groups = new LinkedHashMap<>();
            for (int i = backend.table("orders").size() - 1; i >= 0; i--) {
                JsonObject o = backend.table("orders").get(i).getAsJsonObject();
                if (!o.get("userId").getAsString().equals(userId)) continue;
                if (!r.param("status", "").isEmpty() && !o.get("status").getAsString().equals(r.param("status", ""))) continue;
                if ("1".equals(r.param("isAfterSale", "")) && o.get("refundState").getAsInt() == -1) continue;
                if (!r.param("refundState", "").isEmpty() && !o.get("refundState").getAsString().equals(r.param("refundState", ""))) continue;
                groups.computeIfAbsent(o.get("totalOrderId").getAsInt(), id -> new ArrayList<>()).add(o);
            }
            List<JsonObject> rows = new ArrayList<>();
            groups.forEach((id, orders) -> rows.add(row(orders, r)));
            int limit = 10;
            JsonObject answer = new JsonObject();
            answer.addProperty("pageNum", r.intParam("page", 1));
            answer.addProperty("pages", Math.max(1, (rows.size() + limit - 1) / limit));
            answer.addProperty("total", rows.size());
            answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, r.intParam("page", 1), limit)));
            return answer;
        });

        // Cancels an unpaid order (the whole order by its total id, or one shop's part by its own id); the
        // stock comes back.
        backend.route("GET", "/order/app/order/cancelOrder", r -> {
            JsonObject user = backend.user(r);
            String id = r.param("orderId", "");
            List<JsonObject> orders = ordersOf(backend, user, id);
            for (JsonObject o : orders) {
                if (o.get("status").getAsInt() != 0) throw new Failure(1, r.english() ? "Only unpaid orders can be cancelled" : "只有待付款的订单可以取消");
            }
            for (JsonObject o : orders) {
                o.addProperty("status", 7);
                JsonObject item = o.getAsJsonObject("item");
                JsonObject sku = ShopRoutes.sku(shop.product(item.get("productId").getAsString()), item.get("skuId").getAsString());
                sku.addProperty("stock", sku.get("stock").getAsInt() + item.get("quantity").getAsInt());
            }
            throw answered(r.english() ? "Order cancelled" : "订单已取消");
        });

        // Reminds the shop to ship a paid order (once).
        backend.route("POST", "/order/app/order/remindMsg", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", ""));
            if (order.get("status").getAsInt() != 1) throw new Failure(1, r.english() ? "The order is not waiting for shipment" : "订单不是待发货状态");
            if (order.get("remind").getAsInt() == 1) throw new Failure(1, r.english() ? "Already reminded" : "已提醒过商家");
            order.addProperty("remind", 1);
            throw answered(r.english() ? "The shop has been reminded" : "已提醒商家发货");
        });

        // Another address for an order not shipped yet.
        backend.route("POST", "/order/app/order/update/receiverInfo", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", ""));
            if (order.get("status").getAsInt() > 1) throw new Failure(1, r.english() ? "The order has been shipped" : "订单已发货，不能修改地址");
            for (String field : Arrays.asList("receiverName", "receiverPhone", "receiverDistrict", "receiverAddress")) {
                order.addProperty(field, r.param(field, ""));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isDefault", r.intParam("isDefault", 0));
            answer.addProperty("orderId", order.get("id").getAsString());
            answer.addProperty("receiverAddress", order.get("receiverDistrict").getAsString() + order.get("receiverAddress").getAsString());
            answer.addProperty("receiverDistrict", order.get("receiverDistrict").getAsString());
            answer.addProperty("receiverName", order.get("receiverName").getAsString());
            answer.addProperty("receiverPhone", order.get("receiverPhone").getAsString());
            answer.addProperty("receiverPostCode", r.param("receiverPostCode", ""));
            return answer;
        });

        // Receipt of a shipped order: it waits for the buyer's comment (the shop sees it to be settled).
        backend.route("GET", "/order/app/order/confirmReceiveOrder", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", ""));
            if (order.get("status").getAsInt() != 2) throw new Failure(1, r.english() ? "The order has not been shipped" : "订单未发货");
            order.addProperty("status", 4);
            order.addProperty("receiveTime", now());
            throw answered(r.english() ? "Receipt confirmed" : "已确认收货");
        });

        // The tracking of an order: its shipment and receipt, newest first.
        backend.route("GET", "/order/app/order/getShipDetailsList/{orderId}", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", ""));
            if (order.get("deliverySn").getAsString().isEmpty()) throw new Failure(1, r.english() ? "Not shipped yet" : "订单尚未发货");
            JsonObject company = new JsonObject();
            company.addProperty("trackingNumber", order.get("deliverySn").getAsString());
            company.addProperty("courierName", order.get("deliveryCompany").getAsString());
            JsonArray events = new JsonArray();
            if (order.has("receiveTime")) events.add(event(order, order.get("receiveTime").getAsString(), r.english() ? "Received by the buyer" : "买家已签收"));
            events.add(event(order, order.get("deliveryTime").getAsString(), (r.english() ? "Shipped by the shop with " : "商家已发货，承运：") + order.get("deliveryCompany").getAsString()));
            JsonObject answer = new JsonObject();
            answer.add("shipCompany", company);
            answer.add("shipDetailsList", events);
            return answer;
        });

        // Where an order's imported goods come from (for goods that carry traceability).
        backend.route("GET", "/order/app/order/getOrderItemParamInfo", r -> {
            JsonObject item = order(backend.user(r), r.param("orderId", "")).getAsJsonObject("item");
            JsonObject product = shop.product(item.get("productId").getAsString());
            if (!product.has("traceability")) throw new Failure(1, r.english() ? "No traceability for these goods" : "该商品没有溯源信息");
            JsonObject trace = product.getAsJsonObject("traceability").deepCopy();
            trace.addProperty("productName", item.get("productName").getAsString());
            trace.addProperty("productPic", item.get("productPic").getAsString());
            return trace;
        });

        // The goods of an order to comment on, each with the comment given already, if any.
        backend.route("POST", "/order/appraise", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", ""));
            JsonObject item = order.getAsJsonObject("item");
            JsonObject row = new JsonObject();
            JsonObject appraise = appraiseOf(order);
            if (appraise != null) {
                JsonObject given = new JsonObject();
                given.addProperty("content", appraise.get("content").getAsString());
                given.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(appraise.get("createTime").getAsLong() * 1000)));
                given.addProperty("goodsScore", appraise.get("goodsScore").getAsInt());
                given.addProperty("serviceScore", appraise.get("serviceScore").getAsInt());
                given.addProperty("timeScore", appraise.get("timeScore").getAsInt());
                given.add("images", appraise.get("images"));
                row.add("appraise", given);
            }
            row.addProperty("goodsCode", item.get("productSn").getAsString());
            row.addProperty("goodsId", item.get("productId").getAsInt());
            row.addProperty("goodsImg", item.get("productPic").getAsString());
            row.addProperty("goodsName", item.get("productName").getAsString());
            row.addProperty("goodsSpecId", item.get("skuId").getAsInt());
            row.addProperty("goodsSpecNames", item.get("productAttr").getAsString());
            row.addProperty("id", order.get("id").getAsInt());
            row.addProperty("orderId", order.get("id").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("alreadys", appraise == null ? 0 : 1);
            answer.addProperty("count", 1);
            answer.add("data", new JsonArray());
            answer.getAsJsonArray("data").add(row);
            answer.addProperty("shopName", shop.shop(order.get("shopId").getAsString()).get("shopName").getAsString());
            return answer;
        });

        // A comment on the goods of a received order, with its pictures (their addresses joined by
        // commas); the order is then done and its shop paid.
        backend.route("POST", "/goodsraises/add", r -> {
            JsonObject user = backend.user(r);
            JsonObject order = order(user, r.param("orderId", ""));
            if (order.get("status").getAsInt() != 4) throw new Failure(1, r.english() ? "The order cannot be commented on" : "订单不能评价");
            if (appraiseOf(order) != null) throw new Failure(1, r.english() ? "Already commented" : "已经评价过了");
            if (ShopRoutes.decoded(r.param("content", "")).trim().isEmpty()) throw new Failure(1, r.english() ? "Please enter a comment" : "请输入评价内容");
            JsonObject a = new JsonObject();
            a.addProperty("id", backend.nextId("appraises"));
            a.addProperty("productId", order.getAsJsonObject("item").get("productId").getAsInt());
            a.addProperty("orderId", order.get("id").getAsInt());
            a.addProperty("userId", user.get("id").getAsString());
            a.addProperty("content", r.param("content", ""));
            // A score left unrated (0) counts as full marks.
            for (String score : Arrays.asList("goodsScore", "serviceScore", "timeScore")) {
                int given = Math.min(5, r.intParam(score, 0));
                a.addProperty(score, given <= 0 ? 5 : given);
            }
            JsonArray images = new JsonArray();
            for (String image : r.param("images", "").split(",")) if (!image.isEmpty()) images.add(image);
            a.add("images", images);
            a.addProperty("createTime", System.currentTimeMillis() / 1000);
            a.addProperty("specNames", order.getAsJsonObject("item").get("productAttr").getAsString());
            a.add("zans", new JsonArray());
            a.add("replies", new JsonArray());
            backend.table("appraises").add(a);
            order.addProperty("status", 6);
            MerchantRoutes.settle(backend, order, r);
            throw answered(r.english() ? "Comment published" : "评价成功");
        });

        // After-sale: the reasons to choose from, in the request's language.
        backend.route("GET", "/order/app/refund/getRefundResonList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.table("refundReasons")) {
                JsonObject reason = Routes.localized(e.getAsJsonObject(), r, "name");
                reason.addProperty("sort", reason.get("id").getAsString());
                reason.addProperty("status", 1);
                reason.addProperty("createTime", "");
                list.add(reason);
            }
            return list;
        });

        // A refund asked for a paid order not shipped yet (applyRefund, or applycommit as returns send it), with the
        // reason and the pictures' addresses; the shop then accepts or refuses it.
        backend.route("POST", "/order/app/refund/applyRefund", r -> applyRefund(r, r.param("reason", ""), r.param("proofPics", "")));
        backend.route("POST", "/order/applycommit", r -> applyRefund(r, r.param("serviceRemark", ""), r.param("serviceAnnex", "")));

        // The after-sale of an order.
        backend.route("GET", "/order/app/refund/getRefundDetail", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", ""));
            return refundDetail(order, refundOf(order, r));
        });

        // The buyer takes back the refund asked for (the order by orderId, or id as the detail screen sends it).
        backend.route("GET", "/order/app/refund/revokeRefundApply", r -> {
            JsonObject order = order(backend.user(r), r.param("orderId", r.param("id", "")));
            JsonObject refund = refundOf(order, r);
            if (refund.get("status").getAsInt() != 0) throw new Failure(1, r.english() ? "The refund has been handled" : "售后已处理，不能撤销");
            refund.addProperty("status", 4);
            order.addProperty("refundState", -1);
            throw answered(r.english() ? "After-sale cancelled" : "售后已撤销");
        });

        // A returned goods' tracking number, sent by the buyer (userExpress) or confirmed (userReceive).
        backend.route("POST", "/order/userExpress", this::returnShipped);
        backend.route("POST", "/order/userReceive", this::returnShipped);
    }

    /** A cart or order line for a goods sku: the goods, its shop and prices as they are now. */
    private JsonObject snapshot(JsonObject product, JsonObject sku, int quantity, String attr) {
        JsonObject shopRow = shop.shop(product.get("shopId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("storeId", product.get("shopId").getAsString());
        row.addProperty("shopName", shopRow.get("shopName").getAsString());
        row.addProperty("categoryId", product.get("catId").getAsString());
        row.addProperty("productId", product.get("id").getAsString());
        row.addProperty("productName", product.get("title").getAsString());
        row.addProperty("productPic", product.get("defaultPicUrl").getAsString());
        row.addProperty("productAttr", attr.isEmpty() ? sku.get("spData").getAsString() : attr);
        row.addProperty("productSkuCode", sku.get("id").getAsString());
        row.addProperty("productSn", product.get("productSn").getAsString());
        row.addProperty("skuId", sku.get("id").getAsString());
        row.addProperty("price", sku.get("price").getAsDouble());
        row.addProperty("contryPrice", sku.get("contryPrice").getAsDouble());
        row.addProperty("skuXdPriceNow", sku.get("price").getAsString());
        row.addProperty("skuContryPriceNow", sku.get("contryPrice").getAsDouble());
        row.addProperty("stock", sku.get("stock").getAsString());
        row.addProperty("quantity", quantity);
        row.addProperty("moneyTypeSymbol", product.get("moneyTypeSymbol").getAsString());
        row.addProperty("freight", 0.0);
        row.add("payTypes", product.get("payTypes"));
        row.addProperty("isTraceability", product.has("traceability") ? 1 : 0);
        return row;
    }

    private JsonObject cartRow(JsonObject user, String id) {
        JsonObject row = shop.owned("carts", user.get("id").getAsString(), "id", id);
        if (row == null) throw new Failure(1, "购物车商品不存在");
        return row;
    }

    /** A new id, unused by any order row or order total, so either kind of id names one thing. */
    private int nextOrderId() {
        int id = 0;
        for (JsonElement e : backend.table("orders")) {
            id = Math.max(id, Math.max(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("totalOrderId").getAsInt()));
        }
        return id + 1;
    }

    /** Ends a request with code 0 and a message the app shows (a toast), as the backend words it. */
    static Failure answered(String message) {
        return new Failure(0, message);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The user's order rows that id names: all rows of a total order, or the one row. */
    private static List<JsonObject> ordersOf(BackendStandIn backend, JsonObject user, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean named = o.get("totalOrderId").getAsString().equals(id) || o.get("id").getAsString().equals(id);
            if (named && o.get("userId").getAsString().equals(user.get("id").getAsString())) list.add(o);
        }
        if (list.isEmpty()) throw new Failure(1, "订单不存在");
        return list;
    }

    /** The user's order row whose id is id. */
    private JsonObject order(JsonObject user, String id) {
        for (JsonObject o : ordersOf(backend, user, id)) if (o.get("id").getAsString().equals(id)) return o;
        throw new Failure(1, "订单不存在");
    }

    /** The total id of the user's unpaid order that id names. */
    static int unpaid(BackendStandIn backend, JsonObject user, String id) {
        List<JsonObject> orders = ordersOf(backend, user, id);
        for (JsonObject o : orders) if (o.get("status").getAsInt() != 0) throw new Failure(1, "订单不是待付款状态");
        return orders.get(0).get("totalOrderId").getAsInt();
    }

    /** The rows of a total order. */
    private List<JsonObject> total(int totalId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.table("orders")) {
            if (e.getAsJsonObject().get("totalOrderId").getAsInt() == totalId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** A total order as the pay screen reads it (OrderInfoBean). */
    private JsonObject orderInfo(int totalId) {
        List<JsonObject> orders = total(totalId);
        double xd = 0, country = 0;
        int count = 0;
        List<String> payTypes = null;
        for (JsonObject o : orders) {
            JsonObject item = o.getAsJsonObject("item");
            xd += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
            country += item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt();
            count += item.get("quantity").getAsInt();
            List<String> types = new ArrayList<>();
            for (JsonElement t : item.getAsJsonArray("payTypes")) types.add(t.getAsString());
            if (payTypes == null) payTypes = types; else payTypes.retainAll(types);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(totalId));
        info.addProperty("orderSn", orders.get(0).get("totalOrderSn").getAsString());
        info.addProperty("totalXdAmount", round(xd));
        info.addProperty("totalContryAmount", round(country));
        info.addProperty("totalNum", count);
        info.addProperty("moneyTypeSymbol", orders.get(0).getAsJsonObject("item").get("moneyTypeSymbol").getAsString());
        info.addProperty("status", orders.get(0).get("status").getAsInt());
        info.addProperty("payTypes", String.join(",", payTypes));
        return info;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private Object pay(Request r, String payType) {
        JsonObject user = backend.user(r);
        int totalId = unpaid(backend, user, r.param("totalOrderId", ""));
        Routes.checkDealPassword(user, r.param("payPassword", null));
        JsonObject info = orderInfo(totalId);
        String title = (r.english() ? "Shop order " : "商城订单 ") + info.get("orderSn").getAsString();
        if (payType.equals("1")) {
            shared.changeStarCoins(user, -info.get("totalXdAmount").getAsDouble(), title);
        } else {
            shared.changeCountryMoney(user, -info.get("totalContryAmount").getAsDouble(), title);
        }
        for (JsonObject o : total(totalId)) {
            o.addProperty("status", 1);
            o.addProperty("payType", payType);
            o.addProperty("paymentTime", now());
        }
        return null;
    }

    /** The order line of an order row, with its id (that of its order) and the goods' particulars. */
    static JsonObject orderItem(JsonObject order) {
        JsonObject item = order.getAsJsonObject("item");
        JsonObject i = new JsonObject();
        i.addProperty("id", order.get("id").getAsInt());
        i.addProperty("orderId", order.get("id").getAsInt());
        i.addProperty("orderSn", order.get("orderSn").getAsString());
        i.addProperty("contryPrice", item.get("contryPrice").getAsDouble());
        i.addProperty("productPrice", item.get("price").getAsDouble());
        i.addProperty("productQuantity", item.get("quantity").getAsInt());
        i.addProperty("giftGrowth", 0);
        i.addProperty("isRemindShip", order.get("remind").getAsInt());
        i.addProperty("payType", String.join(",", BackendStandIn.gson().fromJson(item.get("payTypes"), String[].class)));
        i.addProperty("productAttr", item.get("productAttr").getAsString());
        i.addProperty("productCategoryId", item.get("categoryId").getAsInt());
        i.addProperty("productId", item.get("productId").getAsInt());
        i.addProperty("productName", item.get("productName").getAsString());
        i.addProperty("productPic", item.get("productPic").getAsString());
        i.addProperty("productSkuCode", item.get("productSkuCode").getAsString());
        i.addProperty("productSkuId", item.get("skuId").getAsInt());
        i.addProperty("moneyTypeSymbol", item.get("moneyTypeSymbol").getAsString());
        i.addProperty("productSn", item.get("productSn").getAsString());
        i.addProperty("isTraceability", item.has("isTraceability") ? item.get("isTraceability").getAsInt() : 0);
        i.addProperty("userCanSaleNum", item.get("quantity").getAsInt());
        return i;
    }

    /** An order row as the order lists read it (Orders). */
    private JsonObject orders(JsonObject o, Request r) {
        JsonObject item = o.getAsJsonObject("item");
        JsonObject j = new JsonObject();
        for (String field : Arrays.asList("id", "orderSn", "status", "refundState", "payType", "createTime", "receiverName", "receiverPhone",
                "deliveryCompany", "deliverySn", "totalOrderId")) {
            j.add(field, o.get(field));
        }
        j.addProperty("shopName", Routes.localized(shop.shop(o.get("shopId").getAsString()), r, "shopName").get("shopName").getAsString());
        j.addProperty("productId", item.get("productId").getAsInt());
        j.addProperty("totalAmount", round(item.get("price").getAsDouble() * item.get("quantity").getAsInt()));
        j.addProperty("totalContryAmounnt", round(item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt()));
        j.addProperty("totalNum", item.get("quantity").getAsInt());
        j.addProperty("receiverAddress", o.get("receiverDistrict").getAsString() + o.get("receiverAddress").getAsString());
        j.add("orderItem", orderItem(o));
        return j;
    }

    /** The rows of one total order as one group of the order list (Rows). */
    private JsonObject row(List<JsonObject> orders, Request r) {
        JsonObject info = orderInfo(orders.get(0).get("totalOrderId").getAsInt());
        JsonObject row = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (JsonObject o : orders) {
            list.add(orders(o, r));
            pictures.add(o.getAsJsonObject("item").get("productPic").getAsString());
        }
        row.add("orders", list);
        row.addProperty("id", orders.get(0).get("totalOrderId").getAsInt());
        row.addProperty("isSingleItem", orders.size() == 1 ? 1 : 0);
        row.add("itemImgUrls", pictures);
        row.addProperty("orderSn", info.get("orderSn").getAsString());
        row.addProperty("status", orders.get(0).get("status").getAsInt());
        row.addProperty("refundState", orders.get(0).get("refundState").getAsInt());
        row.addProperty("totalNum", info.get("totalNum").getAsInt());
        row.addProperty("totalXdAmount", info.get("totalXdAmount").getAsDouble());
        row.addProperty("totalContryAmount", info.get("totalContryAmount").getAsDouble());
        row.addProperty("payType", orders.get(0).get("payType").getAsString());
        return row;
    }

    private static JsonObject event(JsonObject order, String time, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("id", order.get("id").getAsString() + "-" + time);
        e.addProperty("acceptTime", time);
        e.addProperty("latest_event", text);
        e.addProperty("acceptStation", text);
        e.addProperty("remark", "");
        e.addProperty("shipId", order.get("deliverySn").getAsString());
        e.addProperty("orderId", order.get("id").getAsString());
        return e;
    }

    private JsonObject appraiseOf(JsonObject order) {
        for (JsonElement e : backend.table("appraises")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(order.get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private Object applyRefund(Request r, String reason, String pictures) {
        JsonObject user = backend.user(r);
        JsonObject order = order(user, r.param("orderId", ""));
        if (reason.isEmpty()) throw new Failure(1, r.english() ? "Please choose a reason" : "请选择售后原因");
        if (order.get("status").getAsInt() != 1 && order.get("status").getAsInt() != 2) {
            throw new Failure(1, r.english() ? "The order cannot be refunded" : "订单不能申请售后");
        }
        if (order.get("refundState").getAsInt() == 0) throw new Failure(1, r.english() ? "A refund has been asked for already" : "已申请售后");
        JsonObject item = order.getAsJsonObject("item");
        JsonObject refund = new JsonObject();
        refund.addProperty("id", backend.nextId("refunds"));
        refund.addProperty("orderId", order.get("id").getAsInt());
        refund.addProperty("refundSn", "R" + System.currentTimeMillis());
        refund.addProperty("status", 0);
        refund.addProperty("reason", reason);
        refund.addProperty("proofPics", pictures);
        refund.addProperty("quantity", item.get("quantity").getAsInt());
        refund.addProperty("amount", round((order.get("payType").getAsString().equals("1") ? item.get("price") : item.get("contryPrice")).getAsDouble()
                * item.get("quantity").getAsInt()));
        refund.addProperty("createTime", now());
        refund.addProperty("handleTime", "");
        refund.addProperty("handleNote", "");
        refund.addProperty("deliverySn", "");
        backend.table("refunds").add(refund);
        order.addProperty("refundState", 0);
        throw answered(r.english() ? "Refund requested" : "申请成功");
    }

    /** The latest refund of an order. */
    static JsonObject refundOf(BackendStandIn backend, JsonObject order) {
        JsonObject found = null;
        for (JsonElement e : backend.table("refunds")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(order.get("id").getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }

    private JsonObject refundOf(JsonObject order, Request r) {
        JsonObject refund = refundOf(backend, order);
        if (refund == null) throw new Failure(1, r.english() ? "No after-sale for this order" : "该订单没有售后");
        return refund;
    }

    /** An order's refund as the after-sale status screen reads it (AfterSaleStatusResult). */
    private JsonObject refundDetail(JsonObject order, JsonObject refund) {
        JsonObject item = order.getAsJsonObject("item");
        JsonObject goods = new JsonObject();
        goods.addProperty("productPic", item.get("productPic").getAsString());
        goods.addProperty("productName", item.get("productName").getAsString());
        goods.addProperty("goodsSpecNames", item.get("productAttr").getAsString());
        goods.addProperty("contryPrice", item.get("contryPrice").getAsDouble());
        goods.addProperty("productPrice", item.get("price").getAsDouble());
        goods.addProperty("productQuantity", item.get("quantity").getAsInt());
        JsonObject d = new JsonObject();
        d.add("orderItemList", new JsonArray());
        d.getAsJsonArray("orderItemList").add(goods);
        d.addProperty("status", refund.get("status").getAsInt());
        d.addProperty("refundSn", refund.get("refundSn").getAsString());
        d.addProperty("reason", refund.get("reason").getAsString());
        d.addProperty("proofPics", refund.get("proofPics").getAsString());
        d.addProperty("createTime", refund.get("handleTime").getAsString().isEmpty() ? refund.get("createTime").getAsString() : refund.get("handleTime").getAsString());
        d.addProperty("handleTime", refund.get("createTime").getAsString());
        d.addProperty("handleNote", refund.get("handleNote").getAsString());
        d.addProperty("handleMan", shop.shop(order.get("shopId").getAsString()).get("shopName").getAsString());
        d.addProperty("refundType", order.get("payType").getAsString().equals("1") ? 1 : 2);
        d.addProperty("returnAmount", refund.get("amount").getAsDouble());
        d.addProperty("productCount", refund.get("quantity").getAsString());
        d.addProperty("productRealPrice", refund.get("amount").getAsString());
        d.addProperty("orderSn", order.get("orderSn").getAsString());
        d.addProperty("orderId", order.get("id").getAsString());
        d.addProperty("deliverySn", refund.get("deliverySn").getAsString());
        d.addProperty("userId", order.get("userId").getAsString());
        return d;
    }

    private Object returnShipped(Request r) {
        JsonObject order = order(backend.user(r), r.param("id", ""));
        JsonObject refund = refundOf(order, r);
        String number = r.param("expressNo", "").trim();
        if (number.isEmpty()) throw new Failure(1, r.english() ? "Please enter the tracking number" : "请输入快递单号");
        refund.addProperty("deliverySn", number);
        return null;
    }
}
