/*
 * Drives the futures screens end to end through AppDriver against the test backend.
 * detailOfSecondItem signs in, mounts the futures list and opens the second item's detail, and
 * each test then buys from that detail with a trade password. Outcomes are checked on screen and
 * in the backend's users and futuresOrders tables, with starCoins reading the balance. Both tests
 * start from the same balance of 1250.50.
 */
package com.belrelix.fivestarcoin.mvp.view.market;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.lastToast;
import static com.belrelix.fivestarcoin.AppDriver.pay;
import static com.belrelix.fivestarcoin.AppDriver.signIn;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapRow;
import static com.belrelix.fivestarcoin.AppDriver.waitForText;
import static com.belrelix.fivestarcoin.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.mvp.view.main.FuturesMarketFragment;

import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The futures market: list, detail, buying with the trade password, and the user's orders by type. */
@RunWith(RobolectricTestRunner.class)
public class FuturesMarketTest extends AppTest {

    /** Signed in, the futures list (no code of the app opens it: hosted on the main screen), its second item's detail. */
    private static Activity detailOfSecondItem() throws Exception {
        Activity main = startApp();
        signIn(main, "13800000001", "pass1234");
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FuturesMarketFragment()).commitNow();
        // The fragment was committed with commitNow, so it is already attached when this wait
        // starts polling for the list row.
        assertTrue(waitForText(main, "星豆期货二号"));
        tapRow(main.getWindow().getDecorView(), "星豆期货二号");
        Activity detail = followNext(main);
        // 25.5 is the item's unit price, and the buy test's totals are multiples of it.
        assertTrue(waitForText(detail, "25.5"));
        return detail;
    }

    /**
     * Reads the first users row's usable money as its stored string, so assertions compare exact
     * text such as 1199.50 rather than a rounded double; the tests expect that row to be the
     * buyer.
     */
    private static String starCoins() throws Exception {
        return backend().table("users").get(0).getAsJsonObject().getAsJsonObject("wallet").get("usableMoney").getAsString();
    }

    @Test
    public void buyingTakesTheCoinsAndTheOrderShowsAmongTheUndelivered() throws Exception {
        Activity detail = detailOfSecondItem();
        // Tapping tvRight before buying makes the quantity 2: the cost is 2 × 25.5 = 51.0, so
        // 1250.50 drops to 1199.50, and the order shows x2 and 51.0.
        tap(detail, R.id.tvRight);
        tap(detail, R.id.tvBuy);
        pay("123456");
        assertTrue(waitUntil(detail::isFinishing, 10000));
        assertEquals(detail.getString(R.string.buy_success), lastToast());
        assertEquals("1199.50", starCoins());
        // Once the detail finishes, the next started screen is the user's orders, where the new
        // order is expected among the undelivered.
        Activity mine = followNext(detail);
        assertTrue(waitForText(mine, "x2"));
        assertTrue(waitForText(mine, "51.0"));
    }

    @Test
    public void aWrongTradePasswordBuysNothing() throws Exception {
        Activity detail = detailOfSecondItem();
        tap(detail, R.id.tvBuy);
        pay("111111");
        assertTrue(waitUntil(() -> "交易密码错误".equals(lastToast()), 10000));
        // With the wrong password the balance stays at 1250.50, and futuresOrders keeps only the
        // one row it started with.
        assertEquals("1250.50", starCoins());
        assertEquals(1, backend().table("futuresOrders").size());
    }
}
