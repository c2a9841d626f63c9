/*
 * Robolectric journeys through chat and messages: friend search, requests and notes, phone
 * contacts, text and transfer messages, goods and order message cards, notices and system
 * messages. Most tests sign in a seeded buyer with messageTab and walk screens via followNext.
 * Another user takes over through messageTab2, which ends the session and signs in again. Results
 * are checked on screen and in backend tables, via hasRow, wallet and table sizes. The class's own
 * findText, rowOf and tapRow search the view tree depth-first and shadow AppDriver's same-named
 * members.
 */
package com.belrelix.fivestarcoin.mvp.view.chat;

import static com.belrelix.fivestarcoin.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrelix.fivestarcoin.AppTest;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.RYManager;
import com.belrelix.fivestarcoin.UserManager;
import com.belrelix.fivestarcoin.mvp.view.message.MessageActivity;
import com.belrelix.fivestarcoin.mvp.view.message.OrderMessage;
import com.belrelix.fivestarcoin.mvp.view.shop.ShopScreens;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import com.belrelix.fivestarcoin.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/** Chat and messages: friends, phone contacts, conversations, transfers, goods and order messages, notices. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /**
     * Refreshed before each test by server(). hasRow reads it, so hasRow depends on that setup
     * having run.
     */
    private static BackendStandIn backend;

    @Before
    public void server() throws Exception {
        backend = backend();
    }

    /**
     * The seeded buyer 10001 starts with one incoming request, from Tom. The test asks 10042 for
     * friendship twice, accepts Tom, then notes and deletes a friend.
     */
    @Test
    public void friendsAreFoundAddedAcceptedNotedAndDeleted() throws Exception {
        Activity main = messageTab("13800000001", "pass1234");
        // The badge starts at 1 for the pending request from Tom.
        assertTrue(waitUntil(() -> friendBadge() == 1, 10000));

        // search a stranger by phone and ask to be friends
        tap(main, R.id.tvAddFriend);
        Activity search = followNext(main);
        Activity result = searchFor(search, "13800000042");
        waitUntil(() -> visibleTexts(root(result)).contains("小美"), 10000);
        tap(result, R.id.llSearchResult);
        Activity stranger = followNext(result);
        assertEquals("添加到通讯录", text(stranger, R.id.tvButton));
        tap(stranger, R.id.tvButton);
        // The button turns disabled once the request has been sent.
        waitUntil(() -> !stranger.findViewById(R.id.tvButton).isEnabled(), 10000);
        assertTrue(hasRow("friendRequests", "from", "10001", "to", "10042"));
        // asked again while the request waits: it stands, no second one
        Activity again = searchFor(search, "13800000042");
        waitUntil(() -> visibleTexts(root(again)).contains("小美"), 10000);
        tap(again, R.id.llSearchResult);
        Activity pending = followNext(again);
        tap(pending, R.id.tvButton);
        waitUntil(() -> !pending.findViewById(R.id.tvButton).isEnabled(), 10000);
        assertEquals(2, backend.table("friendRequests").size());  // Tom's and this one

        // accept Tom's request: the count goes and Tom is a friend
        tap(main, R.id.tvFriends);
        Activity friends = followNext(main);
        waitUntil(() -> visibleTexts(root(friends)).contains("Lily"), 10000);
        tap(friends, R.id.llNewFriend);
        Activity requests = followNext(friends);
        waitUntil(() -> visibleTexts(root(requests)).contains("Tom"), 10000);
        // tapText returns whether an accept button was found and tapped.
        assertTrue(tapText(root(requests), "同意"));
        waitUntil(() -> visibleTexts(root(requests)).contains("已同意"), 10000);
        assertTrue(hasRow("friends", "userId", "10041", "friendId", "10001"));
        // Leaving the message tab and coming back makes the badge refresh, and the count drops to
        // 0.
        tapTab(main, 3);
        tapTab(main, 2);
        waitUntil(() -> friendBadge() == 0, 10000);

        // a friend's note, then the friend deleted
        tapRow(root(friends), "老张");
        Activity friend = followNext(friends);
        tap(friend, R.id.tvNote);
        // The note dialog is the latest dialog shown.
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.etNote)).setText("张叔");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "张叔".equals(text(friend, R.id.tvUserName)), 10000);
        assertTrue(hasRow("friends", "userId", "10001", "notes", "张叔"));
        tap(friend, R.id.tvDelete);
        // Confirms the deletion in the dialog that tvDelete opened.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> "删除成功".equals(lastToast()), 10000);
        assertFalse(hasRow("friends", "userId", "10001", "friendId", "10040"));
        // With the friendship gone, the friend page offers adding again.
        assertEquals("添加到通讯录", text(friend, R.id.tvButton));
    }

    @Test
    public void aSearchForNoOneOrAnAddOfOneselfShowsWhy() throws Exception {
        Activity main = messageTab("13800000001", "pass1234");
        tap(main, R.id.tvAddFriend);
        Activity search = followNext(main);
        Activity result = searchFor(search, "13899999999");
        waitUntil(() -> "用户不存在".equals(lastToast()), 10000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rlNoData).getVisibility());

        Activity self = searchFor(search, "13800000001");
        waitUntil(() -> visibleTexts(root(self)).contains("小王"), 10000);
        tap(self, R.id.llSearchResult);
        Activity me = followNext(self);
        tap(me, R.id.tvButton);
        waitUntil(() -> "不能添加自己为好友".equals(lastToast()), 10000);
        // Only the seeded request exists, so the self-add created none.
        assertEquals(1, backend().table("friendRequests").size());
    }

    @Test
    public void textMessagesGoBothWays() throws Exception {
        Activity chat = chatWith(messageTab("13800000001", "pass1234"), "Lily");
        send(chat, "你好 Lily");
        assertTrue(visibleTexts(root(chat)).contains("你好 Lily"));

        // Lily (13800000002) signs in, replacing 10001's session.
        Activity main = messageTab2("13800000002", "pass5678");
        // A conversation row's text is the name and the last message joined by a newline. findText
        // matches it as a prefix.
        waitUntil(() -> findText(root(main), "小王\n你好 Lily") != null, 10000);
        tapRow(root(main), "小王");
        Activity reply = followNext(main);
        assertEquals("小王", text(reply, R.id.tvTitle));
        assertTrue(visibleTexts(root(reply)).contains("你好 Lily"));
        send(reply, "你好，小王");

        Activity back = messageTab2("13800000001", "pass1234");
        waitUntil(() -> findText(root(back), "Lily\n你好，小王") != null, 10000);
    }

    @Test
    public void aTransferInChatIsReceivedOrReturned() throws Exception {
        Activity chat = chatWith(messageTab("13800000001", "pass1234"), "Lily");
        transfer(chat, "30", "123456");
        assertEquals("转账成功", lastToast());
        assertTrue(visibleTexts(root(chat)).containsAll(java.util.Arrays.asList("30.0", "转账给Lily")));
        transfer(chat, "20", "123456");
        // 1250.5 at the start, minus 30 and 20, leaves 1200.5.
        assertEquals(1200.5, wallet("10001"), 0.001);

        Activity main = messageTab2("13800000002", "pass5678");
        waitUntil(() -> findText(root(main), "小王") != null, 10000);
        tapRow(root(main), "小王");
        Activity lilyChat = followNext(main);
        assertTrue(visibleTexts(root(lilyChat)).contains("转账给你"));
        // Opens the transfer screen of the 30.0 bubble, which waits for confirmation.
        Activity first = openTransfer(lilyChat, "30.0");
        assertEquals("待确认收款", text(first, R.id.tvUserName));
        tap(first, R.id.tvConfirm);
        waitUntil(first::isFinishing, 10000);
        // Lily's usable money after accepting the 30.
        assertEquals(110.0, wallet("10002"), 0.001);

        Activity second = openTransfer(lilyChat, "20.0");
        tap(second, R.id.tvReturnNow);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(second::isFinishing, 10000);
        // Returning the 20 restores it to the sender: 1200.5 + 20 = 1220.5.
        assertEquals(1220.5, wallet("10001"), 0.001);
        // Runs the pending main-looper work, so the chat redraws both statuses.
        idle();
        assertTrue(visibleTexts(root(lilyChat)).containsAll(java.util.Arrays.asList("已收款", "已退还")));
    }

    @Test
    public void aTransferNeedsAnAmountTheTradePasswordAndTheMoney() throws Exception {
        Activity chat = chatWith(messageTab("13800000001", "pass1234"), "Lily");
        // With a null password, tvPay is tapped without the password dialog, so the empty amount
        // is refused at once.
        Activity pay = transfer(chat, "", null);
        assertEquals("金额不能为空", lastToast());
        type(pay, R.id.edPayAmount, "30");
        payWith(pay, "111111");
        waitUntil(() -> "交易密码错误".equals(lastToast()), 10000);
        type(pay, R.id.edPayAmount, "5000");
        // Counts the dialogs shown so far, to prove the next tap opens no new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(pay, R.id.tvPay);  // above the balance: refused before the trade password is asked
        assertEquals(pay.getString(R.string.amount_tip), lastToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The balance stays at 1250.5, and no transfer row was written.
        assertEquals(1250.5, wallet("10001"), 0.001);
        assertEquals(0, backend().table("transfers").size());
    }

    @Test
    public void noticesAreListedByType() throws Exception {
        Activity system = systemNotices();
        waitUntil(() -> visibleTexts(root(system)).contains("系统维护通知"), 10000);
        assertEquals("系统通知", text(system, R.id.tvTitle2));
        assertTrue(visibleTexts(root(system)).contains("12月20日凌晨系统维护两小时。"));
        assertFalse(visibleTexts(root(system)).contains("订单已发货"));
    }

    @Test
    public void noticesLoadTheirNextPageOnce() throws Exception {
        com.google.gson.JsonArray notices = backend().table("notices");
        for (int i = 0; i < 11; i++) {
            // deepCopy keeps each added row separate, so setting the id leaves the original row
            // unchanged.
            JsonObject notice = notices.get(0).getAsJsonObject().deepCopy();
            notice.addProperty("id", "n" + i);
            notices.add(notice);
        }
        Activity system = systemNotices();
        RecyclerView list = system.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> rows.getData().size() == 10, 10000);
        // Scrolling to the last item triggers loading the next page.
        scrollTo(list, rows.getItemCount() - 1);
        waitUntil(() -> rows.getData().size() > 10, 10000);
        // Exactly 12 rows means the next page was added once, not twice.
        assertEquals(12, rows.getData().size());
    }

    /** The system notices of the first seed buyer, from the mine tab's notice entry. */
    private static Activity systemNotices() throws Exception {
        Activity main = messageTab("13800000001", "pass1234");
        // Tab 3 is the mine tab, which holds the notice entry.
        tapTab(main, 3);
        tap(main, R.id.iv_notice);
        Activity notices = followNext(main);
        tap(notices, R.id.llSystem);
        return followNext(notices);
    }

    @Test
    public void systemMessagesAreReadAndShownInDetail() throws Exception {
        messageTab("13800000001", "pass1234");
        Activity messages = launch(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        waitUntil(() -> visibleTexts(root(messages)).contains("您的店铺申请正在审核中。"), 10000);
        // No system message row in the backend is left unread.
        assertFalse(hasRow("systemMessages", "read", "false"));
        tapRow(root(messages), "您的实名认证已通过。");
        Activity detail = followNext(messages);
        assertEquals("您的实名认证已通过。", text(detail, R.id.tvContent));
    }

    @Test
    public void phoneContactsShowTheirStateAndAreAddedOrInvited() throws Exception {
        messageTab("13800000001", "pass1234");
        // Registers PhoneContacts under the contacts authority, so the screen's queries reach it.
        // Its rows are cleared so only the three contacts below exist.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PhoneContacts.ROWS.clear();
        // Numbers are written with dashes and spaces, but the screen shows them as plain digits:
        // 138-0000-0002 appears as 13800000002.
        for (String[] contact : new String[][]{{"Lily", "138-0000-0002"}, {"小美", "138 0000 0042"}, {"妈妈", "13912345678"}}) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Contacts.DISPLAY_NAME, contact[0]);
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, row);
        }
        Activity contacts = launch(new Intent(RuntimeEnvironment.getApplication(), PhoneContactActivity.class));
        waitUntil(() -> findText(root(contacts), "13912345678") != null, 10000);
        // Lily is already a friend, so her row has no add button.
        assertNull(rowOf(root(contacts), "13800000002").findViewById(R.id.tvHandle));
        rowOf(root(contacts), "13800000042").findViewById(R.id.tvHandle).performClick();
        waitUntil(() -> hasRow("friendRequests", "from", "10001", "to", "10042"), 10000);
        assertTrue(waitUntil(() -> findText(root(contacts), "13800000042") == null, 10000));  // the waiting request: no 添加 again
        rowOf(root(contacts), "13912345678").findViewById(R.id.tvInvite).performClick();
        waitUntil(() -> hasRow("invites", "mobile", "13912345678"), 10000);
        // The invite sent an SMS to the number, recorded in the backend's smsCodes.
        assertTrue(backend().smsCodes.containsKey("13912345678"));
    }

    @Test
    public void goodsAndOrderMessagesAreDrawnByTheAppsProviders() throws Exception {
        Activity detail = ShopScreens.goods(ShopScreens.shopTab(), "蓝牙耳机");
        tap(detail, R.id.llService);
        Activity chat = followNext(detail);
        assertEquals("客服", text(chat, R.id.tvTitle));
        tap(chat, R.id.btGoods);  // the card under the goods panel, drawn by GoodsMessageProvider
        // Counted twice: once in the goods panel and once on the sent card.
        assertEquals(2, java.util.Collections.frequency(visibleTexts(root(chat)), "蓝牙耳机  黑色"));
        assertEquals(2, java.util.Collections.frequency(visibleTexts(root(chat)), "￥259.0"));

        // the shop's owner (10020) sends an order message (no screen of this app sends one)
        RongIMClient.connect("10020", null);
        String order = "{\"totalOrderId\":\"7\",\"receiverName\":\"王小明\",\"receiverPhone\":\"13800000001\",\"receiverAddress\":\"北京\","
                + "\"totalAmount\":\"199.0\",\"orderItemMessageList\":[{\"productId\":\"101\",\"productName\":\"蓝牙耳机\",\"productAttr\":\"黑色\",\"productQuantity\":\"1\"}]}";
        RongIM.getInstance().sendMessage(Message.obtain("10001", Conversation.ConversationType.PRIVATE,
                new OrderMessage(order.getBytes(StandardCharsets.UTF_8))), "", "", null);
        // Reconnects as the buyer. idle then lets the message arrive and be drawn in the open
        // chat.
        RongIMClient.connect("10001", null);
        idle();
        assertTrue(visibleTexts(root(chat)).containsAll(java.util.Arrays.asList("共1件商品，合计￥199.0", "收货人：王小明")));
    }

    // --- steps of this area

    /** Starts the app, signs in and opens the message tab. */
    static Activity messageTab(String phone, String password) throws Exception {
        Activity main = startApp();
        signIn(main, phone, password);
        // Tab 2 is the message tab.
        tapTab(main, 2);
        return main;
    }

    /** Types the word on the search screen and opens its result. */
    static Activity searchFor(Activity search, String word) throws Exception {
        type(search, R.id.edSearch, word);
        tap(search, R.id.llPrepareSearch);
        return followNext(search);
    }

    /** Signs the user out as the settings do, then starts the app again and signs in as another. */
    static Activity messageTab2(String phone, String password) throws Exception {
        // Ends the current session, so messageTab can start the app again and sign in another
        // user.
        UserManager.INSTANCE.logout(true);
        return messageTab(phone, password);
    }

    /** From the message tab: the friends list, the friend, then the chat with them. */
    static Activity chatWith(Activity main, String name) throws Exception {
        tap(main, R.id.tvFriends);
        Activity friends = followNext(main);
        waitUntil(() -> findText(root(friends), name) != null, 10000);
        tapRow(root(friends), name);
        Activity friend = followNext(friends);
        // On a friend's page, tvButton opens the chat with them.
        tap(friend, R.id.tvButton);
        return followNext(friend);
    }

    /** Types the text into the chat's input bar and sends it. */
    static void send(Activity chat, String text) {
        ((EditText) findOf(root(chat), EditText.class)).setText(text);
        // The input bar's send button is found by its text.
        tapText(root(chat), "Send");
    }

    /** Opens the transfer plugin of the chat and pays the amount with the password (null: pay not confirmed). */
    static Activity transfer(Activity chat, String amount, String password) throws Exception {
        // "+" opens the plugin panel, which holds the transfer entry.
        tapText(root(chat), "+");
        tapText(root(chat), "转账");
        Activity pay = followNext(chat);
        // Waits for the receiver's nickname, so this helper only suits chats with Lily.
        waitUntil(() -> text(pay, R.id.tvReceiverNickname).equals("Lily"), 10000);
        type(pay, R.id.edPayAmount, amount);
        if (password != null) {
            payWith(pay, password);
            waitUntil(pay::isFinishing, 10000);
        } else {
            tap(pay, R.id.tvPay);
        }
        return pay;
    }

    static void payWith(Activity pay, String password) {
        tap(pay, R.id.tvPay);
        // The latest dialog is the trade-password dialog that tvPay opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edPassword)).setText(password);
        dialog.findViewById(R.id.tvPayConfirm).performClick();
        idle();
    }

    /** Taps the transfer message of the amount in the chat; the transfer screen it opens. */
    static Activity openTransfer(Activity chat, String amount) throws Exception {
        // The bubble's amount text is matched as a prefix. Its parent is the view that handles the
        // click.
        View bubble = findText(root(chat), amount);
        ((View) bubble.getParent()).performClick();
        idle();
        Activity handle = followNext(chat);
        // The screen is ready once its loading overlay is hidden.
        waitUntil(() -> handle.findViewById(R.id.rlLoading).getVisibility() != View.VISIBLE, 10000);
        return handle;
    }

    static double wallet(String userId) throws Exception {
        // Reads the user's usable money from the backend's users table.
        return backend().find("users", "id", userId).getAsJsonObject("wallet").get("yusableMoney").getAsDouble();
    }

    /**
     * Searches depth-first and returns the first view of the type, checking a parent before its
     * children. Returns null if none exists.
     */
    static View findOf(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The count the friends button's badge shows. */
    static int friendBadge() {
        // The LiveData holds null before any count is posted, which is read as 0.
        Integer count = RYManager.NewFriendLiveData.Companion.get().getValue();
        return count == null ? 0 : count;
    }

    /** Taps the list row (the list's own child) that shows text. */
    static void tapRow(View root, String text) {
        rowOf(root, text).performClick();
        idle();
    }

    /**
     * Returns the first TextView whose text starts with the given text, searching depth-first.
     * Returns null if none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (the list's own child) that shows text. */
    static View rowOf(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Whether a row of the stand-in's table has these field values (name, value, name, value...). */
    static boolean hasRow(String table, String... pairs) {
        for (JsonElement e : backend.table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean all = true;
            // Reads pairs as field name then value. Every named field must exist in each row
            // scanned, because get on a missing field returns null.
            for (int i = 0; i < pairs.length; i += 2) all &= pairs[i + 1].equals(row.get(pairs[i]).getAsString());
            if (all) return true;
        }
        return false;
    }
}
