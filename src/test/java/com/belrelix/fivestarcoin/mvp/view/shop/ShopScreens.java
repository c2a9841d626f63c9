package com.belrelix.fivestarcoin.mvp.view.shop;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.AppDriver;
import com.belrelix.fivestarcoin.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;

/** The steps the shop's tests share: the stand-in fresh from its seed, the screens a buyer opens, the state read. */
public abstract class ShopScreens extends AppTest {

    /** The screen the button of the activity opens. */
    static Activity open(Activity from, int button) throws Exception {
        tap(from, button);
        return followNext(from);
    }

    static boolean collected(String productId) {
        for (JsonObject row : rows("collections", "userId", "10001")) if (row.get("productId").getAsString().equals(productId)) return true;
        return false;
    }

    /** The share posters of the first seed user stored so far. */
    static int posters() {
        String[] names = new File(System.getProperty("stub.upload.dir", System.getProperty("java.io.tmpdir") + "/stub-uploads"))
                .list((folder, name) -> name.endsWith("share-NO10001.png"));
        return names == null ? 0 : names.length;
    }

    /** A table of the stand-in's state. */
    static JsonArray table(String name) {
        try {
            return backend().table(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The row of the stand-in's table with the id. */
    static JsonObject stateRow(String table, String id) {
        try {
            return backend().find(table, "id", id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The shop tab of the main screen, signed in as the first seed buyer, its goods loaded. */
    public static Activity shopTab() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000001", "pass1234");
        tapTab(main, 1);
        return shown(main, "蓝牙耳机");
    }

    /** The detail screen of the goods the list shows under title, loaded. */
    public static Activity goods(Activity list, String title) throws Exception {
        tapRow(list.getWindow().getDecorView(), title);
        return shown(followNext(list), "商品参数");
    }

    /** The attribute sheet the detail's button opens, confirmed with its first attributes chosen. */
    public static Activity chosen(Activity detail, int button) throws Exception {
        tap(detail, button);
        Activity attr = followNext(detail);
        tap(attr, R.id.tvConfirm);
        return attr;
    }

    /** The screen the activity starts next, once the stand-in's answer has started it. */
    static Activity next(Activity from) throws Exception {
        waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null, 10000);
        return followNext(from);
    }

    /** The activity once the stand-in has answered the request (METHOD /path) and the answer is shown. */
    static Activity answered(Activity activity, String request) throws Exception {
        BackendStandIn server = backend();
        waitUntil(() -> server.served().contains(request), 10000);
        return activity;
    }

    /** The activity once it shows text (waiting for the stand-in's answer). */
    static Activity shown(Activity activity, String text) throws Exception {
        waitUntil(() -> visibleTexts(activity.getWindow().getDecorView()).contains(text), 10000);
        return activity;
    }

    /** The pay screen of the order the order screen submits, to the default address it shows. */
    public static Activity submitted(Activity create) throws Exception {
        tap(shown(create, "王小明 13800000001"), R.id.tvPay);
        waitUntil(create::isFinishing, 10000);
        return followNext(create);
    }

    /** Taps pay and gives the trade password in the dialog the app asks it in. */
    static void payWith(Activity pay, String password) {
        tap(pay, R.id.tvPay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edPassword)).setText(password);
        dialog.findViewById(R.id.tvPayConfirm).performClick();
    }

    static JsonObject user(String id) {
        return stateRow("users", id);
    }

    static JsonObject last(String table) {
        return table(table).get(table(table).size() - 1).getAsJsonObject();
    }

    static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static JsonObject order(int id) {
        return stateRow("orders", String.valueOf(id));
    }

    static JsonObject shop(int id) {
        return stateRow("shops", String.valueOf(id));
    }

    static JsonObject sku(int product, int index) {
        return stateRow("products", String.valueOf(product)).getAsJsonArray("skus").get(index).getAsJsonObject();
    }
}
