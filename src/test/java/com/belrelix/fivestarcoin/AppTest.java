package com.belrelix.fivestarcoin;

import org.junit.After;
import org.junit.Before;

/** Around each test through the app: the backend stand-in back at its seed before, the screens the test opened closed after. */
public abstract class AppTest {

    @Before
    public void fresh() throws Exception {
        AppDriver.backend().reset();
    }

    @After
    public void closeScreens() throws Exception {
        AppDriver.closeScreens();
    }
}
