/*
 * Drives the profile-area user journeys of the app end to end under Robolectric. Each test logs in
 * through App, moves through the UI by view id or by shown text, and checks toasts, started
 * activities, dialogs, the clipboard and stored state. The backend is started once for the class.
 * Some tests make one backend path fail with App.backend().fail(path) and reset it with fail(null)
 * in a finally block, so later tests get a working server. The helpers at the end turn ids and
 * texts into taps and return the activity that App.settle reports as in front; pickAvatar feeds
 * the picker's result straight to the activity.
 */
package com.norvivel.live.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.Request;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvivel.live.App;
import com.norvivel.live.activity.AdvertActivity;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.activity.BlockListActivity;
import com.norvivel.live.activity.ConversationActivity;
import com.norvivel.live.activity.FAQActivity;
import com.norvivel.live.activity.FeedbackActivity;
import com.norvivel.live.activity.LoginActivity;
import com.norvivel.live.activity.MyLevelActivity;
import com.norvivel.live.activity.PasswordActivity;
import com.norvivel.live.activity.ProfileEditorActivity;
import com.norvivel.live.activity.SimplePlayerActivity;
import com.norvivel.live.activity.ViewPager2Activity;
import com.norvivel.live.activity.WebActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.db.DbManager;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.socket.SocketClient;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.view.selector.GlideEngine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies the Android framework, so activities, dialogs and toasts run
 * in-process and are checked through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test; tests later call App.backend() again only to set or clear a
        // failing path.
        App.backend();
    }

    /** J33: report from the anchor's profile, block from the chat, see the block list, unblock from the profile it opens. */
    @Test
    public void reportBlockUnblock() {
        Activity main = App.loginToMain();
        // tap searches the visible text, so the anchor's list entry is found by its shown name
        // rather than by position.
        tap(main.getWindow().getDecorView(), "Maria");
        // App.click returns the activity in front after settling; the more menu opens a dialog, so
        // the profile screen is still in front.
        assertEquals(AnchorInfoActivity.class, App.click("iv_more").getClass());
        // Each tapInDialog reads the latest dialog again, so this tap lands on the dialog that the
        // Report tap opened.
        tapInDialog("Report");
        tapInDialog("Fraud");
        assertEquals("Reported successfully", ShadowToast.getTextOfLatestToast());
        App.view("iv_message").performClick();
        // The shadow hands back the started intent without resolving an implicit intent into an
        // activity.
        Intent chat = shadowOf(app()).getNextStartedActivity();  // Rong opens the chat by an implicit intent
        // The intent is resolved through the PackageManager and given an explicit component so
        // App.start can launch it.
        chat.setComponent(app().getPackageManager().resolveActivity(chat, 0).activityInfo.getComponentName());
        assertEquals(ConversationActivity.class, App.start(chat).getClass());
        // Lets the conversation finish loading before its more menu is used.
        App.settle();
        App.click("iv_more");
        tapInDialog("Block");
        tapInDialog("Confirm");
        assertEquals("Blocked successfully", ShadowToast.getTextOfLatestToast());
        // me(main) switches the main activity's bottom bar to Profile even while other activities
        // sit above it; click returns the block list now in front.
        Activity blocked = click(me(main), "ll_block");
        assertEquals(BlockListActivity.class, blocked.getClass());
        // The blocked entry opens the anchor profile again, whose menu must now offer Unblock
        // instead of Block.
        tap(blocked.getWindow().getDecorView(), "Maria");
        App.click("iv_more");
        tapInDialog("Unblock");
        assertEquals("Unblocked successfully", ShadowToast.getTextOfLatestToast());
        // Reopening the block list after the unblock must show ll_network_nor.
        assertEquals(View.VISIBLE, click(me(main), "ll_block").findViewById(id("ll_network_nor")).getVisibility());
    }

    /** J33: the players' menus: block from the swipe player of the Video tab, unblock from the profile's video player. */
    @Test
    public void blockUnblockFromPlayers() {
        Activity main = App.loginToMain();
        ((ViewGroup) main.findViewById(id("bbl"))).getChildAt(1).performClick();
        // Index 1 of the bottom bar is the tab under test; settling lays out its list before the
        // text search runs.
        App.settle();
        tap(main.getWindow().getDecorView(), "Lily");
        // Here the tapped entry opens ViewPager2Activity, and that player's more menu is the one
        // that offers Block.
        assertEquals(ViewPager2Activity.class, App.click("iv_more").getClass());
        tapInDialog("Block");
        tapInDialog("Confirm");
        assertEquals("Blocked successfully", ShadowToast.getTextOfLatestToast());
        // fl_user leads from the player to the anchor profile, where rv_video holds the videos.
        assertEquals(AnchorInfoActivity.class, App.click("fl_user").getClass());
        ((ViewGroup) App.view("rv_video")).getChildAt(0).performClick();
        // The first video in rv_video must open the single-video player.
        assertEquals(SimplePlayerActivity.class, App.settle().getClass());
        // The block made from the swipe player must carry over, so this player's menu offers
        // Unblock.
        App.click("iv_more");
        tapInDialog("Unblock");
        assertEquals("Unblocked successfully", ShadowToast.getTextOfLatestToast());
    }

    /** J34: the Profile tab shows the user; two taps on the nickname reveal and copy the id, two more hide it. */
    @Test
    public void profileTab() {
        View me = me(App.loginToMain());
        // The expected texts come from the stored user, so the check does not depend on fixed
        // fixture values.
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        String id = user.getUserId();
        // The version label is "V1.22." plus the last five characters of the user id; an id ending
        // in 12345 gives "V1.22.12345".
        assertTrue(App.texts(me).containsAll(Arrays.asList(user.getNickname(), String.valueOf(user.getAge()), user.getCountry(),
                "0", "V1.22." + id.substring(id.length() - 5))));
        // The VIP badge must stay hidden for the logged-in user.
        assertEquals(View.GONE, me.findViewById(id("iv_vip")).getVisibility());
        View userId = me.findViewById(id("ll_user_id"));
        // Trace: after tap 1 the id row is hidden, after tap 2 it is shown, after tap 3 it is
        // still shown, and after tap 4 it is hidden again.
        for (int taps = 1; taps <= 4; taps++) {
            me.findViewById(id("tv_nickname")).performClick();
            assertEquals(taps == 2 || taps == 3 ? View.VISIBLE : View.GONE, userId.getVisibility());
            // The clipboard is checked only on the tap that reveals the id.
            if (taps == 2) assertEquals(id, clip());
        }
        // After all four taps the latest toast must still read Copied.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    /** J35: the avatar opens PictureSelector; the picked photo is uploaded under the policy and becomes the avatar. */
    @Test
    public void changeAvatar() throws Exception {
        // The photo is written into the app's cache directory so the picked path points at a real
        // file.
        File photo = new File(app().getCacheDir(), "me.jpg");
        // These fixed image bytes are later compared with what the upload URL serves.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        pickAvatar(App.loginToMain(), photo);
        String url = UserInfoManager.getInstance().getUserInfo().getAvatarUrl();
        // The URL must end in /oss/avatar/<user id>/<digits>.jpg, for example
        // .../oss/avatar/<id>/123.jpg. It is passed as the message so a failure shows it.
        assertTrue(url, url.matches(".*/oss/avatar/" + UserInfoManager.getInstance().getUserInfo().getUserId() + "/\\d+\\.jpg"));
        // The avatar is read back over a real HTTP stream, so the backend must serve the uploaded
        // bytes unchanged at that URL.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // The upload's loading popup must be gone once the avatar is set.
        assertFalse(App.dialogTexts().contains("Loading..."));
        // Glide keeps its request as a view tag under glide_custom_view_target_tag; reading the
        // tag shows that the avatar view received a Glide load.
        Request shown = (Request) me(App.front()).findViewById(id("avatar")).getTag(id("glide_custom_view_target_tag"));
        assertTrue(shown.isComplete());
        // Reads Glide's private fields "full" and then "model" to get the URL the load used; these
        // names follow Glide's internals.
        assertEquals(url, ReflectionHelpers.getField(ReflectionHelpers.getField(shown, "full"), "model"));  // Glide's request
    }

    /** S21: a failed upload (the picked file can't be sent, or the server refuses the upload policy) takes the loading
     *  popup down and says so. */
    @Test
    public void failedAvatarUploadEndsLoading() throws Exception {
        Activity main = App.loginToMain();
        // gone.jpg is never written, so the picked file cannot be sent and the first failure
        // happens before any policy request.
        pickAvatar(main, new File(app().getCacheDir(), "gone.jpg"));
        // A file that cannot be sent must end in the network-error toast.
        assertEquals("Abnormal network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(App.dialogTexts().contains("Loading..."));
        // For the second attempt the policy path fails on the server side instead.
        App.backend().fail(OSS_POLICY);
        try {
            pickAvatar(main, new File(app().getCacheDir(), "gone.jpg"));
        } finally {
            // Cleared in finally so the failure does not leak into later tests even if pickAvatar
            // throws.
            App.backend().fail(null);
        }
        // A refused policy must give a different toast from the unsendable file.
        assertEquals("Server crash", ShadowToast.getTextOfLatestToast());
        assertFalse(App.dialogTexts().contains("Loading..."));
    }

    /** J36's avatar: when the upload policy or the reloaded user info fails, the editor takes the loading popup down. */
    @Test
    public void editorAvatarFailuresEndLoading() throws Exception {
        File photo = new File(app().getCacheDir(), "me.jpg");
        // The same fixed image bytes as changeAvatar, so the file exists and only the backend path
        // decides the outcome.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // The editor is reached through the Profile tab's iv_editor.
        Activity editor = click(me(App.loginToMain()), "iv_editor");
        // Two backend paths, each made to fail in turn; the path is the assertion message so a
        // failure names it.
        for (String path : new String[]{OSS_POLICY, "/ac548f3d-4dee-4305-ad09-87e79ed07656"}) {
            editor.findViewById(id("iv_avatar")).performClick();
            // Drains the record kept by the application shadow, so a later getNextStartedActivity
            // call does not return this picker intent.
            shadowOf(app()).getNextStartedActivity();
            // The request for a result is taken from the editor's own shadow, which pairs it with
            // receiveResult below.
            Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
            LocalMedia media = new LocalMedia();
            // Unlike pickAvatar, only the compressed path is set here.
            media.setCompressed(true);
            media.setCompressPath(photo.getPath());
            App.backend().fail(path);
            try {
                // Delivers RESULT_OK with a one-item media list, as the picker would.
                shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
                App.settle();
            } finally {
                App.backend().fail(null);
            }
            assertFalse(path, App.dialogTexts().contains("Loading..."));
        }
    }

    /** J36 for a user whose birthday is not set, under a locale with other digits: the editor shows the stored country,
     *  and a picked birthday is saved with Latin digits. */
    @Test
    public void editProfileWithoutBirthdayUnderArabicLocale() {
        Activity main = App.loginToMain();
        UserInfoManager.getInstance().getUserInfo().setBirthday(null);
        // The default locale is process-wide, so it is saved and restored in finally to keep later
        // tests on their own locale.
        Locale locale = Locale.getDefault();
        // Set before the editor opens so its date formatting runs under this locale.
        Locale.setDefault(new Locale("ar"));
        try {
            Activity editor = click(me(main), "iv_editor");
            // With no birthday stored, the country field must still show the stored country.
            assertEquals("USA", this.<TextView>v(editor, "tv_country").getText().toString());
            App.click("ll_birth");
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so (1995, 4, 6) is 6 May 1995 and is stored as
            // 1995-05-06.
            date.updateDate(1995, 4, 6);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            App.settle(1);
            App.click("btn_save");
        } finally {
            Locale.setDefault(locale);
        }
        UserInfo me = UserInfoManager.getInstance().getUserInfo();
        // Birthday and country are joined into one string so a single assertion checks both,
        // including the Latin digits.
        assertEquals("1995-05-06 USA", me.getBirthday() + " " + me.getCountry());
    }

    /** J36: the nickname is required; nickname, birthday, language, country and about are saved and shown again. */
    @Test
    public void editProfile() {
        Activity main = App.loginToMain();
        Activity editor = click(me(main), "iv_editor");
        assertEquals(ProfileEditorActivity.class, editor.getClass());
        // An empty nickname must stop the save with a toast before anything else is checked.
        this.<EditText>v(editor, "et_nickname").setText("");
        App.click("btn_save");
        assertEquals("Please fill in your nickname", ShadowToast.getTextOfLatestToast());
        this.<EditText>v(editor, "et_nickname").setText("Rosa");
        App.click("ll_birth");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1995, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.click("ll_language");
        // The language list needs its positive button to confirm the choice.
        choose("Spanish", true);
        App.click("ll_country");
        // The country is chosen by picking the item alone, without pressing a positive button.
        choose("Canada", false);
        this.<EditText>v(editor, "et_about").setText("Likes hiking");
        App.click("btn_save");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // A successful save must finish the editor.
        assertTrue(editor.isFinishing());
        // Reopening the editor shows what was stored, not what was typed in the closed editor.
        click(me(main), "iv_editor");
        assertEquals("Rosa", App.<EditText>view("et_nickname").getText().toString());
        // App.texts() with no root reads the activity in front, here the new editor.
        assertTrue(App.texts().containsAll(Arrays.asList("1995-05-06", "Spanish", "Canada", "Likes hiking")));
    }

    /** J37: the day's bonus popup opens by itself, the red dot marks it; Claim credits the coins; the link opens the store. */
    @Test
    public void dailyBonus() {
        View me = me(App.loginToMain());
        // The red dot must show before the bonus is claimed.
        assertEquals(View.VISIBLE, me.findViewById(id("v_point")).getVisibility());
        Dialog popup = null;  // other offers may pop up over it at start
        // Keeps the last shown dialog that has a tabLayout; if none matches, popup stays null and
        // the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id("tabLayout")) != null) popup = d;
        assertTrue(App.texts(popup.getWindow().getDecorView()).contains("Daily Bonus"));
        // The popup must open on its first tab.
        assertEquals(0, this.<TabLayout>v(popup, "tabLayout").getSelectedTabPosition());
        this.<TextView>v(popup, "btn_claim").performClick();
        App.settle();
        assertEquals("Claimed successfully", ShadowToast.getTextOfLatestToast());
        // After a claim the button changes to the VIP bonus text.
        assertEquals("VIP bonus unclaimed", this.<TextView>v(popup, "btn_claim").getText().toString());
        // Claiming must clear the red dot on the Profile tab.
        assertEquals(View.GONE, me.findViewById(id("v_point")).getVisibility());
        // The Profile tab's coin count must read 5 after the claim.
        assertEquals("5", ((TextView) me.findViewById(id("tv_coins"))).getText().toString());
        TextView link = v(popup, "tv_bottom");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        App.settle();
        // The whole list of dialog texts is the message, so a failure shows what the store dialog
        // displayed.
        assertTrue(App.dialogTexts().toString(), App.dialogTexts().contains("$4.99"));
    }

    /** J39: Settings copies the id, switches auto-translation, and leads to feedback and the e-mail page. */
    @Test
    public void settings() {
        Activity settings = settingsOf(App.loginToMain());
        String id = UserInfoManager.getInstance().getUserInfo().getUserId();
        // Settings must show the user id before it is copied.
        assertTrue(App.texts().contains(id));
        App.click("ll_copy");
        assertEquals(id, clip());
        // StorageUtil reads the stored preference directly, independent of the switch's view
        // state.
        StorageUtil storage = new StorageUtil(app());
        App.click("switch_auto");
        // The first toggle stores "0", and the second stores "-1" again.
        assertEquals("0", storage.loadAutoTranslate());
        App.click("switch_auto");
        assertEquals("-1", storage.loadAutoTranslate());
        assertEquals(FeedbackActivity.class, click(settings, "ll_feedback").getClass());
        // ll_email opens PasswordActivity, the screen that bindEmail fills in.
        assertEquals(PasswordActivity.class, click(settings, "ll_email").getClass());
    }

    /** J40: the two addresses must match and be valid; bindingEmail binds it and Settings shows it. */
    @Test
    public void bindEmail() {
        Activity main = App.loginToMain();
        Activity password = click(settingsOf(main), "ll_email");
        // Two valid but different addresses must give the mismatch toast.
        mail("rosa@example.com", "rose@example.com");
        assertEquals("The two email addresses do not match", ShadowToast.getTextOfLatestToast());
        // Two equal but malformed strings must give the format toast.
        mail("rosa", "rosa");
        assertEquals("Please enter a correct email address", ShadowToast.getTextOfLatestToast());
        mail("rosa@example.com", "rosa@example.com");
        assertEquals("Bound successfully", ShadowToast.getTextOfLatestToast());
        // A successful bind must close the screen.
        assertTrue(password.isFinishing());
        // Settings is opened again so tv_email shows the newly bound address.
        settingsOf(main);
        assertEquals("rosa@example.com", App.<TextView>view("tv_email").getText().toString());
    }

    /** J41: a type and at least 20 characters are needed; then it thanks the user and closes (nothing is sent). */
    @Test
    public void feedback() {
        Activity feedback = click(settingsOf(App.loginToMain()), "ll_feedback");
        // With nothing selected, the missing type is reported first.
        App.click("btn_submit");
        assertEquals("Please select feedback type", ShadowToast.getTextOfLatestToast());
        App.click("ll_feedback");
        choose("App bugs", true);
        // "Too short" has 9 characters, below the 20 to 300 range; the text on the next content
        // line has 35 characters.
        this.<EditText>v(feedback, "et_content").setText("Too short");
        App.click("btn_submit");
        assertEquals("Feedback content must be 20~300 letter", ShadowToast.getTextOfLatestToast());
        this.<EditText>v(feedback, "et_content").setText("The video freezes after ten seconds");
        this.<EditText>v(feedback, "et_email").setText("rosa@example.com");
        App.click("btn_submit");
        // Passing both checks must thank the user and finish the screen.
        assertEquals("Feedback successful", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /** J42: log out ends the IM session, closes the database, clears the token, stops the socket and shows the login. */
    @Test
    public void logOut() {
        Activity main = App.loginToMain();
        // btn_logout lives on the Settings screen, so Settings is opened first.
        settingsOf(main);
        // The socket must be connected beforehand, so the later check proves that logout
        // disconnected it.
        assertTrue(SocketClient.getInstance().getSocket().connected());
        assertEquals(LoginActivity.class, App.click("btn_logout").getClass());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        // Reads DbManager's private "database" field, which must be null once the database is
        // closed.
        assertNull(ReflectionHelpers.getField(DbManager.getInstance(app()), "database"));
        // A cleared token is stored as "-1".
        assertEquals("-1", new StorageUtil(app()).loadLoginToken());
        assertFalse(SocketClient.getInstance().getSocket().connected());
        assertTrue(main.isFinishing());
    }

    /** J43: About shows the version and opens Terms and Privacy; five taps on the logo show the hosts. */
    @Test
    public void about() {
        Activity about = click(me(App.loginToMain()), "ll_about");
        // The version text shows the name and code as "1.22 (28)".
        assertTrue(App.texts().containsAll(Arrays.asList("1.22 (28)", "Terms & Conditions", "Privacy Policy")));
        tap(about.getWindow().getDecorView(), "Privacy Policy");
        assertEquals(WebActivity.class, App.front().getClass());
        // The page URL is Const.APP_SERVICE_API followed by /app/privacy.html, passed in the
        // Const.LOAD_URL extra.
        assertEquals(Const.APP_SERVICE_API + "/app/privacy.html", App.front().getIntent().getStringExtra(Const.LOAD_URL));
        // The about activity keeps the logo view even though WebActivity is now in front.
        for (int i = 0; i < 5; i++) about.findViewById(id("iv_logo")).performClick();
        // live.server is expected as host:port; for host:8080 the toast is
        // "Url:host:8080\nIM:host:8081\nVer:false", so the IM port is the server port plus one.
        String[] host = System.getProperty("live.server").split(":");
        assertEquals("Url:" + host[0] + ":" + host[1] + "\nIM:" + host[0] + ":" + (Integer.parseInt(host[1]) + 1) + "\nVer:false",
                ShadowToast.getTextOfLatestToast());
    }

    /** J44, J45: FAQ, My level and Advert are opened by nothing in the app; started, each shows and FAQ/Advert close. */
    @Test
    public void unjoinedScreens() {
        // Each screen is started directly from an intent, with no login first.
        for (Class<? extends Activity> c : Arrays.asList(FAQActivity.class, AdvertActivity.class, MyLevelActivity.class)) {
            Activity a = App.start(new Intent(app(), c));
            // MyLevelActivity gets no back tap, so only the other two are expected to be
            // finishing.
            if (c != MyLevelActivity.class) App.click("iv_return");
            assertEquals(c != MyLevelActivity.class, a.isFinishing());
        }
    }

    // --- helpers: the user's taps and the system's answers

    private static final String OSS_POLICY = "/1a0f57f1-8174-40e3-ac71-752a1cb92a3d";

    private static Application app() {
        // Returns the Robolectric application that every test and helper shares.
        return RuntimeEnvironment.getApplication();
    }

    private static int id(String name) {
        // Looks the id up by name in the app's package; getIdentifier returns 0 for an unknown
        // name.
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /**
     * The cast is unchecked: the caller's target type must match the view found.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(Object owner, String name) {
        // The owner must be an Activity or a Dialog; any other object fails the Dialog cast.
        return (T) (owner instanceof Activity ? ((Activity) owner).findViewById(id(name)) : ((Dialog) owner).findViewById(id(name)));
    }

    private static Activity click(Activity a, String name) {
        // Searches the activity's whole window, dialogs excluded.
        return click(a.getWindow().getDecorView(), name);
    }

    /**
     * Returns the activity in front after settling, which may be a new one or the same one.
     */
    private static Activity click(View root, String name) {
        root.findViewById(id(name)).performClick();
        return App.settle();
    }

    private static Activity settingsOf(Activity main) {
        // ll_setting on the Profile tab opens Settings.
        return click(me(main), "ll_setting");
    }

    /** Opens the bottom bar's "Me" tab; returns the Profile page (the wall pages share some view ids). */
    private static View me(Activity main) {
        ((ViewGroup) main.findViewById(id("bbl"))).getChildAt(3).performClick();
        // Settling lets the tab switch attach the Profile fragment before the fragments are
        // searched.
        App.settle();
        // Searching the fragment manager returns the Profile fragment's own view rather than the
        // first matching id in the window.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) return f.getView();
        }
        // Fails the test when the tab switch attached no Profile fragment.
        throw new AssertionError("no Profile page");
    }

    /** Taps the shown text: the nearest view around it that reacts to a click. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // Only visible text counts, because find skips hidden views.
        if (v == null) throw new AssertionError(text + " not shown");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        App.settle();
    }

    private static void tapInDialog(String text) {
        // Always uses the most recently shown dialog, so the caller must open the wanted dialog
        // first.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order that returns the first visible TextView whose characters
     * match.
     */
    private static View find(View v, String text) {
        // isShown checks the whole ancestor chain, so hidden subtrees are skipped at once.
        if (!v.isShown()) return null;
        // contentEquals compares only the characters, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks an item of the shown single-choice list dialog, with OK if it has one. */
    private static void choose(String item, boolean ok) {
        // The latest dialog must be an AlertDialog with a list.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < d.getListView().getCount(); i++) {
            // Items are matched by String.valueOf, and every matching position is clicked with
            // position and id both set to i.
            if (item.equals(String.valueOf(d.getListView().getItemAtPosition(i)))) d.getListView().performItemClick(null, i, i);
        }
        // Lists without a positive button are closed by the item click alone.
        if (ok) d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.settle();
    }

    private static String clip() {
        // Returns the first item of the primary clip; String.valueOf turns null text into "null".
        return String.valueOf(app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    private void mail(String mail, String confirm) {
        // On the binding screen, et_content holds the address and et_confirm holds its repetition.
        this.<EditText>v(App.front(), "et_content").setText(mail);
        this.<EditText>v(App.front(), "et_confirm").setText(confirm);
        App.click("btn_save");
    }

    /** The Profile tab's avatar opens PictureSelector; the test answers as the picker would, with this file picked. */
    private static void pickAvatar(Activity main, File photo) {
        me(main).findViewById(id("avatar")).performClick();
        // Drains the application-level record so it does not surface in later
        // getNextStartedActivity calls.
        shadowOf(app()).getNextStartedActivity();  // the picker can't run here: its result is given below
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The avatar must open the WeChat-style selector activity.
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The selector's static image engine must be the app's GlideEngine.
        assertTrue(PictureSelectionConfig.imageEngine instanceof GlideEngine);
        LocalMedia media = new LocalMedia();
        // Both the original and the compressed path point at the same file, marked as compressed.
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        // Delivers RESULT_OK with a one-item media list, as the picker would.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Settles so the upload and its dialogs finish before the caller asserts.
        App.settle();
    }
}
