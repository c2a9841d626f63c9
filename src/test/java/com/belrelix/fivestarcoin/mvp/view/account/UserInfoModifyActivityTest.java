/*
 * Builds UserInfoModifyActivity directly from an intent whose user_modify_type extra picks the
 * mode, 0 for nickname and 1 for e-mail. It then sets text into edNameAndEmail and reads back what
 * the field's input filtering leaves. It runs without AppTest, so the app language is set before
 * each test.
 */
package com.belrelix.fivestarcoin.mvp.view.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nickname field keeps only what a name may hold; the e-mail field takes text as typed. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoModifyActivityTest {

    @Before
    public void startedApp() {
        // Set before each build, since the app is not started by AppTest here.
        UserManager.INSTANCE.setUserLanguage("zh");
    }

    /**
     * setup() creates, starts and resumes the activity, so the field's filters are in place before
     * text is set.
     */
    private static EditText field(int type) {
        Intent intent = new Intent().putExtra("user_modify_type", type);
        return Robolectric.buildActivity(UserInfoModifyActivity.class, intent).setup().get().findViewById(R.id.edNameAndEmail);
    }

    @Test
    public void theNicknameDropsEmojiAndSymbols() {
        EditText nickname = field(0);
        nickname.setText("小王\uD83D\uDE00 Lee_1·#!");
        // The emoji (one surrogate pair), '#' and '!' are dropped. Chinese letters, the space,
        // Latin letters, '_', the digit and '·' remain.
        assertEquals("小王 Lee_1·", nickname.getText().toString());
    }

    @Test
    public void theEmailIsTakenAsTyped() {
        EditText email = field(1);
        // In e-mail mode '#' survives, so no filtering applies to this input.
        email.setText("lee#1@example.com");
        assertEquals("lee#1@example.com", email.getText().toString());
    }
}
