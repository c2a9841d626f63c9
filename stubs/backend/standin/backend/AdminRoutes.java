// Stand-in for the app's backend: the country-money administration (SystemTotal, TotalData, TotalRate,
// TotalScale, TotalTake, StateUserList): the son wallets a country's national account book hands its money
// to and their levels, the grading books of the country-money core, the supervisors of both, and the rates;
// each answer computed from the request and the server's state (sonWallets, gradingBooks, supervisors,
// areas, users, transactions).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Reply;
import standin.backend.BackendStandIn.Request;

final class AdminRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    AdminRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        // The signed-in user's place in the country money: the son wallet they hold (or, for the national
        // account book, the country money itself) with the rates of every country.
        backend.route("GET", "/platform/app/sysSonCountryWalletDo/getUidSonCountryWallet", r -> {
            JsonObject user = backend.user(r);
            JsonObject wallet = sonWalletOf(user);
            JsonObject answer = new JsonObject();
            answer.add("countryWalletId", user.get("areaId"));
            answer.addProperty("countrySonWalletId", wallet == null ? 0 : wallet.get("id").getAsInt());
            if (wallet != null) answer.add("countrySonWalletName", wallet.get("sonWalletName"));
            answer.addProperty("sonCountryMoney", wallet == null
                    ? user.getAsJsonObject("wallet").get("countryMoney").getAsDouble() : wallet.get("usableMoney").getAsDouble());
            answer.addProperty("type", wallet == null ? 0 : wallet.get("type").getAsInt());
            JsonArray rates = new JsonArray();
            for (JsonElement a : backend.table("areas")) {
                JsonObject area = Routes.localized(a.getAsJsonObject(), r, "name", "moneyTypeName");
                JsonObject rate = new JsonObject();
                rate.add("countryImage", area.get("imge"));
                rate.add("countryName", area.get("name"));
                rate.add("createTime", area.get("rateTime"));
                for (String f : new String[]{"moneyTypeAbbreviation", "moneyTypeId", "moneyTypeName", "moneyTypeSymbol", "rate"}) rate.add(f, area.get(f));
                rates.add(rate);
            }
            answer.add("countryRates", rates);
            return answer;
        });

        // A new son wallet: the national account book hands it country money, a son wallet's holder a part
        // of its own; the person picked holds it from then on.
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/createCountrySonWalletFormManger", r -> {
            JsonObject user = backend.user(r);
            if (user.get("userContryWalletType").getAsInt() != 1) throw new Failure(1, r.english() ? "Not the national account" : "没有权限");
            double amount = amount(r);
            JsonObject wallet = newSonWallet(r, user, 0, amount);
            handOut(shared.changeCountryMoney(user, -amount, "创建分级子钱包 " + wallet.get("sonWalletName").getAsString()), null, wallet, user, amount);
            backend.table("sonWallets").add(wallet);
            return new Reply(r.english() ? "Son wallet created" : "创建成功", null);
        });
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/createCountryLevelSonWallet", r -> {
            JsonObject user = backend.user(r);
            JsonObject parent = sonWalletOf(user);
            if (parent == null) throw new Failure(1, r.english() ? "No son wallet" : "没有分级子钱包");
            double amount = amount(r);
            JsonObject wallet = newSonWallet(r, user, parent.get("id").getAsInt(), amount);
            if (parent.get("usableMoney").getAsDouble() < amount) throw new Failure(1, "余额不足");
            parent.addProperty("usableMoney", parent.get("usableMoney").getAsDouble() - amount);
            handOut(shared.record(user, "sonWallet", -amount, "创建分级子钱包 " + wallet.get("sonWalletName").getAsString()), parent, wallet, user, amount);
            backend.table("sonWallets").add(wallet);
            return new Reply(r.english() ? "Son wallet created" : "创建成功", null);
        });
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/updateSonCountryWallet", r -> {
            JsonObject wallet = ownSonWallet(r);
            wallet.addProperty("sonWalletName", r.param("sonWalletName", "").trim());
            return new Reply(r.english() ? "Name changed" : "修改成功", null);
        });

        // The son wallets the user manages (the national account book: those of its country at the top level;
        // a holder: those under its own), by name as typed, a page at a time.
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/getLevelCountryWalletList", r -> {
            JsonObject user = backend.user(r);
            JsonObject own = sonWalletOf(user);
            int parent = own == null ? 0 : own.get("id").getAsInt();
            String name = r.param("sonWalletName", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("sonWallets")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("areaId").getAsString().equals(user.get("areaId").getAsString()) || intOf(w, "parentId") != parent
                        || w == own || name != null && !name.equals("null") && !w.get("sonWalletName").getAsString().contains(name)) continue;
                rows.add(countryWallet(w, r));
            }
            return OtherRoutes.pageOf(rows, r);
        });
        // Freezing (state 2) and unfreezing (0) a son wallet under the user.
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/updSonWalletState", r -> {
            JsonObject wallet = managedSonWallet(r, r.param("sonWalletId", ""));
            int state = r.intParam("state", 0);
            wallet.addProperty("state", state);
            JsonObject holder = shared.userById(wallet.get("userId").getAsString());
            if (holder != null) holder.addProperty("isSonWalletState", state);
            return new Reply(state == 2 ? (r.english() ? "Frozen" : "已冻结") : (r.english() ? "Unfrozen" : "已解冻"), null);
        });
        // Another person takes over a son wallet under the user.
        backend.route("POST", "/platform/app/gradingBook/replaceExplanation", r -> {
            JsonObject wallet = managedSonWallet(r, r.param("id", ""));
            JsonObject next = person(r, r.param("userId", ""));
            JsonObject before = shared.userById(wallet.get("userId").getAsString());
            if (before != null) {
                before.addProperty("sonWalletId", "0");
                before.addProperty("userContryWalletType", 0);
            }
            wallet.addProperty("userId", next.get("id").getAsString());
            holds(next, wallet);
            return new Reply(r.english() ? "Replaced" : "替换成功", null);
        });

        // Supervisors of son wallets: set for a son wallet under the user, listed by country, replaced, cancelled.
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/addCountrySupervisor", r -> {
            JsonObject wallet = managedSonWallet(r, r.param("sonWalletId", ""));
            JsonObject person = person(r, r.param("userId", ""));
            for (JsonElement e : backend.table("supervisors")) {
                JsonObject s = e.getAsJsonObject();
                if (intOf(s, "sonWalletId") == wallet.get("id").getAsInt() && s.get("userId").getAsString().equals(person.get("id").getAsString())) {
                    throw new Failure(1, r.english() ? "Already its supervisor" : "已是该钱包的监督人");
                }
            }
            supervise(person, 0, wallet.get("id").getAsInt(), 0, wallet.get("areaId"));
            return new Reply(r.english() ? "Supervisor set" : "设置成功", null);
        });
        backend.route("GET", "/platform/app/countryMoney/getCountryXiDouList/{areaId}", r -> supervisors(r, true));
        backend.route("GET", "/platform/app/sysSonCountryWalletDo/cancelCountrySupervisor/{id}/{dataType}", r -> cancelSupervisor(r));
        backend.route("POST", "/platform/app/gradingBookSupervise/replaceSupervise", r -> {
            JsonObject s = supervisor(r, r.param("superviseId", ""));
            JsonObject person = person(r, r.param("userId", ""));
            s.add("userId", person.get("id"));
            person.addProperty(intOf(s, "sonWalletId") != 0 ? "isXdSupervisor" : "isSupervisor", 1);
            return new Reply(r.english() ? "Replaced" : "替换成功", null);
        });

        // Grading books of the country-money core: one set up with country money for the person picked,
        // renamed, frozen, deleted; their supervisors set, listed, cancelled.
        backend.route("POST", "/platform/app/gradingBook/setGradingBook", r -> {
            JsonObject user = backend.user(r);
            if (user.get("countryMoneyCore").getAsInt() != 1) throw new Failure(1, r.english() ? "Not the country-money core" : "没有权限");
            JsonObject holder = person(r, r.param("userId", ""));
            String name = r.param("gradingBookName", "").trim();
            double amount = Double.parseDouble(r.param("gradingBookMoney", "0").isEmpty() ? "0" : r.param("gradingBookMoney", "0"));
            if (name.isEmpty()) throw new Failure(1, r.english() ? "Name it" : "请输入名称");
            if (!holder.get("gradingBookId").getAsString().equals("0")) throw new Failure(1, r.english() ? "Already holds a grading book" : "该用户已有分级账簿");
            shared.changeCountryMoney(user, -amount, "分配分级账簿 " + name);
            JsonObject book = new JsonObject();
            book.addProperty("id", backend.nextId("gradingBooks"));
            book.addProperty("countryMoneyId", r.param("countryMoneyId", user.get("areaId").getAsString()));
            book.add("userId", holder.get("id"));
            book.addProperty("type", 1);
            book.addProperty("state", 0);
            book.addProperty("parentId", 0);
            book.addProperty("createTime", now());
            backend.table("gradingBooks").add(book);
            holder.addProperty("gradingBookId", book.get("id").getAsString());
            holder.addProperty("countryMoneyCore", 2);
            holder.getAsJsonObject("wallet").addProperty("gradingBookName", name);
            holder.getAsJsonObject("wallet").addProperty("gradingBookMoney", amount);
            return new Reply(r.english() ? "Grading book set" : "设置成功", null);
        });
        backend.route("POST", "/platform/app/gradingBook/updateGradingBook", r -> {
            JsonObject user = backend.user(r);
            if (!user.get("gradingBookId").getAsString().equals(r.param("id", ""))) throw new Failure(1, r.english() ? "Not your grading book" : "没有权限");
            user.getAsJsonObject("wallet").addProperty("gradingBookName", r.param("gradingBookName", "").trim());
            return new Reply(r.english() ? "Name changed" : "修改成功", null);
        });
        backend.route("POST", "/user/app/digitalCurrency/freeZeGradingBookByUserIdAndCountryMonryId", r -> {
            JsonObject book = gradingBook(r, r.param("gradingBookId", ""));
            int state = Integer.parseInt(r.param("gradingBookCode", "0"));
            book.addProperty("state", state);
            shared.userById(book.get("userId").getAsString()).addProperty("isGradingBookState", state);
            return new Reply(state == 2 ? (r.english() ? "Frozen" : "已冻结") : (r.english() ? "Unfrozen" : "已解冻"), null);
        });
        backend.route("POST", "/user/app/digitalCurrency/deleteGradingBookByUserIdAndCountryMonryId", r -> {
            backend.user(r);
            for (JsonElement e : backend.table("gradingBooks")) {
                JsonObject book = e.getAsJsonObject();
                if (book.get("userId").getAsString().equals(r.param("userId", "")) && book.get("countryMoneyId").getAsString().equals(r.param("countryWalletId", ""))) {
                    backend.table("gradingBooks").remove(e);
                    shared.userById(r.param("userId", "")).addProperty("gradingBookId", "0");
                    return new Reply(r.english() ? "Deleted" : "删除成功", null);
                }
            }
            throw new Failure(1, r.english() ? "No such grading book" : "分级账簿不存在");
        });
        backend.route("POST", "/platform/app/countryMoney/setCountrySupervise", r -> {
            JsonObject book = gradingBook(r, r.param("id", ""));
            JsonObject person = person(r, r.param("userId", ""));
            supervise(person, 1, 0, book.get("id").getAsInt(), book.get("countryMoneyId"));
            return new Reply(r.english() ? "Supervisor set" : "设置成功", null);
        });
        backend.route("GET", "/platform/app/countryMoney/getCountrySuperviseList/{areaId}", r -> supervisors(r, false));
        backend.route("GET", "/platform/app/countryMoney/cancelCountrySupervise/{id}/{dataType}", r -> cancelSupervisor(r));

        // The son wallets of the country to pick from (StateUserList), by name as typed.
        backend.route("POST", "/platform/app/sysSonCountryWalletDo/getSonCountryWalletList", r -> {
            JsonObject user = backend.user(r);
            String name = r.param("sonWalletName", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("sonWallets")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("areaId").getAsString().equals(user.get("areaId").getAsString())
                        || name != null && !name.equals("null") && !w.get("sonWalletName").getAsString().contains(name)) continue;
                JsonObject holder = shared.userById(w.get("userId").getAsString());
                JsonObject row = new JsonObject();
                row.add("id", w.get("id"));
                row.addProperty("parentId", intOf(w, "parentId"));
                row.add("walletNum", w.get("id"));
                row.addProperty("areaId", w.get("areaId").getAsInt());
                row.add("remark", w.get("sonWalletName"));
                row.add("sonCountryMoney", w.get("usableMoney"));
                for (String f : new String[]{"nickName", "mobile", "avatar"}) row.add(f, holder.get(f));
                row.add("type", w.get("type"));
                row.addProperty("userId", holder.get("id").getAsInt());
                rows.add(row);
            }
            return OtherRoutes.pageOf(rows, r);
        });
    }

    private JsonObject countryWallet(JsonObject w, Request r) {
        JsonObject holder = shared.userById(w.get("userId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("amount", String.format(Locale.ROOT, "%.2f", w.get("usableMoney").getAsDouble()));
        row.add("avatar", holder.get("avatar"));
        row.addProperty("createTime", w.has("createTime") ? w.get("createTime").getAsString() : "");
        row.add("mobile", holder.get("mobile"));
        row.add("nickName", holder.get("nickName"));
        row.addProperty("sonWalletId", w.get("id").getAsString());
        row.add("userId", holder.get("id"));
        row.add("type", w.get("type"));
        row.add("id", w.get("id"));
        row.addProperty("state", intOf(w, "state"));
        row.addProperty("parentId", intOf(w, "parentId"));
        row.add("walletType", w.get("type"));
        row.add("sonWalletName", w.get("sonWalletName"));
        row.addProperty("gradingBookName", "");
        JsonObject area = area(w.get("areaId").getAsString(), r);
        row.add("areaName", area.get("name"));
        row.add("countryWalletId", w.get("areaId"));
        row.add("countryName", area.get("name"));
        return row;
    }

    /** The supervisors of the country asked for: of son wallets (xd) or of grading books, as CountrySupervisor. */
    private List<JsonObject> supervisors(Request r, boolean xd) {
        backend.user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.table("supervisors")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("areaId").getAsString().equals(r.param("areaId", "")) || (intOf(s, "sonWalletId") != 0) != xd) continue;
            JsonObject person = shared.userById(s.get("userId").getAsString());
            JsonObject row = new JsonObject();
            for (String f : new String[]{"avatar", "mobile", "nickName"}) row.add(f, person.get(f));
            for (String f : new String[]{"dataType", "sonWalletId", "gradingBookId"}) row.add(f, s.get(f));
            row.add("countryName", area(s.get("areaId").getAsString(), r).get("name"));
            row.addProperty("id", s.get("id").getAsString());
            row.addProperty("userId", person.get("id").getAsString());
            if (xd) {
                JsonObject w = backend.find("sonWallets", "id", s.get("sonWalletId").getAsString());
                row.add("sonWalletName", w.get("sonWalletName"));
                row.addProperty("usableMoney", w.get("usableMoney").getAsString());
                row.addProperty("gradingBookName", "");
            } else {
                JsonObject holder = shared.userById(backend.find("gradingBooks", "id", s.get("gradingBookId").getAsString()).get("userId").getAsString());
                row.add("gradingBookName", holder.getAsJsonObject("wallet").get("gradingBookName"));
                row.addProperty("usableMoney", holder.getAsJsonObject("wallet").get("gradingBookMoney").getAsString());
                row.addProperty("sonWalletName", "");
            }
            list.add(row);
        }
        return list;
    }

    /** The person supervises a son wallet (dataType 0) or a grading book (1) of the country from now on. */
    private void supervise(JsonObject person, int dataType, int sonWalletId, int gradingBookId, JsonElement areaId) {
        JsonObject s = new JsonObject();
        s.addProperty("id", backend.nextId("supervisors"));
        s.add("userId", person.get("id"));
        s.addProperty("dataType", dataType);
        s.addProperty("sonWalletId", sonWalletId);
        s.addProperty("gradingBookId", gradingBookId);
        s.add("areaId", areaId);
        backend.table("supervisors").add(s);
        person.addProperty(sonWalletId != 0 ? "isXdSupervisor" : "isSupervisor", 1);
    }

    private Object cancelSupervisor(Request r) {
        JsonObject s = supervisor(r, r.param("id", ""));
        backend.table("supervisors").remove(s);
        return new Reply(r.english() ? "Cancelled" : "已取消", null);
    }

    /** A supervisor of the signed-in manager's country. */
    private JsonObject supervisor(Request r, String id) {
        JsonObject user = backend.user(r);
        JsonObject s = backend.find("supervisors", "id", id);
        if (s == null || !s.get("areaId").getAsString().equals(user.get("areaId").getAsString())) {
            throw new Failure(1, r.english() ? "No such supervisor" : "监督人不存在");
        }
        return s;
    }

    private JsonObject gradingBook(Request r, String id) {
        JsonObject user = backend.user(r);
        JsonObject book = backend.find("gradingBooks", "id", id);
        if (book == null || user.get("countryMoneyCore").getAsInt() != 1
                || !book.get("countryMoneyId").getAsString().equals(user.get("areaId").getAsString())) {
            throw new Failure(1, r.english() ? "No such grading book" : "分级账簿不存在");
        }
        return book;
    }

    private JsonObject newSonWallet(Request r, JsonObject creator, int parentId, double amount) {
        JsonObject holder = person(r, r.param("userId", ""));
        String name = r.param("walletName", "").trim();
        if (name.isEmpty()) throw new Failure(1, r.english() ? "Name it" : "请输入名称");
        if (sonWalletOf(holder) != null) throw new Failure(1, r.english() ? "Already holds a son wallet" : "该用户已有分级子钱包");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("id", backend.nextId("sonWallets"));
        wallet.addProperty("sonWalletName", name);
        wallet.add("areaId", creator.get("areaId"));
        wallet.add("userId", holder.get("id"));
        wallet.addProperty("usableMoney", amount);
        wallet.addProperty("type", 1);
        wallet.addProperty("parentId", parentId);
        wallet.addProperty("state", 0);
        wallet.addProperty("createTime", now());
        holds(holder, wallet);
        return wallet;
    }

    /**
     * The rows of money handed to a new son wallet, as the books' transaction tabs ask for them (the owner's
     * wallet type, moneyType 0) and a son wallet's detail (its gradingWalletId): out, the giver's row (of the
     * son wallet from, or the national account book's own country money), and the new wallet's holder's.
     */
    private void handOut(JsonObject out, JsonObject from, JsonObject wallet, JsonObject giver, double amount) {
        JsonObject holder = shared.userById(wallet.get("userId").getAsString());
        book(out, from, giver, holder);
        book(shared.record(holder, "sonWallet", amount, "分级子钱包拨入"), wallet, holder, giver);
    }

    private static void book(JsonObject row, JsonObject wallet, JsonObject owner, JsonObject other) {
        row.addProperty("walletType", owner.get("userContryWalletType").getAsString());
        row.addProperty("moneyType", "0");
        if (wallet != null) row.addProperty("gradingWalletId", wallet.get("id").getAsString());
        WalletRoutes.between(row, other, "");
    }

    /** The holder of a son wallet sees it as a son wallet's manager (wallet type 4). */
    private static void holds(JsonObject holder, JsonObject wallet) {
        holder.addProperty("sonWalletId", wallet.get("id").getAsString());
        holder.addProperty("userContryWalletType", 4);
    }

    private double amount(Request r) {
        String text = r.param("amount", "");
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Failure(1, r.english() ? "Enter the amount" : "请输入金额");
        }
        if (amount <= 0) throw new Failure(1, r.english() ? "Enter the amount" : "请输入金额");
        return amount;
    }

    /** An identified person of the state to give a place to. */
    private JsonObject person(Request r, String id) {
        JsonObject person = shared.userById(id);
        if (person == null || person.get("cardState").getAsInt() != 1) throw new Failure(1, r.english() ? "Choose a person" : "请选择人员");
        return person;
    }

    /** The son wallet the user holds, or null. */
    private JsonObject sonWalletOf(JsonObject user) {
        for (JsonElement e : backend.table("sonWallets")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject ownSonWallet(Request r) {
        JsonObject wallet = sonWalletOf(backend.user(r));
        if (wallet == null || !wallet.get("id").getAsString().equals(r.param("id", ""))) throw new Failure(1, r.english() ? "Not your son wallet" : "没有权限");
        return wallet;
    }

    /** A son wallet directly under the signed-in manager (the national account book: its country's top level). */
    private JsonObject managedSonWallet(Request r, String id) {
        JsonObject user = backend.user(r);
        JsonObject own = sonWalletOf(user);
        JsonObject wallet = backend.find("sonWallets", "id", id);
        if (wallet == null || !wallet.get("areaId").getAsString().equals(user.get("areaId").getAsString())
                || intOf(wallet, "parentId") != (own == null ? 0 : own.get("id").getAsInt())) {
            throw new Failure(1, r.english() ? "Not a son wallet you manage" : "没有权限");
        }
        return wallet;
    }

    private JsonObject area(String id, Request r) {
        return Routes.localized(backend.find("areas", "id", id), r, "name", "moneyTypeName");
    }

    private static int intOf(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsInt() : 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
