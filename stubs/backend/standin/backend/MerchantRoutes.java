// Stand-in for the app's backend: the endpoints of the merchant area, each answer
// computed from the request and from the server's state (see BackendStandIn). A shop's manager signs in
// with the shop's account and gets a merchant session token (a request without a known one fails with
// code 3, which opens the merchant sign-in). The orders are the buyers' (OrderRoutes): a merchant sees a
// received order as 3 "to settle" until the buyer's comment completes it (6), when the shop's wallet
// (country money) is paid. Shop applications and the shop owner's finance pages go with the user's session.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class MerchantRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    MerchantRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        // Merchant sign-in with the shop's account name and password; a new merchant session each time.
        backend.route("POST", "/platform/auth", r -> {
            for (JsonElement e : backend.table("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (shop.get("userName").getAsString().equals(r.param("userName", "")) && shop.get("userPwd").getAsString().equals(r.param("userPwd", ""))) {
                    shop.addProperty("token", "merchant-" + shop.get("id").getAsString() + "-" + System.nanoTime());
                    JsonObject answer = new JsonObject();
                    answer.addProperty("token", shop.get("token").getAsString());
                    return answer;
                }
            }
            throw new Failure(1, r.english() ? "Wrong account or password" : "账号或密码错误");
        });

        // The signed-in shop: name, logo, phone and its bound WeChat and Alipay ids.
        backend.route("GET", "/user/admin/shopManager/getDetail", r -> info(shared.shopManager(r)));

        // Binds the WeChat openId or the Alipay id an authorisation gave; nothing to bind (a cancelled
        // authorisation) is refused.
        backend.route("POST", "/user/admin/shopManager/addWxorAliId", r -> {
            JsonObject shop = shared.shopManager(r);
            String openId = r.param("openId", "");
            String authCode = r.param("authCode", "");
            if (given(openId)) {
                shop.addProperty("openId", openId);
            } else if (given(authCode)) {
                shop.addProperty("aliPayBuyerId", "alipay-" + authCode);
            } else {
                throw new Failure(1, r.english() ? "Authorisation failed" : "授权失败");
            }
            return null;
        });

        // The shop's name, logo and phone, as far as the request gives them.
        backend.route("POST", "/user/admin/shopManager/updateShopInfo", r -> {
            JsonObject shop = shared.shopManager(r);
            for (String field : Arrays.asList("shopName", "shopImg", "shopTel")) {
                if (given(r.param(field, ""))) shop.addProperty(field, r.param(field, "").trim());
            }
            return null;
        });

        // The shop account's new password, 6 to 12 characters.
        backend.route("POST", "/user/admin/shopManager/editShopPassword", r -> {
            JsonObject shop = shared.shopManager(r);
            String password = r.param("password", "");
            if (password.length() < 6 || password.length() > 12) throw new Failure(1, r.english() ? "6 to 12 characters" : "请输入6-12位密码");
            shop.addProperty("userPwd", password);
            return null;
        });

        // The shop's wallet: balance, today's and all earnings.
        backend.route("GET", "/user/admin/mtxdMoneyWallet/moneyWalletInfo", r -> {
            JsonObject shop = shared.shopManager(r);
            double today = 0;
            for (JsonObject row : records(shop, r)) {
                if (row.get("optType").getAsInt() == 0 && row.get("createTime").getAsString().startsWith(OrderRoutes.now().substring(0, 10))) {
                    today += row.get("amount").getAsDouble();
                }
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("totalAccount", money(shop.get("totalAccount").getAsDouble()));
            wallet.addProperty("todayEarn", money(today));
            wallet.addProperty("cumulativeAmount", money(shop.get("cumulativeAmount").getAsDouble()));
            return wallet;
        });

        // The shop wallet's records, newest first, ten a page (page_no).
        backend.route("GET", "/user/admin/mtxdMoneyWallet/moneyWalletRecord", r -> {
            List<JsonObject> rows = records(shared.shopManager(r), r);
            JsonObject answer = new JsonObject();
            answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, r.intParam("page_no", 1), 10)));
            answer.addProperty("total", rows.size());
            answer.addProperty("pageSize", 10);
            return answer;
        });

        // Withdraws from the shop wallet to its bound WeChat (payType 2) or Alipay (3) account.
        backend.route("POST", "/user/admin/mtxdMoneyWallet/withdraw", r -> {
            JsonObject shop = shared.shopManager(r);
            double amount;
            try {
                amount = Double.parseDouble(r.param("amount", ""));
            } catch (NumberFormatException e) {
                throw new Failure(1, r.english() ? "Please enter the amount" : "请输入提现金额");
            }
            String account = "3".equals(r.param("payType", "")) ? "aliPayBuyerId" : "openId";
            if (!given(shop.get(account).getAsString())) throw new Failure(1, r.english() ? "Please authorise the account first" : "请先授权提现账户");
            if (amount <= 0) throw new Failure(1, r.english() ? "Please enter the amount" : "请输入提现金额");
            if (amount > shop.get("totalAccount").getAsDouble() + 0.0001) throw new Failure(1, "余额不足");
            record(backend, shop, amount, 1, "提现", "Withdrawal");
            return null;
        });

        // The shop's orders in a state (status; isAfterSale 1: those with a refund), newest first, ten a page.
        backend.route("POST", "/order/admin/order/list", r -> {
            JsonObject shop = shared.shopManager(r);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = backend.table("orders").size() - 1; i >= 0; i--) {
                JsonObject o = backend.table("orders").get(i).getAsJsonObject();
                if (o.get("shopId").getAsInt() != shop.get("id").getAsInt()) continue;
                if (!r.param("status", "").isEmpty() && !String.valueOf(status(o)).equals(r.param("status", ""))) continue;
                if ("1".equals(r.param("isAfterSale", "")) && o.get("refundState").getAsInt() == -1) continue;
                rows.add(merchantOrder(o, shop));
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, r.intParam("page", 1), 10)));
            answer.addProperty("total", rows.size());
            answer.addProperty("pageSize", 10);
            return answer;
        });

        // An order of the shop.
        backend.route("GET", "/order/admin/order/getDetail", r -> merchantOrder(order(shared.shopManager(r), r.param("id", ""), r), shared.shopManager(r)));

        // Ships a paid order with the courier and its tracking number.
        backend.route("POST", "/order/admin/order/orderShip", r -> {
            JsonObject order = order(shared.shopManager(r), r.param("orderId", ""), r);
            if (order.get("status").getAsInt() != 1) throw new Failure(1, r.english() ? "The order is not waiting for shipment" : "订单不是待发货状态");
            if (order.get("refundState").getAsInt() == 0) throw new Failure(1, r.english() ? "A refund has been asked for" : "买家已申请退款");
            if (!given(r.param("deliveryCompany", "")) || !given(r.param("deliverySn", ""))) {
                throw new Failure(1, r.english() ? "Courier and tracking number are needed" : "请填写快递公司和单号");
            }
            order.addProperty("deliveryCompany", r.param("deliveryCompany", "").trim());
            order.addProperty("deliverySn", r.param("deliverySn", "").trim());
            order.addProperty("deliveryTime", OrderRoutes.now());
            order.addProperty("status", 2);
            return null;
        });

        // The shop accepts (applyState 1: the buyer gets the money back) or refuses (3, with the reason
        // in remark) a refund asked for.
        backend.route("POST", "/order/admin/refund/dealRefundApply", r -> {
            JsonObject order = order(shared.shopManager(r), r.param("orderId", ""), r);
            JsonObject refund = OrderRoutes.refundOf(backend, order);
            if (refund == null || refund.get("status").getAsInt() != 0) throw new Failure(1, r.english() ? "No refund to handle" : "没有待处理的退款");
            refund.addProperty("handleTime", OrderRoutes.now());
            refund.addProperty("handleNote", r.param("remark", ""));
            if ("1".equals(r.param("applyState", ""))) {
                JsonObject buyer = shared.userById(order.get("userId").getAsString());
                String title = (r.english() ? "Refund " : "退款 ") + order.get("orderSn").getAsString();
                if (order.get("payType").getAsString().equals("1")) {
                    shared.changeStarCoins(buyer, refund.get("amount").getAsDouble(), title);
                } else {
                    shared.changeCountryMoney(buyer, refund.get("amount").getAsDouble(), title);
                }
                refund.addProperty("status", 2);
                order.addProperty("refundState", 2);
                order.addProperty("status", 5);
            } else {
                refund.addProperty("status", 3);
                order.addProperty("refundState", 3);
            }
            return null;
        });

        // The signed-in user's shop application.
        backend.route("GET", "/user/app/shopSettled/getUidShopSettled", r -> {
            JsonObject application = application(backend.user(r));
            if (application == null) throw new Failure(1, r.english() ? "No application" : "暂无入驻申请");
            return application;
        });

        // An application to open a shop; the user's application is then in review.
        backend.route("POST", "/user/app/shopSettled/applyShop", r -> {
            JsonObject user = backend.user(r);
            if (application(user) != null) throw new Failure(1, r.english() ? "Already applied" : "已提交过入驻申请");
            for (String field : Arrays.asList("shopKeeper", "shopTel", "password", "businessScope", "shopName", "shopImg", "shopAddress")) {
                if (!given(r.param(field, ""))) throw new Failure(1, (r.english() ? "Missing: " : "请填写完整：") + field);
            }
            JsonObject application = new JsonObject();
            application.addProperty("userId", user.get("id").getAsString());
            application.addProperty("applyStatus", 2);
            for (String field : Arrays.asList("shopName", "shopKeeper", "shopTel", "shopAddress", "businessScope", "shopImg", "businessLicense",
                    "authorizeLicense", "areaId", "areaCode", "areaName", "starTime", "endTime")) {
                application.addProperty(field, r.param(field, ""));
            }
            application.addProperty("shopSn", "");
            application.addProperty("shopStatus", "0");
            application.addProperty("businessStatus", "0");
            backend.table("shopApplications").add(application);
            user.addProperty("checkStatus", 1);
            throw OrderRoutes.answered(r.english() ? "Application sent" : "提交成功，请等待审核");
        });

        // Where the merchant app is downloaded (type 1: Android).
        backend.route("POST", "/api/user/dowloadshop", r -> {
            backend.user(r);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", "http://" + r.header("Host") + "/uploads/merchant-app-" + r.param("type", "1") + ".apk");
            return answer;
        });

        // The shop owner's finance: totals by currency, orders, registration income, settlements and detail.
        backend.route("POST", "/api/Hzorder/total_money", r -> {
            double xd = 0, rmb = 0;
            for (JsonObject o : paidOrders(ownShop(r))) {
                JsonObject item = o.getAsJsonObject("item");
                if (o.get("payType").getAsString().equals("1")) xd += item.get("price").getAsDouble() * item.get("quantity").getAsInt();
                else rmb += item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("xd", OrderRoutes.round(xd));
            answer.addProperty("rmb", OrderRoutes.round(rmb));
            return answer;
        });
        backend.route("POST", "/api/hzorder/order_list", r -> {
            boolean rmb = "1".equals(r.param("paytype", "0"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : paidOrders(ownShop(r))) {
                if (o.get("payType").getAsString().equals("1") == rmb) continue;
                JsonObject item = o.getAsJsonObject("item");
                JsonObject buyer = shared.userById(o.get("userId").getAsString());
                rows.add(financeRow(buyer.get("avatar").getAsString(), buyer.get("nickName").getAsString(), item.get("productName").getAsString(),
                        o.get("paymentTime").getAsString(), (rmb ? item.get("contryPrice") : item.get("price")).getAsDouble() * item.get("quantity").getAsInt(),
                        o.get("orderSn").getAsString(), rmb, 0));
            }
            return financePage(rows, r);
        });
        backend.route("POST", "/api/hzorder/zhuce_list", r -> {
            ownShop(r);
            // Registration income comes from members the shop brought in; the stand-in keeps none.
            return financePage(new ArrayList<>(), r);
        });
        backend.route("POST", "/api/hzorder/jss_list", r -> {
            JsonObject shop = ownShop(r);
            boolean rmb = "1".equals(r.param("paytype", "0"));
            int type = r.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : records(shop, r)) {
                // The shop wallet holds country money, so its settlements are all in RMB; the row's type is
                // the app's 1 (income, "+") or 2 (spending, "-") for the record's optType 0 or 1.
                if (!rmb || record.get("optType").getAsInt() != type) continue;
                String remark = record.get("remark").getAsString();
                rows.add(financeRow(shop.get("shopImg").getAsString(), shop.get("shopName").getAsString(), remark, record.get("createTime").getAsString(),
                        record.get("amount").getAsDouble(), remark.contains(" ") ? remark.substring(remark.lastIndexOf(' ') + 1) : "", true, type + 1));
            }
            return financePage(rows, r);
        });
        backend.route("POST", "/api/Hzorder/orderinfo", r -> {
            JsonObject shop = ownShop(r);
            for (JsonObject o : paidOrders(shop)) {
                if (o.get("orderSn").getAsString().equals(r.param("orderno", ""))) return financeDetail(o, shop);
            }
            throw new Failure(1, r.english() ? "No such order" : "订单不存在");
        });
    }

    private static boolean given(String value) {
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** The shop whose merchant session the request carries, or null (uploads take it as well as a user's). */
    static JsonObject sessionShop(BackendStandIn backend, Request r) {
        String token = r.header("authorization");
        for (JsonElement e : backend.table("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (token != null && !token.isEmpty() && shop.has("token") && token.equals(shop.get("token").getAsString())) return shop;
        }
        return null;
    }

    /** The shop of the signed-in user, who owns it. */
    private JsonObject ownShop(Request r) {
        JsonObject user = backend.user(r);
        for (JsonElement e : backend.table("shops")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new Failure(1, r.english() ? "You have no shop" : "您还没有店铺");
    }

    private static JsonObject info(JsonObject shop) {
        JsonObject info = new JsonObject();
        for (String field : Arrays.asList("shopImg", "shopName", "shopTel", "aliPayBuyerId", "openId")) info.add(field, shop.get(field));
        return info;
    }

    private List<JsonObject> records(JsonObject shop, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.table("merchantWalletRecords")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("shopId").getAsInt() == shop.get("id").getAsInt()) rows.add(0, Routes.localized(row, r, "remark"));
        }
        return rows;
    }

    private JsonObject order(JsonObject shop, String id, Request r) {
        for (JsonElement e : backend.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id) && o.get("shopId").getAsInt() == shop.get("id").getAsInt()) return o;
        }
        throw new Failure(1, r.english() ? "No such order" : "订单不存在");
    }

    /** The state a merchant sees: a received order waits to be settled (3) until it is done. */
    private static int status(JsonObject order) {
        return order.get("status").getAsInt() == 4 ? 3 : order.get("status").getAsInt();
    }

    /** An order as the merchant's list and detail read it (MerChantOrderRows, MerchantOrderDetail). */
    private JsonObject merchantOrder(JsonObject o, JsonObject shop) {
        JsonObject item = o.getAsJsonObject("item");
        JsonObject buyer = shared.userById(o.get("userId").getAsString());
        double xd = OrderRoutes.round(item.get("price").getAsDouble() * item.get("quantity").getAsInt());
        double country = OrderRoutes.round(item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt());
        JsonObject m = new JsonObject();
        for (String field : Arrays.asList("id", "orderSn", "refundState", "createTime", "receiverName", "receiverPhone", "receiverDistrict",
                "deliveryCompany", "deliverySn", "deliveryTime", "totalOrderId", "totalOrderSn")) {
            m.add(field, o.get(field));
        }
        m.addProperty("status", status(o));
        m.addProperty("receiverAddress", o.get("receiverDistrict").getAsString() + o.get("receiverAddress").getAsString());
        m.addProperty("payType", o.get("payType").getAsString().isEmpty() ? 0 : o.get("payType").getAsInt());
        m.addProperty("paymentTime", o.has("paymentTime") ? o.get("paymentTime").getAsString() : "");
        m.addProperty("receiveTime", o.has("receiveTime") ? o.get("receiveTime").getAsString() : "");
        m.addProperty("memberUsername", buyer.get("nickName").getAsString());
        m.addProperty("productId", item.get("productId").getAsInt());
        m.addProperty("shopId", shop.get("id").getAsInt());
        m.addProperty("shopName", shop.get("shopName").getAsString());
        m.addProperty("shopUserId", shop.get("userId").getAsInt());
        m.addProperty("totalAmount", xd);
        m.addProperty("payAmount", o.get("payType").getAsString().equals("1") ? xd : country);
        m.addProperty("totalContryAmounnt", country);
        m.addProperty("totalContryAmount", country);
        m.addProperty("totalNum", item.get("quantity").getAsInt());
        m.addProperty("freightAmount", 0.0);
        m.addProperty("discountAmount", 0.0);
        m.addProperty("discountContryAmount", 0.0);
        m.addProperty("freightType", 0);
        m.addProperty("autoConfirmDay", 7);
        m.addProperty("confirmStatus", o.get("status").getAsInt() >= 4 && o.get("status").getAsInt() != 7 ? 1 : 0);
        m.addProperty("deleteStatus", 0);
        m.addProperty("note", "");
        m.addProperty("settlementTime", o.has("settlementTime") ? o.get("settlementTime").getAsString() : "");
        m.addProperty("settlementPrice", o.has("settlementTime") ? String.valueOf(country) : "");
        JsonObject orderItem = OrderRoutes.orderItem(o);
        orderItem.addProperty("productQuantity", item.get("quantity").getAsInt());
        m.add("orderItem", orderItem);
        return m;
    }

    private JsonObject application(JsonObject user) {
        for (JsonElement e : backend.table("shopApplications")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The shop's orders that were paid, newest first. */
    private List<JsonObject> paidOrders(JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shopId").getAsInt() == shop.get("id").getAsInt() && !o.get("payType").getAsString().isEmpty()) list.add(0, o);
        }
        return list;
    }

    private static JsonObject financeRow(String avatar, String nickname, String content, String time, double money, String orderNo, boolean rmb, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("avatar", avatar);
        row.addProperty("nickname", nickname);
        row.addProperty("content", content);
        row.addProperty("time", time);
        row.addProperty("money", OrderRoutes.round(money));
        row.addProperty("orderno", orderNo);
        row.addProperty("paytype", rmb ? 1 : 0);
        row.addProperty("type", type);
        return row;
    }

    /** Finance rows with their totals, all and in the month asked for (year, month), a page (page_size) at a time. */
    private static JsonObject financePage(List<JsonObject> rows, Request r) {
        String month = String.format(Locale.ROOT, "%04d-%02d", r.intParam("year", 0), r.intParam("month", 0));
        List<JsonObject> inMonth = new ArrayList<>();
        double all = 0, monthly = 0;
        for (JsonObject row : rows) {
            all += row.get("money").getAsDouble();
            if (row.get("time").getAsString().startsWith(month)) {
                inMonth.add(row);
                monthly += row.get("money").getAsDouble();
            }
        }
        int size = r.intParam("page_size", 10);
        JsonObject pages = new JsonObject();
        pages.addProperty("data_total", inMonth.size());
        pages.addProperty("page", r.intParam("page", 1));
        pages.addProperty("page_size", size);
        JsonObject answer = new JsonObject();
        answer.add("list", BackendStandIn.gson().toJsonTree(Routes.page(inMonth, r.intParam("page", 1), size)));
        answer.add("pages", pages);
        answer.addProperty("total_money", OrderRoutes.round(all));
        answer.addProperty("total_num", rows.size());
        answer.addProperty("total_where_money", OrderRoutes.round(monthly));
        answer.addProperty("total_where_num", inMonth.size());
        return answer;
    }

    private JsonObject financeDetail(JsonObject o, JsonObject shop) {
        JsonObject item = o.getAsJsonObject("item");
        boolean xd = o.get("payType").getAsString().equals("1");
        double price = (xd ? item.get("price") : item.get("contryPrice")).getAsDouble();
        JsonObject good = new JsonObject();
        good.addProperty("id", item.get("productId").getAsInt());
        good.addProperty("goodsImg", item.get("productPic").getAsString());
        good.addProperty("goodsName", item.get("productName").getAsString());
        good.addProperty("goodsNum", item.get("quantity").getAsInt());
        good.addProperty("goodsPrice", price);
        good.addProperty("goodsSpecNames", item.get("productAttr").getAsString());
        JsonObject refund = OrderRoutes.refundOf(backend, o);
        JsonObject d = new JsonObject();
        d.add("goods", new JsonArray());
        d.getAsJsonArray("goods").add(good);
        d.addProperty("goodsMoney", OrderRoutes.round(price * item.get("quantity").getAsInt()));
        d.addProperty("orderId", o.get("id").getAsInt());
        d.addProperty("orderNo", o.get("orderSn").getAsString());
        d.addProperty("orderStatus", o.get("refundState").getAsInt() == 0 ? -4 : o.get("status").getAsInt());
        d.addProperty("payTime", seconds(o.has("paymentTime") ? o.get("paymentTime").getAsString() : o.get("createTime").getAsString()));
        d.addProperty("payType", xd ? 1 : 2);
        d.addProperty("refundStatus", o.get("refundState").getAsInt() == 2 ? 1 : 0);
        d.addProperty("refundTime", refund == null || refund.get("handleTime").getAsString().isEmpty() ? 0 : seconds(refund.get("handleTime").getAsString()));
        d.addProperty("backMoney", refund == null ? 0 : (int) Math.round(refund.get("amount").getAsDouble()));
        d.addProperty("settlementId", o.has("settlementTime") ? o.get("id").getAsInt() : 0);
        if (o.has("settlementTime")) {
            JsonObject settlement = new JsonObject();
            settlement.addProperty("settlementMoney", OrderRoutes.round(item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt()));
            settlement.addProperty("settlementTime", seconds(o.get("settlementTime").getAsString()));
            settlement.addProperty("commissionFee", 0.0);
            d.add("settlement", settlement);
        }
        d.addProperty("shopName", shop.get("shopName").getAsString());
        return d;
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return Calendar.getInstance().getTimeInMillis() / 1000;
        }
    }

    /** Pays the order's shop its country amount into the shop's wallet, with a wallet record, as the order completes. */
    static void settle(BackendStandIn backend, JsonObject order, Request r) {
        JsonObject item = order.getAsJsonObject("item");
        double amount = OrderRoutes.round(item.get("contryPrice").getAsDouble() * item.get("quantity").getAsInt());
        for (JsonElement e : backend.table("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.get("id").getAsInt() != order.get("shopId").getAsInt()) continue;
            record(backend, shop, amount, 0, "订单结算 " + order.get("orderSn").getAsString(), "Order settlement " + order.get("orderSn").getAsString());
            shop.addProperty("cumulativeAmount", OrderRoutes.round(shop.get("cumulativeAmount").getAsDouble() + amount));
            order.addProperty("settlementTime", OrderRoutes.now());
        }
    }

    /** Adds amount (optType 0) to, or takes it (1) from, the shop's wallet, with a record of it. */
    static void record(BackendStandIn backend, JsonObject shop, double amount, int optType, String remark, String remarkEn) {
        double old = shop.get("totalAccount").getAsDouble();
        int id = 0;
        for (JsonElement e : backend.table("merchantWalletRecords")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("id", id + 1);
        row.addProperty("shopId", shop.get("id").getAsInt());
        row.addProperty("amount", money(amount));
        row.addProperty("walletOldAmount", money(old));
        row.addProperty("optType", optType);
        row.addProperty("moneyType", "1");
        row.addProperty("remark", remark);
        row.addProperty("remarkEn", remarkEn);
        row.addProperty("createTime", OrderRoutes.now());
        backend.table("merchantWalletRecords").add(row);
        shop.addProperty("totalAccount", OrderRoutes.round(old + (optType == 0 ? amount : -amount)));
    }
}
