/*
 * Exercises the administration screens as users 10050 and 10051, reaching each screen through
 * fromMine and checking both visible texts and backend tables. Screens with tabs are read through
 * page, which selects a pager index and returns that fragment's view. The set-level dialogs are
 * filled through fillLevel, which round-trips through the people picker with followNext and
 * returnResult. Each test waits for a known balance before acting, so changes are measured from
 * it; for example, 100,000.0 minus a 1000 hand-out gives 99,000.0.
 */
package com.belrelix.fivestarcoin.mvp.view.other;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.confirm;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.fromMine;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
import static com.belrelix.fivestarcoin.AppDriver.row;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.type;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitForText;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.utils.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The country-money administration: the national account book (10050) hands country money to new son
 * wallets, freezes them and cancels their supervisors; a son wallet's holder (10051) renames it; the
 * country-money core sets up grading books; the system ledger totals the star coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AdministrationTest extends AppTest {

    /**
     * Looks a user up by id through rowOf; ids are passed as strings such as 10056.
     */
    private static JsonObject user(String id) throws Exception {
        return rowOf("users", id);
    }

    /**
     * Returns the row of the table whose id field equals id, using the backend's find.
     */
    private static JsonObject rowOf(String table, String id) throws Exception {
        return backend().find(table, "id", id);
    }

    /** The page of the screen's pager at index, shown (the screen is tall enough for the rows a test looks for). */
    private static View page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The page is selected before its view is read, so the pager has the fragment for that
        // index.
        pager.setCurrentItem(index);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).requireView();
    }

    /** In the set-level dialog on top, picks the person (searched by mobile) on the people screen and fills amount and name. */
    private static Dialog fillLevel(Activity screen, String person, String mobile, String amount, String name) throws Exception {
        // The dialog must already be showing: the caller taps the button that opens it before
        // calling this.
        Dialog level = ShadowDialog.getLatestDialog();
        level.findViewById(R.id.ivSelect).performClick();
        // ivSelect opens the people screen as the next started activity; the list is searched by
        // mobile, and the matching person's row is tapped.
        Activity people = followNext(screen);
        type(people, R.id.edSearch, mobile);
        assertTrue(waitForText(people, person));
        tapRow(people.getWindow().getDecorView(), person);
        // returnResult hands the people screen's result back to the calling screen, which puts the
        // chosen person into the dialog before amount and name are set.
        returnResult(people, screen);
        ((TextView) level.findViewById(R.id.edXdNum)).setText(amount);
        ((TextView) level.findViewById(R.id.etName)).setText(name);
        // The dialog is returned unconfirmed, so the caller can confirm it or first change fields,
        // as the hand-out test does.
        return level;
    }

    @Test
    public void theNationalAccountBookHandsCountryMoneyToANewSonWallet() throws Exception {
        Activity main = startApp();
        Activity admin = fromMine(main, "13800000050", "pass0050", R.id.tvSqr);
        assertTrue(waitForText(admin, "100,000.0"));
        // Counting son wallets first lets the test prove that the rejected attempts added none and
        // the accepted one added exactly one.
        int wallets = backend().table("sonWallets").size();
        tap(admin, R.id.bt3);
        Dialog level = fillLevel(admin, "新人小赵", "13800000056", "1000", "");
        // The name is left empty, so this confirm is refused at once with the not_null toast; no
        // wait is needed.
        confirm(level);
        assertEquals(admin.getString(R.string.not_null), lastToast());
        ((TextView) level.findViewById(R.id.etName)).setText("华东分级子钱包");
        ((TextView) level.findViewById(R.id.edXdNum)).setText("200000");
        // 200000 is more than the book's 100,000.0, so the backend answers with its
        // insufficient-balance message, and no wallet is created.
        confirm(level);
        assertTrue(waitUntil(() -> "余额不足".equals(lastToast()), 10000));
        assertEquals(wallets, backend().table("sonWallets").size());
        ((TextView) level.findViewById(R.id.edXdNum)).setText("1000");
        // 1000 with a name succeeds: 100,000.0 − 1000 = 99,000.0 is shown, the wallet appears on
        // page 2, and user 10056's country-wallet type becomes 4.
        confirm(level);
        assertTrue(waitForText(admin, "99,000.0"));
        assertEquals("创建成功", lastToast());
        assertTrue(waitUntil(() -> visibleTexts(page(admin, 2)).contains("华东分级子钱包"), 10000));
        assertEquals(4, user("10056").get("userContryWalletType").getAsInt());
        assertEquals(wallets + 1, backend().table("sonWallets").size());
        // The book opened again lists the hand-out among its transactions.
        tap(main, R.id.tvSqr);
        // The book is reopened from the main screen, so its first page loads afresh with the new
        // transaction.
        Activity again = followNext(main);
        assertTrue(waitUntil(() -> visibleTexts(page(again, 0)).stream().anyMatch(t -> t.startsWith("创建分级子钱包 华东分级子钱包")), 10000));
    }

    @Test
    public void aSonWalletIsFrozenAndItsSupervisorCancelled() throws Exception {
        Activity admin = fromMine(startApp(), "13800000050", "pass0050", R.id.tvSqr);
        // Waiting for 7.10 on page 1 makes sure the book has loaded before the son-wallet page is
        // used.
        assertTrue(waitUntil(() -> visibleTexts(page(admin, 1)).contains("7.10"), 10000));
        View scale = page(admin, 2);
        assertTrue(waitUntil(() -> visibleTexts(scale).contains("华北分级子钱包"), 10000));
        row(scale, "华北分级子钱包").findViewById(R.id.iv_delete).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(waitUntil(() -> "已冻结".equals(lastToast()), 10000));
        // Freezing sets son wallet 51's state to 2 in the backend.
        assertEquals(2, rowOf("sonWallets", "51").get("state").getAsInt());

        // Page 3 lists the supervisors; cancelling the row of the same son wallet leaves one row
        // in the supervisors table.
        View take = page(admin, 3);
        assertTrue(waitUntil(() -> visibleTexts(take).contains("华北分级子钱包"), 10000));
        row(take, "华北分级子钱包").findViewById(R.id.ivDel).performClick();
        confirm(ShadowDialog.getLatestDialog());
        // The list shows its no-data view when its last row is gone.
        assertTrue(waitUntil(() -> take.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE, 10000));
        assertEquals(1, backend().table("supervisors").size());
    }

    @Test
    public void aSonWalletsHolderRenamesIt() throws Exception {
        Activity holder = fromMine(startApp(), "13800000051", "pass0051", R.id.tvSqr);
        assertTrue(waitForText(holder, "华北分级子钱包"));
        // Tapping the wallet's name opens the rename dialog, which is read as the latest dialog.
        tap(holder, R.id.tv_fenji_name22);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.etName)).setText("华北一号");
        confirm(rename);
        assertTrue(waitForText(holder, "华北一号"));
    }

    @Test
    public void theCountryMoneyCoreSetsUpAGradingBook() throws Exception {
        // Here fromMine opens the core screen through tvShuziInfo instead of tvSqr.
        Activity core = fromMine(startApp(), "13800000050", "pass0050", R.id.tvShuziInfo);
        assertTrue(waitForText(core, "100,000.00"));
        tap(core, R.id.bt3);
        confirm(fillLevel(core, "新人小赵", "13800000056", "500", "华东分级账簿"));
        assertTrue(waitUntil(() -> "设置成功".equals(lastToast()), 10000));
        // Setting up a book for 500 leaves user 10050's countryMoney at 100,000.00 − 500 =
        // 99500.00, and the chosen user 10056 gets the book's name.
        assertEquals("99500.00", user("10050").getAsJsonObject("wallet").get("countryMoney").getAsString());
        assertEquals("华东分级账簿", user("10056").getAsJsonObject("wallet").get("gradingBookName").getAsString());
        assertTrue(waitUntil(() -> visibleTexts(page(core, 1)).contains("华东分级账簿"), 10000));
        // Page 2 is expected to list a book that already existed, separate from the new one on
        // page 1.
        assertTrue(waitUntil(() -> visibleTexts(page(core, 2)).contains("华南分级账簿"), 10000));
    }

    @Test
    public void aTransferPicksFromTheCountrysSonWallets() throws Exception {
        Activity admin = fromMine(startApp(), "13800000050", "pass0050", R.id.tvSqr);
        assertTrue(waitForText(admin, "100,000.0"));
        tap(admin, R.id.tvTransfer);
        Activity transfer = followNext(admin);
        tap(transfer, R.id.tv_book);
        Activity list = followNext(transfer);
        assertTrue(waitForText(list, "分级钱包甲"));
        tapRow(list.getWindow().getDecorView(), "分级钱包甲");
        // After the pick, the transfer screen shows the wallet as its mobile followed by its name
        // in brackets; this is checked right after the result is returned, without waiting.
        returnResult(list, transfer);
        assertTrue(visibleTexts(transfer.getWindow().getDecorView()).contains("13800000051(分级钱包甲)"));
    }

    @Test
    public void theSystemLedgerTotalsTheStarCoins() throws Exception {
        Activity ledger = fromMine(startApp(), "13800000001", "pass1234", R.id.tvRegisterTotal);
        double sum = 0;
        // Sums every user's yusableMoney field, the figure the ledger screen must show.
        for (JsonElement user : backend().table("users")) sum += user.getAsJsonObject().getAsJsonObject("wallet").get("yusableMoney").getAsDouble();
        // Rounds to cents by Math.round(sum * 100) / 100.0, e.g. 1250.506 becomes 125051 / 100.0 =
        // 1250.51, then passes it through addComma to match the screen; String.valueOf drops
        // trailing zeros, so 1250.5 stays 1250.5.
        String total = StringUtil.INSTANCE.addComma(String.valueOf(Math.round(sum * 100) / 100.0));
        assertTrue(waitForText(ledger, total));
    }
}
