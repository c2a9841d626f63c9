// Stand-in for the app's backend: the digital-currency (country money) accounts of the wallet area. A
// country-money core user (countryMoneyCore 1) keeps the area's country account in wallet.countryMoney,
// publishes money into it and hands it to grading books; a grading book (table gradingBooks) keeps its
// money in its holder's wallet.gradingBookMoney; son wallets (table sonWallets) hold star coins of the
// area. Every answer is computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Reply;
import standin.backend.BackendStandIn.Request;

final class DigitalCurrencyRoutes {

    private final BackendStandIn backend;
    private final Routes shared;
    private final WalletRoutes wallet;

    DigitalCurrencyRoutes(BackendStandIn backend, Routes shared, WalletRoutes wallet) {
        this.backend = backend;
        this.shared = shared;
        this.wallet = wallet;
    }

    void register() {
        // The user's country-money wallets, with the money held in each area.
        backend.route("GET", "/user/app/digitalCurrency/userCountryWalletList", r -> {
            JsonObject user = backend.user(r);
            JsonObject area = Routes.localized(wallet.areaOf(user), r, "name");
            JsonObject vo = new JsonObject();
            vo.add("amount", user.getAsJsonObject("wallet").get("countryMoney"));
            vo.add("areaId", area.get("id"));
            vo.add("areaImg", area.get("imge"));
            vo.add("areaName", area.get("name"));
            vo.add("countryMoneyId", user.getAsJsonObject("wallet").get("countryMoneyId"));
            vo.addProperty("haveMoney", WalletRoutes.money(wallet.heldIn(area.get("id").getAsString())));
            vo.add("moneyWalletId", user.getAsJsonObject("wallet").get("id"));
            List<JsonObject> list = new ArrayList<>();
            list.add(vo);
            return list;
        });

        // The country money of an area: its id (the country-money id), and all that is held of it.
        backend.route("GET", "/user/app/digitalCurrency/getCountryMoneyInfo/{areaId}", r -> {
            backend.user(r);
            JsonObject area = backend.find("areas", "id", r.param("areaId", ""));
            if (area == null) throw new Failure(1, "地区不存在");
            area = Routes.localized(area, r, "name");
            JsonObject info = new JsonObject();
            info.add("id", area.get("id"));
            info.addProperty("countryMoney", WalletRoutes.money(wallet.heldIn(area.get("id").getAsString())));
            info.addProperty("moneyTypeId", area.get("moneyTypeId").getAsString());
            info.add("moneyTypeAbbreviation", area.get("moneyTypeAbbreviation"));
            info.add("areaName", area.get("name"));
            info.add("areaImge", area.get("imge"));
            return info;
        });

        // Star coins of the user's area: its total account with the son wallets, and the son wallets alone.
        backend.route("GET", "/platform/app/sysSonCountryWalletDo/getCountryWalletTotalAmount", r -> {
            JsonObject user = backend.user(r);
            double sons = 0;
            for (JsonObject son : sonWallets(user)) sons += son.get("usableMoney").getAsDouble();
            JsonObject account = backend.find("totalAccounts", "id", user.get("totalAccountId").getAsString());
            JsonObject total = new JsonObject();
            total.addProperty("countryAmount", WalletRoutes.money(sons + (account == null ? 0 : account.get("usableMoney").getAsDouble())));
            total.addProperty("sonCountryTotalAmount", WalletRoutes.money(sons));
            return total;
        });

        // The son wallets of the user's area, a page at a time (limit or page_size).
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/getManageList", r -> {
            JsonObject user = backend.user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject son : sonWallets(user)) {
                JsonObject holder = shared.userById(son.get("userId").getAsString()), m = new JsonObject();
                m.add("avatar", holder.get("avatar"));
                m.add("countryName", Routes.localized(wallet.areaOf(user), r, "name").get("name"));
                m.add("id", son.get("id"));
                m.add("sonWalletId", son.get("id"));
                m.add("mobile", holder.get("mobile"));
                m.add("nickName", holder.get("nickName"));
                m.addProperty("usableMoney", WalletRoutes.money(son.get("usableMoney").getAsDouble()));
                m.add("sonWalletName", son.get("sonWalletName"));
                m.add("type", son.get("type"));
                rows.add(m);
            }
            int limit = r.intParam("limit", r.intParam("page_size", 10)), page = r.intParam("page", 1);
            return WalletRoutes.pageOf(Routes.page(rows, page, limit), rows.size(), page, limit);
        });

        // Grading books of a country money whose name holds gradingBookName, with their holders and money, a page at a
        // time when a limit is given.
        backend.route("POST", "/platform/app/gradingBook/getGradingBookList", r -> {
            backend.user(r);
            String countryMoneyId = WalletRoutes.given(r, "countryMoneyId");
            String name = r.param("gradingBookName", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.table("gradingBooks")) {
                JsonObject book = e.getAsJsonObject();
                JsonObject holder = shared.userById(book.get("userId").getAsString());
                String bookName = WalletRoutes.text(holder.getAsJsonObject("wallet"), "gradingBookName");
                if ((countryMoneyId != null && !countryMoneyId.equals(book.get("countryMoneyId").getAsString())) || !bookName.contains(name)) continue;
                JsonObject area = Routes.localized(wallet.areaOf(holder), r, "name");
                JsonObject w = new JsonObject();
                w.addProperty("amount", WalletRoutes.money(holder.getAsJsonObject("wallet").get("gradingBookMoney").getAsDouble()));
                w.add("avatar", holder.get("avatar"));
                w.add("createTime", book.get("createTime"));
                w.add("mobile", holder.get("mobile"));
                w.add("nickName", holder.get("nickName"));
                w.add("sonWalletId", book.get("id"));
                w.add("userId", holder.get("id"));
                w.add("type", book.get("type"));
                w.add("id", book.get("id"));
                w.add("state", book.get("state"));
                w.add("parentId", book.get("parentId"));
                w.addProperty("walletType", walletType(book));
                w.addProperty("sonWalletName", bookName);
                w.addProperty("gradingBookName", bookName);
                w.add("areaName", area.get("name"));
                w.add("countryWalletId", book.get("countryMoneyId"));
                w.add("countryName", area.get("name"));
                list.add(w);
            }
            return Routes.page(list, r.intParam("page", 1), r.intParam("limit", Math.max(1, list.size())));
        });

        // The country accounts (countryMoneyCore 1 users) of a country money (countryMoneyId is the area's id).
        backend.route("POST", "/platform/app/gradingBook/getCountryMoneyUser", r -> {
            backend.user(r);
            String countryMoneyId = WalletRoutes.given(r, "countryMoneyId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("countryMoneyCore").getAsInt() != 1 || (countryMoneyId != null && !countryMoneyId.equals(user.get("areaId").getAsString()))) continue;
                JsonObject d = new JsonObject();
                d.add("amount", user.getAsJsonObject("wallet").get("countryMoney"));
                d.add("avatar", user.get("avatar"));
                d.add("mobile", user.get("mobile"));
                d.add("nickName", user.get("nickName"));
                d.add("userId", user.get("id"));
                d.addProperty("type", "3");
                d.add("id", user.get("id"));
                d.addProperty("walletType", "5");
                d.add("areaName", Routes.localized(wallet.areaOf(user), r, "name").get("name"));
                list.add(d);
            }
            return list;
        });

        // Who held a grading book when (countryMoneyId or the book's id), a page at a time.
        backend.route("POST", "/platform/app/replaceExplanation/getReplaceList", r -> {
            backend.user(r);
            String countryMoneyId = WalletRoutes.given(r, "countryMoneyId"), id = WalletRoutes.given(r, "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("replacements")) {
                JsonObject replacement = e.getAsJsonObject();
                if (countryMoneyId != null ? !countryMoneyId.equals(replacement.get("countryMoneyId").getAsString())
                        : id != null && !id.equals(replacement.get("gradingWalletId").getAsString())) continue;
                JsonObject holder = shared.userById(replacement.get("userId").getAsString()), d = new JsonObject();
                d.addProperty("page", r.intParam("page", 1));
                d.addProperty("limit", r.intParam("limit", 10));
                d.add("nickName", holder.get("nickName"));
                d.add("avatar", holder.get("avatar"));
                d.add("mobile", holder.get("mobile"));
                d.add("startTime", replacement.get("startTime"));
                d.add("endTime", replacement.get("endTime"));
                rows.add(d);
            }
            int limit = r.intParam("limit", 10), page = r.intParam("page", 1);
            return WalletRoutes.pageOf(Routes.page(rows, page, limit), rows.size(), page, limit);
        });

        // Identified users of an area (cardState) other than the asker (id), whose phone or nickname holds
        // mobile, a page at a time: the people a transfer can go to.
        backend.route("POST", "/user/app/personal/getList", r -> {
            backend.user(r);
            String areaId = WalletRoutes.given(r, "areaId"), cardState = WalletRoutes.given(r, "cardState");
            String self = r.param("id", ""), search = r.param("mobile", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("id").getAsString().equals(self) || (areaId != null && !areaId.equals(user.get("areaId").getAsString()))
                        || (cardState != null && !cardState.equals(user.get("cardState").getAsString()))
                        || !(user.get("mobile").getAsString().contains(search) || user.get("nickName").getAsString().contains(search))) continue;
                JsonObject u = new JsonObject();
                u.add("userSn", user.get("userNum"));
                u.add("nickName", user.get("nickName"));
                u.add("mobile", user.get("mobile"));
                u.addProperty("id", user.get("id").getAsInt());
                u.add("avatar", user.get("avatar"));
                u.addProperty("userId", user.get("id").getAsInt());
                u.addProperty("isDisabled", 0);
                rows.add(u);
            }
            int limit = r.intParam("limit", 10), page = r.intParam("page", 1);
            JsonObject answer = WalletRoutes.pageOf(Routes.page(rows, page, limit), rows.size(), page, limit);
            return answer;
        });

        // Country money from the user's own (country) account to a person (userType 2) or to the grading
        // book of the holder named (userType 1): targetId, or userId when targetId is not given.
        backend.route("POST", "/user/app/digitalCurrency/personalMoneyMutualExchangeGradingBook", r -> {
            JsonObject user = wallet.payer(r, "payPassword");
            String to = WalletRoutes.given(r, "targetId") != null ? r.param("targetId", "") : r.param("userId", "");
            return transfer(r, user, false, to);
        });
        // The same from the grading book the user holds.
        backend.route("POST", "/user/app/digitalCurrency/countryMoneyMutualExchangeGradingBook", r ->
                transfer(r, wallet.payer(r, "payPassword"), true, r.param("userId", "")));
        // Country money from person to person.
        backend.route("POST", "/user/app/digitalCurrency/countryMoneyTransfer", r ->
                transfer(r, wallet.payer(r, "payPassword"), false, r.param("userId", "")));
        backend.route("POST", "/user/app/digitalCurrency/moneyExchange", r ->
                transfer(r, wallet.payer(r, "payPassword"), false, r.param("targetId", "")));

        // The money of the user's grading book back into the user's own country money.
        backend.route("POST", "/user/app/digitalCurrency/gradingBookExchangePersonalMoney", r -> {
            JsonObject user = wallet.payer(r, "payPassword");
            double amount = WalletRoutes.amount(r, "amount");
            changeBook(user, -amount, "转入个人账户");
            shared.changeCountryMoney(user, amount, "分级账簿转入");
            return wallet.exchanged(user, amount, amount);
        });

        // New country money published into the country account of its core user (countryMoneyCore 1).
        backend.route("POST", "/user/app/digitalCurrency/publishCountryMoney", r -> {
            JsonObject user = backend.user(r);
            JsonObject area = wallet.areaOf(user);
            if (user.get("countryMoneyCore").getAsInt() != 1 || !area.get("moneyTypeId").getAsString().equals(r.param("moneyTypeId", ""))) {
                throw new Failure(1, "没有发行权限");
            }
            shared.changeCountryMoney(user, WalletRoutes.amount(r, "countryMoney"), "发行数字货币");
            return new Reply("发行成功", null);
        });
    }

    /**
     * Moves country money (fromBook: out of the user's grading book, else out of the user's own) to the
     * user named, into that user's grading book when userType is 1, else into the user's own country money.
     */
    private Object transfer(Request r, JsonObject user, boolean fromBook, String to) {
        double amount = WalletRoutes.amount(r, "amount");
        JsonObject target = wallet.target(user, to);
        boolean toBook = "1".equals(r.param("userType", ""));
        if (toBook && book(target) == null) throw new Failure(1, "对方没有分级账簿");
        String note = r.param("remark", "");
        if (fromBook) changeBook(user, -amount, "分级账簿转出"); else shared.changeCountryMoney(user, -amount, "数字货币转出");
        WalletRoutes.between(wallet.lastRow(), target, note);
        if (toBook) changeBook(target, amount, "分级账簿转入"); else shared.changeCountryMoney(target, amount, "数字货币转入");
        WalletRoutes.between(wallet.lastRow(), user, note);
        return new Reply("转账成功", null);
    }

    /** Adds delta to the money of the grading book the user holds, with its transaction row. */
    private void changeBook(JsonObject user, double delta, String title) {
        JsonObject book = book(user);
        if (book == null) throw new Failure(1, "没有分级账簿");
        JsonObject w = user.getAsJsonObject("wallet");
        double balance = w.get("gradingBookMoney").getAsDouble() + delta;
        if (balance < -0.0001) throw new Failure(1, "余额不足");
        w.addProperty("gradingBookMoney", WalletRoutes.round(balance));
        JsonObject row = shared.record(user, "gradingBook", delta, title);
        row.addProperty("walletType", walletType(book));
        row.addProperty("moneyType", "2");
        row.addProperty("gradingWalletId", book.get("id").getAsString());
        row.addProperty("countryWalletId", book.get("id").getAsString());
    }

    private JsonObject book(JsonObject user) {
        return backend.find("gradingBooks", "id", user.get("gradingBookId").getAsString());
    }

    private static String walletType(JsonObject book) {
        return book.get("type").getAsInt() == 0 ? "6" : "7";
    }

    private List<JsonObject> sonWallets(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.table("sonWallets")) {
            if (e.getAsJsonObject().get("areaId").getAsString().equals(user.get("areaId").getAsString())) list.add(e.getAsJsonObject());
        }
        return list;
    }
}
