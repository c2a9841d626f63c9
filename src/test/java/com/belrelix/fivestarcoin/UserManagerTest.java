/*
 * Exercises UserManager's stored session directly, without screens. The tests cover login and
 * logout against the token, the user info and the UserLiveData value, reading back a null user,
 * and the cached transfer message list. No test signs in through the UI.
 */
package com.belrelix.fivestarcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrelix.fivestarcoin.mvp.entity.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The stored session: login keeps the token and user, logout drops them only when asked to. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Every test uses the one UserManager instance; the login test's first assertion needs no user
     * signed in when it starts.
     */
    private final UserManager users = UserManager.INSTANCE;

    /**
     * Gson fills only id, nickName and rongToken from the JSON, with rongToken reusing the id;
     * other fields keep Gson's defaults.
     */
    private static UserInfo user(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"nickName\":\"小王\",\"rongToken\":\"" + id + "\"}", UserInfo.class);
    }

    @Test
    public void loginStoresTheSessionForTheNextStart() {
        assertFalse(users.userIsLogin());
        users.login("session-1", user("10001"));
        assertTrue(users.userIsLogin());
        assertEquals("session-1", users.getUserToken());
        assertEquals("10001", users.getUserInfo().getId());
        // Login also sets the UserLiveData value, so its observers get the same id.
        assertEquals("10001", UserManager.UserLiveData.Companion.get().getValue().getId());
    }

    @Test
    public void logoutKeepsTheStoredSessionUnlessAskedToClearIt() {
        users.login("session-1", user("10001"));
        // logout(false) only ends the signed-in state and keeps the token; logout(true) sets the
        // token to an empty string and empties both the user and the live data.
        users.logout(false);
        assertFalse(users.userIsLogin());
        assertEquals("session-1", users.getUserToken());

        users.logout(true);
        assertEquals("", users.getUserToken());
        assertNull(users.getUserInfo().getId());
        assertNull(UserManager.UserLiveData.Companion.get().getValue());
    }

    @Test
    public void aNullUserReadsBackAsAnEmptyOne() {
        // A saved null is not read back as null: getUserInfo gives a UserInfo whose id is null.
        users.saveUserInfo(null);
        assertNull(users.getUserInfo().getId());
    }

    @Test
    public void cachedTransferMessagesAreAppendedInOrder() {
        // Each call appends to the cached list in order and keeps duplicates: [3, 5] then [5, 7]
        // gives [3, 5, 5, 7].
        users.addCacheTransferMessage(new ArrayList<>(Arrays.asList(3, 5)));
        users.addCacheTransferMessage(new ArrayList<>(Arrays.asList(5, 7)));
        assertEquals(Arrays.asList(3, 5, 5, 7), users.getCacheTransferMessageList());
    }
}
