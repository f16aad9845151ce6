package com.norvivel.live.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.App;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = App.backend();
    }

    /** J1 + J2 + J4 Skip: the intro's Skip opens the login; fast login stores the token and the strategy and opens the
     *  registration, whose Skip saves the defaults; the next start goes from the splash straight to the main screen. */
    @Test
    public void firstLaunchLoginToMain() {
        assertEquals(LauncherActivity.class, App.launch().getClass());
        assertEquals(LoginActivity.class, App.click("ll_skip").getClass());
        assertEquals(RegistrationActivity.class, App.click("ll_fast_login").getClass());
        StorageUtil storage = new StorageUtil(RuntimeEnvironment.getApplication());
        assertFalse(storage.loadLoginToken().isEmpty());
        assertNotNull(storage.loadStrategy());
        assertEquals(MainActivity.class, App.click("tv_skip").getClass());
        assertEquals("1990-01-01 USA", storage.loadUserInfo().getBirthday() + " " + storage.loadUserInfo().getCountry());
        // The second launch goes from the splash straight to the main screen, past intro and
        // login.
        assertEquals(MainActivity.class, App.launch().getClass());
    }

    /** J1: Start on the last intro page opens the login, and the intro is not shown on the next start. */
    @Test
    public void introStartNotShownAgain() {
        App.launch();
        // Page 4 is the last intro page; the settle lets the page change show ll_start.
        App.<Banner<?, ?>>view("banner").setCurrentItem(4);
        App.settle(2);
        assertEquals(View.VISIBLE, App.view("ll_start").getVisibility());
        assertEquals(LoginActivity.class, App.click("btn_start").getClass());
        assertEquals(LoginActivity.class, App.launch().getClass());
    }

    /** J2 (S20): a refused login (here: no device id, the login screen opened without the splash) closes the loading
     *  popup and shows the answer's message. */
    @Test
    public void refusedLoginClosesLoading() {
        // Opened without the splash, nothing sets the device id again, so the login goes out
        // without one.
        DeviceInfo.deviceId = null;
        App.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        App.click("ll_fast_login");
        // The latest dialog is the loading popup, which must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Device id missing", ShadowToast.getTextOfLatestToast());
    }

    /** J2: a returning user's login whose app config or user info request fails closes the loading popup and says the
     *  connection failed. */
    @Test
    public void failedConfigOrUserInfoEndsLogin() {
        App.loginToMain();
        // Each path fails for one login only; fail(null) in finally lifts the failure even when
        // the click throws, so later requests and tests are not affected.
        for (String path : new String[]{"/9436b260-26b8-442e-bd41-693488e4c27d", "/ac548f3d-4dee-4305-ad09-87e79ed07656"}) {
            App.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            backend.fail(path);
            try {
                App.click("ll_fast_login");
            } finally {
                backend.fail(null);
            }
            assertEquals(LoginActivity.class, App.front().getClass());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // No dialog still showing may carry the loading text.
                assertFalse(d.isShowing() && App.texts(d.getWindow().getDecorView()).contains("Loading..."));
            }
            assertTrue(App.dialogTexts().contains("Connection failed"));
        }
    }

    /** J3: when the app config names a newer version, the login shows the update dialog; GO opens the URL, Later goes
     *  on to the main screen. */
    @Test
    public void newVersionAtLogin() {
        App.loginToMain();
        App.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The newer version is served only for this click and is reset in finally.
        backend.newVersion(new JSONObject().fluentPut("ver", "1.23").fluentPut("upgradeContent", "Faster calls")
                .fluentPut("source", "2").fluentPut("url", "https://example.com/tiklive.apk"));
        try {
            App.click("ll_fast_login");
        } finally {
            backend.newVersion(null);
        }
        assertTrue(App.dialogTexts().contains("Faster calls"));
        dialogClick("btn_go");
        // GO starts an activity whose data is the update URL.
        assertEquals("https://example.com/tiklive.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        dialogClick("tv_later");
        assertEquals(MainActivity.class, App.settle().getClass());
    }

    /** J3 in the registration (S9, S10): the update dialog shows, without the loading popup or a "Connection failed"
     *  later; GO without a source opens the app's store page. */
    @Test
    public void newVersionAtRegistration() {
        App.launch();
        App.click("ll_skip");
        App.click("ll_fast_login");
        backend.newVersion(new JSONObject().fluentPut("ver", "2.0").fluentPut("upgradeContent", "New look"));
        try {
            App.click("tv_skip");
        } finally {
            backend.newVersion(null);
        }
        // The settle is long enough that a late "Connection failed" would have shown; the exact
        // list proves only the update dialog is up.
        App.settle(70);
        assertEquals("[" + ResUtils.getStr("New_Version") + ", New look, " + ResUtils.getStr("GO") + ", " + ResUtils.getStr("Later") + "]",
                App.dialogTexts().toString());
        dialogClick("btn_go");
        // Without a source, GO opens the store page of the app's own package.
        assertEquals("market://details?id=com.norvivel.live", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** J4: Next refuses an empty nickname; filled in, it saves nickname, birthday (picked under a locale with other
     *  digits, sent with Latin ones), country, gender and opens the main screen, and the invitation code goes to the
     *  partner report. */
    @Test
    public void registrationNext() {
        App.launch();
        App.click("ll_skip");
        App.click("ll_fast_login");
        App.click("btn_next");
        assertEquals(ResUtils.getStr("fill_nickname"), ShadowToast.getTextOfLatestToast());
        App.<EditText>view("et_nickname").setText("Neo");
        App.click("ll_birth");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based, so 4 is May and the stored birthday is 2000-05-06.
        date.updateDate(2000, 4, 6);
        Locale locale = Locale.getDefault();
        // Arabic formats digits in other characters; the default locale is restored in finally so
        // other tests keep theirs.
        Locale.setDefault(new Locale("ar"));
        try {
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            App.settle(1);
        } finally {
            Locale.setDefault(locale);
        }
        App.click("ll_country");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);  // the preferred countries come first
        App.view("btn_female").performClick();
        App.<EditText>view("et_invitation_code").setText("K7Q2");
        assertEquals(MainActivity.class, App.click("btn_next").getClass());
        UserInfo me = UserInfoManager.getInstance().getUserInfo();
        // Gender 2 is what btn_female stores.
        assertEquals("Neo 2000-05-06 Philippines 2", me.getNickname() + " " + me.getBirthday() + " " + me.getCountry() + " " + me.getGender());
        // (?s) lets .* cross lines, while [^\n]* keeps the invitation code on the same user_update
        // line.
        assertTrue(String.join("\n", backend.received()).matches("(?s).*/api/live/user_update [^\n]*\"invitationCode\":\"K7Q2\".*"));
    }

    /** J5: the login screen's Terms and Privacy links open their pages in WebActivity. */
    @Test
    public void termsAndPrivacy() {
        App.launch();
        TextView policy = App.click("ll_skip").findViewById(com.norvivel.live.R.id.tv_policy);
        for (ClickableSpan link : ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)) {
            link.onClick(policy);
            assertEquals(WebActivity.class, App.settle(3).getClass());
            String url = shadowOf(App.<WebView>view("web")).getLastLoadedUrl();
            assertTrue(url, url.equals(Const.APP_SERVICE_API + "/app/terms-of-use.html") || url.equals(Const.APP_SERVICE_API + "/app/privacy.html"));
            WebView web = App.view("web");
            // The handler is called with nulls and must not throw.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, null, null);
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        }
    }

    /** J46: a token-expired answer (to the heartbeat) and an IM kick each take the user back to the login screen. */
    @Test
    public void expiredTokenAndKickGoToLogin() {
        App.loginToMain();
        backend.expireToken(UserInfoManager.getInstance().getUserInfo().getUserId());
        // Sixty idle seconds let the heartbeat run and receive the expired answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(LoginActivity.class, App.settle().getClass());
        // A fresh fast login works after the expiry.
        assertEquals(MainActivity.class, App.click("ll_fast_login").getClass());
        RongIMClient.signInElsewhere();
        assertEquals(LoginActivity.class, App.settle().getClass());
    }

    /** J48: the first back shows a hint, the second one within 2 s exits. */
    @Test
    public void doubleBackExits() {
        Activity main = App.loginToMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press one more time to exit.", ShadowToast.getTextOfLatestToast());
        // The manager turns System.exit into an exception so the test JVM keeps running; the empty
        // checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reaching this line means the second back did not exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests from hitting the exit check.
            System.setSecurityManager(null);
        }
    }

    /** Background duties: attribution and partner reports, the heartbeat after 60 s, modeSwitch on going to the
     *  background and back. */
    @Test
    public void backgroundDuties() {
        Activity main = App.loginToMain();
        String me = UserInfoManager.getInstance().getUserInfo().getUserId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            // Only the other resumed activities of this app are paused and stopped, so the app as
            // a whole counts as in the background.
            if (a != main && a.getApplication() == main.getApplication()) {
                host.callActivityOnPause(a);
                host.callActivityOnStop(a);
            }
        }
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        App.settle();  // a while in the background
        // Only start is called on return, which already counts as back in the foreground.
        host.callActivityOnStart(main);
        App.settle();
        List<String> mine = backend.received();
        // Only this user's requests are kept: those beginning with the id and a space, or carrying
        // it as userId.
        mine.removeIf(r -> !r.startsWith(me + " ") && !r.contains("\"userId\":\"" + me + "\""));
        String got = String.join("\n", mine), mode = me + " /cab6a154-acb7-4e44-b7fa-520f8e68da6e {\"mode\":";
        for (String duty : new String[]{"/api/live/user_create", me + " /hit/ascribeRecordReqs", "/api/live/user_active",
                me + " /c2a351d7-9915-4e4f-8a2d-001333996ce8"}) {
            assertTrue(duty, got.contains(duty));
        }
        mine.removeIf(r -> !r.startsWith(mode));  // the heartbeat may come between the two switches
        // The switch to the background is reported with 1 and the return with 0, next to each
        // other and in that order.
        assertTrue(String.join("\n", mine).contains(mode + "1}\n" + mode + "0}"));
    }

    private static void dialogClick(String idName) {
        // The id is looked up by name in the latest dialog's own resources.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())).performClick();
    }
}
