/*
 * Drives the child account screens as the seeded parent, signed in by password. The screens are
 * the settings list of children, the apply form, and the management screen, which is launched
 * directly by class name. Each test checks the screen as well as the backend's users or
 * childAccounts rows. Sms codes come from smsCode, which waits until the backend has recorded a
 * code for the phone. Confirmations are read from the latest dialog, and long-press popups from
 * the last window. parentsManagement keeps the started main screen in a field so that a later step
 * can sign out of it.
 */
package com.belrelix.fivestarcoin.mvp.view.account;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.grant;
import static com.belrelix.fivestarcoin.AppDriver.idle;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.pictures;
import static com.belrelix.fivestarcoin.AppDriver.row;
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
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.signInByPassword;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.smsCode;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.toastShows;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.UserManager;
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountEntryActivity;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Child accounts: the list in the settings (unbinding, applying) and the child account management
 * screen, which no code of the app opens (detail, disabling, switching to, unbinding).
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountTest extends AppTest {

    /**
     * Set only by parentsManagement; the disabling test signs out from it, while the first two
     * tests use a local main screen.
     */
    private Activity main;

    @Test
    public void theChildListInTheSettingsUnbindsAChildWithTheParentsSmsCode() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        View list = childList(main).getWindow().getDecorView();
        // Both seeded children must show before the removal starts.
        assertTrue(waitUntil(() -> row(list, "小美") != null && row(list, "小宝") != null, 10000));
        row(list, "小美").findViewById(R.id.tvRemove).performClick();
        idle();
        // Removal first asks for confirmation, then shows a sheet for the parent's phone and sms
        // code. The code is read only after send is tapped, because smsCode waits until the
        // backend holds one for that phone.
        tapText(dialog(), main.getString(R.string.confirm));
        View sheet = dialog();
        ((TextView) sheet.findViewById(R.id.edPhone)).setText("13800000003");
        sheet.findViewById(R.id.tvValidCode).performClick();
        ((TextView) sheet.findViewById(R.id.edCode)).setText(smsCode("13800000003"));
        sheet.findViewById(R.id.tvSure).performClick();
        assertTrue(toastShows(main.getString(R.string.jie_chu_success)));
        // A pid of 0 in the backend means the child is no longer bound to a parent.
        assertEquals(0, user("13800000005").get("pid").getAsInt());

        // A freshly opened list must show only the other child.
        View again = childList(main).getWindow().getDecorView();
        assertTrue(waitUntil(() -> row(again, "小宝") != null, 10000));
        assertNull(row(again, "小美"));
    }

    @Test
    public void applyingForAChildRunsUpToTheFaceStepWhoseLicenceIsRefused() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000003", "pass3333");
        Activity list = childList(main);
        tap(list, R.id.ivAdd);
        Activity apply = followNext(list);
        assertTrue(apply instanceof SonAccountEntryActivity);
        // The form takes a name, an id number and a password typed twice; the pictures come
        // through the add control once the permissions are granted.
        type(apply, R.id.edName, "张小龙");
        type(apply, R.id.edCard, "110101202001010044");
        type(apply, R.id.edPwd, "abc12345");
        type(apply, R.id.edPwd1, "abc12345");
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pictures(2);
        apply.findViewById(R.id.llAdd).performClick();
        // The adapter must reach three items after the two pictures are added.
        assertTrue(waitUntil(() -> ((androidx.recyclerview.widget.RecyclerView) apply.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3, 10000));
        tap(apply, R.id.tvSave);
        // Saving without face data stops on the face toast.
        assertTrue(toastShows(apply.getString(R.string.please_record_face_data)));
        tap(apply, R.id.tvFace);
        // The face step fails with a toast that mentions the licence, and the childAccounts table
        // must then hold three rows.
        assertTrue(waitUntil(() -> lastToast() != null && lastToast().contains("licence"), 10000));
        assertEquals(3, backend().table("childAccounts").size());
    }

    @Test
    public void theManagementScreenShowsAnApplicationAndDisablesAChildWhoCanNoLongerSignIn() throws Exception {
        Activity manage = parentsManagement();
        View list = manage.getWindow().getDecorView();
        // The rejected application's row shows the rejected label, and its detail loads the
        // rejection reason from the backend.
        assertTrue(visibleTexts(row(list, "张小强")).contains(manage.getString(R.string.has_reject)));
        tapRow(list, "张小强");
        Activity detail = followNext(manage);
        assertTrue(waitUntil(() -> String.join(" ", visibleTexts(detail.getWindow().getDecorView())).contains("关系证明照片不清晰"), 10000));

        // Disabling asks for confirmation; afterwards the row must show the disabled label.
        row(list, "张小美").findViewById(R.id.tvDisable).performClick();
        idle();
        tapText(dialog(), manage.getString(R.string.disable));
        assertTrue(waitUntil(() -> visibleTexts(row(list, "张小美")).contains(manage.getString(R.string.disabled)), 10000));

        // The disabled child's own credentials must then be refused at the login screen.
        Activity login = openLogin(SignInTest.signOut(main));
        signInByPassword(login, "13800000005", "pass5555");
        assertTrue(toastShows("账号已禁用"));
    }

    @Test
    public void switchingToAChildTakesItsPasswordAndSignsTheChildIn() throws Exception {
        // A wrong password must show its toast and leave the screen open. The right password
        // finishes the screen and makes 10004 the stored user.
        Activity manage = parentsManagement();
        switchTo(manage, "pass0000");
        assertTrue(toastShows("密码错误"));
        switchTo(manage, "pass4444");
        assertTrue(waitUntil(manage::isFinishing, 10000));
        assertEquals("10004", UserManager.INSTANCE.getUserInfo().getId());
        // The switch starts a new main screen for the child, whose mine tab must show the child's
        // nickname.
        Activity childMain = followNext(manage);
        openMine(childMain);
        assertTrue(visibleTexts(childMain.getWindow().getDecorView()).contains("小宝"));
    }

    @Test
    public void theUnbindScreenNeedsTheParentsCodeThenTheChildShowsUnbound() throws Exception {
        Activity manage = parentsManagement();
        // The unbind screen asks for the parent's phone and an sms code.
        row(manage.getWindow().getDecorView(), "张小宝").findViewById(R.id.tvUnBind).performClick();
        Activity unbind = followNext(manage);
        type(unbind, R.id.edPhone, "13800000003");
        tap(unbind, R.id.tvValidCode);
        String code = smsCode("13800000003");
        // The code typed here always differs from the real one: 000001 when the real code is
        // 000000, otherwise 000000.
        type(unbind, R.id.edValidCode, code.equals("000000") ? "000001" : "000000");
        tap(unbind, R.id.tvUnbind);
        assertTrue(toastShows("验证码错误"));
        // After the wrong code the child's pid is still the parent's id 10003, so nothing was
        // unbound.
        assertEquals(10003, user("13800000004").get("pid").getAsInt());
        type(unbind, R.id.edValidCode, code);
        tap(unbind, R.id.tvUnbind);
        assertTrue(waitUntil(unbind::isFinishing, 10000));

        // The management screen is launched again so it reloads; the child must show with the
        // unbound label.
        View again = management().getWindow().getDecorView();
        assertTrue(waitUntil(() -> row(again, "张小宝") != null, 10000));
        assertTrue(visibleTexts(row(again, "张小宝")).contains(manage.getString(R.string.has_unbind)));
    }

    /** The child account list: mine tab, settings, child accounts. */
    private static Activity childList(Activity main) throws Exception {
        // The mine tab goes first, because its setting button opens the settings screen.
        openMine(main);
        tap(main, R.id.ivSetting);
        Activity setting = followNext(main);
        tap(setting, R.id.rlAccountSon);
        return followNext(setting);
    }

    /** Signs the parent 10003 in and opens the management screen, once its rows show. */
    private Activity parentsManagement() throws Exception {
        // Stored in the field so the disabling test can sign out of this main screen.
        main = startApp();
        signIn(main, "13800000003", "pass3333");
        Activity manage = management();
        // Waits for a seeded row so callers find the list loaded.
        assertTrue(waitUntil(() -> row(manage.getWindow().getDecorView(), "张小强") != null, 10000));
        return manage;
    }

    /** The child account management screen, which no code of the app opens: launched directly. */
    private static Activity management() throws Exception {
        return launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), ChildAccountManagementActivity.class.getName()));
    }

    /** Switches to the child 张小宝 from its row, typing the password into the dialog. */
    private static void switchTo(Activity manage, String password) {
        // Switching asks for confirmation, then opens a password dialog; idle after each click
        // lets the next dialog show before it is read.
        row(manage.getWindow().getDecorView(), "张小宝").findViewById(R.id.tvExchange).performClick();
        idle();
        tapText(dialog(), manage.getString(R.string.exchange));
        View dialog = dialog();
        ((TextView) dialog.findViewById(R.id.edPassword)).setText(password);
        dialog.findViewById(R.id.tvPayConfirm).performClick();
        idle();
    }
}
