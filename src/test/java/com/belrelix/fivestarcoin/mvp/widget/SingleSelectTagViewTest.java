/*
 * Builds SingleSelectTagView inside a Robolectric activity at a fixed 400-pixel width, so the
 * number of rows shows up as the view's height. The listener must fire from setSelect itself,
 * before the main looper is idled. After relayout with longer strings, the view must grow taller
 * and getSelect must still give 1.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tag rows of the goods attribute sheet: a tag chosen before the first layout, and new strings laid out. */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectTagViewTest {

    @Test
    public void aTagChosenBeforeTheFirstLayoutIsMarkedThenAndNewStringsAreLaidOutAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleSelectTagView view = new SingleSelectTagView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A one-slot array lets the lambda record the position it receives; -1 means the listener
        // never fired.
        int[] chosen = {-1};
        view.datas(new String[]{"红", "蓝"}).selectListener((tags, position) -> chosen[0] = position).commit();
        view.setSelect(1);
        assertEquals(1, chosen[0]);
        // Runs the posted layout pass; oneRow is read only after it, so it holds the laid-out
        // height.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getSelect());
        int oneRow = view.getHeight();

        view.datas(new String[]{"黑色加长款式", "白色加长款式"}).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getHeight() > oneRow);
        assertEquals(1, view.getSelect());
    }
}
