/*
 * End-to-end Robolectric journeys through the account screens: identity verification, profile
 * edits, sign-in and trade passwords, password reset, phone rebinding and account closing. Each
 * test starts the app, signs in a seeded phone number through AppDriver, taps views by id and
 * calls followNext right after any tap that opens a screen, so it gets that new screen to drive.
 * Outcomes are checked three ways: toasts, texts visible on screen, and the backend's user record
 * read by user(phone). Sign-in state and the session token live in the UserManager.INSTANCE
 * singleton, which the tests read directly. The private safety helper reaches the account-safety
 * screen, the common start of the password, phone and closing journeys.
 */
package com.belrelix.fivestarcoin.mvp.view.account;

import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.grant;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.pictures;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.tapText;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.dialog;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.openLogin;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.openMine;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.pick;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.signInByPassword;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.smsCode;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.toastShows;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.UserManager;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Identity verification, the user's details, and account safety (passwords, phone, closing). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /**
     * Runs both identity routes, the card scan (rlChina) and the manual form (rlOther). Each ends
     * at a toast mentioning "licence", where recognition is refused, and the user's cardState
     * stays 0.
     */
    @Test
    public void identityByScanOrByTheManualFormRunsUpToTheRefusedLicenceAndStoresNothing() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000006", "pass6666");
        openMine(main);
        tap(main, R.id.llVerify);
        tapText(dialog(), main.getString(R.string.recognize_now));
        Activity entry = followNext(main);
        // Granted before the route is chosen, because the scan and the photo picks need the camera
        // and storage.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(entry, R.id.rlChina);
        Activity scan = followNext(entry);
        tap(scan, R.id.tvCardRecord);
        // waitUntil polls for up to 10000 ms. lastToast can be null before any toast appears, so
        // the null check comes before contains.
        assertTrue(waitUntil(() -> lastToast() != null && lastToast().contains("licence"), 10000));
        // After the refused recognition no card data exists, so saving only brings the upload
        // prompt.
        tap(scan, R.id.tvSave);
        assertTrue(toastShows(scan.getString(R.string.please_upload_card_data)));

        // The entry screen still sits underneath the scan screen, so tapping it again opens the
        // second route.
        tap(entry, R.id.rlOther);
        Activity form = followNext(entry);
        type(form, R.id.edName, "陈新");
        type(form, R.id.edCardNum, "S1234567A");
        tap(form, R.id.tvCountrySelect);
        Activity areas = followNext(form);
        // tapRow reports whether a matching row was tapped. Polling gives the area list time to
        // load before it is tapped.
        assertTrue(waitUntil(() -> tapRow(areas.getWindow().getDecorView(), "新加坡"), 10000));
        // Hands the chosen area back to the form, as a finished picker would.
        returnResult(areas, form);
        pick(form, R.id.tvBirthDaySelect);
        // Set before the two photo taps. The checks that ivFont and ivHold become visible show
        // that each pick filled its slot.
        pictures(1);
        tap(form, R.id.rlFont);
        assertTrue(waitUntil(() -> form.findViewById(R.id.ivFont).getVisibility() == View.VISIBLE, 10000));
        tap(form, R.id.rlHold);
        assertTrue(waitUntil(() -> form.findViewById(R.id.ivHold).getVisibility() == View.VISIBLE, 10000));
        tap(form, R.id.tvSave);
        // Both ID photos are in but the face is not recorded, so saving asks for the face
        // recording first.
        assertTrue(toastShows(form.getString(R.string.please_record_face_data)));
        tap(form, R.id.tvFaceRecord);
        assertTrue(waitUntil(() -> lastToast() != null && lastToast().contains("licence"), 10000));
        // Neither route stored anything, so the card state stays 0.
        assertEquals(0, user("13800000006").get("cardState").getAsInt());
    }

    /**
     * Uploads a new avatar, renames the user, and rejects a malformed e-mail before accepting a
     * valid one.
     */
    @Test
    public void theUserChangesAvatarNicknameAndEmail() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        openMine(main);
        tap(main, R.id.rlAvatar);
        Activity info = followNext(main);
        // The info screen first shows the seeded nickname, phone and area.
        assertTrue(visibleTexts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("大伟", "13800000003", "中国")));
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pictures(1);
        tap(info, R.id.rlAvatar);
        // The avatar only becomes an /uploads/ path once the upload returns, hence the polling.
        // The next line checks that the app and the backend agree on it.
        assertTrue(waitUntil(() -> UserManager.INSTANCE.getUserInfo().getAvatar().contains("/uploads/"), 10000));
        assertEquals(UserManager.INSTANCE.getUserInfo().getAvatar(), user("13800000003").get("avatar").getAsString());

        tap(info, R.id.rlUserName);
        Activity name = followNext(info);
        type(name, R.id.edNameAndEmail, "伟哥");
        tap(name, R.id.tvSave);
        // The name screen finishing is the sign that the save was accepted.
        assertTrue(waitUntil(name::isFinishing, 10000));
        tap(info, R.id.rlEmail);
        Activity email = followNext(info);
        type(email, R.id.edNameAndEmail, "dawei");
        tap(email, R.id.tvSave);
        // "dawei" has no @ part and is refused. The screen stays open, so the same field is
        // retyped on the same activity.
        assertTrue(toastShows(email.getString(R.string.please_enter_correct_email)));
        type(email, R.id.edNameAndEmail, "dawei@example.com");
        tap(email, R.id.tvSave);
        assertTrue(waitUntil(email::isFinishing, 10000));
        // The info screen underneath now shows both new values.
        assertTrue(visibleTexts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("伟哥", "dawei@example.com")));
        assertEquals("伟哥", user("13800000003").get("nickName").getAsString());
    }

    /**
     * Changes the sign-in password, then the trade password, each with an SMS code. After signing
     * out, the old sign-in password is refused and the new one works.
     */
    @Test
    public void newSignInAndTradePasswordsTakeTheCodeAndTheOldPasswordFails() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        Activity safety = safety(main);
        tap(safety, R.id.rlLoginPassword);
        Activity login = followNext(safety);
        // The code must be requested first: smsCode reads the code the backend issued for this
        // phone.
        tap(login, R.id.tvValidCode);
        type(login, R.id.edValidCode, smsCode("13800000003"));
        type(login, R.id.edLoginPassword, "new12345");
        // The re-entry differs by one digit, so saving is refused with account_password_not_fit.
        type(login, R.id.edReEnterPassword, "new12346");
        tap(login, R.id.tvSave);
        assertTrue(toastShows(login.getString(R.string.account_password_not_fit)));
        type(login, R.id.edReEnterPassword, "new12345");
        tap(login, R.id.tvSave);
        assertTrue(waitUntil(login::isFinishing, 10000));

        tap(safety, R.id.rlTransactionPassword);
        Activity trade = followNext(safety);
        tap(trade, R.id.tvValidCode);
        type(trade, R.id.edValidCode, smsCode("13800000003"));
        type(trade, R.id.edDealPassword, "246810");
        type(trade, R.id.edReEnterPassword, "246810");
        tap(trade, R.id.tvSave);
        assertTrue(waitUntil(trade::isFinishing, 10000));
        // The backend record holds the new trade password as typed.
        assertEquals("246810", user("13800000003").get("dealPassword").getAsString());

        // signOut returns the main screen started after signing out, and a fresh login screen is
        // opened from it.
        Activity again = openLogin(SignInTest.signOut(main));
        signInByPassword(again, "13800000003", "pass3333");
        assertTrue(toastShows("密码错误"));
        // The failed attempt leaves the login screen open, so only the password field is retyped
        // before tapping tvNext again.
        type(again, R.id.edPassword, "new12345");
        tap(again, R.id.tvNext);
        assertTrue(waitUntil(again::isFinishing, 10000));
    }

    /**
     * A wrong code leaves the stored password untouched. The real code then resets it, and the new
     * password signs in.
     */
    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        Activity login = openLogin(startApp());
        tap(login, R.id.tvForget);
        Activity forget = followNext(login);
        type(forget, R.id.edPhone, "13800000003");
        tap(forget, R.id.tvValidCode);
        String code = smsCode("13800000003");
        type(forget, R.id.edLoginPassword, "new12345");
        type(forget, R.id.edReEnterPassword, "new12345");
        // Picks a code that cannot match the real one: if the real code is 000000 it types 000001,
        // otherwise 000000.
        type(forget, R.id.edValidCode, code.equals("000000") ? "000001" : "000000");
        tap(forget, R.id.tvSave);
        assertTrue(toastShows("验证码错误"));
        // The refused reset did not change the stored password.
        assertEquals("pass3333", user("13800000003").get("password").getAsString());
        type(forget, R.id.edValidCode, code);
        tap(forget, R.id.tvSave);
        assertTrue(waitUntil(forget::isFinishing, 10000));
        // The forget screen has finished, so the original login screen is used with the new
        // password.
        signInByPassword(login, "13800000003", "new12345");
        assertTrue(waitUntil(login::isFinishing, 10000));
    }

    /**
     * Rebinds the phone with a code sent to the new number, then closes the account and checks the
     * session token changed.
     */
    @Test
    public void theBoundPhoneChangesByTheNewPhonesCodeAndTheAccountClosesItsSession() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        Activity safety = safety(main);
        tap(safety, R.id.rlBindPhone);
        Activity phone = followNext(safety);
        // The code is requested for and read from the new number, not the old one.
        type(phone, R.id.edPhone, "13900000003");
        tap(phone, R.id.tvValidCode);
        type(phone, R.id.edValidCode, smsCode("13900000003"));
        tap(phone, R.id.tvSave);
        assertTrue(waitUntil(phone::isFinishing, 10000));
        // The record is now found under the new number.
        assertEquals("13900000003", user("13900000003").get("phone").getAsString());
        // The safety screen shows the number masked, with the first three and last four digits
        // kept: 13900000003 becomes 139****0003.
        assertTrue(visibleTexts(safety.getWindow().getDecorView()).contains("139****0003"));

        // Captured before closing so it can be compared with the token the backend holds
        // afterwards.
        String token = UserManager.INSTANCE.getUserToken();
        tap(safety, R.id.rlLogOut);
        tapText(dialog(), safety.getString(R.string.zhuxiao_acc));
        assertTrue(waitUntil(() -> !UserManager.INSTANCE.userIsLogin(), 10000));
        // After closing, the backend's token differs from the one the app held.
        assertFalse(token.equals(user("13900000003").get("token").getAsString()));
    }

    /** Account safety: mine tab, settings, account safety. */
    private static Activity safety(Activity main) throws Exception {
        openMine(main);
        tap(main, R.id.ivSetting);
        Activity setting = followNext(main);
        tap(setting, R.id.rlAccountSafety);
        // Returns the account-safety screen, which stays underneath the screens it opens so tests
        // can tap it again.
        return followNext(setting);
    }
}
