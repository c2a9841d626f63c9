// Stand-in for the app's backend: addresses and cards, part of the account area (see AccountRoutes):
// the user's delivery addresses, bank accounts for remittances (remitAccounts), bank cards (creditCards,
// the older api/bank endpoints) and ID cards and licences (userCards), each row owned by one user.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class AccountCardRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    AccountCardRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        // Addresses, the default one first; adding or editing one as default makes it the only default.
        backend.route("GET", "/user/app/userAddress/getUserAddressList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : owned("addresses", backend.user(r))) {
                JsonObject address = new JsonObject();
                for (String field : new String[]{"id", "fullName", "mobile", "district", "address", "isDefault"}) address.add(field, row.get(field));
                if (row.get("isDefault").getAsInt() == 1) list.add(0, address); else list.add(address);
            }
            return list;
        });
        backend.route("POST", "/user/app/userAddress/addUserAddress", r -> {
            JsonObject user = backend.user(r);
            JsonObject row = new JsonObject();
            row.addProperty("id", backend.nextId("addresses"));
            row.addProperty("userId", user.get("id").getAsString());
            fillAddress(r, user, row, r.param("isdefault", "0"));
            backend.table("addresses").add(row);
            return null;
        });
        backend.route("POST", "/user/app/userAddress/updateUserAddress", r -> {
            JsonObject user = backend.user(r);
            fillAddress(r, user, ownedRow("addresses", user, r.param("id", ""), r), r.param("isDefault", "0"));
            return null;
        });
        backend.route("GET", "/user/app/userAddress/softDeleteUserAddress", r -> {
            backend.table("addresses").remove(ownedRow("addresses", backend.user(r), r.param("userAddressId", ""), r));
            return null;
        });

        // The banks of the user's area to open a remittance account at (the accounts: RemitRoutes).
        backend.route("GET", "/platform/common/bank/getBankList", r -> {
            String areaId = backend.user(r).get("areaId").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.table("banks")) {
                JsonObject bank = e.getAsJsonObject();
                if (!bank.get("areaId").getAsString().equals(areaId) || bank.get("state").getAsInt() != 1) continue;
                JsonObject item = new JsonObject();
                item.add("id", bank.get("id"));
                item.add("areaId", bank.get("areaId"));
                item.add("bankName", bank.get("bankName"));
                item.add("state", bank.get("state"));
                list.add(item);
            }
            return list;
        });

        // Bank cards (the older api/bank endpoints): the banks, the user's cards, adding and removing one.
        backend.route("POST", "/api/other/bank", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.table("banks")) list.add(bank(e.getAsJsonObject(), e.getAsJsonObject().get("id"), r));
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        backend.route("POST", "/api/bank/bank_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : owned("creditCards", backend.user(r))) {
                JsonObject card = bank(bankById(row.get("bankId").getAsString(), r), row.get("id"), r);
                card.add("card", row.get("card"));
                list.add(card);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        backend.route("POST", "/api/bank/bank_add", r -> {
            JsonObject user = backend.user(r);
            for (String field : new String[]{"bank_id", "nickname", "card", "open_bank", "mobile"}) {
                if (r.param(field, "").trim().isEmpty()) throw new Failure(1, AccountRoutes.text(r, "请完整填写银行卡信息", "Fill in the whole bank card"));
            }
            JsonObject bank = bankById(r.param("bank_id", ""), r);
            String card = r.param("card", "").replace(" ", "");
            if (!card.matches("\\d{12,19}")) throw new Failure(1, AccountRoutes.text(r, "银行卡号不正确", "Not a bank card number"));
            for (JsonObject row : owned("creditCards", user)) {
                if (row.get("card").getAsString().equals(card)) {
                    throw new Failure(1, AccountRoutes.text(r, "该银行卡已添加", "This card is already added"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", backend.nextId("creditCards"));
            row.addProperty("userId", user.get("id").getAsString());
            row.add("bankId", bank.get("id"));
            for (String field : new String[]{"nickname", "open_bank", "mobile"}) row.addProperty(field, r.param(field, "").trim());
            row.addProperty("card", card);
            backend.table("creditCards").add(row);
            return null;
        });
        backend.route("POST", "/api/bank/bank_del", r -> {
            backend.table("creditCards").remove(ownedRow("creditCards", backend.user(r), r.param("bank_id", ""), r));
            return null;
        });

        // ID cards and licences: their kinds, the user's list a page at a time, adding and deleting one.
        backend.route("GET", "/user/app/card/getCardType", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.table("cardTypes")) list.add(Routes.localized(e.getAsJsonObject(), r, "name"));
            return list;
        });
        backend.route("POST", "/user/app/card/getUserCardList", r -> {
            List<JsonObject> rows = owned("userCards", backend.user(r));
            int page = r.intParam("page", 1);
            int size = 10;
            int pages = Math.max(1, (rows.size() + size - 1) / size);
            JsonObject answer = new JsonObject();
            answer.addProperty("isFirstPage", page == 1);
            answer.addProperty("isLastPage", page >= pages);
            answer.addProperty("pageNum", String.valueOf(page));
            answer.addProperty("pageSize", String.valueOf(size));
            answer.addProperty("pages", String.valueOf(pages));
            answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, page, size)));
            answer.addProperty("total", String.valueOf(rows.size()));
            return answer;
        });
        backend.route("POST", "/user/app/card/addUserCard", r -> {
            JsonObject user = backend.user(r);
            for (String field : new String[]{"name", "carNo", "address", "regiterDate"}) {
                if (r.param(field, "").trim().isEmpty()) throw new Failure(1, AccountRoutes.text(r, "请完整填写证件信息", "Fill in the whole card"));
            }
            boolean longTerm = r.intParam("isLongTerm", 0) == 1;
            if (!longTerm && r.param("validDate", "").trim().isEmpty()) throw new Failure(1, AccountRoutes.text(r, "有效日期不能为空", "Give the date it is valid to"));
            JsonArray pictures = r.json.has("otherImg") ? r.json.getAsJsonArray("otherImg") : new JsonArray();
            if (pictures.size() < 2) throw new Failure(1, AccountRoutes.text(r, "请上传证件正反面照片", "Add both sides of the card"));
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(backend.nextId("userCards")));
            row.addProperty("userId", user.get("id").getAsString());
            row.addProperty("cardType", r.intParam("carType", 0));
            row.addProperty("cardNo", r.param("carNo", "").trim());
            row.addProperty("carNo", r.param("carNo", "").trim());
            row.addProperty("name", r.param("name", "").trim());
            row.addProperty("address", r.param("address", "").trim());
            row.addProperty("regiterDate", r.param("regiterDate", ""));
            row.addProperty("validDate", longTerm ? AccountRoutes.text(r, "长期", "Long-term") : r.param("validDate", ""));
            row.addProperty("isLongTerm", longTerm ? 1 : 0);
            row.add("otherImg", pictures);
            backend.table("userCards").add(row);
            return null;
        });
        backend.route("GET", "/user/app/card/deleteUserCard", r -> {
            backend.table("userCards").remove(ownedRow("userCards", backend.user(r), r.param("cardId", ""), r));
            return null;
        });
    }

    private void fillAddress(Request r, JsonObject user, JsonObject row, String isDefault) {
        for (String field : new String[]{"fullName", "mobile", "district", "address"}) {
            if (r.param(field, "").trim().isEmpty()) throw new Failure(1, AccountRoutes.text(r, "请完整填写收货地址", "Fill in the whole address"));
            row.addProperty(field, r.param(field, "").trim());
        }
        row.addProperty("postcode", r.param("postcode", ""));
        if ("1".equals(isDefault)) {
            for (JsonObject other : owned("addresses", user)) other.addProperty("isDefault", 0);
        }
        row.addProperty("isDefault", "1".equals(isDefault) ? 1 : 0);
    }

    /** A bank as the bank card endpoints show it, under the id given. */
    private static JsonObject bank(JsonObject bank, JsonElement id, Request r) {
        JsonObject item = new JsonObject();
        item.add("bank_id", id);
        item.add("bank_name", bank.get(r.english() ? "bankNameEn" : "bankName"));
        item.add("bank_logo", bank.get("logo"));
        item.add("bank_back", bank.get("back"));
        return item;
    }

    private JsonObject bankById(String id, Request r) {
        for (JsonElement e : backend.table("banks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Failure(1, AccountRoutes.text(r, "请选择银行", "Choose the bank"));
    }

    /** The table's rows that belong to the user. */
    private List<JsonObject> owned(String table, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.table(table)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The user's row with the id; another user's row or a missing one fails. */
    private JsonObject ownedRow(String table, JsonObject user, String id, Request r) {
        for (JsonObject row : owned(table, user)) {
            if (row.get("id").getAsString().equals(id)) return row;
        }
        throw new Failure(1, AccountRoutes.text(r, "记录不存在", "No such record"));
    }

}
