// Stand-in for the app's backend: the endpoints of the shop for buyers area, each answer
// computed from the request and from the server's state (see BackendStandIn). Goods, shops, categories,
// countries, collections, followed shops and comments are here; carts, orders, payment and after-sale in
// OrderRoutes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import standin.backend.BackendStandIn.Failure;
import standin.backend.BackendStandIn.Request;

final class ShopRoutes {

    private final BackendStandIn backend;
    private final Routes shared;

    ShopRoutes(BackendStandIn backend, Routes shared) {
        this.backend = backend;
        this.shared = shared;
    }

    void register() {
        new OrderRoutes(backend, shared, this).register();

        // Categories with their sub-categories, for the category screen.
        backend.route("GET", "/product/app/productCategory/getList", r -> {
            JsonArray roots = new JsonArray();
            for (JsonElement e : backend.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parentId").getAsInt() != 0) continue;
                JsonObject root = category(c, r);
                for (JsonElement f : backend.table("categories")) {
                    if (f.getAsJsonObject().get("parentId").getAsInt() == c.get("id").getAsInt()) {
                        root.getAsJsonArray("children").add(category(f.getAsJsonObject(), r));
                    }
                }
                roots.add(root);
            }
            return roots;
        });

        // The sub-categories a shop has goods in.
        backend.route("GET", "/product/app/productCategory/getCateByShopId", r -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : backend.table("products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("shopId").getAsString().equals(r.param("shopId", "")) && !ids.contains(p.get("catId").getAsInt())) {
                    ids.add(p.get("catId").getAsInt());
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.table("categories")) {
                if (ids.contains(e.getAsJsonObject().get("id").getAsInt())) list.add(Routes.localized(e.getAsJsonObject(), r, "categoryName"));
            }
            return list;
        });

        // Text translated between Chinese and English where the stand-in knows both: country, category,
        // goods and shop names; other text comes back as it is.
        backend.route("GET", "/product/app/translate/translateText", r -> {
            String text = r.param("srcText", "");
            String to = r.param("languageTo", "zh");
            JsonObject answer = new JsonObject();
            answer.addProperty("fromLanguage", r.param("languageForm", ""));
            answer.addProperty("toLanguage", to);
            answer.addProperty("srcText", text);
            answer.addProperty("targetText", translate(text, to.startsWith("en")));
            return answer;
        });

        // Countries: the areas the app keeps money for and every other country, named in the request's
        // language; areaName filters them by name or dialling code.
        backend.route("GET", "/platform/app/appArea/countryList", r -> {
            JsonArray list = new JsonArray();
            String filter = r.param("areaName", "");
            for (JsonElement e : backend.table("countries")) {
                JsonObject c = country(e.getAsString(), r);
                if (c.get("name").getAsString().contains(filter) || c.get("tel").getAsString().equals(filter)) list.add(c);
            }
            return list;
        });

        // The signed-in user's country.
        backend.route("POST", "/user/app/personal/updateCountry", r -> {
            JsonObject user = backend.user(r);
            JsonObject country = null;
            for (JsonElement e : backend.table("countries")) {
                JsonObject c = country(e.getAsString(), r);
                if (c.get("id").getAsString().equals(r.param("areaId", ""))) country = c;
            }
            if (country == null) throw new Failure(1, r.english() ? "Unknown country" : "国家不存在");
            user.addProperty("areaId", country.get("id").getAsString());
            user.addProperty("areaName", country.get("name").getAsString());
            user.addProperty("area", country.get("tel").getAsString());
            user.addProperty("countryTel", country.get("tel").getAsString());
            return null;
        });

        // Goods detail: pictures, skus, attributes, parameters, the shop, and whether the user collected it.
        backend.route("GET", "/product/app/product/getDetail", r -> detail(product(r.param("id", "")), backend.userOrNull(r), r));

