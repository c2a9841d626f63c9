package com.belrelix.fivestarcoin;

import static com.belrelix.fivestarcoin.AppDriver.advance;
import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.launcherIntent;
import static com.belrelix.fivestarcoin.AppDriver.report;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/**
 * The start command (see README): starts the app as Android does, with the backend stand-in serving:
 * the manifest's application, then its launcher activity; accepts the privacy notice of a first open,
 * lets the splash end and shows the main screen. Each screen's class and texts are printed and its
 * screenshot saved in target/screens. With -Dapp.user=<phone>:<password> it signs in as that user through
 * the login screen; with -Dapp.open=<activity class> it then opens that screen too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void start() throws Exception {
        BackendStandIn server = backend();
        Activity splash = launch(launcherIntent());
        report("01-launcher", splash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            report("02-privacy", privacy);
            tapText(privacy.getWindow().getDecorView(), splash.getString(R.string.privacy_agree));
        }
        advance(3000);
        Activity main = followNext(splash);
        if (main == null) return;
        waitUntil(() -> server.served().contains("GET /platform/app/homeBanner/getHomeBanner"), 10000);
        report("03-" + main.getClass().getSimpleName(), main);

        String user = System.getProperty("app.user");
        if (user != null && !user.isEmpty()) {
            Activity login = AppDriver.signIn(main, user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
            report("04-" + login.getClass().getSimpleName(), login);
            System.out.println("   signed in: " + UserManager.INSTANCE.userIsLogin() + ", last message: " + AppDriver.lastToast());
        }

        String open = System.getProperty("app.open");
        if (open != null && !open.isEmpty()) {
            Activity screen = launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), open));
            report("05-" + screen.getClass().getSimpleName(), screen);
        }
    }
}
