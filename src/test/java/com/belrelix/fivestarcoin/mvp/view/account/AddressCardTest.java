/*
 * Drives the mine tab's address, remit account, identity document and bank card screens as a
 * signed-in user. Each test checks what the screens show as well as the rows the backend stores.
 * Before each test the app starts, the seeded user signs in by password and the mine tab opens.
 * The main screen is kept for open, which clicks an entry in the tab's fragment and follows to the
 * screen it starts. Each form is first submitted with a missing or wrong field and must show the
 * matching toast. A valid save then changes the backend table. Three of the four tests also remove
 * a row through a long-press popup.
 */
package com.belrelix.fivestarcoin.mvp.view.account;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.text;
import static com.belrelix.fivestarcoin.AppDriver.grant;
import static com.belrelix.fivestarcoin.AppDriver.idle;
import static com.belrelix.fivestarcoin.AppDriver.launch;
import static com.belrelix.fivestarcoin.AppDriver.pictures;
import static com.belrelix.fivestarcoin.AppDriver.returnResult;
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
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.openMine;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.pick;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.popup;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.row;
import static com.belrelix.fivestarcoin.mvp.view.account.AccountSteps.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.mvp.view.finance.CreditCardActivity;
import com.belrelix.fivestarcoin.mvp.widget.BottomBar;

import org.junit.Before;
import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

