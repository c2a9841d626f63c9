package com.belrelix.fivestarcoin.mvp.view.chat;

import static com.belrelix.fivestarcoin.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.RYManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInState;

/** Chat and messages: friends, phone contacts, conversations, transfers, goods and order messages, notices. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void fresh() throws Exception {
        backend().reset();
    }

    @Test
    public void friendsAreFoundAddedAcceptedNotedAndDeleted() throws Exception {
        Activity main = messageTab("13800000001", "pass1234");
        assertEquals(1, friendBadge());

        // search a stranger by phone and ask to be friends
        tap(main, R.id.tvAddFriend);
        Activity search = followNext(main);
        Activity result = searchFor(search, "13800000042");
        waitUntil(() -> visibleTexts(root(result)).contains("小美"), 5000);
        tap(result, R.id.llSearchResult);
        Activity stranger = followNext(result);
        assertEquals("添加到通讯录", text(stranger, R.id.tvButton));
        tap(stranger, R.id.tvButton);
        waitUntil(() -> !stranger.findViewById(R.id.tvButton).isEnabled(), 5000);
        assertTrue(hasRow("friendRequests", "from", "10001", "to", "10042"));

        // accept Tom's request: the count goes and Tom is a friend
        tap(main, R.id.tvFriends);
        Activity friends = followNext(main);
        waitUntil(() -> visibleTexts(root(friends)).contains("Lily"), 5000);
        tap(friends, R.id.llNewFriend);
        Activity requests = followNext(friends);
        waitUntil(() -> visibleTexts(root(requests)).contains("Tom"), 5000);
        assertTrue(tapText(root(requests), "同意"));
        waitUntil(() -> visibleTexts(root(requests)).contains("已同意"), 5000);
        assertTrue(hasRow("friends", "userId", "10041", "friendId", "10001"));
        tapTab(main, 3);
        tapTab(main, 2);
        waitUntil(() -> friendBadge() == 0, 5000);

        // a friend's note, then the friend deleted
        tapRow(root(friends), "老张");
        Activity friend = followNext(friends);
        tap(friend, R.id.tvNote);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.etNote)).setText("张叔");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "张叔".equals(text(friend, R.id.tvUserName)), 5000);
        assertTrue(hasRow("friends", "userId", "10001", "notes", "张叔"));
        tap(friend, R.id.tvDelete);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> "删除成功".equals(lastToast()), 5000);
        assertFalse(hasRow("friends", "userId", "10001", "friendId", "10040"));
        assertEquals("添加到通讯录", text(friend, R.id.tvButton));
    }

    @Test
    public void aSearchForNoOneOrAnAddOfOneselfShowsWhy() throws Exception {
        Activity main = messageTab("13800000001", "pass1234");
        tap(main, R.id.tvAddFriend);
        Activity search = followNext(main);
        Activity result = searchFor(search, "13899999999");
        waitUntil(() -> "用户不存在".equals(lastToast()), 5000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rlNoData).getVisibility());

        Activity self = searchFor(search, "13800000001");
        waitUntil(() -> visibleTexts(root(self)).contains("小王"), 5000);
        tap(self, R.id.llSearchResult);
        Activity me = followNext(self);
        tap(me, R.id.tvButton);
        waitUntil(() -> "不能添加自己为好友".equals(lastToast()), 5000);
        assertEquals(1, StandInState.table(backend(), "friendRequests").size());
    }

    // --- steps of this area

    /** Starts the app, signs in and opens the message tab. */
    static Activity messageTab(String phone, String password) throws Exception {
        Activity main = startApp();
        signIn(main, phone, password);
        tapTab(main, 2);
        return main;
    }

    /** Types the word on the search screen and opens its result. */
    static Activity searchFor(Activity search, String word) throws Exception {
        type(search, R.id.edSearch, word);
        tap(search, R.id.llPrepareSearch);
        return followNext(search);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The count the friends button's badge shows. */
    static int friendBadge() {
        Integer count = RYManager.NewFriendLiveData.Companion.get().getValue();
        return count == null ? 0 : count;
    }

    /** Taps the list row (the list's own child) that shows text. */
    static void tapRow(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
        idle();
    }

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

    /** Whether a row of the stand-in's table has these field values (name, value, name, value...). */
    static boolean hasRow(String table, String... pairs) throws Exception {
        for (JsonElement e : StandInState.table(backend(), table)) {
            JsonObject row = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) all &= pairs[i + 1].equals(row.get(pairs[i]).getAsString());
            if (all) return true;
        }
        return false;
    }
}
