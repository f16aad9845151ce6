package com.norvivel.live.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norvivel.live.App;
import com.norvivel.live.R;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.im.common.LCMContentType;
import com.norvivel.live.im.message.HyperLinkMsg;
import com.norvivel.live.im.message.NoneFlagMsg;
import com.norvivel.live.im.message.SingleJsonMsg;
import com.norvivel.live.im.provider.TextMsgProvider;
import com.norvivel.live.manager.StoreJobsTest;
import com.norvivel.live.util.StorageUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Backend;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J32, J38, J47: chats, gifts and messages; an anchor's messages arrive through RongIMClient.receive. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * The official pushes come from this id; officialPushes expects its private conversation to
     * keep no history.
     */
    static final String SERVICE = "1295279702818291712";
    static Backend backend;

    @BeforeClass
    public static void backend() throws Exception {
        // One backend serves every test of the class.
        backend = App.backend();
    }

    /** Ends the activities left by earlier tests (the host never ends them), so their chat pages stop reading messages. */
    @Before
    @After
    public void closeAll() {
        // The loop ends only once getActivity returns null, and close removes each activity from
        // the collector, so every pass takes a different activity.
        for (Activity a; (a = ActivityCollector.getActivity()) != null; ) close(a);
    }

    /** What Android does after an activity finishes. */
    static void close(Activity a) {
        // Removal comes before the lifecycle calls, so an activity whose callbacks throw still
        // leaves the collector and cannot be returned again.
        ActivityCollector.remove(a);
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        try {
            in.callActivityOnPause(a);
            in.callActivityOnStop(a);
            in.callActivityOnDestroy(a);
        } catch (RuntimeException e) {  // an earlier test's activity whose app is gone
            e.printStackTrace();
        }
    }

    /** Runs a tap; a conversation it opens (Rong's implicit VIEW intent, which App.settle skips) is launched. */
    static Activity tap(Runnable tap) {
        tap.run();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).peekNextStartedActivity();
        // Only an intent with no component that targets this package is launched here; explicit
        // intents are left to App.settle.
        if (next != null && next.getComponent() == null && app.getPackageName().equals(next.getPackage())) {
            // Taking the intent off the queue keeps a later peek from launching the same
            // conversation twice.
            shadowOf(app).getNextStartedActivity();
            // The intent must resolve to an activity of this package, because resolveActivity's
            // result is read without a check.
            App.start(next.setClassName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name));
        }
        return App.settle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> c, String text) {
        // A null text matches the first view of the class in depth-first order; with a text, c
        // must be a TextView type, since root is cast to it.
        if (c.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return (T) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), c, text);
            if (t != null) return t;
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The clickable view around a text. */
    static View clickable(View root, String text) {
        View v = find(root, TextView.class, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    static void tapText(View root, String text) {
        clickable(root, text).performClick();
        App.settle();
    }

    static void tab(Activity main, int position) {
        ((ViewGroup) main.findViewById(main.getResources().getIdentifier("bbl", "id", main.getPackageName()))).getChildAt(position).performClick();
        App.settle();
    }

    /** Opens the conversation with this user from the Chat tab's list. */
    static Activity openFromList(Activity main, String userId) {
        ListView list = find(root(main), ListView.class, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UIConversation) list.getAdapter().getItem(i)).getConversationTargetId().equals(userId)) {
                int p = i;
                // p is a final copy of i for the lambda; getView builds the row that the click
                // passes as its view, with position and id both p.
                return tap(() -> list.performItemClick(list.getAdapter().getView(p, null, list), p, p));
            }
        }
        throw new AssertionError(userId + " not in the list");
    }

    /** The anchor writes while the user is on the main screen; the drop-down banner opens the chat. */
    static Activity chatFromBanner(String anchorId, String text) {
        RongIMClient.receive(anchorId, TextMessage.obtain(text));
        App.settle();
        // The settle before this line has put the banner dialog up, so dialog() finds the text in
        // it.
        return tap(() -> clickable(dialog(), text).performClick());
    }

    static void send(String text) {
        find(root(App.front()), EditText.class, null).setText(text);
        find(root(App.front()), Button.class, "Send").performClick();
        App.settle();
    }

    /** Taps the chat's message at this position (the page hands the tap to the message's template). */
    static void tapMessage(int position) {
        ListView list = find(root(App.front()), ListView.class, null);
        // Positions count every row of the chat, so 0 is the message that opened it and 1 the
        // first one received after.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        App.settle();
    }

    static String title() {
        return App.<TextView>view("tv_title").getText().toString();
    }

    /** A message of the app's own types as the IM cloud carries it (they have only the wire constructor). */
    static MessageContent msg(Class<? extends MessageContent> c, String content, String type, String extra) throws Exception {
        // The app's types are built from this JSON, UTF-8 encoded, with content, contentType and
        // extra as its fields.
        JSONObject json = new JSONObject().put("content", content).put("contentType", type).put("extra", extra);
        // The byte array is passed as the constructor's single argument.
        return c.getConstructor(byte[].class).newInstance((Object) json.toString().getBytes(UTF_8));
    }

    /** J25: the Chat tab lists the anchor's chat with unread badges; the chat shows title, typing, pin, sent text, call. */
    @Test
    public void chatListAndChat() {
        Activity main = App.loginToMain();
        RongIMClient.receive("1001", TextMessage.obtain("hi"));
        App.settle();
        tab(main, 0);
        List<String> list = App.texts(root(main));
        assertTrue(list.containsAll(asList("Lily", "hi")));
        assertEquals(2, Collections.frequency(list, "1"));  // the row's and the bottom bar's unread count
        openFromList(main, "1001");
        assertEquals("Lily", title());
        assertTrue(App.texts().contains("hi"));
        // Opening the chat clears the unread count on the main screen as well.
        assertFalse(App.texts(root(main)).contains("1"));
        RongIMClient.receiveTyping("1001", "RC:TxtMsg");
        App.settle(3);
        assertEquals("Typing ...", title());
        App.click("iv_top");
        assertEquals("Pinned to top", ShadowToast.getTextOfLatestToast());
        App.click("iv_top");
        assertEquals("Unpinned", ShadowToast.getTextOfLatestToast());
        send("hello Lily");
        assertTrue(App.texts().contains("hello Lily"));
        App.click("iv_call");  // 0 coins: the store instead of the call
        assertTrue(App.texts(dialog()).contains("My Coins: 0"));
    }

    /** J25: each new anchor spends a free chat (createImSession); past the quota the message is dropped and VIP offered. */
    @Test
    public void freeChatsRunOut() {
        Activity main = App.loginToMain();
        // Three anchors spend the free chats; the fourth message is past the quota.
        List<String> anchors = asList("1001", "1002", "1003", "1004");
        for (String id : anchors) RongIMClient.receive(id, TextMessage.obtain("hi"));
        App.settle();
        tab(main, 0);
        for (String id : anchors) {
            openFromList(main, id);
            send("hello " + id);
            if (!id.equals("1004")) {
                assertTrue(App.texts().contains("hello " + id));
                // Going back to the list before opening the next anchor's chat.
                App.click("iv_return");
            }
        }
        assertFalse(App.texts(find(root(App.front()), ListView.class, null)).contains("hello 1004"));  // still in the input only
        assertTrue(App.dialogTexts().contains("No free chats left. Subscribe to VIP to chat without limits."));
        tapText(dialog(), "Confirm");
        assertEquals(VipActivity.class, App.front().getClass());
    }

    /** J26: a new message while elsewhere drops a banner down; tapping it opens the chat; none while in a chat. */
    @Test
    public void bannerOpensChat() {
        App.loginToMain();
        RongIMClient.receive("1002", TextMessage.obtain("Hola"));
        App.settle();
        assertEquals(asList("Maria", "Hola"), App.dialogTexts());
        tap(() -> clickable(dialog(), "Hola").performClick());
        assertEquals(ConversationActivity.class, App.front().getClass());
        assertEquals("Maria", title());
        RongIMClient.receive("1003", TextMessage.obtain("Hey"));  // none while in a chat
        App.settle();
        assertFalse(App.dialogTexts().contains("Hey"));
    }

    /** J27: the gift list shows the user's coins; a gift she can't pay for opens the store; with bought coins the gift
     * is given (giveUserGifts), plays its animation and shows as a gift bubble. */
    @Test
    public void gift() throws Exception {
        App.loginToMain();
        chatFromBanner("1001", "hi");
        App.click("ll_gifts");
        // The gift prices, the user's 0 coins and the store entry.
        assertTrue(App.dialogTexts().containsAll(asList("10", "50", "100", "500", "0", "Get Coins")));
        tapText(dialog(), "50");
        assertTrue(App.dialogTexts().contains("My Coins: 0"));
        ShadowDialog.getLatestDialog().dismiss();
        StoreJobsTest.buyCoins("6002", 9.99);  // 1000 + 100 + the running event's 20%
        App.click("ll_gifts");
        // 1000 + 100 + 200 (20% of the 1000) = 1300 coins.
        assertTrue(App.dialogTexts().contains("1300"));
        clickable(dialog(), "50").performClick();
        // This long enough settle lets the popup open and close itself after its 2 s.
        App.settle(10);
        // the gift animation popup came, and closed itself after 2 s
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(App.front().getResources()
                .getIdentifier("iv_bg", "id", App.front().getPackageName())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.texts(find(root(App.front()), ListView.class, null)).contains("You sent Lily a "));
        App.settle();
        App.click("ll_gifts");
        // 1300 - 50 for the gift = 1250.
        assertTrue(App.dialogTexts().contains("1250"));
    }

    /** J28 + S26: the anchor's gift request pops up in her open chat (Send without coins: the store); none once it closed. */
    @Test
    public void giftRequest() throws Exception {
        App.loginToMain();
        Activity chat = chatFromBanner("1001", "hi");
        // the server's command envelope, as its socket sends it
        JSONObject ask = new JSONObject().put("code", "200").put("command", "onGiftAsk").put("data", new JSONObject()
                .put("fromUserId", "1001").put("content", new JSONObject().put("code", "2").put("coinPrice", 50).toString()));
        RongIMClient.receive("1001", CommandMessage.obtain("onGiftAsk", ask.toString()));
        App.settle();
        assertTrue(App.dialogTexts().contains("Lily asks you to send a gift "));
        tapText(dialog(), "Send");
        assertTrue(App.dialogTexts().contains("My Coins: 0"));
        ShadowDialog.getLatestDialog().dismiss();
        App.click("iv_return");
        // Closing the chat stops its page from reading messages, so the same ask below must show
        // nothing.
        close(chat);
        RongIMClient.receive("1001", CommandMessage.obtain("onGiftAsk", ask.toString()));
        App.settle();
        assertEquals(asList(), App.dialogTexts());
    }

    /** J29: the anchor's recharge link opens her offer of goods. */
    @Test
    public void rechargeLinkOffer() throws Exception {
        App.loginToMain();
        chatFromBanner("1001", "hi");
        // The backend creates an invitation for this anchor, and its id goes into the link's
        // extra.
        String extra = new JSONObject().put("invitationId", backend.newInvitation("1001")).toString();
        RongIMClient.receive("1001", msg(HyperLinkMsg.class, "My offer for you", LCMContentType.RECHARGE_LINK, extra));
        App.settle();
        tapMessage(1);
        assertTrue(App.dialogTexts().containsAll(asList("Special offer from Lily.\n Get 10% more coins", "$ 4.99")));
        App.reusedCardsAsFresh(ShadowDialog.getLatestDialog().findViewById(R.id.rv_goods), "tv_discount", "tv_extraCoin");
    }

    /** J30: a TPP link opens the web page; one that is no web address is "no longer valid". */
    @Test
    public void tppLink() throws Exception {
        App.loginToMain();
        chatFromBanner("1001", "hi");
        String url = "http://" + System.getProperty("live.server") + "/app/terms-of-use.html";
        // Rows 1 and 2 take these in this order: the non-web address first, then the page.
        for (String u : asList("market://game", url)) {
            String tpp = new JSONObject().put("tppTitle", "Play with me").put("tppImageUrl", "").put("tppUrl", u)
                    .put("tppOutsideTitle", "A game").toString();
            RongIMClient.receive("1001", SingleJsonMsg.obtain(tpp, LCMContentType.TPP, ""));
        }
        App.settle();
        assertTrue(App.texts().containsAll(asList("Play with me", "Check details")));
        tapMessage(1);
        assertEquals("This offer is no longer valid", ShadowToast.getTextOfLatestToast());
        tapMessage(2);
        assertEquals(WebViewActivity.class, App.front().getClass());
        assertEquals(url, App.front().getIntent().getStringExtra(com.norvivel.live.config.Const.LOAD_URL));
    }

    /** J31: Translate shows the translator's text; the same text again reuses the stored translation. */
    @Test
    public void translate() {
        App.loginToMain();
        chatFromBanner("1001", "hi there");
        tapText(root(App.front()), "Translate");
        assertTrue(App.texts().contains("[en] hi there"));
        RongIMClient.receive("1001", TextMessage.obtain("hi there"));
        App.settle(1);
        // The repeated text takes the stored translation, so both rows show it.
        assertEquals(2, Collections.frequency(App.texts(), "[en] hi there"));
        assertFalse(App.texts().contains("Translate"));
    }

    /** J31 and J32 in a reused row: a translation shows only under the message it was asked for, and a row reused for
     *  an untranslated message drops the earlier translation until its own comes. */
    @Test
    public void reusedRowShowsOnlyItsOwnTranslation() {
        App.loginToMain();
        TextMsgProvider provider = new TextMsgProvider();
        // The provider is driven without a list, so one row can be rebound by hand the way a list
        // reuses it.
        View row = provider.newView(App.front(), null);
        provider.bindView(row, 0, received("good morning"));
        row.findViewById(R.id.ll_trans_btn).performClick();
        provider.bindView(row, 1, received("see you soon"));  // the list reuses the row before the translation comes
        App.settle();
        assertEquals(View.GONE, row.findViewById(R.id.ll_trans_tv).getVisibility());
        // After this store call, binding the first message again shows the translation that came
        // for it meanwhile.
        new StorageUtil(RuntimeEnvironment.getApplication()).storeAutoTranslate("0");
        provider.bindView(row, 0, received("good morning"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_trans_tv).getVisibility());
        provider.bindView(row, 2, received("sleep well"));
        assertEquals(View.GONE, row.findViewById(R.id.ll_trans_tv).getVisibility());
        App.settle();
        assertEquals("[en] sleep well", ((TextView) row.findViewById(R.id.tv_trans_msg)).getText().toString());
    }

    private static UIMessage received(String text) {
        // The message is marked as received, as the anchor's messages are.
        Message m = Message.obtain("1001", Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        return new UIMessage(m);
    }

    /** J32: with auto-translation switched on in Settings, received texts come translated. */
    @Test
    public void autoTranslate() {
        Activity main = App.loginToMain();
        tab(main, 3);
        App.click("ll_setting");
        App.click("switch_auto");
        chatFromBanner("1003", "good night");
        assertTrue(App.texts().contains("[en] good night"));
        assertFalse(App.texts().contains("Translate"));
    }

    /** J38: Customer service in the Profile tab opens the official chat, without gifts, call, pin or menu. */
    @Test
    public void customerService() {
        Activity main = App.loginToMain();
        tab(main, 3);
        // tap() is used because the official chat opens through the implicit conversation intent.
        tap(() -> main.findViewById(main.getResources().getIdentifier("ll_customer_service", "id", main.getPackageName())).performClick());
        assertEquals("\ud83c\udf39 VIP SERVICE", title());
        for (String id : asList("ll_gifts", "iv_call", "iv_top", "tv_top", "iv_more")) assertEquals(View.GONE, App.view(id).getVisibility());
    }

    /** J47: official pushes open the special offer and the event; an online push shows nothing; none stays in a chat. */
    @Test
    public void officialPushes() throws Exception {
        App.loginToMain();
        RongIMClient.receive(SERVICE, msg(NoneFlagMsg.class, "", LCMContentType.SPECIAL_OFFER, "{}"));
        App.settle();
        assertTrue(App.dialogTexts().containsAll(asList("Special Offer", "$1.99")));
        ShadowDialog.getLatestDialog().dismiss();
        RongIMClient.receive(SERVICE, msg(NoneFlagMsg.class, "", LCMContentType.ACTIVITY_MSG, "{}"));
        App.settle();
        assertTrue(App.dialogTexts().contains("End after"));
        ShadowDialog.getLatestDialog().dismiss();
        RongIMClient.receive(SERVICE, msg(NoneFlagMsg.class, "", LCMContentType.ONLINE_PUSH, "{\"content\":\"hello\"}"));
        App.settle();
        assertEquals(asList(), App.dialogTexts());
        // None of the three pushes stays in the official conversation's history.
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, SERVICE).isEmpty());
    }
}
