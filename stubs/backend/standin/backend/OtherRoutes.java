// Stand-in for the app's backend: the endpoints of the market, administration, settings and other area, each answer
// computed from the request and from the server's state (see BackendStandIn).
package standin.backend;

import com.google.gson.JsonArray;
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
        new AdminRoutes(backend, shared).register();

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
                row.add("area", area.get("tel"));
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

        // Inheritance applications of the signed-in user, a new one (the heir's account, the vouchers'
        // addresses, the text) waiting for review, and one in full.
        backend.route("POST", "/user/app/testamentApply/testamentList", r -> {
            String userId = backend.user(r).get("id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("testaments")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("userId").getAsString().equals(userId)) continue;
                JsonObject row = t.deepCopy();
                JsonObject heir = shared.userById(t.get("testamentUserId").getAsString());
                row.addProperty("testamentUserNickName", heir.get("nickName").getAsString());
                row.addProperty("testamentUserMobile", heir.get("mobile").getAsString());
                row.addProperty("stateName", testamentState(t.get("state").getAsInt(), r));
                row.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(t.get("createTime").getAsLong()));
                row.remove("updateTime");
                rows.add(0, row);
            }
            return pageOf(rows, r);
        });
        backend.route("POST", "/user/app/testamentApply/addUserTestament", r -> {
            JsonObject user = backend.user(r);
            JsonObject heir = shared.userById(r.param("testamentUserId", ""));
            if (heir == null || heir == user) throw new Failure(1, r.english() ? "Choose the heir" : "请选择继承人");
            if (r.param("applicationImage", "").isEmpty()) throw new Failure(1, r.english() ? "Add a voucher" : "请上传凭证");
            JsonObject t = new JsonObject();
            int id = backend.table("testaments").size() + 1;
            t.addProperty("id", id);
            t.addProperty("userId", Integer.parseInt(user.get("id").getAsString()));
            t.addProperty("testamentUserId", Integer.parseInt(heir.get("id").getAsString()));
            t.addProperty("state", 0);
            t.addProperty("applicationImage", r.param("applicationImage", ""));
            t.addProperty("applicationMaterials", r.param("applicationMaterials", ""));
            t.addProperty("createTime", System.currentTimeMillis());
            t.addProperty("updateTime", System.currentTimeMillis());
            backend.table("testaments").add(t);
            return id;
        });
        backend.route("GET", "/user/app/testamentApply/testamentDetails/{id}", r -> {
            String userId = backend.user(r).get("id").getAsString();
            for (JsonElement e : backend.table("testaments")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("id").getAsString().equals(r.param("id", "")) && t.get("userId").getAsString().equals(userId)) return t;
            }
            throw new Failure(1, r.english() ? "No such application" : "申请不存在");
        });

        // The signed-in user's organization wallet and its transactions, newest first, a page at a time.
        backend.route("POST", "/platform/app/appArea/getOrganizationWallet", r -> {
            JsonObject org = organization(backend.user(r), r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : org.getAsJsonArray("rows")) rows.add(0, e.getAsJsonObject());
            JsonObject list = new JsonObject();
            list.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, r.intParam("page", 1), r.intParam("limit", 15))));
            JsonObject result = new JsonObject();
            result.addProperty("organizationMoney", String.format(java.util.Locale.ROOT, "%.2f", org.get("money").getAsDouble()));
            result.add("organizationList", list);
            return result;
        });
        // Returning a payment the organization wallet made: the trade password is checked, the amount goes
        // from the user's star coins back into the organization wallet, once.
        backend.route("POST", "/api/order/still", r -> {
            JsonObject user = backend.user(r);
            JsonObject org = organization(user, r);
            JsonObject paid = null;
            for (JsonElement e : org.getAsJsonArray("rows")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id", ""))) paid = e.getAsJsonObject();
            }
            if (paid == null || paid.get("earnPay").getAsInt() != 2) throw new Failure(1, r.english() ? "No such payment" : "记录不存在");
            if (paid.has("returned")) throw new Failure(1, r.english() ? "Already returned" : "已退还");
            Routes.checkDealPassword(user, r.param("deal_password", null));
            double money = paid.get("money").getAsDouble();
            shared.changeStarCoins(user, -money, "机构退还 " + paid.get("name").getAsString());
            paid.addProperty("returned", true);
            org.addProperty("money", org.get("money").getAsDouble() + money);
            JsonObject back = new JsonObject();
            back.addProperty("id", org.getAsJsonArray("rows").size() + 1);
            back.addProperty("image", "");
            back.addProperty("name", (r.english() ? "Returned: " : "退还：") + paid.get("name").getAsString());
            back.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));
            back.addProperty("earnPay", 1);
            back.addProperty("money", money);
            org.getAsJsonArray("rows").add(back);
            return null;
        });

        // The organization page's background images, in the language asked for.
        backend.route("POST", "/api/other/zhuti", r -> {
            JsonArray images = new JsonArray();
            for (JsonElement path : backend.state.getAsJsonObject("orgBackgrounds").getAsJsonArray(r.english() ? "en" : "zh")) {
                images.add("http://" + r.header("Host") + path.getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.add("zhuti", images);
            return answer;
        });
    }

    private JsonObject organization(JsonObject user, BackendStandIn.Request r) {
        for (JsonElement e : backend.table("organizations")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new Failure(1, r.english() ? "No organization wallet" : "没有机构钱包");
    }

    private static String testamentState(int state, BackendStandIn.Request r) {
        String[] names = r.english() ? new String[]{"Under review", "Approved", "Rejected"} : new String[]{"审核中", "已通过", "已驳回"};
        return names[state];
    }

    /** A page of rows as the app's paged results read it (pageNum, pageSize, pages, total, rows). */
    static JsonObject pageOf(List<JsonObject> rows, BackendStandIn.Request r) {
        int page = r.intParam("page", 1), limit = r.intParam("limit", 10);
        JsonObject result = new JsonObject();
        result.addProperty("pageNum", page);
        result.addProperty("pageSize", limit);
        result.addProperty("pages", Math.max(1, (rows.size() + limit - 1) / limit));
        result.addProperty("total", rows.size());
        result.addProperty("isFirstPage", page == 1);
        result.addProperty("isLastPage", page * limit >= rows.size());
        result.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, page, limit)));
        return result;
    }
}
