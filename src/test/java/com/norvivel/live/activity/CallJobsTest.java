package com.norvivel.live.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.tabs.TabLayout;
import com.norvivel.live.App;
import com.norvivel.live.config.Action;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.StorageUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J24: video calls. The backend's control entry plays the anchor; the test plays Play when it buys coins. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Shared through App.backend() so it matches the address Const already read.
     */
    static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = App.backend();
    }

    /** J19 from a wall card: too few coins opens the store; with bought coins the call rings with the anchor and her
     * price; cancel ends it on the server and logs it Canceled. */
    @Test
    public void wallCallNeedsCoinsRingsAndIsCanceled() throws Exception {
        Activity main = App.loginToMain();
        tap(in(root(main), "Lily", "iv_call"));
        // With 0 coins the call button opens the store dialog instead of ringing.
        assertTrue(App.dialogTexts().contains("My Coins: 0"));
        buy();
        tap(in(root(main), "Lily", "iv_call"));
        assertEquals(CallActivity.class, App.front().getClass());
        // The exact order is name, age, country, then the per-minute price.
        assertEquals(List.of("Lily", "22", "Philippines", "You will be charged 60 coins per minute"), App.texts());
        Activity call = App.click("btn_hangup");
        assertTrue(call.isFinishing());
        // false means the server no longer has a call to pick up, so the cancel reached it.
        assertFalse(backend.anchorPickUp("1001"));
        // The test drives the finished activity's teardown itself before the Calls tab is read.
        close(call);
        assertTrue(calls(main).containsAll(List.of("Lily", "Canceled")));
    }

    /** J19 from the profile: the anchor rejects (socket hang-up), the call screen closes, logged Rejected. */
    @Test
    public void profileCallRejectedByAnchor() throws Exception {
        Activity main = App.loginToMain();
        App.click("iv_goods");
        buy();
        // A null id returns the card itself, so the tap opens Maria's profile.
        tap(in(root(main), "Maria", null));
        Activity call = App.click("iv_call");
        assertTrue(App.texts().containsAll(List.of("Maria", "You will be charged 80 coins per minute")));
        backend.anchorHangUp("1002");
        App.settle();
        assertTrue(call.isFinishing());
        close(call);
        assertTrue(calls(main).containsAll(List.of("Maria", "Rejected")));
    }

    /** J19 from the chat, S11: nobody answers in 20 s, the call hangs up and is logged Canceled, not Missed. */
    @Test
    public void chatCallTimesOut() throws Exception {
        Activity main = App.loginToMain();
        App.click("iv_goods");
        buy();
        tap(in(root(main), "Lily", null));
        // Uses performClick rather than App.click, so the started intent stays queued for the next
        // line to take.
        App.view("iv_message").performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The intent has no component and settle would drop it, so it is resolved and given the
        // chat activity's class name.
        App.start(chat.setClassName(app, app.getPackageManager().resolveActivity(chat, 0).activityInfo.name));
        App.settle();
        Activity call = App.click("iv_call");
        assertTrue(App.texts().contains("Lily"));
        // 200 steps are 20 s of app time, enough for the unanswered ring to time out.
        App.settle(200);
        assertTrue(call.isFinishing());
        assertFalse(backend.anchorPickUp("1001"));
        close(call);
        List<String> calls = calls(main);
        assertTrue(calls.contains("Canceled") && !calls.contains("Missed"));
    }

    /** J19 from the swipe player, S3: the anchor picks up (socket) and the in-call screen shows her. */
    @Test
    public void swipePlayerCallPickedUp() throws Exception {
        Activity main = App.loginToMain();
        App.click("iv_goods");
        buy();
        tab(main, 1);
        tap(in(root(main), "Lily", null));
        // The player's own card has the call button. The main screen's card is behind it.
        tap(in(root(App.front()), "Lily", "iv_call"));
        Activity call = App.front();
        backend.anchorPickUp("1001");
        App.settle();
        assertTrue(call.isFinishing());
        assertEquals(VideoChatViewActivity.class, App.front().getClass());
        assertEquals(List.of("Lily", "00:00"), App.texts());
        App.click("btn_hangup");
    }

    /** J20: an anchor's call rings with Pick up; reject ends it; S12: a pick-up without coins opens the store and the
     * call still times out; with coins the pick-up connects into the in-call screen. */
    @Test
    public void incomingCallRejectedOrAnswered() throws Exception {
        Activity main = App.loginToMain();
        String me = UserInfoManager.getInstance().getUserInfo().getUserId();
        backend.anchorCall("1002", me);
        // settle returns the ringing screen the incoming call launched.
        Activity call = App.settle();
        assertEquals(List.of("Maria", "25", "Colombia", "You will be charged 80 coins per minute"), App.texts());
        assertEquals(View.VISIBLE, App.view("btn_pickup").getVisibility());
        App.click("btn_hangup");
        assertTrue(call.isFinishing());
        // false means the reject already ended the call on the server.
        assertFalse(backend.anchorHangUp("1002"));
        close(call);
        backend.anchorCall("1002", me);
        call = App.settle();
        App.click("btn_pickup");
        assertTrue(App.dialogTexts().contains("My Coins: 0"));
        // The store stays open while the ringing times out unanswered.
        App.settle(200);
        assertTrue(call.isFinishing());
        close(call);
        // The front is now the closed call, so the store button is reached through main rather
        // than App.view.
        tap(main.findViewById(main.getResources().getIdentifier("iv_goods", "id", main.getPackageName())));
        buy();
        backend.anchorCall("1002", me);
        App.settle();
        App.click("btn_pickup");
        assertEquals(VideoChatViewActivity.class, App.front().getClass());
        assertTrue(App.texts().contains("Maria"));
        App.click("btn_hangup");
    }

    /** J21: the in-call screen shows who and the time from the pick-up; hanging up ends the call on the server, logs
     * it with its duration (Calls tab) and sends the rating broadcast; the anchor hanging up mid-call (socket) ends
     * it the same way. */
    @Test
    public void inCallHangUp() throws Exception {
        Activity main = App.loginToMain();
        Activity talk = talk(main);
        assertEquals(List.of("Lily", "00:00"), App.texts());
        // 600 steps are 60 s of app time, so the logged duration reads 00:01:xx.
        App.settle(600);
        App.click("btn_hangup");
        assertTrue(talk.isFinishing());
        assertFalse(backend.anchorHangUp("1001"));
        close(talk);
        // Index 0 is the first broadcast of this test, the rating request.
        assertEquals(Action.EVALUATE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(calls(main).stream().anyMatch(t -> t.matches("Outgoing: 00:01:\\d\\d")));
        // Dismissing the rating sheet lets buy() find the store as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        tab(main, 2);
        talk = talk(main);
        // 300 steps are 30 s, which bounds the second duration at 00:00:30 or more.
        App.settle(300);
        // true means the call was still live on the server when the anchor hung up.
        assertTrue(backend.anchorHangUp("1001"));
        App.settle();
        assertTrue(talk.isFinishing());
        close(talk);
        assertTrue(App.dialogTexts().contains("Satisfied"));
        assertTrue(calls(main).stream().anyMatch(t -> t.matches("Outgoing: 00:00:[3-9]\\d")));
    }

    /** J22, S1: after the call the rating sheet shows the anchor and duration; a recommended anchor opens her
     * profile; Satisfied, a tag and Confirm submit the rating. */
    @Test
    public void rateFinishedCall() throws Exception {
        Activity talk = talk(App.loginToMain());
        App.click("btn_hangup");
        close(talk);
        // After the in-call screen closes, the rating sheet is the latest dialog.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(App.texts(sheet).containsAll(List.of("Lily", "Satisfied", "Unsatisfied")));
        assertTrue(App.texts(sheet).stream().anyMatch(t -> t.matches("Call duration 00:00:0\\d")));
        // The first recommended anchor in the sheet is Maria.
        tap(((RecyclerView) view(sheet, "rv_anchor")).getChildAt(0));
        assertEquals(AnchorInfoActivity.class, App.front().getClass());
        assertTrue(App.texts().contains("Maria"));
        tap(view(sheet, "ll_staisfy_on"));
        assertTrue(App.texts(sheet).containsAll(List.of("Beautiful", "Friendly", "Funny")));
        tap(in(sheet, "Funny", null));
        tap(view(sheet, "btn_confirm"));
        assertEquals("Submitted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J24: the Calls tab lists the call with the anchor's avatar and name, status with duration, and time; a row
     * opens the anchor's profile. */
    @Test
    public void callsTabListsCalls() throws Exception {
        Activity main = App.loginToMain();
        Activity talk = talk(main);
        App.click("btn_hangup");
        close(talk);
        ShadowDialog.getLatestDialog().dismiss();
        calls(main);
        View row = in(root(main), "Lily", null);
        List<String> texts = App.texts(row);
        // The columns are name, status with duration, and time. The time is HH:mm for today,
        // otherwise yyyy-MM-dd.
        assertTrue(texts.get(1).matches("Outgoing: 00:00:0\\d") && texts.get(2).matches("\\d\\d:\\d\\d|\\d{4}-\\d\\d-\\d\\d"));
        assertNotNull(((ImageView) view(row, "iv_head")).getDrawable());
        tap(row);
        assertEquals(AnchorInfoActivity.class, App.front().getClass());
        assertTrue(App.texts().contains("Lily"));
    }

    // buys coins, calls Lily from the wall and she picks up: the in-call screen, the ringing one closed under it
    static Activity talk(Activity main) throws Exception {
        tap(view(root(main), "iv_goods"));
        buy();
        tap(in(root(main), "Lily", "iv_call"));
        Activity call = App.front();
        backend.anchorPickUp("1001");
        App.settle();
        // The ringing screen finished when she picked up, so its teardown is run here.
        close(call);
        return App.front();
    }

    // the store is open: buys 500 coins; Play (this test) reports the purchase paid
    static void buy() throws Exception {
        tap(in(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "500", null));
        // The order number comes from what the app stored when it created the charge. The token is
        // made unique to that order.
        String order = new StorageUtil(App.front()).loadRechargeCreate().getOrderNo(), token = "token-" + order;
        // Marked paid on the backend first, so the app's verification of the token succeeds.
        backend.markPaid(token);
        Purchase p = new Purchase(new JSONObject().put("orderId", "GPA." + order).put("productId", "6001")
                .put("purchaseToken", token).put("obfuscatedAccountId", order).toString(), "signature");
        // The listener is a private field, so it is reached by reflection to act as Play.
        Field f = RechargeManager.class.getDeclaredField("purchasesUpdatedListener");
        f.setAccessible(true);
        ((PurchasesUpdatedListener) f.get(RechargeManager.getInstance())).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(p));
        App.settle();
    }

    // the main screen's Chat tab, Calls page
    static List<String> calls(Activity main) {
        tab(main, 0);
        ((TabLayout) view(root(main), "tabLayout")).getTabAt(1).select();
        App.settle();
        return App.texts(root(main));
    }

    static void tab(Activity main, int i) {
        // Children of the bottom bar are in tab order.
        tap(((ViewGroup) view(root(main), "bbl")).getChildAt(i));
    }

    // what Android does to an activity after it finished
    static void close(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnDestroy(a);
        App.settle();
    }

    static void tap(View v) {
        v.performClick();
        App.settle();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    // the view of this id (or the item itself) in the innermost shown list item with this text
    static View in(View v, String text, String id) {
        // Children are searched first, so the innermost matching item wins over its ancestors.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = in(((ViewGroup) v).getChildAt(i), text, id);
            if (r != null) return r;
        }
        // An item is a direct child of a RecyclerView or a FlowLayout.
        boolean item = v.getParent() instanceof RecyclerView || v.getParent() instanceof com.zhy.view.flowlayout.FlowLayout;
        // Returns null if the item lacks the id or the text is not shown.
        return item && v.isShown() && App.texts(v).contains(text) ? (id == null ? v : view(v, id)) : null;
    }
}
