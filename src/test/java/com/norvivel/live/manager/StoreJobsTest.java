package com.norvivel.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.norvivel.live.App;
import com.norvivel.live.activity.VipActivity;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.RechargeCreateResp;
import com.norvivel.live.util.StorageUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7-J12: the coins store, the offers, the invitation code and VIP. Play can't be reached here: a try ends unpaid;
 * only a test plays Play's side, handing RechargeManager a purchase whose token it marked paid on the backend. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        App.backend();
    }

    /** J7: the store opens from the main screen, the Profile tab and the "not enough coins" prompts (wall call,
     * daily bonus link) with goods, extra coins, the discounted promotion and the VIP item. */
    @Test
    public void storeFromMainProfileAndNoCoinPrompts() {
        App.loginToMain();
        // Taken now, while the daily bonus dialog shows: find only returns views that are shown,
        // so once later screens cover it the link could not be found.
        TextView bonusLink = find(dialogWith("btn_claim").getWindow().getDecorView(), "tv_bottom");
        App.click("iv_goods");
        // The first store opened, from the main screen's iv_goods, with goods, extra coins, the
        // VIP item and the discounted promotion.
        assertTrue(store().containsAll(List.of("My Coins: 0", "Invite friends", "500", "$4.99", "+100", "+400",
                "VIP+0", "$9.99/month", "80% off", "$0.99")));
        // The fourth child of bbl, which the javadoc calls the Profile tab; its ll_coin opens a
        // second store.
        tap(((ViewGroup) App.view("bbl")).getChildAt(3));
        tap(find(App.front().getWindow().getDecorView(), "ll_coin"));
        assertTrue(store().contains("$19.99"));
        // The third child of bbl, the wall; a call from it with 0 coins opens a third store.
        tap(((ViewGroup) App.view("bbl")).getChildAt(2));
        tap(find(App.front().getWindow().getDecorView(), "iv_call"));
        assertTrue(store().contains("$19.99"));
        ((ClickableSpan[]) ((Spanned) bonusLink.getText()).getSpans(0, bonusLink.length(), ClickableSpan.class))[0].onClick(bonusLink);
        App.settle();
        assertTrue(store().contains("$19.99"));
        // One store per route (main, Profile, wall call, bonus link); find skips dialogs whose
        // views are not shown, so all four must still be open.
        assertEquals(4, ShadowDialog.getShownDialogs().stream().filter(d -> find(d.getWindow().getDecorView(), "rv_goods") != null).count());
    }

    /** J7 buying: the try creates the order and asks Play, which can't be reached: the loading goes, no coins. When
     * Play (the test) reports the purchase paid, the backend verifies it and the store shows the new balance. */
    @Test
    public void buyCoinsTryUnpaidThenPaid() throws Exception {
        for (String name : new String[]{"listeners", "subsListeners"}) {  // a fresh process: no screens of earlier tests
            Field f = RechargeManager.class.getDeclaredField(name);
            f.setAccessible(true);
            ((List<?>) f.get(RechargeManager.getInstance())).clear();
        }
        App.loginToMain();
        App.click("iv_goods");
        tap(goods(0));
        assertTrue(App.dialogTexts().contains("Loading..."));
        // Play cannot be reached, so the loading only goes after waiting.
        App.settle(60);
        assertFalse(App.dialogTexts().contains("Loading..."));
        assertFalse(RechargeManager.getInstance().mBillingClient.isReady());
        RechargeCreateResp order = order();
        assertEquals("6001", order.getGoodsCode());
        assertTrue(store().contains("My Coins: 0"));
        // Not marked paid: the backend refuses the token, so the balance stays 0.
        play("purchasesUpdatedListener", order, false);
        assertTrue(store().contains("My Coins: 0"));
        // Swapped in only now, so the try above still met the unreachable Play; the consume that
        // follows a verified purchase needs a ready client.
        PaidPlay play = new PaidPlay();
        RechargeManager.getInstance().mBillingClient = play;
        play("purchasesUpdatedListener", order, true);
        assertTrue(store().contains("My Coins: 500"));
        // Consumed exactly once, under the token play() built from the order number.
        assertEquals(List.of("token-" + order.getOrderNo()), play.consumed);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && App.texts(d.getWindow().getDecorView()).contains("Congratulation!\nRecharge success")));
        // The same purchase again: its order is already paid and its token used, so the balance
        // stays 500, not 1000.
        play("purchasesUpdatedListener", order, true);
        assertEquals(500, CoinManager.getInstance().getCoin());
    }

    /** The test's own Play, set only by the test that paid its purchase: it connects and consumes, answering on the
     * main thread as Play does. */
    static class PaidPlay extends BillingClient {
        /**
         * Tokens in the order consumeAsync was called.
         */
        final List<String> consumed = new ArrayList<>();

        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        /**
         * Answers at once, inside the call, so the caller goes on as connected.
         */
        public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(ok()); }
        /**
         * The token is recorded at once, but the answer is posted, so it comes after the caller
         * returns.
         */
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { consumed.add(p.getPurchaseToken()); main(() -> l.onConsumeResponse(ok(), p.getPurchaseToken())); }
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { main(() -> l.onAcknowledgePurchaseResponse(ok())); }
        /**
         * Queued on the main looper: it runs only when the test lets the looper run.
         */
        static void main(Runnable r) { new android.os.Handler(android.os.Looper.getMainLooper()).post(r); }
        public boolean isReady() { return true; }
        public int getConnectionState() { return ConnectionState.CONNECTED; }
        public BillingResult isFeatureSupported(String f) { return ok(); }
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return ok(); }
        /**
         * No purchases are pending, so a query at start credits nothing.
         */
        public Purchase.PurchasesResult queryPurchases(String t) { return new Purchase.PurchasesResult(ok(), new ArrayList<>()); }
        public void endConnection() { }
        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
    }

    /** Pending purchases at start: init asks Play for them (unreachable here); a paid one Play reports is verified
     * and credited. S17: the store opens when the strategy has no userInvitation. */
    @Test
    public void pendingPurchaseAtStartAndStoreWithoutInvitation() throws Exception {
        App.loginToMain();
        // init's query for pending purchases went to an unreachable Play.
        assertFalse(RechargeManager.getInstance().mBillingClient.isReady());
        App.click("iv_goods");
        tap(goods(0));
        // Delivered through the pending-purchases listener, not the purchase-flow one; the marked
        // token still credits 500.
        play("queryListener", order(), true);
        assertTrue(store().contains("My Coins: 500"));
        StrategyManager.getInstance().getStrategy().setUserInvitation(null);
        App.click("iv_goods");
        assertTrue(store().contains("My Coins: 500"));
    }

    /** J8: the promotion button counts down; its popup shows discount, coins, prices and countdown; buying orders it. */
    @Test
    public void promotionOffer() throws Exception {
        offer("ll_treasure", "tv_treasure_timer", List.of("80% off", "100", "$0.99", "$4.99"), "6101");
    }

    /** J9: the special offer, with its extra coins and purchase count. */
    @Test
    public void specialOffer() throws Exception {
        offer("ll_special", "tv_special_timer", List.of("Special Offer", "80% off", "300", "+100", "0/1", "$1.99"), "6102");
    }

    /** J10: the event offer: running, so "End after"; its goods with the event's extra coins. */
    @Test
    public void eventOffer() throws Exception {
        offer("ll_activity", "tv_activity_timer", List.of("End after", "1000", "+200", "$ 9.99"), "6002");
    }

    private static void offer(String button, String timer, List<String> texts, String code) {
        App.loginToMain();
        assertEquals(View.VISIBLE, App.view(button).getVisibility());
        // Hours have no fixed width, so a countdown of more than 99 hours still matches.
        assertTrue(((TextView) App.view(timer)).getText().toString().matches("\\d+:\\d\\d:\\d\\d"));
        App.click(button);
        assertTrue(App.dialogTexts().containsAll(texts));
        // Buys the offer from the topmost dialog; Play is unreachable, so the order is created and
        // the loading stays.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ll_promotion"));
        assertEquals(code, order().getGoodsCode());
        assertTrue(App.dialogTexts().contains("Loading..."));
    }

    /** S8: a refresh restarts the countdown; the first timer's end no longer hides the still-running offer. */
    @Test
    public void refreshedOfferOutlivesOldTimer() {
        App.loginToMain();
        // One hour after login, then the refresh.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        App.click("ll_treasure");
        // 23 h 1 min after the refresh, 24 h 1 min after login; the button must still show and its
        // timer must read 00:5x.
        ShadowSystemClock.advanceBy(Duration.ofHours(23).plusMinutes(1));
        App.settle(1);
        assertEquals(View.VISIBLE, App.view("ll_treasure").getVisibility());
        assertTrue(((TextView) App.view("tv_treasure_timer")).getText().toString().startsWith("00:5"));
    }

    /** J7's goods cards as the list reuses them: the discount and extra-coin labels show as on a fresh card. */
    @Test
    public void reusedGoodsCardsKeepTheirOwnLabels() {
        App.loginToMain();
        App.click("iv_goods");
        App.reusedCardsAsFresh(find(dialogWith("rv_goods").getWindow().getDecorView(), "rv_goods"), "tv_discount", "tv_extraCoin");
    }

    /** J11: the store's invite strip shows the user's code; Copy puts it on the clipboard; Share sends the text. */
    @Test
    public void invitationCode() {
        App.loginToMain();
        App.click("iv_goods");
        // The invite strip is inside the store's list, so it is looked up there.
        tap(find(dialogWith("rv_goods").getWindow().getDecorView(), "ll_invitation"));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String code = ((TextView) find(popup, "tv_invitation_code")).getText().toString();
        assertTrue(App.dialogTexts().containsAll(List.of("Invite friends", "Invite your friends to TikLive with your code", code)));
        tap(find(popup, "tv_copy"));
        ClipboardManager cm = (ClipboardManager) App.front().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        find(popup, "btn_share").performClick();
        // Share starts a chooser wrapping the send intent; the text is in the wrapped intent.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .equals("Join me on TikLive! My invitation code: " + code));
    }

    /** J12: VIP from the Profile tab: benefits, price, Restore (S18: asks Play, orders nothing), Subscribe orders the
     * subscription; when Play (the test) reports it paid, the expiry shows. */
    @Test
    public void vipSubscribe() throws Exception {
        App.loginToMain();
        tap(((ViewGroup) App.view("bbl")).getChildAt(3));
        tap(find(App.front().getWindow().getDecorView(), "ll_vip"));
        assertEquals(VipActivity.class, App.front().getClass());
        assertTrue(App.texts().containsAll(List.of("Monthly Coins", "Coins every month", "$9.99/month", "Restore")));
        App.click("tv_restore");
        // Restore stored no order: StorageUtil has none, so nothing was created.
        assertNull(new StorageUtil(App.front()).loadRechargeCreate());
        App.click("tv_vip");
        assertEquals("6100", order().getGoodsCode());
        play("purchasesUpdatedListener", order(), true);
        // A paid subscription turns the Subscribe button into the expiry date, e.g. "2030-01-31
        // expires".
        assertTrue(((TextView) App.view("tv_vip")).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d expires"));
        assertEquals(View.GONE, App.view("tv_restore").getVisibility());
    }

    /** Gives the front activity's user coins through the app's paid path: RechargeManager.rechargeCreate for the goods
     * code, then Play (played here) reports the purchase paid and the backend verifies it. For other tests. */
    public static void buyCoins(String goodsCode, double price) throws Exception {
        // The order is saved to StorageUtil, where order() reads it back for play().
        RechargeManager.getInstance().rechargeCreate(App.front(), goodsCode, "GP", "", price, Entry.SOURCE_1);
        App.settle();
        play("purchasesUpdatedListener", order(), true);
    }

    // Play's side: the purchase of the order, handed to RechargeManager's listener; paid only if this test marks it
    private static void play(String listener, RechargeCreateResp order, boolean paid) throws Exception {
        // One token per order, e.g. order GP100000 gives "token-GP100000", so tokens of different
        // orders never collide.
        String token = "token-" + order.getOrderNo();
        if (paid) App.backend().markPaid(token);
        Purchase p = new Purchase(new JSONObject().put("orderId", "GPA." + order.getOrderNo()).put("productId", order.getGoodsCode())
                .put("purchaseToken", token).put("obfuscatedAccountId", order.getOrderNo()).toString(), "signature");
        // purchasesUpdatedListener for a purchase flow, queryListener for purchases found at
        // start; both take the same callback.
        Field f = RechargeManager.class.getDeclaredField(listener);
        f.setAccessible(true);
        ((PurchasesUpdatedListener) f.get(RechargeManager.getInstance())).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(p));
        // Lets the verify request and the UI updates it causes finish before the caller asserts.
        App.settle();
    }

    private static RechargeCreateResp order() {
        // The last order the app saved, or null when none was created.
        return new StorageUtil(App.front()).loadRechargeCreate();
    }

    private static List<String> store() {
        return App.texts(dialogWith("rv_goods").getWindow().getDecorView());
    }

    private static View goods(int i) {
        // Index among the cards the list has laid out, not among all goods.
        return ((RecyclerView) find(dialogWith("rv_goods").getWindow().getDecorView(), "rv_goods")).getChildAt(i);
    }

    private static void tap(View v) {
        v.performClick();
        // Lets the work the click started finish, so the next step sees its result.
        App.settle();
    }

    // the latest showing dialog holding a view of this id
    private static Dialog dialogWith(String id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Newest first, so the store on top wins when several are open.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && find(all.get(i).getWindow().getDecorView(), id) != null) return all.get(i);
        }
        throw new AssertionError("no dialog with " + id);
    }

    // the first shown view of this id under root
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String id) {
        // A hidden view and its whole subtree are skipped, so covered or dismissed screens are
        // never matched.
        if (!root.isShown()) return null;
        if (root.getId() == root.getResources().getIdentifier(id, "id", root.getContext().getPackageName())) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }
}
