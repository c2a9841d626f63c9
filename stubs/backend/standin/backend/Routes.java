// Stand-in for the app's backend: the endpoints it serves, each answer computed from the request and
// from the server's state (see BackendStandIn).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class Routes {

    private final BackendStandIn backend;
    /** The wallet area's routes, whose payment by a scanned code shares its path with the shop's Alipay. */
    WalletRoutes wallet;

    Routes(BackendStandIn backend) {
        this.backend = backend;
    }

    void register() {
        new AccountRoutes(backend, this).register();
        wallet = new WalletRoutes(backend, this);
        wallet.register();
        new ShopRoutes(backend, this).register();
        new MerchantRoutes(backend, this).register();
        new ChatRoutes(backend, this).register();
        new OtherRoutes(backend, this).register();

        // Versions: 1 for an app version whose logins go through face recognition, 0 otherwise;
        // and 1 when a newer version than the one asking exists for its device.
        backend.route("GET", "/platform/common/decive/getVersionApply", r ->
                contains(backend.state.getAsJsonObject("versions").getAsJsonArray("faceLogin"), r.header("versionCode")) ? 1 : 0);
        backend.route("GET", "/platform/common/decive/getVersion", r -> {
            JsonElement latest = backend.state.getAsJsonObject("versions").getAsJsonObject("latest").get(r.header("device"));
            return latest != null && compareVersions(r.header("version"), latest.getAsString()) < 0 ? 1 : 0;
        });

        // Home: banners in both languages (the app picks one), announcements by type, root categories.
        backend.route("GET", "/platform/app/homeBanner/getHomeBanner", r -> backend.table("banners"));
        backend.route("GET", "/platform/app/announcement/getAnnouncementList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.table("announcements")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("type").getAsString().equals(r.param("type", ""))) list.add(localized(a, r, "title", "content"));
            }
            return list;
        });
        backend.route("GET", "/product/app/productCategory/getRootList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : backend.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parentId").getAsInt() == 0) list.add(localized(c, r, "categoryName"));
            }
            return list;
        });

        // Goods of a category or of its sub-categories (catId "-1", "0" or "null": all), or the recommended ones,
        // whose title holds the search word, of one shop and of one country where the request names them,
        // a page at a time.
        backend.route("POST", "/product/app/product/getProductList", r -> {
            String catId = r.param("catId", "null");
            String recommend = r.param("recommendType", "null");
            String title = r.param("title", "").toLowerCase();
            String shopId = r.param("shopId", "");
            String areaId = r.param("areaId", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("products")) {
                JsonObject p = e.getAsJsonObject();
                boolean inCategory = catId.equals("null") || catId.equals("-1") || catId.equals("0") || p.get("catId").getAsString().equals(catId)
                        || String.valueOf(parentCategory(p.get("catId").getAsInt())).equals(catId);
                boolean recommended = recommend.equals("null") || recommend.isEmpty()
                        || p.get("recommendType").getAsString().equals(recommend);
                JsonObject shown = localized(p, r, "title");
                boolean found = shown.get("title").getAsString().toLowerCase().contains(title);
                boolean ofShop = shopId.isEmpty() || p.get("shopId").getAsString().equals(shopId);
                boolean ofArea = areaId.isEmpty() || areaId.equals(ShopRoutes.countryId(backend, p.get("areaCode").getAsString()));
                if (inCategory && recommended && found && ofShop && ofArea) rows.add(shown);
            }
            JsonObject page = new JsonObject();
            page.add("rows", BackendStandIn.gson().toJsonTree(page(rows, r.intParam("page", 1), r.intParam("limit", 10))));
            return page;
        });

        // Cart of the signed-in user, grouped by shop; empty without a session.
        backend.route("GET", "/order/app/cart/list", r -> cart(backend.userOrNull(r), null));

        // Friend requests to the signed-in user that are not read yet; 0 without a session.
        backend.route("GET", "/user/app/friend/selectFriendRead", r -> {
            JsonObject user = backend.userOrNull(r);
            int count = 0;
            if (user != null) {
                for (JsonElement e : backend.table("friendRequests")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("to").getAsString().equals(user.get("id").getAsString()) && !f.get("read").getAsBoolean()) count++;
                }
            }
            return count;
        });

        // Sms codes: a new one per phone each time the app asks (see BackendStandIn.sendSms).
        backend.route("GET", "/platform/common/sms/sendSmsCode/{phone}", r -> {
            backend.sendSms(r.param("phone", ""));
            return null;
        });

        // Sign-in by phone with the password (loginType 2) or the last sms code sent (loginType 1, the
        // code travels as "code" either way); a new session token each time. A child account its parent
        // disabled is refused.
        backend.route("POST", "/user/app/auth/userLogin", r -> {
            String phone = r.param("mobile", "");
            JsonObject user = userByPhone(phone);
            if (user == null) throw new Failure(1, r.english() ? "Account does not exist" : "账号不存在");
            if ("2".equals(r.param("loginType", ""))) {
                if (!user.get("password").getAsString().equals(r.param("code", null))) {
                    throw new Failure(1, r.english() ? "Wrong password" : "密码错误");
                }
            } else {
                backend.checkSms(phone, r.param("code", null));
                backend.smsCodes.remove(phone);
            }
            ChildAccountRoutes.checkNotDisabled(backend, user, r);
            AccountRoutes.newToken(user);
            return AccountRoutes.basicInfo(user);
        });

        // Uploads: multipart files, or a base64 "img" field, stored where /uploads/ serves them.
        backend.route("POST", "/platform/common/file/upload", r -> uploaded(r, r.files.get(0)));
        backend.route("POST", "/platform/common/file/bacthUploadFile", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (BackendStandIn.Upload file : r.files) list.add(uploaded(r, file));
            return list;
        });
        backend.route("POST", "/api/upload/upload_img", this::uploadedImage);
        backend.route("POST", "/upload_img", this::uploadedImage);

        // The signed-in user, their wallet, and their orders counted by state.
        backend.route("GET", "/user/app/personal/getUserDetail", r -> withoutSecrets(backend.user(r)));
        backend.route("GET", "/user/app/personal/getUserWalletInfo", r -> wallet(backend.user(r)));
        backend.route("POST", "/order/app/order/getOrderStateNum", r -> {
            String userId = backend.user(r).get("id").getAsString();
            Map<Integer, int[]> counts = new LinkedHashMap<>();
            for (JsonElement e : backend.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("userId").getAsString().equals(userId)) continue;
                int[] c = counts.computeIfAbsent(o.get("status").getAsInt(), s -> new int[2]);
                c[0]++;
                if (o.get("refundState").getAsInt() != -1) c[1]++;
            }
            List<JsonObject> list = new ArrayList<>();
            counts.forEach((s, c) -> {
                JsonObject n = new JsonObject();
                n.addProperty("orderState", s);
                n.addProperty("orderNum", c[0]);
                n.addProperty("refundNum", c[1]);
                list.add(n);
            });
            return list;
        });

        // Futures market items, a page at a time.
        backend.route("POST", "/api/futures/futures", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : backend.table("futures")) items.add(localized(e.getAsJsonObject(), r, "title", "content"));
            return MarketRoutes.futuresPage(items, r);
        });
    }

    /**
     * Adds delta (negative: takes) to the user's star coins (xingdou), kept in the wallet's usableMoney (text
     * with two decimals) and yusableMoney and in the user's usable_money, and records a transaction row with
     * the title; too little money fails and changes nothing.
     */
    void changeStarCoins(JsonObject user, double delta, String title) {
        JsonObject wallet = user.getAsJsonObject("wallet");
        double balance = wallet.get("yusableMoney").getAsDouble() + delta;
        if (balance < -0.0001) throw new Failure(1, "余额不足");
        balance = Math.round(balance * 100) / 100.0;
        wallet.addProperty("usableMoney", String.format(java.util.Locale.ROOT, "%.2f", balance));
        wallet.addProperty("yusableMoney", balance);
        user.addProperty("usable_money", balance);
        record(user, "starCoin", delta, title);
    }

    /**
     * The same for the user's country money (the digital currency of the user's area), kept as text with two
     * decimals in wallet.countryMoney and as a number in wallet.userMoney, which the wallet screens show.
     */
    JsonObject changeCountryMoney(JsonObject user, double delta, String title) {
        JsonObject wallet = user.getAsJsonObject("wallet");
        double balance = Double.parseDouble(wallet.get("countryMoney").getAsString()) + delta;
        if (balance < -0.0001) throw new Failure(1, "余额不足");
        balance = Math.round(balance * 100) / 100.0;
        wallet.addProperty("countryMoney", String.format(java.util.Locale.ROOT, "%.2f", balance));
        wallet.addProperty("userMoney", balance);
        return record(user, "countryMoney", delta, title);
    }

    /**
     * Adds a transaction row: who (userId), which money (kind; walletType and moneyType as the detail lists
     * ask for them: 3/0 star coins, 5/2 country money), the signed amount, the title and the time. Callers
     * add the other side of a move (friendName, friendMobile, friendAvatar), the note the payer wrote, and
     * for the money of a son wallet or grading book its id (gradingWalletId, countryWalletId).
     */
    JsonObject record(JsonObject user, String kind, double delta, String title) {
        if (!backend.state.has("transactions")) backend.state.add("transactions", new JsonArray());
        JsonObject row = new JsonObject();
        row.addProperty("id", backend.table("transactions").size() + 1);
        row.addProperty("userId", user.get("id").getAsString());
        row.addProperty("kind", kind);
        row.addProperty("amount", delta);
        row.addProperty("title", title);
        row.addProperty("time", System.currentTimeMillis());
        row.addProperty("walletType", kind.equals("countryMoney") ? "5" : "3");
        row.addProperty("moneyType", kind.equals("countryMoney") ? "2" : "0");
        backend.table("transactions").add(row);
        return row;
    }

    /** The user's wallet with the exchange rates of the areas, the user's own area first. */
    JsonObject wallet(JsonObject user) {
        JsonObject wallet = user.getAsJsonObject("wallet").deepCopy();
        List<JsonObject> rates = new ArrayList<>();
        for (JsonElement e : backend.table("areas")) {
            JsonObject area = e.getAsJsonObject(), rate = new JsonObject();
            rate.add("countryImage", area.get("imge"));
            rate.add("countryName", area.get("name"));
            rate.add("createTime", area.get("rateTime"));
            rate.add("moneyTypeAbbreviation", area.get("moneyTypeAbbreviation"));
            rate.add("moneyTypeId", area.get("moneyTypeId"));
            rate.add("moneyTypeName", area.get("moneyTypeName"));
            rate.add("moneyTypeSymbol", area.get("moneyTypeSymbol"));
            rate.add("rate", area.get("rate"));
            rates.add(area.get("id").getAsString().equals(user.get("areaId").getAsString()) ? 0 : rates.size(), rate);
        }
        wallet.add("countryRates", BackendStandIn.gson().toJsonTree(rates));
        return wallet;
    }

    /** Fails with the app's message unless password is the user's trade password. */
    static void checkDealPassword(JsonObject user, String password) {
        if (password == null || !password.equals(user.get("dealPassword").getAsString())) throw new Failure(1, "交易密码错误");
    }

    /** The user whose id is id, or null. */
    JsonObject userById(String id) {
        return backend.find("users", "id", id);
    }

    /** The user whose mobile is phone, or null. */
    JsonObject userByPhone(String phone) {
        return backend.find("users", "mobile", phone);
    }

    private JsonObject uploaded(Request r, BackendStandIn.Upload file) {
        if (MerchantRoutes.sessionShop(backend, r) == null) backend.user(r);
        JsonObject answer = new JsonObject();
        String url = backend.store(r, file);
        answer.addProperty("fileName", file.fileName);
        answer.addProperty("fileUrl", url);
        answer.addProperty("key", url.substring(url.lastIndexOf('/') + 1));
        return answer;
    }

    private Object uploadedImage(Request r) {
        String img = r.param("img", "");
        byte[] bytes = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", backend.store(r, new BackendStandIn.Upload("img", "image.jpg", bytes)));
        return answer;
    }

    /** A copy of the record with each named field in the request's language (field + "En" in English). */
    static JsonObject localized(JsonObject record, Request request, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String field : fields) {
            JsonElement english = record.get(field + "En");
            if (request.english() && english != null) copy.add(field, english);
            copy.remove(field + "En");
        }
        return copy;
    }

    static JsonObject withoutSecrets(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("dealPassword");
        copy.remove("token");
        copy.remove("wallet");
        return copy;
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Compares dotted versions number by number: "1.0.9" is before "1.0.10". */
    static int compareVersions(String a, String b) {
        if (a == null) throw new Failure(1, "no version given");
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /**
     * The shop whose merchant token the request carries (shops table); without one, or with one no
     * longer known, the request fails with code 3, which opens the merchant sign-in.
     */
    JsonObject shopManager(Request request) {
        JsonObject shop = MerchantRoutes.sessionShop(backend, request);
        if (shop == null) throw new Failure(3, request.english() ? "Please sign in to your shop" : "请先登录商户");
        return shop;
    }

    /**
     * The user's cart rows (only those whose id is in ids, when ids is given) grouped by shop, as
     * cartListVOList; empty for no user.
     */
    JsonObject cart(JsonObject user, java.util.Collection<String> ids) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        if (user != null) {
            for (JsonElement e : backend.table("carts")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("userId").getAsString().equals(user.get("id").getAsString())) continue;
                if (ids != null && !ids.contains(item.get("id").getAsString())) continue;
                JsonObject shop = shops.computeIfAbsent(item.get("storeId").getAsString(), id -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("shopId", id);
                    s.addProperty("shopName", item.get("shopName").getAsString());
                    s.addProperty("isSelected", false);
                    s.addProperty("goodsMoney", 0.0);
                    s.add("cartList", new JsonArray());
                    return s;
                });
                shop.getAsJsonArray("cartList").add(item);
                shop.addProperty("goodsMoney", shop.get("goodsMoney").getAsDouble()
                        + item.get("price").getAsDouble() * item.get("quantity").getAsInt());
            }
        }
        JsonObject cart = new JsonObject();
        cart.add("cartListVOList", BackendStandIn.gson().toJsonTree(shops.values()));
        return cart;
    }

    /** The parent of a category, 0 for a root or an unknown one. */
    int parentCategory(int id) {
        for (JsonElement e : backend.table("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("parentId").getAsInt();
        }
        return 0;
    }
}
