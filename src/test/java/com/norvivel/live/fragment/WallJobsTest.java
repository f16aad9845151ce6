/*
 * Robolectric tests drive the logged-in app through the wall, anchor profiles, the video player,
 * the header banner's H5 page and the followed list, checking texts, popups, started activities
 * and coins against one backend shared by the class. Each test starts with App.loginToMain and
 * acts the way a user would. The tap and text helpers click the first shown text, tapBanner turns
 * a banner until a page is laid out, find walks nested fragment managers, and popups names the
 * showing dialogs. until settles repeatedly because backend answers can come late. Two tests hold
 * the backend's monitor in a synchronized block so that a pause or a fragment removal comes before
 * the answer is handled.
 */
package com.norvivel.live.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvivel.live.App;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.activity.MainActivity;
import com.norvivel.live.activity.SimplePlayerActivity;
import com.norvivel.live.activity.ViewPager2Activity;
import com.norvivel.live.activity.VipActivity;
import com.norvivel.live.activity.WebViewActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.StorageUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallJobsTest {
    /**
     * Set once before any test runs. The tests use it to present coins, to count hits on a path,
     * and as the monitor that holds answers back.
     */
    static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        // Called once per class, so state kept on the backend is shared by every test here.
        backend = App.backend();
    }

    /** J6: coins the server presents show on the next start in the welcome and register popups with their amounts and
     *  raise My Coins by their sum; they come once. */
    @Test
    public void presentedAndRegisterCoinsOnce() {
        App.loginToMain();
        // Neither popup may show after the first login, so any popups seen later can only come
        // from the presented coins.
        assertFalse(popups().contains("PresentedGetPopup") || popups().contains("RegisterFreePopup"));
        // Presents two gifts of 100 and 50 to the logged-in user's id. The expected balance is
        // their sum, 150.
        backend.presentCoins(UserInfoManager.getInstance().getUserInfo().getUserId(), "Welcome", "For new friends", 100, 50);
        App.launch();
        List<String> texts = new ArrayList<>();
        // Both popups can be stacked, so the texts of every dialog still showing are gathered.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) texts.addAll(App.texts(d.getWindow().getDecorView()));
        assertTrue(popups().containsAll(asList("PresentedGetPopup", "RegisterFreePopup")));
        assertTrue(texts.containsAll(asList("Lucky! You got 100 coins", "Lucky! You got 50 coins")));
        assertEquals(150, CoinManager.getInstance().getCoin());
        // Closes every dialog so that the goods button on the main screen can take the click.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        App.click("iv_goods");
        assertTrue(App.dialogTexts().contains("My Coins: 150"));
        ShadowDialog.getLatestDialog().dismiss();
        // A second launch must show neither popup and leave the balance at 150, which proves the
        // gift is given only once.
        App.launch();
        assertFalse(popups().contains("PresentedGetPopup") || popups().contains("RegisterFreePopup"));
        assertEquals(150, CoinManager.getInstance().getCoin());
    }

    /** J13 + S6: tabs of the tags with sub-tags (the sub-tag-less "Hot" has no page), cards, refresh, more, profile. */
    @Test
    public void wallTabsCardsAndProfile() {
        Activity main = App.loginToMain();
        // Tab names and card fields such as age, country, price and status are all checked in one
        // until, because the cards arrive after the tabs.
        assertTrue(until(() -> App.texts().containsAll(asList("Popular", "New", "All", "Sweet", "Dance",
                "Lily", "22", "Philippines", "60/min", "Online", "Anna", "Busy", "Sofia", "Offline"))));
        assertFalse(App.texts().contains("Hot"));
        WallFragment wall = find(((FragmentActivity) main).getSupportFragmentManager(), WallFragment.class);
        RefreshLayout refresh = wall.getView().findViewById(R.id.refreshLayout);
        // Load more and refresh are each settled before the state check, so None means both have
        // finished.
        refresh.autoLoadMore();
        App.settle();
        refresh.autoRefresh();
        App.settle();
        assertEquals(RefreshState.None, refresh.getState());
        // Four is the card count after both loads. A card added a second time would raise it.
        assertEquals(4, wall.data.size());  // load more and refresh bring no duplicates
        tap(main.getWindow().getDecorView(), "Maria");
        assertEquals(AnchorInfoActivity.class, App.front().getClass());
        assertTrue(App.texts().contains("Dancer from Medellin."));
    }

    /** J12: the wall's status polling stops with the screen, also when a status answer comes after the pause. */
    @Test
    public void wallPollingStopsWhenPaused() {
        App.loginToMain();
        // A second MainActivity is built so the test controls its lifecycle itself. setup runs it
        // through to resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        App.settle();
        main.pause().resume();  // back on the filled wall: its cards' status is polled
        App.settle();
        String status = "/1f953abb-d383-427c-b803-aa72b87b0aad";
        // Counts the hits on this path before the app time is advanced, so the check below can see
        // that new polls went out.
        int before = backend.hits(status);
        synchronized (backend) {  // the poll's answer waits until the screen is paused
            // Advances the main looper by 11 s of app time while holding the backend's monitor,
            // then pauses the screen before the block is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            main.pause();
        }
        // Lets the held answer arrive now that the screen is paused.
        App.settle();
        int polls = backend.hits(status);
        assertTrue(polls > before);
        // Another 30 s of app time must add no hits. A poll rescheduled by the late answer would
        // raise the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        App.settle();
        assertEquals(polls, backend.hits(status));
    }

    /** J17: the Videos tab removed while its refreshed list is on the way: the list is still stored. */
    @Test
    public void videosLeftBeforeListArrives() {
        FragmentActivity main = (FragmentActivity) App.loginToMain();
        VideoFragment videos = find(main.getSupportFragmentManager(), VideoFragment.class);
        StorageUtil storage = new StorageUtil(RuntimeEnvironment.getApplication());
        // Empties the stored list so that a non-empty list afterwards can only come from this
        // refresh.
        storage.storeVideo(new ArrayList<>());
        synchronized (backend) {  // the list's answer waits until the tab is gone
            ((RefreshLayout) videos.getView().findViewById(R.id.refreshLayout)).autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // commitNow removes the fragment at once, inside the block, so the fragment is gone
            // before the answer is handled.
            main.getSupportFragmentManager().beginTransaction().remove(videos).commitNow();
        }
        App.settle();
        assertFalse(storage.loadVideo().isEmpty());
    }

    /** J14: the header banner opens the H5 page, whose JS bridge opens the store, logs a payment and closes the page. */
    @Test
    public void bannerOpensH5Page() {
        App.loginToMain();
        Banner<?, ?> banner = App.view("bn_header");
        tapBanner(banner, 1);  // type 4: the outside browser
        // The outside-browser page sends an ACTION_VIEW intent, which the application shadow
        // records instead of starting it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        tapBanner(banner, 0);  // type 1: the in-app H5 page
        App.settle();
        Activity page = App.front();
        // The page's address comes in the LOAD_URL extra.
        assertTrue(page.getIntent().getStringExtra(Const.LOAD_URL).endsWith("/h5/lottery.html"));
        WebView web = page.findViewById(R.id.web);
        // The user agent carries an app suffix, mixed content is never allowed, and the last URL
        // loaded is a JavaScript call into the page.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" yoli/1.22"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals("javascript:HttpTool.NativeToJs('recharge')", shadowOf(web).getLastLoadedUrl());
        // The object registered under this bridge name is called directly, as the page's script
        // would call it.
        WebViewActivity.JSInterface js = (WebViewActivity.JSInterface) shadowOf(web).getJavascriptInterface("JSBridgeService");
        js.recharge();
        App.settle();
        assertTrue(popups().contains("GoodMsgPopup"));
        // A success event for order h5-1 finishes the page, but the balance stays 0, so logging
        // the event credits no coins.
        js.newTppLogEvent("{\"event\":\"success\",\"code\":\"6001\",\"orderid\":\"h5-1\",\"price\":\"4.99\"}");
        App.settle();
        assertTrue(page.isFinishing());
        assertEquals(0, CoinManager.getInstance().getCoin());
        tapBanner(banner, 0);
        App.settle();
        ((WebViewActivity.JSInterface) shadowOf((WebView) App.view("web")).getJavascriptInterface("JSBridgeService")).newTppClose();
        assertTrue(App.front().isFinishing());
    }

    /** J15: a wall card opens the profile with details, photos, videos, labels, VIP price; call without coins opens the store. */
    @Test
    public void anchorProfile() {
        Activity main = App.loginToMain();
        tap(main.getWindow().getDecorView(), "Lily");
        assertTrue(until(() -> App.texts().containsAll(asList("Lily", "22", "Philippines", "English", "Online", "900",
                "Love music and long talks.", "48/min", "Videos", "Impressions", "Sweet 12", "Funny 5"))));
        // The balance is 0 after login, so a call leads to the store popup.
        App.click("iv_call");
        assertTrue(popups().contains("GoodMsgPopup"));
        ShadowDialog.getLatestDialog().dismiss();
        App.view("iv_message").performClick();
        // The message button starts an activity whose data URI carries the anchor id in targetId.
        assertEquals("1001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("targetId"));
        assertEquals(VipActivity.class, App.click("ll_vip_coin").getClass());
    }

    /** J16: a locked photo or video offers VIP or coins; with 0 coins "Use coins" opens the store, and it stays locked. */
    @Test
    public void lockedMediaLeadsToStoreOrVip() {
        Activity main = App.loginToMain();
        tap(main.getWindow().getDecorView(), "Lily");
        Activity profile = App.front();
        // Real position 1 of the profile banner is a locked photo, so tapping it brings up the
        // unlock choice.
        tapBanner(App.view("banner"), 1);
        App.settle();
        assertTrue(App.dialogTexts().containsAll(asList("Open VIP or use coins to unlock", "Subscribe", "Use coins", "Cancel")));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Use coins");
        assertTrue(popups().contains("GoodMsgPopup"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(profile.getWindow().getDecorView(), "60");  // the locked video
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Subscribe");
        assertEquals(VipActivity.class, App.front().getClass());
        // Backs out of VIP and the profile, then reopens the profile so its media come fresh from
        // the server.
        App.front().onBackPressed();
        profile.onBackPressed();
        tap(main.getWindow().getDecorView(), "Lily");
        assertTrue(until(() -> App.texts().contains("60")));  // the server still has it locked
    }

    /** J17: the profile's free video plays; the Video tab's grid (even count) opens the swipe player with its buttons. */
    @Test
    public void videosPlay() {
        Activity main = App.loginToMain();
        tap(main.getWindow().getDecorView(), "Lily");
        Activity profile = App.front();
        RecyclerView videos = App.view("rv_video");
        // The first video on the profile is free, so it opens the plain player.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        App.settle();
        assertEquals(SimplePlayerActivity.class, App.front().getClass());
        // The player's private url field is read by reflection to check which file is played.
        assertTrue(ReflectionHelpers.<String>getField(App.view("video_player"), "url").endsWith("/media/1001-v1.mp4"));
        App.front().onBackPressed();
        profile.onBackPressed();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        App.settle();
        assertTrue(App.texts(main.getWindow().getDecorView()).containsAll(asList("Lily", "Maria")));
        assertFalse(App.texts(main.getWindow().getDecorView()).contains("Anna"));  // 3 videos: the odd last one is left out
        tap(main.getWindow().getDecorView(), "Maria");
        assertEquals(ViewPager2Activity.class, App.front().getClass());
        ViewPager2 pager = App.view("viewPager");
        // The pager opens at Maria's index, 1. Moving it to 0 shows Lily's page.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        App.settle();
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page is
        // looked up by adapter position.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(until(() -> App.texts(page).containsAll(asList("Lily", "Philippines", "Online"))));
        // The private playing flag shows that the page's player started on its own.
        assertTrue(ReflectionHelpers.<Boolean>getField(page.findViewById(R.id.video_item_player), "playing"));
        page.findViewById(R.id.iv_friend).performClick();
        App.settle();
        assertEquals("Thanks for following", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_call).performClick();
        App.settle();
        assertTrue(popups().contains("GoodMsgPopup"));
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.iv_more).performClick();
        App.settle();
        // Report opens a list of reasons, and choosing Fraud sends the report and shows a toast.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fraud");
        assertEquals("Reported successfully", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_more).performClick();
        App.settle();
        // Block asks for confirmation first. Only Confirm shows the success toast.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Block");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        assertEquals("Blocked successfully", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.iv_message).performClick();
        assertEquals("1001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    /** J18: following on the profile puts the anchor on the Chat tab's Followed list; unfollowing there empties it. */
    @Test
    public void followAndFollowedList() {
        Activity main = App.loginToMain();
        tap(main.getWindow().getDecorView(), "Lily");
        App.click("iv_friend");
        assertEquals("Thanks for following", ShadowToast.getTextOfLatestToast());
        App.front().onBackPressed();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(0).performClick();
        App.settle();
        FriendsFragment friends = find(((FragmentActivity) main).getSupportFragmentManager(), FriendsFragment.class);
        RefreshLayout refresh = friends.getView().findViewById(R.id.refreshLayout);
        // A refresh loads the list from the server after the follow.
        refresh.autoRefresh();
        App.settle();
        tap(friends.getView(), "Lily");
        assertEquals(AnchorInfoActivity.class, App.front().getClass());
        App.click("iv_friend");
        assertEquals("Unfollowed successfully", ShadowToast.getTextOfLatestToast());
        App.front().onBackPressed();
        // After the unfollow, a fresh refresh must leave Lily out of the list.
        refresh.autoRefresh();
        App.settle();
        assertFalse(App.texts(friends.getView()).contains("Lily"));
    }

    /** Settles until the condition holds (the backend may answer slowly), at most about 10 s of app time. */
    private static boolean until(BooleanSupplier ok) {
        // The condition is checked first, so a condition already met costs no settling. The last
        // check after the loop reports the final state.
        for (int i = 0; i < 20 && !ok.getAsBoolean(); i++) App.settle(5);
        return ok.getAsBoolean();
    }

    /**
     * Names each showing popup by the class of the first view in its content frame.
     */
    private static List<String> popups() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only the ones still showing count.
            if (d.isShowing()) out.add(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName());
        }
        return out;
    }

    /**
     * Searches depth-first through each fragment and then its child fragments, returning the first
     * instance of the type, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Taps the first shown text under root: its nearest ancestor with a click listener. */
    private static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError(text + " not shown");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        App.settle();
    }

    /**
     * A hidden view stops the search below it, because isShown is false when any ancestor is
     * hidden. contentEquals also matches styled text.
     */
    private static View text(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the banner page of the real position, turning the banner until that page is laid out. */
    private static void tapBanner(Banner<?, ?> banner, int real) {
        // The banner's pages are children of the ViewPager2's inner RecyclerView.
        RecyclerView rv = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Allows one turn per item plus one, so every page of the banner gets laid out at least
        // once.
        for (int turn = 0; turn <= banner.getItemCount(); turn++) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                // Adapter positions of a looping banner are wider than the data. getRealPosition
                // maps each back to its data index, so an adapter position that maps to 1 matches
                // real 1.
                if (banner.getAdapter().getRealPosition(rv.getChildAdapterPosition(child)) == real) {
                    child.performClick();
                    return;
                }
            }
            // Moves one page forward without animation, then settles so the new page is laid out
            // before the next search.
            banner.getViewPager2().setCurrentItem(banner.getViewPager2().getCurrentItem() + 1, false);
            App.settle(2);
        }
        throw new AssertionError("banner page " + real + " not shown");
    }
}
