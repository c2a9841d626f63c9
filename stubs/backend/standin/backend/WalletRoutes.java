// Stand-in for the app's backend: the endpoints of the wallet and finance area, each answer
// computed from the request and from the server's state (see BackendStandIn). Star coins and country money
// move through Routes.changeStarCoins and changeCountryMoney, which record the transaction rows that the
// detail lists answer here. The digital-currency accounts are in DigitalCurrencyRoutes, the offline
// remittance in RemitRoutes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Reply;
import standin.backend.BackendStandIn.Request;

final class WalletRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final BackendStandIn backend;
    private final Routes shared;

    WalletRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        new DigitalCurrencyRoutes(backend, shared, this).register();
        new RemitRoutes(backend).register();

        // The user's country-money wallet (one per user: the money of the user's area) and the area's union.
        backend.route("GET", "/user/app/digitalCurrency/walletList", r -> {
            JsonObject user = backend.user(r);
            JsonObject area = areaOf(user);
            JsonObject wallet = user.getAsJsonObject("wallet");
            JsonObject vo = new JsonObject();
            vo.add("amount", wallet.get("countryMoney"));
            vo.addProperty("areaName", Routes.localized(area, r, "name").get("name").getAsString());
            vo.add("areaImage", area.get("imge"));
            vo.add("backGroundImge", area.get("backGroundImge"));
            vo.addProperty("moneyTypeName", Routes.localized(area, r, "moneyTypeName").get("moneyTypeName").getAsString());
            vo.add("moneyTypeAbbreviation", area.get("moneyTypeAbbreviation"));
            vo.add("countryMoneyId", wallet.get("countryMoneyId"));
            vo.add("moneyWalletId", wallet.get("id"));
            vo.add("rate", area.get("rate"));
            JsonArray wallets = new JsonArray();
            wallets.add(vo);
            JsonObject answer = new JsonObject();
            answer.add("digitalCurrencyWalletVO", wallets);
            JsonObject union = unionOf(area);
            answer.add("unionInfo", union);
            answer.addProperty("unionAreaHave", union == null ? 0 : 1);
            return answer;
        });

        // The signed-in user's own star coins (walletType 3) or country money (5): income (earnPay 1),
        // spending (2) or both (0) between two days, whose title has the remark, a page at a time.
        backend.route("POST", "/user/app/personal/getTransactionDetail", r -> {
            JsonObject user = backend.user(r);
            String kind = "5".equals(r.param("walletType", "")) ? "countryMoney" : "starCoin";
            List<JsonObject> rows = transactions(r, row -> row.get("userId").getAsString().equals(user.get("id").getAsString())
                    && row.get("kind").getAsString().equals(kind));
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject row : page(rows, r)) {
                JsonObject d = new JsonObject();
                d.add("avatar", user.get("avatar"));
                d.addProperty("tarGetAvatar", text(row, "friendAvatar"));
                d.add("content", row.get("title"));
                d.addProperty("time", createTime(row));
                d.addProperty("money", money(Math.abs(row.get("amount").getAsDouble())));
                d.addProperty("type", 1);
                d.addProperty("earnPay", earnPay(row));
                d.addProperty("remark", text(row, "note"));
                d.addProperty("record", text(row, "note"));
                details.add(d);
            }
            JsonObject list = new JsonObject();
            list.add("rows", BackendStandIn.gson().toJsonTree(details));
            list.addProperty("total", rows.size());
            list.addProperty("pages", pages(rows.size(), r));
            JsonObject answer = new JsonObject();
            answer.add("orderDetailList", list);
            answer.add("transactMoney", totals(rows, "incomeMoney", "expendMoney"));
            return answer;
        });

        // The rows of one son wallet or grading book (gradingWalletId or countryWalletId), of one user
        // (mobile), or else of the signed-in user; of one wallet and money type when asked.
        backend.route("POST", "/user/app/sysTransactionDetailDo/getTransactionDetailList", r -> {
            JsonObject me = backend.user(r);
            String holder = given(r, "gradingWalletId") != null ? given(r, "gradingWalletId") : given(r, "countryWalletId");
            String key = given(r, "gradingWalletId") != null ? "gradingWalletId" : "countryWalletId";
            String mobile = given(r, "mobile");
            String walletType = given(r, "walletType");
            String moneyType = given(r, "moneyType");
            List<JsonObject> rows = transactions(r, row -> {
                JsonObject owner = shared.userById(row.get("userId").getAsString());
                boolean whose = holder != null ? holder.equals(text(row, key))
                        : mobile != null ? owner != null && owner.get("mobile").getAsString().equals(mobile)
                        : row.get("userId").getAsString().equals(me.get("id").getAsString());
                return whose && (walletType == null || walletType.equals(text(row, "walletType")))
                        && (moneyType == null || moneyType.equals(text(row, "moneyType")));
            });
            int limit = r.intParam("limit", r.intParam("page_size", 10));
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject row : Routes.page(rows, r.intParam("page", 1), limit)) details.add(transactionDetail(row));
            JsonObject list = pageOf(details, rows.size(), r.intParam("page", 1), limit);
            JsonObject answer = new JsonObject();
            answer.add("sysTransactionDetailList", list);
            JsonObject totals = totals(rows, "in", "out");
            answer.add("inComeToTalMoney", totals.get("in"));
            answer.add("expenditureToTalMoney", totals.get("out"));
            return answer;
        });

        // The total account the user keeps (totalAccountId): its star coins, those not yet unlocked, and the
        // country money recorded in it.
        backend.route("POST", "/user/app/personal/getTotalAccountWalletInfo", r -> {
            JsonObject user = backend.user(r);
            List<JsonObject> list = new ArrayList<>();
            JsonObject account = backend.find("totalAccounts", "id", user.get("totalAccountId").getAsString());
            if (account != null) {
                JsonObject info = new JsonObject();
                info.addProperty("id", account.get("id").getAsInt());
                info.add("areaId", account.get("areaId"));
                info.addProperty("usableMoney", money(account.get("usableMoney").getAsDouble()));
                info.addProperty("userUnlockWaller", money(account.get("userUnlockWaller").getAsDouble()));
                info.add("moneyTypeName", Routes.localized(areaOf(user), r, "moneyTypeName").get("moneyTypeName"));
                info.addProperty("recordsCountryMoney", money(account.get("recordsCountryMoney").getAsDouble()));
                list.add(info);
            }
            return list;
        });


        // Star coins to another user: moduleType 0 from the user's own coins, 1 from the total account
        // the user keeps (totalAccountId); the trade password, the amount and the balance are checked.
        backend.route("POST", "/platform/app/countryXdTransfer/xdTransfer", r -> {
            JsonObject user = payer(r, "payPassword");
            double amount = amount(r, "amount");
            JsonObject target = target(user, r.param("targetId", null));
            String note = r.param("remark", "");
            if ("1".equals(r.param("moduleType", "0"))) {
                JsonObject account = backend.find("totalAccounts", "id", user.get("totalAccountId").getAsString());
                if (account == null) throw new Failure(1, "没有星斗总账户");
                double left = account.get("usableMoney").getAsDouble() - amount;
                if (left < -0.0001) throw new Failure(1, "余额不足");
                account.addProperty("usableMoney", round(left));
                JsonObject out = shared.record(user, "totalAccount", -amount, "总账户转出");
                out.addProperty("walletType", "1");
                out.addProperty("countryWalletId", account.get("id").getAsString());
                between(out, target, note);
            } else {
                shared.changeStarCoins(user, -amount, "转账");
                between(lastRow(), target, note);
            }
            shared.changeStarCoins(target, amount, "转账收入");
            between(lastRow(), user, note);
            return new Reply("转账成功", null);
        });

        // A collection code of the user: a new token that a payment names (aliPay, payType 3).
        backend.route("POST", "/api/user/gather_qrcode", r -> {
            JsonObject user = backend.user(r);
            user.addProperty("qrToken", "qr-" + user.get("id").getAsString() + "-" + System.nanoTime());
            JsonObject code = new JsonObject();
            code.add("mobile", user.get("mobile"));
            code.add("token", user.get("qrToken"));
            code.add("id", user.get("id"));
            code.addProperty("type", "2");
            return code;
        });

        // Recharge by WeChat (pay_type 1) or Alipay (2): an unpaid recharge order, with what the payment SDK
        // needs to pay it; the money moves only when the payment service reports it paid.
        backend.route("POST", "/api/order/recharge_pay", r -> {
            JsonObject user = backend.user(r);
            double amount = amount(r, "money");
            JsonObject order = new JsonObject();
            order.addProperty("id", "R" + (backend.table("recharges").size() + 1001));
            order.add("userId", user.get("id"));
            order.addProperty("money", amount);
            order.addProperty("payType", r.param("pay_type", ""));
            order.addProperty("state", "unpaid");
            backend.table("recharges").add(order);
            JsonObject answer = new JsonObject();
            if ("1".equals(r.param("pay_type", ""))) {
                // The appid and partnerid are fixed, and the prepayid is the recharge's own id.
                // WeChat Pay's app payment instead expects the merchant's registered app id, its
                // merchant number, and a prepay id issued by WeChat's unified-order call.
                answer.addProperty("appid", "wx-standin");
                answer.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                answer.addProperty("package", "Sign=WXPay");
                answer.addProperty("partnerid", "standin");
                answer.add("prepayid", order.get("id"));
                // The sign is only the hex hash code of the order's JSON text. WeChat Pay instead
                // expects a signature over these payment fields, made with the merchant's key, and
                // the WeChat client checks it.
                answer.addProperty("sign", Integer.toHexString(order.toString().hashCode()));
                answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            } else {
                // The Alipay answer carries only the order number and the amount. An Alipay app
                // order string also holds the app id, the method, the charset, the timestamp, the
                // business content and a signature.
                answer.addProperty("url", "out_trade_no=" + order.get("id").getAsString() + "&total_amount=" + money(amount));
            }
            return answer;
        });

        // Xingdou bought with country money at the user's area rate (payMoney = money x rate, rounded up),
        // and xingdou withdrawn into country money (money x rate).
        backend.route("POST", "/user/app/personal/rechargeMoney", r -> {
            JsonObject user = payer(r, "dealPassword");
            double coins = amount(r, "money"), pay = times(coins, rate(user));
            swap(user, coins, -pay, "兑换星斗");
            return dealt(user, coins, pay);
        });
        backend.route("POST", "/user/app/personal/withdrawalMoney", r -> {
            JsonObject user = payer(r, "dealPassword");
            double coins = amount(r, "money"), paid = times(coins, rate(user));
            swap(user, -coins, paid, "星斗提现");
            return dealt(user, coins, paid);
        });

        // Star coins withdrawn to a bank card.
        backend.route("POST", "/api/order/withdraw", r -> {
            JsonObject user = payer(r, "deal_password");
            if (r.param("bank_id", "-1").equals("-1")) throw new Failure(1, "请选择银行卡");
            shared.changeStarCoins(user, -amount(r, "money"), "提现到银行卡");
            return new Reply("提现申请已提交", null);
        });

        // Exchange between country money and xingdou at the area rate; amount is what the user gets.
        backend.route("POST", "/user/app/digitalCurrency/countryMoneyExchangeXingDou", r -> {
            JsonObject user = payer(r, "payPassword");
            double coins = amount(r, "amount"), pay = times(coins, rate(user));
            swap(user, coins, -pay, "国家币兑星斗");
            return exchanged(user, coins, pay);
        });
        backend.route("POST", "/user/app/digitalCurrency/xingDouExchangeCountryMoney", r -> {
            JsonObject user = payer(r, "payPassword");
            double countryMoney = amount(r, "amount");
            double pay = new BigDecimal(String.valueOf(countryMoney)).divide(rate(user), 2, RoundingMode.CEILING).doubleValue();
            swap(user, -pay, countryMoney, "星斗兑国家币");
            return exchanged(user, countryMoney, pay);
        });

        // Areas to exchange with (name holding areaName), each with the country money held there.
        backend.route("POST", "/platform/app/appArea/getExchangeCountryList", r -> {
            backend.user(r);
            String name = r.param("areaName", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("areas")) {
                JsonObject area = Routes.localized(e.getAsJsonObject(), r, "name", "moneyTypeName");
                if (!name.isEmpty() && !area.get("name").getAsString().contains(name)) continue;
                area.addProperty("money", money(heldIn(area.get("id").getAsString())));
                area.addProperty("createTime", area.get("rateTime").getAsString());
                rows.add(area);
            }
            int limit = r.intParam("limit", 10);
            return pageOf(Routes.page(rows, r.intParam("page", 1), limit), rows.size(), r.intParam("page", 1), limit);
        });

        // All star coins held, and the latest moves of everyone, a page at a time.
        backend.route("POST", "/platform/app/appArea/systemMoney", r -> {
            backend.user(r);
            double sum = 0;
            for (JsonElement e : backend.table("users")) sum += e.getAsJsonObject().getAsJsonObject("wallet").get("yusableMoney").getAsDouble();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : Routes.page(transactions(r, row -> row.get("kind").getAsString().equals("starCoin")),
                    r.intParam("page", 1), r.intParam("limit", 10))) {
                JsonObject owner = shared.userById(row.get("userId").getAsString()), item = new JsonObject();
                item.addProperty("image", "");
                item.addProperty("time", createTime(row));
                item.addProperty("money", Math.abs(row.get("amount").getAsDouble()));
                item.add("name", owner.get("nickName"));
                item.addProperty("earnPay", earnPay(row));
                item.add("remark", row.get("title"));
                item.addProperty("sname", text(row, "friendName"));
                item.add("avatar", owner.get("avatar"));
                items.add(item);
            }
            JsonObject list = new JsonObject();
            list.add("rows", BackendStandIn.gson().toJsonTree(items));
            JsonObject answer = new JsonObject();
            answer.add("transactionDetailVOList", list);
            answer.addProperty("sumMoney", round(sum));
            return answer;
        });

        // The rate of an area (country money for one xingdou), and its setting by the area's national
        // account book (userContryWalletType 1), from the time given (fixedTime, ms) or now.
        backend.route("GET", "/platform/app/appArea/getAreaRate/{areaId}", r -> {
            backend.user(r);
            JsonObject area = backend.find("areas", "id", r.param("areaId", ""));
            if (area == null) throw new Failure(1, "地区不存在");
            area = Routes.localized(area, r, "name", "moneyTypeName");
            JsonObject rate = new JsonObject();
            rate.add("areaId", area.get("id"));
            rate.add("id", area.get("id"));
            rate.add("countryImage", area.get("imge"));
            rate.add("countryName", area.get("name"));
            rate.add("createTime", area.get("rateTime"));
            rate.add("exchangeRate", area.get("rate"));
            rate.add("moneyTypeAbbreviation", area.get("moneyTypeAbbreviation"));
            rate.add("moneyTypeId", area.get("moneyTypeId"));
            rate.add("moneyTypeName", area.get("moneyTypeName"));
            rate.add("moneyTypeSymbol", area.get("moneyTypeSymbol"));
            return rate;
        });
        backend.route("GET", "/platform/app/appArea/updateAreaRate", r -> {
            JsonObject user = backend.user(r);
            if (user.get("userContryWalletType").getAsInt() != 1) throw new Failure(1, "没有设置汇率的权限");
            double rate = amount(r, "areaRate");
            String fixed = r.param("fixedTime", "");
            JsonObject area = areaOf(user);
            area.addProperty("rate", String.format(Locale.ROOT, "%.2f", rate));
            area.addProperty("rateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                    .format(fixed.isEmpty() ? new Date() : new Date(Long.parseLong(fixed))));
            return new Reply("汇率设置成功", null);
        });
    }

    /** The rows of the transactions table that keep, in the request's day range, with its remark, newest first. */
    List<JsonObject> transactions(Request r, Predicate<JsonObject> keep) {
        String from = r.param("starTime", ""), to = r.param("endTime", ""), remark = r.param("remark", "");
        String earnPay = r.param("earnPay", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.table("transactions")) {
            JsonObject row = e.getAsJsonObject();
            String day = createTime(row).substring(0, 10);
            if (!keep.test(row) || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            if (!remark.isEmpty() && !remark.equals("null") && !(row.get("title").getAsString() + text(row, "note")).contains(remark)) continue;
            if ((earnPay.equals("1") || earnPay.equals("2")) && !earnPay.equals(String.valueOf(earnPay(row)))) continue;
            rows.add(0, row);
        }
        return rows;
    }

    /** A row as the app's TransactionDetai: its money, direction, the other side, title and time. */
    JsonObject transactionDetail(JsonObject row) {
        JsonObject owner = shared.userById(row.get("userId").getAsString());
        JsonObject d = new JsonObject();
        d.add("id", row.get("id"));
        d.addProperty("countryWalletId", number(text(row, "countryWalletId")));
        d.addProperty("gradingWalletId", number(text(row, "gradingWalletId")));
        d.addProperty("walletType", number(text(row, "walletType")));
        d.addProperty("money", Math.abs(row.get("amount").getAsDouble()));
        d.addProperty("earnPay", earnPay(row));
        d.addProperty("moneyType", number(text(row, "moneyType")));
        d.addProperty("businessType", 0);
        d.addProperty("friendName", text(row, "friendName"));
        d.addProperty("friendMobile", text(row, "friendMobile"));
        d.add("businessName", row.get("title"));
        d.addProperty("avatar", text(row, "friendAvatar"));
        d.add("nickName", owner.get("nickName"));
        d.add("mobile", owner.get("mobile"));
        d.addProperty("createTime", createTime(row));
        d.addProperty("updateTime", createTime(row));
        d.addProperty("remark", row.get("title").getAsString() + (text(row, "friendName").isEmpty() ? "" : " · " + text(row, "friendName")));
        d.addProperty("sname", text(row, "friendName"));
        d.addProperty("content", text(row, "note"));
        return d;
    }

    /** Notes on a row the other side of the move and the payer's note. */
    static void between(JsonObject row, JsonObject other, String note) {
        row.add("friendName", other.get("nickName"));
        row.add("friendMobile", other.get("mobile"));
        row.add("friendAvatar", other.get("avatar"));
        if (note != null && !note.isEmpty()) row.addProperty("note", note);
    }

    /** The row recorded last. */
    JsonObject lastRow() {
        JsonArray rows = backend.table("transactions");
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** The user a transfer goes to: known, and not the payer. */
    JsonObject target(JsonObject payer, String id) {
        JsonObject target = id == null ? null : shared.userById(id);
        if (target == null) throw new Failure(1, "收款用户不存在");
        if (target == payer) throw new Failure(1, "不能给自己转账");
        return target;
    }

    /** The amount the request names, which must be a number above zero. */
    static double amount(Request r, String name) {
        try {
            double amount = Double.parseDouble(r.param(name, ""));
            if (amount > 0) return round(amount);
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(1, "请输入正确的金额");
    }

    JsonObject areaOf(JsonObject user) {
        return backend.find("areas", "id", user.get("areaId").getAsString());
    }

    private JsonObject unionOf(JsonObject area) {
        for (JsonElement e : backend.table("unions")) {
            JsonObject union = e.getAsJsonObject();
            if (!Routes.contains(union.getAsJsonArray("areaIds"), area.get("id").getAsString())) continue;
            double money = 0;
            for (JsonElement id : union.getAsJsonArray("areaIds")) money += heldIn(id.getAsString());
            JsonObject info = union.deepCopy();
            info.remove("areaIds");
            info.addProperty("money", money(money));
            return info;
        }
        return null;
    }

    /** The country money all users of an area hold, with their grading books. */
    double heldIn(String areaId) {
        double sum = 0;
        for (JsonElement e : backend.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.get("areaId").getAsString().equals(areaId)) continue;
            JsonObject wallet = user.getAsJsonObject("wallet");
            sum += Double.parseDouble(wallet.get("countryMoney").getAsString()) + wallet.get("gradingBookMoney").getAsDouble();
        }
        return round(sum);
    }

    /** The signed-in user, whose trade password the request carries in the field. */
    JsonObject payer(Request r, String field) {
        JsonObject user = backend.user(r);
        Routes.checkDealPassword(user, r.param(field, null));
        return user;
    }

    /** Star coins against country money: what is paid goes first, so too little money changes nothing. */
    private void swap(JsonObject user, double coins, double countryMoney, String title) {
        if (coins < 0) shared.changeStarCoins(user, coins, title);
        shared.changeCountryMoney(user, countryMoney, title);
        if (coins > 0) shared.changeStarCoins(user, coins, title);
    }

    private BigDecimal rate(JsonObject user) {
        return new BigDecimal(areaOf(user).get("rate").getAsString());
    }

    private static double times(double amount, BigDecimal rate) {
        return new BigDecimal(String.valueOf(amount)).multiply(rate).setScale(2, RoundingMode.CEILING).doubleValue();
    }

    private JsonObject dealt(JsonObject user, double coins, double countryMoney) {
        JsonObject answer = new JsonObject();
        answer.addProperty("exchangeTime", now());
        answer.add("mobile", user.get("mobile"));
        answer.addProperty("payMoney", money(countryMoney));
        answer.addProperty("starsMoney", money(coins));
        return answer;
    }

    JsonObject exchanged(JsonObject user, double got, double paid) {
        JsonObject answer = new JsonObject();
        answer.add("account", user.get("mobile"));
        answer.addProperty("exchangeAmount", money(got));
        answer.addProperty("exchangeTime", now());
        answer.addProperty("payAmount", money(paid));
        answer.addProperty("successTime", now());
        return answer;
    }

    private static JsonObject totals(List<JsonObject> rows, String in, String out) {
        double income = 0, spent = 0;
        for (JsonObject row : rows) {
            double amount = row.get("amount").getAsDouble();
            if (amount > 0) income += amount; else spent -= amount;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty(in, round(income));
        totals.addProperty(out, round(spent));
        return totals;
    }

    /** A page of rows with the paging fields the app's list entities carry. */
    static JsonObject pageOf(List<JsonObject> rows, int total, int page, int limit) {
        JsonObject list = new JsonObject();
        int pages = Math.max(1, (total + limit - 1) / limit);
        list.addProperty("isFirstPage", page <= 1);
        list.addProperty("isLastPage", page >= pages);
        list.addProperty("pageNum", page);
        list.addProperty("pageSize", limit);
        list.addProperty("pages", pages);
        list.addProperty("total", total);
        list.add("rows", BackendStandIn.gson().toJsonTree(rows));
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Request r) {
        return Routes.page(rows, r.intParam("page", 1), r.intParam("limit", 10));
    }

    private static int pages(int total, Request r) {
        int limit = r.intParam("limit", 10);
        return Math.max(1, (total + limit - 1) / limit);
    }

    /** A request field that is given: not missing, empty or the text "null". */
    static String given(Request r, String name) {
        String value = r.param(name, "");
        return value.isEmpty() || value.equals("null") ? null : value;
    }

    static int earnPay(JsonObject row) {
        return row.get("amount").getAsDouble() > 0 ? 1 : 2;
    }

    /** When a row happened: its time, its createTime, or daysAgo days before now (seed rows). */
    static String createTime(JsonObject row) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        if (row.has("time")) return format.format(new Date(row.get("time").getAsLong()));
        if (row.has("createTime")) return row.get("createTime").getAsString();
        return new SimpleDateFormat("yyyy-MM-dd 10:00:00", Locale.ROOT).format(new Date(System.currentTimeMillis() - row.get("daysAgo").getAsLong() * DAY));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text) {
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** Payment to the owner of a scanned collection code (aliPay's payType 3, star coins, trade password). */
    Object payScanned(Request r) {
        JsonObject user = payer(r, "payPassword");
        double amount = amount(r, "money");
        JsonObject payee = backend.find("users", "qrToken", r.param("totalOrderId", ""));
        if (payee == null || r.param("totalOrderId", "").isEmpty()) throw new Failure(1, "收款码无效");
        JsonObject payer = target(payee, user.get("id").getAsString());
        shared.changeStarCoins(payer, -amount, "扫码付款");
        between(lastRow(), payee, "");
        shared.changeStarCoins(payee, amount, "扫码收款");
        between(lastRow(), payer, "");
        return new Reply("支付成功", null);
    }
}
