package com.norvivel.live.activity;

import com.norvivel.live.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        App.backend();
    }

    /** J1 + J2: first launch shows the intro, Skip opens the login, fast login registers and reaches the main screen. */
    @Test
    public void firstLaunchLoginToMain() {
        assertEquals(LauncherActivity.class, App.launch().getClass());
        assertEquals(LoginActivity.class, App.click("ll_skip").getClass());
        assertEquals(RegistrationActivity.class, App.click("ll_fast_login").getClass());
        assertEquals(MainActivity.class, App.click("tv_skip").getClass());
        System.out.println(App.texts());
    }
}
