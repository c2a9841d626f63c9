/*
 * Checks the app's start path under Robolectric against the local backend that backend() provides.
 * The manifest's application class must hand over to MyApplication and its component. A presenter
 * built directly must send its version request to the base URL that the string resource names.
 * Launching the launcher activity must show the privacy dialog, record the first open as done once
 * agreed, and reach MainActivity with its bottom bar. AppTest resets the backend to its seed
 * before each test and closes the opened screens after, so every test starts from the same data.
 */
package com.belrelix.fivestarcoin;

import static com.belrelix.fivestarcoin.AppDriver.advance;
import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.launcherIntent;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.belrelix.fivestarcoin.mvp.contract.MainContract;
import com.belrelix.fivestarcoin.mvp.presenter.MainPresenter;
import com.belrelix.fivestarcoin.mvp.view.main.HomeFragment;
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity;
import com.belrelix.fivestarcoin.mvp.widget.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendStandIn;

/**
 * The app starts as Android starts it: the manifest's application class, then its launcher activity,
 * with the backend stand-in answering at the address the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

    /**
     * The manifest names a different application class. The assertions tie MyApplication's
     * singleton to it through getApplicationContext, so both are one object, and require the
     * dependency component to exist once Robolectric has created the application.
     */
    @Test
    public void theManifestApplicationHandsOverToMyApplication() {
        Application manifestApplication = RuntimeEnvironment.getApplication();
        assertTrue(manifestApplication instanceof SophixStubApplication);
        Application app = MyApplication.Companion.instance();
        assertTrue(app instanceof MyApplication);
        assertSame(app, manifestApplication.getApplicationContext());
        assertNotNull(MyApplication.Companion.getAppComponent());
    }

    @Test
    public void aPresenterAsksTheBackendThatTheSettingNames() throws Exception {
        BackendStandIn server = backend();
        // The base URL must point at localhost so the request reaches the backend whose served()
        // list the test reads.
        assertTrue(MyApplication.Companion.instance().getString(R.string.api_base_url).startsWith("http://localhost:"));
        UserManager.INSTANCE.setUserLanguage("zh"); // as the splash sets it on a first open
        AtomicReference<Object> answer = new AtomicReference<>();
        MainPresenter presenter = new MainPresenter();
        presenter.takeView(new MainContract.View() {
            @Override
            public void versionSuccess(int version) {
                answer.set(version);
            }

            @Override
            public void versionFailed(String message) {
                answer.set(message);
            }

            @Override
            public void version2Success(int version) {
            }

            @Override
            public void version2Failed(String message) {
            }
        });
        presenter.getVersion();
        // getVersion answers asynchronously; waitUntil polls with a limit of 10000 and returns
        // false if neither callback fired.
        assertTrue(waitUntil(() -> answer.get() != null, 10000));
        // The Integer 0 is expected, so a failure message in the reference fails here; the same 0
        // must also end up stored in UserManager.
        assertEquals(0, answer.get());
        assertTrue(server.served().contains("GET /platform/common/decive/getVersionApply"));
        assertEquals(0, UserManager.INSTANCE.getVersion());
    }

    @Test
    public void theLauncherLeadsThroughThePrivacyNoticeAndSplashToTheMainScreen() throws Exception {
        // The privacy dialog belongs to a first open; agreeing must turn isFirstOpen false before
        // the splash goes on.
        BackendStandIn server = backend();
        Activity splash = launch(launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(tapText(privacy.getWindow().getDecorView(), splash.getString(R.string.privacy_agree)));
        assertFalse(UserManager.INSTANCE.isFirstOpen());
        // The time is advanced so the splash's delay runs out before followNext reads the screen
        // it starts.
        advance(1000);

        Activity main = followNext(splash);
        assertTrue(main instanceof MainActivity);
        // The home banner request shows the home tab has loaded; waiting for it keeps the tab
        // checks from running ahead of that load.
        assertTrue(waitUntil(() -> server.served().contains("GET /platform/app/homeBanner/getHomeBanner"), 10000));
        BottomBar tabs = main.findViewById(R.id.bottomBar);
        // Four fragments back the bottom bar; only the first, HomeFragment, is visible at start.
        assertEquals(4, tabs.getFragmentList().size());
        assertTrue(tabs.getFragmentList().get(0) instanceof HomeFragment);
        assertTrue(tabs.getFragmentList().get(0).isVisible());
        assertFalse(tabs.getFragmentList().get(1).isVisible());
    }
}
