/*
 * Drives the screens reached from settings as the first seed user, plus the language choice on the
 * login screen and the about-us screen. Help with its questions and feedback, privacy and web
 * pages, and inheritance applications are each opened in order through AppDriver, where followNext
 * takes the screen that the last tap started. Each test checks toasts, visible texts and the
 * backend's tables. Input checks refused on the device are asserted right after the tap, while
 * backend answers are waited for with waitUntil or waitForText.
 */
package com.belrelix.fivestarcoin.mvp.view.setting;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.fromMine;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitForText;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;

import com.google.gson.JsonObject;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The settings screen's jobs: help and questions, feedback, privacy, web pages, about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /** Signed in as the first seed user, the settings screen opened from the mine tab. */
    static Activity settings() throws Exception {
        return fromMine(startApp(), "13800000001", "pass1234", R.id.ivSetting);
    }

    @Test
    public void helpShowsTheQuestionsAndFeedbackIsKept() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.rlHelp);
        Activity help = followNext(settings);
        assertTrue(waitForText(help, "星豆可以转给好友吗？"));
        // Tapping a question opens its answer on a new screen.
        tapRow(help.getWindow().getDecorView(), "星豆可以转给好友吗？");
        Activity question = followNext(help);
        assertTrue(visibleTexts(question.getWindow().getDecorView()).contains("可以，在聊天中点击转账。"));

        // The network-problem entry opens the feedback screen; the saved row's type is expected to
        // be 1.
        tap(help, R.id.tvNetworkProblem);
        Activity feedback = followNext(help);
        type(feedback, R.id.edText, "打不开");
        // 打不开 is too short, so the save is refused with not_less_than_6, and no row is stored,
        // since get(0) later holds the longer text.
        tap(feedback, R.id.tvSave);
        assertEquals(feedback.getString(R.string.not_less_than_6), lastToast());
        type(feedback, R.id.edText, "网络很慢，页面打不开");
        tap(feedback, R.id.tvSave);
        // A valid save finishes the screen once the backend accepts it.
        assertTrue(waitUntil(feedback::isFinishing, 10000));
        assertEquals(feedback.getString(R.string.feedback_success), lastToast());
        assertEquals("网络很慢，页面打不开", backend().table("feedback").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, backend().table("feedback").get(0).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void privacyShowsThePermissionSwitchesAndAWebPageOpensItsAddress() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.rlPrivacy);
        Activity privacy = followNext(settings);
        // No permission is granted in this test, and the camera switch is expected off.
        assertFalse(privacy.<com.belrelix.fivestarcoin.mvp.widget.SwitchButton>findViewById(R.id.cameraSwitch).isChecked());

        // The settings screen is still usable after privacy opens, so the policy entry is tapped
        // on it directly.
        tap(settings, R.id.rlPolicy);
        Activity page = followNext(settings);
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.privacy_policy)));
        // The page's address is read from the WebView shadow's last loaded URL.
        assertEquals("https://www.company.example/privacy-policy.html",
                shadowOf(page.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** No code of the app opens AboutUsActivity (the settings' about entry opens a web page). */
    @Test
    public void aboutUsShowsTheBackendsText() throws Exception {
        startApp();
        Activity about = launch(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        assertTrue(waitForText(about, "星豆钱包"));
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("一个数字钱包与商城应用。"));
    }

    @Test
    public void englishChosenOnTheLoginScreenRestartsTheAppInEnglishAndTheBackendAnswersInIt() throws Exception {
        Activity main = startApp();
        tapTab(main, 2);
        // On the app as started, tab 2 shows a dialog, and its recognize_login option opens the
        // login screen.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.recognize_login));
        Activity login = followNext(main);
        tap(login, R.id.tvLangSelect);
        Activity languages = followNext(login);
        tapRow(languages.getWindow().getDecorView(), "English");
        // Picking English finishes the language list at once, and the next started screen is the
        // restarted main screen.
        assertTrue(languages.isFinishing());
        Activity english = followNext(languages);
        // The main screen's own texts and the backend's announcements are in English now.
        assertTrue(waitForText(english, "Star beans for new members"));
        assertTrue(visibleTexts(english.getWindow().getDecorView()).contains("Search goods"));

        // Signing in from the English main screen checks that backend content, such as the help
        // questions, also comes in English.
        Activity settings = fromMine(english, "13800000001", "pass1234", R.id.ivSetting);
        tap(settings, R.id.rlHelp);
        Activity help = followNext(settings);
        assertTrue(waitForText(help, "Can I give star coins to a friend?"));
        assertEquals("Help and feedback", help.<android.widget.TextView>findViewById(R.id.tvTitle).getText().toString());
    }

    @Test
    public void anInheritanceApplicationWithItsHeirAndVoucherWaitsForReview() throws Exception {
        // A temp folder holding voucher.png is named in the stub.media.dir property, and camera
        // and storage permissions are granted, before the form that adds a photo is opened.
        File media = Files.createTempDirectory("media").toFile();
        Files.copy(getClass().getResourceAsStream("/voucher.png"), new File(media, "voucher.png").toPath());
        System.setProperty("stub.media.dir", media.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = settings();
        tap(settings, R.id.rlInherit);
        Activity list = followNext(settings);
        // The list already holds a rejected application, so the new one becomes the second
        // testaments row.
        assertTrue(waitForText(list, "已驳回"));
        tap(list, R.id.ivAdd);
        Activity form = followNext(list);
        // Saving the empty form is refused with at_least_add_one_relation_photo.
        tap(form, R.id.save);
        assertEquals(form.getString(R.string.at_least_add_one_relation_photo), lastToast());

        tap(form, R.id.tv_book);
        Activity people = followNext(form);
        // The heir is searched by mobile in et2 and returned to the form.
        type(people, R.id.et2, "13800000052");
        assertTrue(waitForText(people, "Marie"));
        tapRow(people.getWindow().getDecorView(), "Marie");
        returnResult(people, form);
        // llAdd adds a photo, and et_text describes it.
        tap(form, R.id.llAdd);
        type(form, R.id.et_text, "父子关系公证书");
        tap(form, R.id.save);
        assertTrue(waitUntil(form::isFinishing, 10000));
        assertEquals(form.getString(R.string.cao_zuo_success), lastToast());

        // Row 1 is the new application: its heir is the picked user 10052, state 0 marks it as
        // waiting, and its image path holds /uploads/.
        JsonObject added = backend().table("testaments").get(1).getAsJsonObject();
        assertEquals(10052, added.get("testamentUserId").getAsInt());
        assertEquals(0, added.get("state").getAsInt());
        // After the form finishes, the next screen is the commit screen, whose detail shows the
        // description.
        Activity commit = followNext(form);
        tap(commit, R.id.tvSeeDetail);
        assertTrue(waitForText(commit, "父子关系公证书"));
        assertTrue(added.get("applicationImage").getAsString().contains("/uploads/"));
    }
}