        // Collect (isCollect 1) or uncollect (0) the goods listed (ids joined by commas).
        backend.route("GET", "/product/app/product/cancelOrCollectProduct", r -> {
            String userId = backend.user(r).get("id").getAsString();
            for (String id : r.param("productList", "").split(",")) {
                JsonObject product = product(id);
                JsonObject row = owned("collections", userId, "productId", product.get("id").getAsString());
                if ("1".equals(r.param("isCollect", "")) && row == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("userId", userId);
                    c.addProperty("productId", product.get("id").getAsInt());
                    backend.table("collections").add(c);
                } else if (!"1".equals(r.param("isCollect", "")) && row != null) {
                    backend.table("collections").remove(row);
                }
            }
            return null;
        });

        // The user's collected goods, a page at a time.
        backend.route("POST", "/product/app/product/collectProductList", r -> {
            String userId = backend.user(r).get("id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("collections")) {
                if (!e.getAsJsonObject().get("userId").getAsString().equals(userId)) continue;
                JsonObject p = product(e.getAsJsonObject().get("productId").getAsString());
                JsonObject sku = p.getAsJsonArray("skus").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("productId", p.get("id").getAsInt());
                row.addProperty("defaultPicUrl", p.get("defaultPicUrl").getAsString());
                row.addProperty("title", Routes.localized(p, r, "title").get("title").getAsString());
                row.addProperty("price", sku.get("price").getAsDouble());
                row.addProperty("contryPrice", sku.get("contryPrice").getAsDouble());
                row.addProperty("areaImge", p.get("areaImage").getAsString());
                row.addProperty("spData", sku.get("spData").getAsString());
                rows.add(row);
            }
            return paged(rows, r.intParam("page", 1), 10);
        });

        // A shop, and whether the user follows it.
        backend.route("POST", "/shops/info", r -> {
            JsonObject shop = shop(r.param("shopId", ""));
            JsonObject user = backend.userOrNull(r);
            JsonObject item = new JsonObject();
            item.addProperty("isfollow", user != null && owned("follows", user.get("id").getAsString(), "shopId", shop.get("id").getAsString()) != null ? 1 : 0);
            item.addProperty("shopId", shop.get("id").getAsInt());
            item.addProperty("shopImg", shop.get("shopImg").getAsString());
            item.addProperty("shopName", Routes.localized(shop, r, "shopName").get("shopName").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("shop", item);
            return answer;
        });

        // Follow (isAttention 0, as the shop screen sends it) or unfollow (1) a shop.
        backend.route("GET", "/user/app/shopSettled/cancelOrAttentionStore", r -> {
            String userId = backend.user(r).get("id").getAsString();
            JsonObject shop = shop(r.param("storeId", ""));
            JsonObject row = owned("follows", userId, "shopId", shop.get("id").getAsString());
            if ("0".equals(r.param("isAttention", ""))) {
                if (row != null) throw new Failure(1, r.english() ? "Already followed" : "已关注该店铺");
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("shopId", shop.get("id").getAsInt());
                backend.table("follows").add(f);
                throw OrderRoutes.answered(r.english() ? "Followed" : "关注成功");
            }
            if (row == null) throw new Failure(1, r.english() ? "Not followed" : "未关注该店铺");
            backend.table("follows").remove(row);
            throw OrderRoutes.answered(r.english() ? "Unfollowed" : "已取消关注");
        });

        // The shops the user follows, a page at a time, each row naming a shop (its name as title, its
        // picture as defaultPicUrl); favoriteId counts them.
        backend.route("POST", "/user/app/shopSettled/attentionStoreList", r -> {
            String userId = backend.user(r).get("id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("follows")) {
                if (!e.getAsJsonObject().get("userId").getAsString().equals(userId)) continue;
                JsonObject shop = shop(e.getAsJsonObject().get("shopId").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("shopId", shop.get("id").getAsInt());
                row.addProperty("title", Routes.localized(shop, r, "shopName").get("shopName").getAsString());
                row.addProperty("defaultPicUrl", shop.get("shopImg").getAsString());
                row.addProperty("productId", "");
                row.addProperty("price", "");
                row.addProperty("contryPrice", "");
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("favoriteId", rows.size());
            answer.addProperty("shopId", 0);
            answer.addProperty("shopImg", "");
            answer.addProperty("shopName", "");
            answer.addProperty("areaName", "");
            answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, r.intParam("page", 1), 10)));
            return answer;
        });

