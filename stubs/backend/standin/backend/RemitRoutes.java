// Stand-in for the app's backend: offline remittance of the wallet area. The account of the area that
// receives remittances, the banks of an area, the sender accounts each user keeps (add, edit, delete) and
// the remittance of an order with its voucher, which waits to be checked. Every answer is computed from
// the request and from the server's state (see BackendStandIn).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Reply;
import standin.backend.BackendStandIn.Request;

final class RemitRoutes {

    private static final String[][] REQUIRED = {
            {"bankName", "请选择开户银行"}, {"bankNo", "请输入银行卡号"}, {"remitContactName", "请输入联系人姓名"},
            {"remitContactPhone", "请输入联系人电话"}, {"remitContactAddress", "请填写地址"}, {"payAccountName", "请填写银行账户名称"}};
    private static final String[] FIELDS = {"bankName", "bankNo", "identifierNumber", "remitContactName", "remitContactPhone",
            "remitContactPhoneCode", "remitContactAddress", "payAccountName"};

    private final BackendStandIn backend;

    RemitRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/order/app/remit/getReceiveAccount", r -> {
            JsonObject user = backend.user(r);
            for (JsonElement e : backend.table("receiveAccounts")) {
                if (e.getAsJsonObject().get("areaId").getAsString().equals(user.get("areaId").getAsString())) return e;
            }
            throw new Failure(1, "本地区暂不支持线下汇款");
        });


        // The user's sender accounts, ten a page.
        backend.route("GET", "/user/app/remit/getAccountList", r -> {
            JsonObject user = backend.user(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : backend.table("remitAccounts")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) mine.add(e.getAsJsonObject());
            }
            return Routes.page(mine, r.intParam("page", 1), 10);
        });

        backend.route("POST", "/user/app/remit/addAccount", r -> {
            JsonObject user = backend.user(r);
            JsonObject account = new JsonObject();
            int id = 1;
            for (JsonElement e : backend.table("remitAccounts")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            account.addProperty("id", id);
            account.addProperty("userId", user.get("id").getAsInt());
            fill(account, r);
            account.addProperty("state", 1);
            backend.table("remitAccounts").add(account);
            return new Reply("添加成功", null);
        });

        backend.route("POST", "/user/app/remit/editAccount", r -> {
            fill(own(r, r.param("id", "")), r);
            return new Reply("修改成功", null);
        });

        backend.route("GET", "/user/app/remit/deleteAccount", r -> {
            backend.table("remitAccounts").remove(own(r, r.param("id", "")));
            return new Reply("删除成功", null);
        });

        // An unpaid order of the user paid by remittance (payType 6): the sender's account and the voucher wait
        // to be checked.
        backend.route("POST", "/order/app/pay/remitPay", r -> {
            JsonObject user = backend.user(r);
            OrderRoutes.unpaid(backend, user, r.param("totalOrderId", ""));
            if (r.param("voucher", "").isEmpty()) throw new Failure(1, "请上传汇款凭证");
            if (r.param("payAccount", "").isEmpty()) throw new Failure(1, "请选择汇款人");
            JsonObject remittance = r.json.deepCopy();
            remittance.add("userId", user.get("id"));
            remittance.addProperty("state", "待审核");
            remittance.addProperty("createTime", WalletRoutes.now());
            backend.table("remittances").add(remittance);
            return new Reply("提交成功，等待审核", null);
        });
    }

    /** The sender account with the id, which must be the signed-in user's. */
    private JsonObject own(Request r, String id) {
        JsonObject user = backend.user(r);
        for (JsonElement e : backend.table("remitAccounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("id").getAsString().equals(id)) {
                if (!account.get("userId").getAsString().equals(user.get("id").getAsString())) break;
                return account;
            }
        }
        throw new Failure(1, "汇款人不存在");
    }

    /** Takes the account's fields from the request, each required one present, and the bank by name. */
    private void fill(JsonObject account, Request r) {
        for (String[] field : REQUIRED) {
            if (r.param(field[0], "").trim().isEmpty()) throw new Failure(1, field[1]);
        }
        for (String field : FIELDS) account.addProperty(field, r.param(field, "").trim());
        for (JsonElement e : backend.table("banks")) {
            if (e.getAsJsonObject().get("bankName").getAsString().equals(account.get("bankName").getAsString())) {
                account.add("bankId", e.getAsJsonObject().get("id"));
            }
        }
    }
}
