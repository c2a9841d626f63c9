/*
 * Covers assorted screens reached from the main tabs or the mine tab, or launched directly: the
 * system register, the organization wallet, the shareholders list and code, and the image
 * previews. Each test starts the app, drives the screens through AppDriver and checks visible
 * texts against the backend's tables. The organization tests share organization, which stops at an
 * open trade-password prompt that each test answers with pay. The wallet helper reads a user's
 * wallet for the balance checks.
 */
package com.belrelix.fivestarcoin.mvp.view.other;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.fromMine;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.pay;
import static com.belrelix.fivestarcoin.AppDriver.row;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitForText;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopScreens;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The system register numbers, the organization, shareholders and the image previews. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTest {

    @Test
    public void theSystemRegisterCountsThePeopleOfEachCountry() throws Exception {
        Activity main = startApp();
        // Tab 3 holds the entry to the system register.
        tapTab(main, 3);
        tap(main, R.id.rlSystemTotal);
        Activity register = followNext(main);
        assertTrue(waitForText(register, "美国"));
        List<String> texts = visibleTexts(register.getWindow().getDecorView());
        // Counts the users whose areaId is 1; that count is expected right after 中国 on the
        // register.
        int chinese = 0;
        for (JsonElement user : backend().table("users")) if (user.getAsJsonObject().get("areaId").getAsString().equals("1")) chinese++;
        // Values are read by position in the visible texts: the number of countries comes just
        // before the country-total label, a country's people just after its name, and a money
        // figure two places after 美国.
        assertEquals(String.valueOf(backend().table("areas").size()), texts.get(texts.indexOf(register.getString(R.string.oth_country_total)) - 1));
        assertEquals(chinese + "人", texts.get(texts.indexOf("中国") + 1));
        assertEquals("320.00", texts.get(texts.indexOf("美国") + 2));
        // The frozen amount appears as the yh_freeze_desc template filled with 20.0.
        assertTrue(texts.contains(String.format(register.getString(R.string.yh_freeze_desc), "20.0")));
    }

    /** Signed in as the organization's account holder, its wallet opened from the mine tab. */
    private static Activity organization() throws Exception {
        Activity organization = fromMine(startApp(), "13800000050", "pass0050", R.id.tvZuZhi);
        // Waiting for the 8000.00 balance makes sure the rows are loaded before one of them is
        // tapped.
        assertTrue(waitForText(organization, "8000.00"));
        // Tapping the row's return button leaves a trade-password prompt open for the caller to
        // answer with pay.
        row(organization.getWindow().getDecorView(), "活动补贴支出").findViewById(R.id.tvReturn).performClick();
        return organization;
    }

    @Test
    public void returningAPaymentPutsItBackIntoTheOrganizationWallet() throws Exception {
        Activity organization = organization();
        pay("505050");
        // The returned 200 moves out of user 10050's usable money, 500.00 to 300.00, and into the
        // organization wallet, 8000.00 to 8200.00, and a return entry is listed.
        assertTrue(waitForText(organization, "8200.00"));
        assertTrue(visibleTexts(organization.getWindow().getDecorView()).contains("退还：活动补贴支出"));
        assertEquals("300.00", wallet(10050).get("usableMoney").getAsString());
    }

    @Test
    public void aWrongTradePasswordReturnsNothing() throws Exception {
        Activity organization = organization();
        pay("000000");
        // A wrong password changes neither side: 8000.00 stays on screen and 500.00 in the
        // backend.
        assertTrue(waitUntil(() -> "交易密码错误".equals(lastToast()), 10000));
        assertTrue(visibleTexts(organization.getWindow().getDecorView()).contains("8000.00"));
        assertEquals("500.00", wallet(10050).get("usableMoney").getAsString());
    }

    /** No code of the app opens OrgActivity: launched directly, it asks for its background and stops loading. */
    @Test
    public void theOrganizationBackgroundIsAskedForAndTheLoadingEnds() throws Exception {
        startApp();
        Activity org = launch(new Intent(RuntimeEnvironment.getApplication(), OrgActivity.class));
        assertTrue(waitUntil(() -> org.findViewById(R.id.rlLoading).getVisibility() == View.GONE, 10000));
        assertTrue(backend().served().contains("POST /api/other/zhuti"));
    }

    /** No code of the app opens ShareHolderActivity: launched directly for a signed-in user. */
    @Test
    public void buyingInMakesTheUserAShareholderForTheirStarCoins() throws Exception {
        signIn(startApp(), "13800000001", "pass1234");
        Activity holders = launch(new Intent(RuntimeEnvironment.getApplication(), ShareHolderActivity.class));
        // Formats need_return_amount in two stages: the amount is filled now, and %d is passed in
        // as text so the seat count can be filled later, 3 before the purchase and 2 after.
        String seats = String.format(holders.getString(R.string.need_return_amount), "1000.0", "%d");
        assertTrue(waitForText(holders, String.format(seats, 3)));
        assertTrue(waitForText(holders, "国库管理员"));
        tap(holders, R.id.ivAddShare);
        // Buying in takes one seat, so the count falls from 3 to 2, and the buyer's name joins the
        // shareholders.
        pay("123456");
        assertTrue(waitForText(holders, String.format(seats, 2)));
        assertTrue(waitForText(holders, "小王"));
        assertEquals("250.50", wallet(10001).get("usableMoney").getAsString());
    }

    @Test
    public void theShareholderCodeShowsTheUserAndIsSaved() throws Exception {
        // Storage permissions are granted up front; the test then expects the save to report
        // save_success in a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity info = fromMine(startApp(), "13800000001", "pass1234", R.id.rlAvatar);
        tap(info, R.id.rlQrCode);
        Activity code = followNext(info);
        assertTrue(visibleTexts(code.getWindow().getDecorView()).contains("小王"));
        // A drawable on ivSqPic shows that the code image was set.
        assertNotNull(code.<ImageView>findViewById(R.id.ivSqPic).getDrawable());
        tap(code, R.id.ivAddNow);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(code.getString(R.string.save_success)));
    }

    @Test
    public void theHomeImageOpensInThePreview() throws Exception {
        Activity main = startApp();
        tap(main, R.id.ivHome);
        Activity preview = followNext(main);
        assertTrue(preview instanceof SingleImagePreviewActivity);
        // The preview gets its picture through the pic_url extra, which must equal the first
        // banner's imageUrl.
        assertEquals(backend().table("banners").get(0).getAsJsonObject().get("imageUrl").getAsString(),
                preview.getIntent().getStringExtra("pic_url"));
    }

    /** The goods detail opens the preview of a comment's pictures at the one tapped. */
    @Test
    public void thePicturesPreviewPagesWithItsIndicator() throws Exception {
        // Two pictures are added to the first comment before the goods detail loads, so the
        // comment has a second picture view, ivPic2; the two-dot check relies on the comment
        // having had no pictures before.
        JsonArray pictures = backend().table("appraises").get(0).getAsJsonObject().getAsJsonArray("images");
        pictures.add("http://localhost/a.png");
        pictures.add("http://localhost/b.png");
        Activity detail = ShopScreens.goods(ShopScreens.shopTab(), "蓝牙耳机");
        assertTrue(waitUntil(() -> detail.findViewById(R.id.ivPic2) != null, 10000));
        tap(detail, R.id.ivPic2);
        // Tapping the second picture opens the preview at index 1, so dot 1 is enabled and dot 0
        // is not; moving the pager to 0 swaps them.
        Activity preview = followNext(detail);
        android.view.ViewGroup dots = preview.findViewById(R.id.main_linear);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
        preview.<androidx.viewpager.widget.ViewPager>findViewById(R.id.imageBrowseViewPager).setCurrentItem(0);
        assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(1).isEnabled());
    }

    /**
     * Finds a user by numeric id, turned into the string that the backend's find compares against,
     * and returns that user's wallet object.
     */
    static JsonObject wallet(int userId) throws Exception {
        return backend().find("users", "id", String.valueOf(userId)).getAsJsonObject("wallet");
    }
}