        // The user's share poster: a picture holding a QR code of the user's invitation link, stored where
        // /uploads/ serves it.
        backend.route("POST", "/api/other/share", r -> {
            JsonObject user = backend.user(r);
            String link = "http://" + r.header("Host") + "/invite/" + user.get("userNum").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("share", backend.store(r, new BackendStandIn.Upload("poster", "share-" + user.get("userNum").getAsString() + ".png", poster(link))));
            return answer;
        });

        // Comments of a goods: all, good (type 1), middling (2), bad (3) or with pictures (4), a page at a
        // time (pagesize, 10 by default), with their counts.
        backend.route("POST", "/goods/raises", r -> {
            JsonObject user = backend.userOrNull(r);
            String goodsId = r.param("goodsId", "");
            String type = r.param("type", "");
            int[] counts = new int[5];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : backend.table("appraises")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("productId").getAsString().equals(goodsId)) continue;
                int kind = kind(a);
                counts[kind]++;
                if (a.getAsJsonArray("images").size() > 0) counts[4]++;
                boolean wanted = type.isEmpty() || (type.equals("4") ? a.getAsJsonArray("images").size() > 0 : type.equals(String.valueOf(kind)));
                if (wanted) rows.add(comment(a, user));
            }
            int limit = r.intParam("pagesize", 10);
            int page = r.intParam("page", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("bestNum", counts[1]);
            answer.addProperty("goodNum", counts[2]);
            answer.addProperty("badNum", counts[3]);
            answer.addProperty("picNum", counts[4]);
            answer.addProperty("sum", counts[1] + counts[2] + counts[3]);
            answer.addProperty("current_page", page);
            answer.addProperty("per_page", limit);
            answer.addProperty("total", rows.size());
            answer.addProperty("last_page", Math.max(1, (rows.size() + limit - 1) / limit));
            answer.add("data", BackendStandIn.gson().toJsonTree(Routes.page(rows, page, limit)));
            return answer;
        });

        // Like a comment, or take the like back.
        backend.route("POST", "/goodsraises/zan", r -> {
            String userId = backend.user(r).get("id").getAsString();
            JsonArray zans = appraise(r.param("appraisesId", "")).getAsJsonArray("zans");
            for (JsonElement z : zans) {
                if (z.getAsString().equals(userId)) {
                    zans.remove(z);
                    return null;
                }
            }
            zans.add(userId);
            return null;
        });

        // A reply to a comment.
        backend.route("POST", "/goodsraises/hf", r -> {
            JsonObject user = backend.user(r);
            JsonObject appraise = appraise(r.param("appraisesId", ""));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new Failure(1, r.english() ? "Please enter a reply" : "请输入回复内容");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", appraise.getAsJsonArray("replies").size() + 1);
            reply.addProperty("appraisesId", appraise.get("id").getAsInt());
            reply.addProperty("userId", user.get("id").getAsInt());
            reply.addProperty("nickname", user.get("nickName").getAsString());
            reply.addProperty("rootUserName", r.param("nickname", ""));
            reply.addProperty("content", content);
            reply.addProperty("createTime", System.currentTimeMillis() / 1000);
            appraise.getAsJsonArray("replies").add(reply);
            throw OrderRoutes.answered(r.english() ? "Reply sent" : "回复成功");
        });
    }

    /** The product whose id is id, or a failure the app shows. */
    JsonObject product(String id) {
        for (JsonElement e : backend.table("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Failure(1, "商品不存在");
    }

    /** The shop whose id is id, or a failure the app shows. */
    JsonObject shop(String id) {
        for (JsonElement e : backend.table("shops")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Failure(1, "店铺不存在");
    }

    /** The sku of the product whose id is skuId, or a failure the app shows. */
    static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(skuId)) return e.getAsJsonObject();
        }
        throw new Failure(1, "商品规格不存在");
    }

    /** The row of the table that belongs to the user and whose field holds value, or null. */
    JsonObject owned(String table, String userId, String field, String value) {
        for (JsonElement e : backend.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    /** The id of the country whose code is code (as countryList gives it): its area's, else 100 + its place in the list. */
    static String countryId(BackendStandIn backend, String code) {
        for (JsonElement e : backend.table("areas")) {
            if (e.getAsJsonObject().get("countryCode").getAsString().equals(code)) return e.getAsJsonObject().get("id").getAsString();
        }
        JsonArray countries = backend.table("countries");
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getAsString().startsWith(code + " ")) return String.valueOf(101 + i);
        }
        return "";
    }

    /**
     * A country from its seed entry ("CN 86"): the area the app keeps for it, in the request's language,
     * or else the name Java's locale data gives in that language.
     */
    private JsonObject country(String entry, Request r) {
        String code = entry.substring(0, 2);
        for (JsonElement e : backend.table("areas")) {
            if (e.getAsJsonObject().get("countryCode").getAsString().equals(code)) return Routes.localized(e.getAsJsonObject(), r, "name", "moneyTypeName");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", countryId(backend, code));
        c.addProperty("name", new Locale("", code).getDisplayCountry(r.english() ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE));
        c.addProperty("tel", entry.substring(3));
        c.addProperty("countryCode", code);
        c.addProperty("language", "en");
        c.addProperty("imge", "");
        return c;
    }

    private String translate(String text, boolean toEnglish) {
        for (JsonElement e : backend.table("countries")) {
            Locale place = new Locale("", e.getAsString().substring(0, 2));
            if (text.equals(place.getDisplayCountry(Locale.SIMPLIFIED_CHINESE)) || text.equals(place.getDisplayCountry(Locale.ENGLISH))) {
                return place.getDisplayCountry(toEnglish ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
            }
        }
        for (String table : Arrays.asList("categories:categoryName", "products:title", "shops:shopName")) {
            String field = table.substring(table.indexOf(':') + 1);
            for (JsonElement e : backend.table(table.substring(0, table.indexOf(':')))) {
                JsonObject row = e.getAsJsonObject();
                if (text.equals(row.get(field).getAsString()) || text.equals(row.get(field + "En").getAsString())) {
                    return row.get(toEnglish ? field + "En" : field).getAsString();
                }
            }
        }
        return text;
    }

    private static JsonObject category(JsonObject c, Request r) {
        JsonObject copy = Routes.localized(c, r, "categoryName");
        copy.add("children", new JsonArray());
        copy.addProperty("classifyImage", "");
        copy.addProperty("shopId", 0);
        return copy;
    }

    private JsonObject detail(JsonObject p, JsonObject user, Request r) {
        JsonObject shop = shop(p.get("shopId").getAsString());
        JsonObject d = Routes.localized(p, r, "title", "description");
        JsonArray banners = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("url", p.get("defaultPicUrl").getAsString());
        banners.add(banner);
        d.add("bannerDetailVOS", banners);
        JsonArray skus = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject().deepCopy();
            sku.addProperty("productId", p.get("id").getAsInt());
            sku.addProperty("skuCode", sku.get("id").getAsString());
            sku.addProperty("pic", p.get("defaultPicUrl").getAsString());
            sku.add("spDataMap", BackendStandIn.gson().toJsonTree(sku.get("spData").getAsString().split(":")));
            sku.addProperty("lowStock", 0);
            sku.addProperty("freight", 0.0);
            sku.addProperty("isDefault", skus.size() == 0 ? 1 : 0);
            skus.add(sku);
        }
        d.add("skuStockList", skus);
        JsonArray attributes = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("attributes")) attributes.add(Routes.localized(e.getAsJsonObject(), r, "key"));
        d.add("productAttributeList", attributes);
        d.add("productParam", p.get("params"));
        d.addProperty("isCollect", user != null && owned("collections", user.get("id").getAsString(), "productId", p.get("id").getAsString()) != null ? 1 : 0);
        d.addProperty("isTraceability", p.has("traceability") ? 1 : 0);
        d.addProperty("freight", "0");
        d.addProperty("categoryId", p.get("catId").getAsString());
        d.addProperty("refundType", 0);
        d.addProperty("shopName", Routes.localized(shop, r, "shopName").get("shopName").getAsString());
        d.addProperty("shopImg", shop.get("shopImg").getAsString());
        d.addProperty("shopRongUserId", shop.get("userId").getAsString());
        d.addProperty("areaImg", p.get("areaImage").getAsString());
        // The face-to-face region's code: none for goods not sold face to face.
        d.addProperty("areaCode", p.get("isFaceToFace").getAsInt() == 1 ? p.get("areaCode").getAsString() : "");
        d.addProperty("isHaveMinBuyNum", 0);
        d.addProperty("limitMinBuyNum", 1);
        d.addProperty("minBuyNumDesc", "");
        for (String field : Arrays.asList("skus", "attributes", "params", "traceability", "catId", "recommendType", "areaValue", "areaImage",
                "xdPrice", "realPrice", "xdMarkPrice", "contryMarkPrice")) {
            d.remove(field);
        }
        return d;
    }

    /** A comment's class: 1 good (average of its scores 4 or more), 2 middling (3), 3 bad. */
    private static int kind(JsonObject a) {
        double average = (a.get("goodsScore").getAsInt() + a.get("serviceScore").getAsInt() + a.get("timeScore").getAsInt()) / 3.0;
        return average >= 4 ? 1 : average >= 3 ? 2 : 3;
    }

    private JsonObject appraise(String id) {
        for (JsonElement e : backend.table("appraises")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Failure(1, "评论不存在");
    }

    private JsonObject comment(JsonObject a, JsonObject user) {
        JsonObject author = shared.userById(a.get("userId").getAsString());
        JsonObject c = new JsonObject();
        c.addProperty("id", a.get("id").getAsInt());
        c.addProperty("content", a.get("content").getAsString());
        c.addProperty("createTime", a.get("createTime").getAsLong());
        c.addProperty("goodsScore", a.get("goodsScore").getAsInt());
        c.addProperty("serviceScore", a.get("serviceScore").getAsInt());
        c.addProperty("timeScore", a.get("timeScore").getAsInt());
        c.addProperty("avgScore", Math.round((a.get("goodsScore").getAsInt() + a.get("serviceScore").getAsInt() + a.get("timeScore").getAsInt()) / 3f));
        c.addProperty("userTotalScore", c.get("avgScore").getAsInt());
        c.addProperty("goodsSpecNames", a.get("specNames").getAsString());
        c.add("images", a.get("images"));
        c.addProperty("userName", author.get("nickName").getAsString());
        c.addProperty("userPhoto", author.get("avatar").getAsString());
        c.addProperty("zanNum", a.getAsJsonArray("zans").size());
        c.addProperty("is_zan", user != null && Routes.contains(a.getAsJsonArray("zans"), user.get("id").getAsString()) ? 1 : 0);
        c.add("hf", a.get("replies"));
        c.addProperty("hfNum", a.getAsJsonArray("replies").size());
        return c;
    }

    /** A poster picture: an orange card with the link's QR code in a white frame, as PNG. */
    private static byte[] poster(String link) {
        try {
            BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 360, 360);
            BufferedImage image = new BufferedImage(540, 760, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 540; x++) {
                for (int y = 0; y < 760; y++) {
                    boolean inCode = x >= 90 && x < 450 && y >= 330 && y < 690;
                    image.setRGB(x, y, inCode ? (code.get(x - 90, y - 330) ? 0x000000 : 0xFFFFFF) : 0xF5A623);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new Failure(1, "poster: " + e.getMessage());
        }
    }

    /** A page of rows in the shape the collection lists read (pageNum, pages, rows, total...). */
    static JsonObject paged(List<JsonObject> rows, int page, int limit) {
        int pages = Math.max(1, (rows.size() + limit - 1) / limit);
        JsonObject answer = new JsonObject();
        answer.addProperty("isFirstPage", page <= 1);
        answer.addProperty("isLastPage", page >= pages);
        answer.addProperty("pageNum", page);
        answer.addProperty("pageSize", limit);
        answer.addProperty("pages", pages);
        answer.addProperty("total", rows.size());
        answer.add("rows", BackendStandIn.gson().toJsonTree(Routes.page(rows, page, limit)));
        return answer;
    }

    /** The text the app sent URL-encoded, decoded. */
    static String decoded(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
