package com.belrelix.fivestarcoin.mvp.view.account;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.idle;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.belrelix.fivestarcoin.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import standin.backend.BackendStandIn;

/** Steps of the account screens the account tests share. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Opens the login screen from the main screen while signed out, as signIn does. */
    static Activity openLogin(Activity main) throws Exception {
        tapTab(main, 2);
        tapText(dialog(), main.getString(R.string.recognize_login));
        return followNext(main);
    }

    /** Signs in on the login screen in password mode, with the agreement ticked. */
    static void signInByPassword(Activity login, String phone, String password) {
        tap(login, R.id.tvPhOrPwd);
        type(login, R.id.edPhone, phone);
        type(login, R.id.edPassword, password);
        tap(login, R.id.checkBoxAgreement);
        tap(login, R.id.tvNext);
    }

    /** Shows the mine tab and waits for the user's details and wallet. */
    static void openMine(Activity main) throws Exception {
        BackendStandIn server = backend();
        int asked = server.served().size();
        tapTab(main, 3);
        waitUntil(() -> server.served().subList(asked, server.served().size()).contains("GET /user/app/personal/getUserWalletInfo"), 10000);
    }

    /** Opens the picker (date or options) behind the view and takes what it offers. */
    static void pick(Activity activity, int id) {
        tap(activity, id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The window of the dialog shown last. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The window (a popup's or a screen's) shown last. */
    static View popup() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> windows = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
            return (View) windows.get(windows.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the sms code the stand-in sends to the phone, as the person reads it on its console. */
    static String smsCode(String phone) throws Exception {
        BackendStandIn server = backend();
        waitUntil(() -> server.smsCodes.containsKey(phone), 10000);
        return server.smsCodes.get(phone);
    }

    /** Waits until the last toast is text. */
    static boolean toastShows(String text) throws InterruptedException {
        return waitUntil(() -> text.equals(lastToast()), 10000);
    }

    /** The stand-in's row of the table whose field has the value, or null. */
    static JsonObject row(String table, String field, String value) throws Exception {
        return backend().find(table, field, value);
    }

    /** The stand-in's user with the phone number, or null. */
    static JsonObject user(String phone) throws Exception {
        return row("users", "mobile", phone);
    }
}
