// Stand-in for the app's backend: child accounts, part of the account area (see AccountRoutes). A row of
// the childAccounts table ties a child account (userId, a user whose pid is the parent; empty while the
// application waits) to its parent, with the application's details and a status: 0 waiting for review,
// 1 in use, 2 rejected, 3 disabled, 4 unbound. The older api/user/... endpoints act on a child by its
// session token, which the parent's list hands out; the /user/app/personal/... ones by its user id.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class ChildAccountRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    ChildAccountRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        // The parent's child accounts, each with its status and, once in use, its session token; a
        // child sees its parent's account.
        backend.route("POST", "/api/user/sub_account", r -> {
            JsonObject user = backend.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows()) {
                JsonObject child = shared.userById(row.get("userId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", row.get("id").getAsInt());
                item.addProperty("status", row.get("status").getAsInt());
                if (row.get("parentId").getAsString().equals(id(user))) {
                    item.addProperty("token", child == null ? "" : child.get("token").getAsString());
                    item.addProperty("username", row.get("username").getAsString());
                } else if (child == user) {
                    item.addProperty("token", "");
                    item.addProperty("username", shared.userById(row.get("parentId").getAsString()).get("nickName").getAsString());
                } else {
                    continue;
                }
                list.add(item);
            }
            return list;
        });
        backend.route("POST", "/api/user/sub_account_msg", r -> {
            JsonObject user = backend.user(r);
            JsonObject row = null;
            for (JsonObject x : rows()) {
                boolean own = x.get("parentId").getAsString().equals(id(user)) || x.get("userId").getAsString().equals(id(user));
                if (own && x.get("id").getAsString().equals(r.param("id", ""))) row = x;
            }
            if (row == null) throw new Failure(1, AccountRoutes.text(r, "子账户不存在", "No such child account"));
            JsonObject child = shared.userById(row.get("userId").getAsString());
            JsonObject detail = row.deepCopy();
            detail.remove("parentId");
            detail.remove("userId");
            detail.addProperty("gluserid", row.get("parentId").getAsInt());
            detail.addProperty("user_id", child == null ? 0 : child.get("id").getAsInt());
            detail.addProperty("token", child == null ? "" : child.get("token").getAsString());
            detail.addProperty("password", "");
            return detail;
        });

        // Applying for a child account (or sending a rejected application again, with its id): the
        // child's name, ID card, password, face and relation photos, and one to three adults' faces.
        backend.route("POST", "/api/user/sub_account_add", r -> {
            JsonObject user = parent(r);
            for (String field : new String[]{"username", "card", "password", "discern", "card_photo", "z_name_1", "z_discern_1"}) {
                if (r.param(field, "").trim().isEmpty()) throw new Failure(1, AccountRoutes.text(r, "请完整填写申请资料", "Fill in the whole application"));
            }
            JsonObject row = application(user, r.param("id", ""));
            row.addProperty("username", r.param("username", "").trim());
            row.addProperty("card", r.param("card", "").trim());
            row.add("card_photo", list(r.param("card_photo", "").split(",")));
            row.addProperty("discern", r.param("discern", ""));
            for (int i = 1; i <= 3; i++) {
                row.addProperty("z_name_" + i, r.param("z_name_" + i, ""));
                row.addProperty("z_discern_" + i, r.param("z_discern_" + i, ""));
            }
            row.addProperty("password", r.param("password", ""));
            return null;
        });
        backend.route("POST", "/user/app/personal/accountApply", r -> {
            JsonObject user = parent(r);
            for (String field : new String[]{"name", "cardNum", "password", "discern"}) {
                if (r.param(field, "").trim().isEmpty()) throw new Failure(1, AccountRoutes.text(r, "请完整填写申请资料", "Fill in the whole application"));
            }
            JsonArray proof = r.json.has("proof") ? r.json.getAsJsonArray("proof") : new JsonArray();
            if (proof.size() == 0) throw new Failure(1, AccountRoutes.text(r, "请先选择关系证明图片", "Add the relation photos"));
            JsonObject row = application(user, "");
            row.addProperty("username", r.param("name", "").trim());
            row.addProperty("card", r.param("cardNum", "").trim());
            row.addProperty("cardType", r.param("cardType", ""));
            row.addProperty("birthday", r.param("birthday", ""));
            row.add("card_photo", proof);
            row.addProperty("discern", r.param("discern", ""));
            row.addProperty("password", r.param("password", ""));
            return null;
        });

        // Switching to, disabling and unbinding a child account by the token its row carries.
        backend.route("POST", "/api/user/sub_account_login", r -> {
            JsonObject child = backend.user(r);
            JsonObject row = rowOfChild(child, r);
            if (row.get("status").getAsInt() != 1) throw new Failure(1, AccountRoutes.text(r, "账号已禁用", "The account is disabled"));
            if (!child.get("password").getAsString().equals(r.param("password", null))) {
                throw new Failure(1, AccountRoutes.text(r, "密码错误", "Wrong password"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", child.get("token").getAsString());
            return answer;
        });
        backend.route("POST", "/api/user/jy_account", r -> {
            JsonObject row = rowOfChild(backend.user(r), r);
            if (row.get("status").getAsInt() != 1) throw new Failure(1, AccountRoutes.text(r, "账号不可禁用", "The account cannot be disabled"));
            row.addProperty("status", 3);
            return null;
        });
        backend.route("POST", "/api/user/jc_account", r -> {
            JsonObject child = backend.user(r);
            unbind(r, rowOfChild(child, r), child, r.param("mobile", ""), r.param("captcha", null));
            return null;
        });
        backend.route("POST", "/api/user/account_guardian", r -> {
            JsonObject row = rowOfChild(backend.user(r), r);
            List<JsonObject> adults = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                if (row.get("z_name_" + i).getAsString().isEmpty()) continue;
                JsonObject adult = new JsonObject();
                adult.add("faceId", row.get("z_discern_" + i));
                adult.add("name", row.get("z_name_" + i));
                adults.add(adult);
            }
            return adults;
        });

        // The child accounts in use, for the child account list, face login's choice and unbinding.
        backend.route("GET", "/user/app/personal/getChildList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject child : children(backend.user(r))) {
                JsonObject item = new JsonObject();
                item.add("id", child.get("id"));
                item.add("mobile", child.get("mobile"));
                item.add("nickName", child.get("nickName"));
                list.add(item);
            }
            return list;
        });
        backend.route("GET", "/user/app/auth/getChildListByPhone", r -> {
            JsonObject user = shared.userByPhone(r.param("phone", ""));
            if (user == null) throw new Failure(1, AccountRoutes.text(r, "账号不存在", "Account does not exist"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject child : children(user)) {
                JsonObject item = new JsonObject();
                item.add("mobile", child.get("mobile"));
                item.add("nickName", child.get("nickName"));
                item.addProperty("isSelected", false);
                list.add(item);
            }
            return list;
        });
        backend.route("POST", "/user/app/personal/relieveRelation", r -> {
            JsonObject user = backend.user(r);
            JsonObject child = shared.userById(r.param("childUserId", ""));
            JsonObject row = null;
            for (JsonObject x : rows()) {
                if (child != null && x.get("userId").getAsString().equals(id(child)) && x.get("parentId").getAsString().equals(id(user))) row = x;
            }
            if (row == null) throw new Failure(1, AccountRoutes.text(r, "子账户不存在", "No such child account"));
            unbind(r, row, child, r.param("phone", ""), r.param("smsCode", null));
            return null;
        });
    }

    /** Refuses the sign-in of a child account its parent has disabled. */
    static void checkNotDisabled(BackendStandIn backend, JsonObject user, Request r) {
        for (JsonElement e : backend.table("childAccounts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(id(user)) && row.get("status").getAsInt() == 3) {
                throw new Failure(1, AccountRoutes.text(r, "账号已禁用", "The account is disabled"));
            }
        }
    }

    /** Unbinds a child in use or disabled, given the parent's phone and the sms code last sent to it. */
    private void unbind(Request r, JsonObject row, JsonObject child, String phone, String code) {
        int status = row.get("status").getAsInt();
        if (status != 1 && status != 3) throw new Failure(1, AccountRoutes.text(r, "账号已解绑", "The account is already unbound"));
        if (!phone.trim().equals(shared.userById(row.get("parentId").getAsString()).get("mobile").getAsString())) {
            throw new Failure(1, AccountRoutes.text(r, "请输入主账户的手机号", "Enter the main account's phone number"));
        }
        backend.checkSms(phone.trim(), code);
        backend.smsCodes.remove(phone.trim());
        row.addProperty("status", 4);
        child.addProperty("pid", 0);
    }

    private List<JsonObject> rows() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.table("childAccounts")) rows.add(e.getAsJsonObject());
        return rows;
    }

    /** The users in use as the user's child accounts. */
    private List<JsonObject> children(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows()) {
            JsonObject child = shared.userById(row.get("userId").getAsString());
            if (row.get("parentId").getAsString().equals(id(user)) && row.get("status").getAsInt() == 1 && child != null) list.add(child);
        }
        return list;
    }

    /** The row of the child account the request's token signs in. */
    private JsonObject rowOfChild(JsonObject child, Request r) {
        for (JsonObject row : rows()) {
            if (row.get("userId").getAsString().equals(id(child))) return row;
        }
        throw new Failure(1, AccountRoutes.text(r, "不是子账户", "Not a child account"));
    }

    /** The signed-in user, who must be a main account to apply for child accounts. */
    private JsonObject parent(Request r) {
        JsonObject user = backend.user(r);
        if (user.get("pid").getAsInt() != 0) throw new Failure(1, AccountRoutes.text(r, "子账户不能申请子账户", "A child account cannot apply for one"));
        return user;
    }

    /** A new application row, or the user's rejected one with that id, waiting for review. */
    private JsonObject application(JsonObject user, String id) {
        JsonObject row = null;
        int next = 0;
        for (JsonObject x : rows()) {
            next = Math.max(next, x.get("id").getAsInt());
            if (x.get("id").getAsString().equals(id) && x.get("parentId").getAsString().equals(id(user)) && x.get("status").getAsInt() == 2) row = x;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", next + 1);
            row.addProperty("parentId", id(user));
            row.addProperty("userId", "");
            row.addProperty("createtime", System.currentTimeMillis() / 1000);
            for (String field : new String[]{"username", "card", "discern"}) row.addProperty(field, "");
            row.add("card_photo", new JsonArray());
            for (int i = 1; i <= 3; i++) {
                row.addProperty("z_name_" + i, "");
                row.addProperty("z_discern_" + i, "");
            }
            backend.table("childAccounts").add(row);
        }
        row.addProperty("status", 0);
        row.addProperty("reason", "");
        return row;
    }

    private static JsonArray list(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) if (!value.trim().isEmpty()) array.add(value.trim());
        return array;
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }
}