/** Addresses, bank accounts, ID cards and licences, and bank cards, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AddressCardTest extends AppTest {

    /**
     * Seeded addresses; a list row shows CHINA directly followed by one of them.
     */
    private static final String BEIJING = "北京市朝阳区建国路 88 号";
    private static final String SHANGHAI = "上海市浦东新区世纪大道 100 号";
    /** How the list shows a Chinese address: district and address run together. */
    private static final String CHINA = "中国";

    /**
     * Set by signedIn; open reads its bottom bar to reach the mine tab.
     */
    private Activity main;

    @Before
    public void signedIn() throws Exception {
        main = startApp();
        signIn(main, "13800000003", "pass3333");
        openMine(main);
    }

    @Test
    public void anAddressIsAddedInTheAreaPickedEditedAndDeleted() throws Exception {
        // The test adds one address and deletes another, so the table must end at this count.
        int seeded = backend().table("addresses").size();
        Activity list = open(R.id.tvAddress);
        tap(list, R.id.tvAddAddress);
        Activity add = followNext(list);
        tap(add, R.id.tvSave);
        // Saving an empty form must stop on the empty-detail toast.
        assertTrue(toastShows(add.getString(R.string.address_detail_cannot_empty)));
        tap(add, R.id.tvCountry);
        Activity areas = followNext(add);
        // The area list loads from the backend, so tapRow is retried until a row with that text
        // exists and is tapped. returnResult then passes the area screen's result back to the add
        // screen.
        assertTrue(waitUntil(() -> tapRow(areas.getWindow().getDecorView(), "新加坡"), 10000));
        returnResult(areas, add);
        type(add, R.id.edAddressDetail, "10 Anson Road");
        // Turning the switch on makes the new address the default, so the seeded address must
        // afterwards read isDefault 0.
        tap(add, R.id.defaultSwitch);
        tap(add, R.id.tvSave);
        // The add screen finishes only after a successful save; the stored row must carry the
        // picked area as its district.
        assertTrue(waitUntil(add::isFinishing, 10000));
        assertEquals("新加坡", row("addresses", "address", "10 Anson Road").get("district").getAsString());
        assertEquals(0, row("addresses", "address", BEIJING).get("isDefault").getAsInt());

        Activity addresses = open(R.id.tvAddress);
        View again = addresses.getWindow().getDecorView();
        // Reopening the list loads it again; waiting for a seeded row makes sure the load is done
        // before the first row's text is read.
        assertTrue(waitUntil(() -> row(again, CHINA + SHANGHAI) != null, 10000));
        // The default address comes first.
        assertTrue(visibleTexts(((ViewGroup) addresses.findViewById(R.id.recyclerView)).getChildAt(0)).contains("新加坡10 Anson Road"));
        // The row's edit control opens the edit screen; the edited text must later replace the old
        // one in the list.
        row(again, CHINA + SHANGHAI).findViewById(R.id.rlEdit).performClick();
        Activity edit = followNext(addresses);
        type(edit, R.id.edAddressDetail, "上海市浦东新区世纪大道 200 号");
        tap(edit, R.id.tvSave);
        assertTrue(waitUntil(edit::isFinishing, 10000));
        // A long press opens a popup window rather than a dialog, so popup reads the last window
        // added to reach the delete entry.
        row(again, CHINA + BEIJING).performLongClick();
        idle();
        popup().findViewById(R.id.llDelete).performClick();
        assertTrue(waitUntil(() -> row(again, CHINA + BEIJING) == null && row(again, CHINA + "上海市浦东新区世纪大道 200 号") != null, 10000));
        // One address added and one deleted leaves the table at its starting size.
        assertEquals(seeded, backend().table("addresses").size());
    }

    @Test
    public void aBankAccountNeedsEveryFieldThenShowsInTheList() throws Exception {
        Activity list = open(R.id.ll_card);
        // A seeded account must show before adding starts.
        assertTrue(waitUntil(() -> row(list.getWindow().getDecorView(), "6222020200112233445") != null, 10000));
        tap(list, R.id.tvAddCard);
        Activity add = followNext(list);
        // The bank selector is filled from the backend, so the form is used only once it shows its
        // first entry.
        assertTrue(waitUntil(() -> "中国工商银行".equals(text(add, R.id.spBank)), 10000));
        tap(add, R.id.tvSave);  // the first empty field is named
        assertTrue(toastShows(add.getString(R.string.input_card_num2)));
        type(add, R.id.bankNo, "6222020200998877665");
        type(add, R.id.payAccountName, "张大伟");
        type(add, R.id.remitContactName, "张大伟");
        type(add, R.id.remitContactPhone, "13800000003");
        type(add, R.id.remitContactAddress, "北京市朝阳区");
        BackendStandIn server = backend();
        // The count is taken just before the valid save, so exactly one new row proves that save
        // reached the backend.
        int accounts = server.table("remitAccounts").size();
        tap(add, R.id.tvSave);
        assertTrue(waitUntil(() -> server.table("remitAccounts").size() == accounts + 1, 10000));
        // The add screen is finished here, and the list is opened again from the mine tab so it is
        // read fresh.
        add.finish();
        View again = open(R.id.ll_card).getWindow().getDecorView();
        assertTrue(waitUntil(() -> row(again, "6222020200998877665") != null, 10000));
    }

    @Test
    public void anIdCardIsAddedWithItsPicturesShownInDetailAndDeleted() throws Exception {
        Activity list = open(R.id.tvCard);
        assertTrue(waitUntil(() -> tapRow(list.getWindow().getDecorView(), "110101198001010011"), 10000));
        Activity detail = followNext(list);
        // The seeded card's detail must show its end date in the app's year-month-day form.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("2031年03月01日"));

        // The add button is on the list, still open under the detail; followNext takes the screen
        // it starts.
        tap(list, R.id.tvAddCard);
        Activity add = followNext(list);
        assertTrue(waitUntil(() -> "身份证".equals(text(add, R.id.spinner)), 10000));
        type(add, R.id.edName, "张大伟");
        type(add, R.id.edNum, "110101198001010011");
        type(add, R.id.edAddress, "北京市朝阳区建国路 88 号");
        // pick taps the field, then presses the positive button of the latest dialog, taking the
        // date the picker offers.
        pick(add, R.id.tvStartTime);
        pick(add, R.id.tvEndTime);
        tap(add, R.id.tvAddCard);
        // Without pictures, the save stops on the picture toast.
        assertTrue(toastShows(add.getString(R.string.pic_2)));
        // The permissions are granted and two pictures are prepared through pictures(2), so the
        // add control can fill in the card's photos.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pictures(2);
        add.findViewById(R.id.llAdd).performClick();
        idle();
        tap(add, R.id.tvAddCard);
        assertTrue(waitUntil(add::isFinishing, 10000));
        // Two rows are expected, the seeded card and this one. The stored second image must point
        // into an uploads path, which shows the picture was uploaded as part of the save.
        assertEquals(2, backend().table("userCards").size());
        assertTrue(row("userCards", "cardType", "0").getAsJsonArray("otherImg").get(1).getAsString().contains("/uploads/"));

        View again = open(R.id.tvCard).getWindow().getDecorView();
        assertTrue(waitUntil(() -> row(again, "110101198001010011") != null && visibleTexts(again).contains(add.getString(R.string.id_document)), 10000));
        // Deleting the licence row must leave the identity document row in place.
        row(again, add.getString(R.string.driver)).performLongClick();
        idle();
        popup().findViewById(R.id.llDelete).performClick();
        assertTrue(waitUntil(() -> row(again, add.getString(R.string.driver)) == null, 10000));
        assertNotNull(row(again, add.getString(R.string.id_document)));
    }

    @Test
    public void aBankCardIsAddedWithAKnownNumberAndUnbound() throws Exception {
        // The withdraw screen that opens the bank cards is opened by no code of the app: launched directly.
        Activity cards = launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), CreditCardActivity.class.getName()));
        View list = cards.getWindow().getDecorView();
        // The seeded card must show first; it is unbound at the end.
        assertTrue(waitUntil(() -> row(list, "招商银行") != null, 10000));
        tapRow(list, cards.getString(R.string.fin_add_card));
        Activity add = followNext(cards);
        assertTrue(waitUntil(() -> add.findViewById(R.id.rlLoading).getVisibility() == View.GONE, 10000));
        pick(add, R.id.tvChooseBank);
        type(add, R.id.edCardHolder, "张大伟");
        // The first number is rejected with the proper-number toast; the second number is accepted
        // and the screen finishes.
        type(add, R.id.edCardNumber, "1234567890123456");
        type(add, R.id.edAddress, "工商银行北京分行");
        type(add, R.id.edPhone, "13800000003");
        tap(add, R.id.tvSave);
        assertTrue(toastShows(add.getString(R.string.please_enter_proper_card_number)));
        type(add, R.id.edCardNumber, "6222021234567890123");
        tap(add, R.id.tvSave);
        assertTrue(waitUntil(add::isFinishing, 10000));
        // Two cards now: the seeded one and the new one.
        assertEquals(2, backend().table("creditCards").size());

        // A second launch gives a freshly loaded list, in which the new card's bank must show.
        View again = launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), CreditCardActivity.class.getName())).getWindow().getDecorView();
        assertTrue(waitUntil(() -> row(again, "中国工商银行") != null, 10000));
        row(again, "招商银行").performLongClick();
        idle();
        // Unbinding takes two steps: the popup's unbind entry, then the dialog's unbind button.
        popup().findViewById(R.id.llUnbind).performClick();
        tapText(dialog(), cards.getString(R.string.unbind));
        assertTrue(waitUntil(() -> row(again, "招商银行") == null, 10000));
        // Only the newly added card is left.
        assertEquals(1, backend().table("creditCards").size());
    }

    /** Taps the mine tab's entry and returns the screen it opens. */
    private Activity open(int entry) throws Exception {
        // Index 3 is the mine tab's fragment. openMine in signedIn shows it first; without its
        // view, requireView throws.
        BottomBar tabs = main.findViewById(R.id.bottomBar);
        tabs.getFragmentList().get(3).requireView().findViewById(entry).performClick();
        // idle lets the work queued by the click run before followNext reads the started screen.
        idle();
        return followNext(main);
    }
}
