package com.belrelix.fivestarcoin.mvp.view.other;

import static com.belrelix.fivestarcoin.AppDriver.backend;
import static com.belrelix.fivestarcoin.AppDriver.followNext;
import static com.belrelix.fivestarcoin.AppDriver.startApp;
import static com.belrelix.fivestarcoin.AppDriver.tap;
import static com.belrelix.fivestarcoin.AppDriver.tapTab;
import static com.belrelix.fivestarcoin.AppDriver.visibleTexts;
import static com.belrelix.fivestarcoin.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrelix.fivestarcoin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The system register numbers, the organization, shareholders and the image previews. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void fresh() throws Exception {
        backend().reset();
    }

    @Test
    public void theSystemRegisterCountsThePeopleOfEachCountry() throws Exception {
        Activity main = startApp();
        tapTab(main, 3);
        tap(main, R.id.rlSystemTotal);
        Activity register = followNext(main);
        assertTrue(waitForText(register, "法国"));
        List<String> texts = visibleTexts(register.getWindow().getDecorView());
        assertEquals("4", texts.get(texts.indexOf(register.getString(R.string.oth_country_total)) - 1));
        assertEquals("4人", texts.get(texts.indexOf("中国") + 1));
        assertEquals("320.00", texts.get(texts.indexOf("法国") + 2));
        assertTrue(texts.contains(String.format(register.getString(R.string.yh_freeze_desc), "20.0")));
    }
}
