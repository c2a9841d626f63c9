/*
 * Robolectric journeys covering registration and each sign-in route: password, SMS code, the child
 * screen, face login and merchant login. They also cover a session the backend has forgotten, and
 * merchant password changes. Tests drive screens through AppDriver taps and followNext, then check
 * toasts, visible texts, UserManager.INSTANCE state and backend rows. signOut is package-visible
 * so other tests reuse it. The merchantLogin helper reaches the merchant sign-in as the seeded
 * shop owner. The next helper reads Robolectric's queue of started activities, consuming entries
 * as it searches.
 */
package com.belrelix.fivestarcoin.mvp.view.account;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.text;
import static com.belrelix.fivestarcoin.AppDriver.grant;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.dialog;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.openLogin;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.openMine;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.popup;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.row;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.signInByPassword;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.smsCode;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.toastShows;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.UserManager;
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantMainActivity;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering, the ways to sign in (password, sms code, child login, face, merchant) and a lost session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /**
     * Registers a new number after choosing an area, then signs out and back in.
     */
    @Test
    public void aNewUserRegistersWithACodeAndAreaSignsOutAndSignsInAgain() throws Exception {
        Activity login = openLogin(startApp());
        tap(login, R.id.tvGoRegister);
        Activity register = followNext(login);
        tap(register, R.id.tvCountry);
        Activity areas = followNext(register);
        assertTrue(waitUntil(() -> tapRow(areas.getWindow().getDecorView(), "新加坡"), 10000));
        returnResult(areas, register);
        // The area's language applies from a new main screen; the register screen keeps the area.
        Activity main = followNext(register);
        // The register screen was replaced along with the main screen, so login and register are
        // reopened from the new main.
        login = openLogin(main);
        tap(login, R.id.tvGoRegister);
        register = followNext(login);
        // The chosen area's dialling code, 65, is kept on the new register screen.
        assertEquals("65", ((TextView) register.findViewById(R.id.edAreaNum)).getText().toString());
        type(register, R.id.edPhone, "13900000009");
        tap(register, R.id.tvValidCode);
        type(register, R.id.edValidCode, smsCode("13900000009"));
        // A five-character password. The agreement box is ticked so that only the password rule
        // can fail.
        type(register, R.id.edPassword, "abc12");
        tap(register, R.id.checkBoxAgreement);
        tap(register, R.id.tvNext);
        // Checked right away without polling, because the refusal toast comes without a backend
        // call.
        assertEquals(register.getString(R.string.account_password_must_fit), lastToast());
        type(register, R.id.edPassword, "abc12345");
        tap(register, R.id.tvNext);
        assertTrue(waitUntil(register::isFinishing, 10000));
        // The backend stores the area as its country code.
        assertEquals("SG", user("13900000009").get("area").getAsString());

        main = signOut(main);
        signIn(main, "13900000009", "abc12345");
        openMine(main);
        // The new user's shown name ends with the phone's last four digits, 0009.
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("用户0009"));
    }

    @Test
    public void signedInByPasswordTheMineTabShowsTheUserAndTheAccountsTheirBalances() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        openMine(main);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("大伟"));
        tap(main, R.id.ll_xd_account);
        Activity coins = followNext(main);
        // Polled because the amount arrives after the screen opens. The coins account shows
        // 520.00.
        assertTrue(waitUntil(() -> "520.00".equals(text(coins, R.id.tvAmount)), 10000));
        // The main screen is still underneath the coins screen, so its second account entry can be
        // tapped.
        tap(main, R.id.ll_shuzi_account);
        Activity money = followNext(main);
        assertTrue(waitUntil(() -> "1,000.00".equals(text(money, R.id.tvAmount)), 10000));
    }

    /**
     * Signs in a child account through tvExchangeChild with an SMS code, then sees the child's
     * name on the mine tab.
     */
    @Test
    public void aChildAccountSignsInByAnSmsCodeOnTheChildLoginScreen() throws Exception {
        Activity main = startApp();
        Activity login = openLogin(main);
        tap(login, R.id.tvExchangeChild);
        Activity child = followNext(login);
        type(child, R.id.edPhone, "13800000004");
        tap(child, R.id.tvValidCode);
        type(child, R.id.edValidCode, smsCode("13800000004"));
        tap(child, R.id.checkBoxAgreement);
        tap(child, R.id.tvNext);
        // The child screen closes once the session is set.
        assertTrue(waitUntil(child::isFinishing, 10000));
        openMine(main);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("小宝"));
    }

    @Test
    public void aWrongPasswordOrCodeShowsTheMessageAndSignsNobodyIn() throws Exception {
        Activity login = openLogin(startApp());
        signInByPassword(login, "13800000003", "pass0000");
        assertTrue(toastShows("密码错误"));
        // Switches the same screen to code login, so the phone typed for the password attempt is
        // reused.
        tap(login, R.id.tvCodeLogin);
        tap(login, R.id.tvValidCode);
        String code = smsCode("13800000003");
        // Chooses a code that cannot match the issued one: 000001 if it is 000000, otherwise
        // 000000.
        type(login, R.id.edValidCode, code.equals("000000") ? "000001" : "000000");
        tap(login, R.id.tvNext);
        assertTrue(toastShows("验证码错误"));
        // The screen stays open and UserManager reports no session.
        assertFalse(login.isFinishing());
        assertFalse(UserManager.INSTANCE.userIsLogin());
    }

    @Test
    public void aSessionTheBackendNoLongerKnowsOpensTheLoginScreen() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        // The app still holds its token, but the backend no longer knows it.
        backend().reset();
        tapTab(main, 3);
        assertTrue(waitUntil(() -> main.findViewById(R.id.ivSetting) != null, 10000));
        // The app's reaction to the unknown session is a request to start FaceLoginActivity. next
        // searches the started-activity queue for it.
        assertTrue(next(FaceLoginActivity.class));
        tap(main, R.id.ivSetting);
        Activity setting = followNext(main);
        tap(setting, R.id.tvExit);
        tapText(dialog(), setting.getString(R.string.exit_login));
        // Polled because the login start follows the exit confirmation. next consumes queue
        // entries, so earlier starts are skipped.
        assertTrue(waitUntil(() -> next(LoginActivity.class), 10000));
    }

    @Test
    public void faceLoginChecksThePhoneListsItsChildrenAndMeetsTheRefusedLicence() throws Exception {
        Activity login = openLogin(startApp());
        tap(login, R.id.tvFaceLogin);
        Activity face = followNext(login);
        type(face, R.id.edPhone, "13800000003");
        // Switches the account type before tapping tvNext, so the phone's children are looked up.
        tap(face, R.id.tvAccountType);
        tap(face, R.id.checkBoxAgreement);
        grant(Manifest.permission.CAMERA);
        tap(face, R.id.tvNext);
        // Waits until the popup's list holds the first child and taps it. The second child is
        // listed beside it.
        assertTrue(waitUntil(() -> tapRow(popup(), "小宝"), 10000));
        assertTrue(visibleTexts(popup()).contains("小美"));
        // Clicked directly on the popup's own login button, which is not part of an activity.
        popup().findViewById(R.id.tvLogin).performClick();
        assertTrue(waitUntil(() -> lastToast() != null && lastToast().contains("licence"), 10000));
        // The backend log shows the face-id lookup and the face check both ran before the refusal.
        assertTrue(backend().served().contains("GET /user/app/auth/loginfaceid"));
        assertTrue(backend().served().contains("GET /user/app/auth/loginFaceCheck"));
        assertFalse(UserManager.INSTANCE.userIsLogin());
    }

    @Test
    public void aMerchantResetsTheShopPasswordByCodeAndSignsInToTheMerchantHome() throws Exception {
        Activity login = merchantLogin();
        // The merchant screen arrives with the signed-in user's phone filled in.
        assertEquals("13800000007", text(login, R.id.edPhone));
        type(login, R.id.edPassword, "shop0000");
        tap(login, R.id.tvNext);
        assertTrue(toastShows("账号或密码错误"));

        tap(login, R.id.tvForget);
        Activity forget = followNext(login);
        type(forget, R.id.edPhone, "13800000007");
        tap(forget, R.id.tvValidCode);
        type(forget, R.id.edValidCode, smsCode("13800000007"));
        tap(forget, R.id.tvSave);
        // A valid code without a password is refused, and the screen stays open.
        assertTrue(toastShows("请输入密码"));
        assertFalse(forget.isFinishing());
        type(forget, R.id.edLoginPassword, "shop8888");
        tap(forget, R.id.tvSave);
        assertTrue(waitUntil(forget::isFinishing, 10000));
        type(login, R.id.edPassword, "shop8888");
        tap(login, R.id.tvNext);
        assertTrue(waitUntil(login::isFinishing, 10000));
        // Reads the intent the login screen itself started, which names the merchant home.
        assertEquals(MerchantMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小李杂货铺", UserManager.INSTANCE.getMerchantInfo().getShopName());
    }

    @Test
    public void aSignedInMerchantChangesTheShopPasswordInTheShopSettings() throws Exception {
        Activity login = merchantLogin();
        type(login, R.id.edPassword, "shop7777");
        tap(login, R.id.tvNext);
        assertTrue(waitUntil(login::isFinishing, 10000));
        // Finishing the login starts the merchant home, which is followed here.
        Activity home = followNext(login);
        tap(home, R.id.tvRight);
        Activity settings = followNext(home);
        tap(settings, R.id.rlPwd);
        Activity change = followNext(settings);
        type(change, R.id.edNameAndEmail, "abc");
        tap(change, R.id.tvSave);
        // Three characters fall outside the 6 to 12 the message asks for.
        assertTrue(toastShows("请输入6-12位密码"));
        type(change, R.id.edNameAndEmail, "shop9999");
        tap(change, R.id.tvSave);
        // The change screen's result is handed to settings, which then shows the success toast. So
        // returnResult must come before the toast check.
        returnResult(change, settings);
        assertTrue(toastShows("密码修改成功"));
        // The shops row whose userName is the owner's phone now holds the new password.
        assertEquals("shop9999", row("shops", "userName", "13800000007").get("userPwd").getAsString());

        // The second route resets the password through a code sent to the owner's phone.
        tap(settings, R.id.rlPhone);
        Activity byCode = followNext(settings);
        assertEquals("13800000007", text(byCode, R.id.edPhone));
        tap(byCode, R.id.tvValidCode);
        type(byCode, R.id.edValidCode, smsCode("13800000007"));
        type(byCode, R.id.edLoginPassword, "shop0001");
        tap(byCode, R.id.tvSave);
        assertTrue(waitUntil(byCode::isFinishing, 10000));
        assertEquals("shop0001", row("shops", "userName", "13800000007").get("userPwd").getAsString());
    }

    /** The merchant sign-in the mine tab's shop entry opens for 13800000007, a user with an approved shop. */
    private static Activity merchantLogin() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000007", "pass7777");
        openMine(main);
        // The mine tab's shop entry opens the merchant sign-in for a user with an approved shop.
        tap(main, R.id.llMerchant);
        return followNext(main);
    }

    /** Signs out from the mine tab's settings; the main screen the app then starts. */
    static Activity signOut(Activity main) throws Exception {
        openMine(main);
        tap(main, R.id.ivSetting);
        Activity setting = followNext(main);
        tap(setting, R.id.tvExit);
        tapText(dialog(), setting.getString(R.string.exit_login));
        // The wait's outcome is not asserted. The following followNext returns the main screen
        // that settings starts after the exit.
        waitUntil(() -> !UserManager.INSTANCE.userIsLogin(), 10000);
        return followNext(setting);
    }

    /** Whether the screen the app asked to start last is of the type. */
    private static boolean next(Class<? extends Activity> type) {
        // Pops started intents one by one until one names the wanted class. Non-matching intents
        // are consumed and lost, and an empty queue ends the search with false.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(type.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next != null;
    }
}
