// Stand-in for the app's backend: the endpoints of the account area, each answer
// computed from the request and from the server's state (see BackendStandIn). Child accounts are in
// ChildAccountRoutes, addresses and cards in AccountCardRoutes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class AccountRoutes {

    /** The sign-in password rule the app states: 6 to 20 letters and digits, both kinds. */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");

    private final BackendStandIn backend;
    private final Routes shared;

    AccountRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        new ChildAccountRoutes(backend, shared).register();
        new AccountCardRoutes(backend, shared).register();

        // Register with phone, the sms code sent to it and a password; the area comes from the country
        // code (countryAre) or the fields of the chosen country. The new user is signed in.
        backend.route("POST", "/user/app/auth/userRegister", r -> {
            String phone = r.param("mobile", "").trim();
            String password = r.param("loginPassword", "");
            if (phone.isEmpty()) throw new Failure(1, text(r, "请输入手机号", "Enter the phone number"));
            if (shared.userByPhone(phone) != null) throw new Failure(1, text(r, "该手机号已注册", "This phone number is already registered"));
            checkPassword(r, password);
            backend.checkSms(phone, r.param("smsCode", null));
            backend.smsCodes.remove(phone);
            JsonObject country = country(r.param("countryAre", ""), r.param("areaId", ""));
            JsonObject user = newUser(phone, password, country, r.param("discern", ""));
            backend.table("users").add(user);
            return basicInfo(user);
        });

        // Face login: whether the phone is registered with a face on file, the child accounts under it,
        // and the face-check order for it. The face itself is compared by the face SDK, whose licence is
        // refused in this build.
        backend.route("GET", "/user/app/auth/checkPhone", r -> {
            JsonObject user = shared.userByPhone(r.param("phone", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("isRegiter", user != null);
            answer.addProperty("isHaveDiscern", user != null && !user.get("discern").getAsString().isEmpty());
            return answer;
        });
        backend.route("GET", "/user/app/auth/loginfaceid", r -> {
            JsonObject user = shared.userByPhone(r.param("phone", ""));
            if (user == null) throw new Failure(1, text(r, "账号不存在", "Account does not exist"));
            String order = "face-" + user.get("id").getAsString() + "-" + System.nanoTime();
            JsonObject answer = new JsonObject();
            answer.addProperty("faceId", sign(order, "faceId"));
            answer.addProperty("nonceStr", nonce());
            answer.addProperty("orderNo", order);
            answer.addProperty("userId", user.get("id").getAsString());
            answer.addProperty("token", "");
            return answer;
        });
        backend.route("GET", "/user/app/auth/loginFaceCheck", this::faceParams);
        backend.route("GET", "/user/app/auth/cardsign", r -> {
            JsonObject answer = new JsonObject();
            String order = "ocr-" + System.nanoTime();
            String nonce = nonce();
            answer.addProperty("nonceStr", nonce);
            answer.addProperty("orderId", order);
            answer.addProperty("sign", sign(order, nonce));
            answer.addProperty("ticket", sign(nonce, order));
            answer.addProperty("ticketsUrl", "");
            answer.addProperty("userId", order);
            answer.addProperty("version", "1.0.0");
            answer.addProperty("webankAppId", "stand-in");
            return answer;
        });

        // Sign out (and the account safety screen's close account): the session token is replaced.
        backend.route("POST", "/user/app/auth/logout", r -> {
            newToken(backend.user(r));
            return null;
        });

        // User info: avatar (an uploaded file's address), nickname, e-mail.
        backend.route("GET", "/user/app/personal/updateUserAvatar", r -> {
            String avatar = r.param("avatar", "");
            if (avatar.isEmpty()) throw new Failure(1, text(r, "请选择头像", "Choose a picture"));
            backend.user(r).addProperty("avatar", avatar);
            return null;
        });
        backend.route("GET", "/user/app/personal/updateUserNickName", r -> {
            String name = r.param("nickName", "").trim();
            if (name.isEmpty() || name.length() > 10) throw new Failure(1, text(r, "昵称须为1-10个字", "The nickname takes 1 to 10 characters"));
            backend.user(r).addProperty("nickName", name);
            return null;
        });
        backend.route("GET", "/user/app/personal/settingEmail", r -> {
            String email = r.param("email", "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(1, text(r, "邮箱格式不正确", "Not an e-mail address"));
            backend.user(r).addProperty("email", email);
            return null;
        });

        // Account safety: each change needs the sms code last sent to the phone it names.
        backend.route("POST", "/user/app/personal/updatePhone", r -> {
            JsonObject user = backend.user(r);
            String phone = r.param("mobile", "").trim();
            JsonObject owner = shared.userByPhone(phone);
            if (owner != null) throw new Failure(1, text(r, "该手机号已注册", "This phone number is already registered"));
            useSms(phone, r.param("code", null));
            user.addProperty("mobile", phone);
            user.addProperty("phone", phone);
            return null;
        });
        backend.route("POST", "/user/app/personal/editPasswordPersonal", r -> {
            JsonObject user = backend.user(r);
            checkPassword(r, r.param("loginPassword", ""));
            useSms(ownPhone(r, user), r.param("smsCode", null));
            user.addProperty("password", r.param("loginPassword", ""));
            return null;
        });
        backend.route("POST", "/user/app/personal/updateDealPassword", r -> {
            JsonObject user = backend.user(r);
            String deal = r.param("dealPassword", "");
            if (!deal.matches("\\d{6}")) throw new Failure(1, text(r, "交易密码须为6位数字", "The trade password takes 6 digits"));
            useSms(ownPhone(r, user), r.param("smsCode", null));
            user.addProperty("dealPassword", deal);
            user.addProperty("isSettingDealPassword", 1);
            return null;
        });
        backend.route("POST", "/user/app/auth/editPasswordForget", r -> {
            String phone = r.param("mobile", "").trim();
            JsonObject user = shared.userByPhone(phone);
            if (user == null) throw new Failure(1, text(r, "账号不存在", "Account does not exist"));
            checkPassword(r, r.param("loginPassword", ""));
            useSms(phone, r.param("smsCode", null));
            user.addProperty("password", r.param("loginPassword", ""));
            return null;
        });
        backend.route("POST", "/api/user/password_security", r -> {
            JsonObject user = backend.user(r);
            checkPassword(r, r.param("password", ""));
            user.addProperty("password", r.param("password", ""));
            return null;
        });

        // Identity: by ID scan and face (mainland) the user is identified at once; by the manual form
        // with its pictures the request waits for review (cardState 3).
        backend.route("POST", "/user/app/userContinentAuthDo/insertContinentAuthInfo", r -> {
            JsonObject user = backend.user(r);
            String name = r.param("realName", "").trim();
            String card = r.param("cardNo", "").trim();
            if (name.isEmpty() || card.isEmpty()) throw new Failure(1, text(r, "请先上传证件信息", "Scan the ID card first"));
            identity(user, "continent", r, "realName", "cardNo", "birthday", "gender", "nation", "address", "period", "cardPositive", "cardBack", "discern");
            user.addProperty("name", name);
            user.addProperty("discern", r.param("discern", ""));
            user.addProperty("cardState", 1);
            return null;
        });
        backend.route("POST", "/user/app/userNotContinentAuthDo/insertNotContinentAuthInfo", r -> {
            JsonObject user = backend.user(r);
            for (String field : new String[]{"fullName", "cardNumber", "countryId", "birthday", "cardPositive", "holdCard", "discern"}) {
                if (r.param(field, "").trim().isEmpty()) throw new Failure(1, text(r, "请完整填写认证资料", "Fill in the whole form"));
            }
            if (user.get("cardState").getAsInt() == 1) throw new Failure(1, text(r, "已认证", "Already identified"));
            identity(user, "manual", r, "fullName", "cardNumber", "countryId", "birthday", "cardPositive", "holdCard", "discern");
            user.addProperty("name", r.param("fullName", "").trim());
            user.addProperty("discern", r.param("discern", ""));
            user.addProperty("cardState", 3);
            return null;
        });

        // The shop's password (shops table, signed in by MerchantRoutes): reset by a code sent to the shop's phone.
        backend.route("POST", "/platform/admin/sysUser/editShopPassword", r -> {
            JsonObject manager = shared.shopManager(r);
            String phone = r.param("mobile", "").trim();
            if (!phone.equals(manager.get("shopTel").getAsString())) throw new Failure(1, text(r, "手机号与商户不符", "Not the shop's phone number"));
            setShopPassword(r, manager, phone);
            return null;
        });
        backend.route("POST", "/platform/editShopPasswordForget", r -> {
            String phone = r.param("mobile", "").trim();
            JsonObject manager = null;
            for (JsonElement e : backend.table("shops")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("userName").getAsString().equals(phone) || m.get("shopTel").getAsString().equals(phone)) manager = m;
            }
            if (manager == null) throw new Failure(1, text(r, "商户账号不存在", "No shop account has this phone number"));
            setShopPassword(r, manager, phone);
            return null;
        });
    }

    /** The parameters of a face check for the name and card number asked about, signed for the face SDK. */
    private Object faceParams(Request r) {
        String card = r.param("cardNo", r.param("card", ""));
        String name = r.param("username", "");
        String order = "face-" + System.nanoTime();
        String nonce = nonce();
        JsonObject answer = new JsonObject();
        answer.addProperty("faceId", "");
        answer.addProperty("idNo", card);
        answer.addProperty("name", name);
        answer.addProperty("nonceStr", nonce);
        answer.addProperty("orderNo", order);
        answer.addProperty("sign", sign(order, nonce + card + name));
        answer.addProperty("sourcePhotoType", 2);
        answer.addProperty("userId", order);
        answer.addProperty("version", "1.0.0");
        answer.addProperty("webankAppId", "stand-in");
        return answer;
    }

    private void setShopPassword(Request r, JsonObject manager, String phone) {
        String password = r.param("password", "");
        if (password.length() < 6 || password.length() > 20) throw new Failure(1, text(r, "请输入6-20位新密码", "The new password takes 6 to 20 characters"));
        useSms(phone, r.param("smsCode", null));
        manager.addProperty("userPwd", password);
    }

    /** What the sign-in and register answers carry (UserBasicInfo). */
    static JsonObject basicInfo(JsonObject user) {
        JsonObject basic = new JsonObject();
        basic.addProperty("avatar", user.get("avatar").getAsString());
        basic.addProperty("card_status", user.get("cardState").getAsString());
        basic.addProperty("nickname", user.get("nickName").getAsString());
        basic.addProperty("token", user.get("token").getAsString());
        return basic;
    }

    /** A new session token for the user; the one it had is no longer known. */
    static void newToken(JsonObject user) {
        user.addProperty("token", "session-" + user.get("id").getAsString() + "-" + System.nanoTime());
    }

    /** The country whose code or id is given, China when neither names one. */
    private JsonObject country(String code, String id) {
        JsonObject china = null;
        for (JsonElement e : backend.table("areas")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("countryCode").getAsString().equalsIgnoreCase(code) || c.get("id").getAsString().equals(id)) return c;
            if (c.get("countryCode").getAsString().equals("CN")) china = c;
        }
        return china;
    }

    private JsonObject newUser(String phone, String password, JsonObject country, String discern) {
        int id = 0;
        for (JsonElement e : backend.table("users")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        String userId = String.valueOf(id + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("mobile", phone);
        user.addProperty("password", password);
        user.addProperty("dealPassword", "");
        user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("name", "");
        user.addProperty("avatar", "");
        user.addProperty("phone", phone);
        user.addProperty("email", "");
        user.addProperty("userNum", "NO" + userId);
        user.addProperty("rongToken", userId);
        user.addProperty("discern", discern);
        user.addProperty("area", country.get("countryCode").getAsString());
        user.addProperty("areaId", country.get("id").getAsString());
        user.addProperty("areaName", country.get("name").getAsString());
        user.addProperty("countryTel", country.get("tel").getAsString());
        for (String field : new String[]{"totalAccountId", "sonWalletId", "gradingBookId"}) user.addProperty(field, userId);
        user.addProperty("usable_money", 0.0);
        for (String field : new String[]{"pid", "isAdmin", "is_shop", "cardState", "checkStatus", "isSettingDealPassword",
                "countryMoneyCore", "isSonWalletState", "isGradingBookState", "isSupervisor", "isXdSupervisor"}) {
            user.addProperty(field, 0);
        }
        for (String field : new String[]{"type", "userContryWalletType", "walletType"}) user.addProperty(field, 1);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("freezeMoney", 0.0);
        wallet.addProperty("id", id + 1);
        wallet.addProperty("usableMoney", "0.00");
        wallet.addProperty("yusableMoney", 0.0);
        wallet.addProperty("userMoney", 0.0);
        wallet.addProperty("gradingBookMoney", 0.0);
        wallet.add("gradingBookName", null);
        wallet.addProperty("countryMoneyId", country.get("id").getAsInt());
        wallet.addProperty("moneyTypeName", country.get("moneyTypeName").getAsString());
        wallet.addProperty("countryMoney", "0.00");
        wallet.addProperty("moneyTypeAbbreviation", country.get("moneyTypeAbbreviation").getAsString());
        user.add("wallet", wallet);
        newToken(user);
        return user;
    }

    /** Keeps the identity form the user sent, in the identities table. */
    private void identity(JsonObject user, String kind, Request r, String... fields) {
        if (!backend.state.has("identities")) backend.state.add("identities", new JsonArray());
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("id").getAsString());
        row.addProperty("kind", kind);
        for (String field : fields) row.addProperty(field, r.param(field, ""));
        backend.table("identities").add(row);
    }

    private static void checkPassword(Request r, String password) {
        if (!PASSWORD.matcher(password).matches()) {
            throw new Failure(1, text(r, "密码须为6-20位字母与数字组合", "The password takes 6 to 20 letters and digits, both kinds"));
        }
    }

    /** The phone a change names, which must be the user's own. */
    private static String ownPhone(Request r, JsonObject user) {
        String phone = r.param("mobile", user.get("mobile").getAsString()).trim();
        if (!phone.equals(user.get("mobile").getAsString())) throw new Failure(1, text(r, "手机号与账号不符", "Not the account's phone number"));
        return phone;
    }

    /** Checks the sms code last sent to the phone and uses it up. */
    void useSms(String phone, String code) {
        backend.checkSms(phone, code);
        backend.smsCodes.remove(phone);
    }

    static String text(Request r, String chinese, String english) {
        return r.english() ? english : chinese;
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A SHA-1 signature over the values, as the face service's parameters carry. */
    private static String sign(String... values) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            for (String value : values) digest.update(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
