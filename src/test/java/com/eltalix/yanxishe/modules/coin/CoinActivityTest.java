/*
 * Exercises the coin screens against the server: the balance and history, the rule link into the
 * web screen, the shop's goods and which of them open an exchange page, the exchange records page,
 * a recharge that reaches the payment library and comes back unpaid, and the loading dialog's
 * text. Each test signs in during setUp, opens its screen through the router, and waits for server
 * data with MainScreen.await or idleUntil. Where rows must exist as views, the test measures and
 * lays out the RecyclerView itself. Tests that start extra screens destroy them and idle the
 * looper before they end.
 */
package com.eltalix.yanxishe.modules.coin;

import static org.junit.Assert.assertEquals;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel;
import com.eltalix.yanxishe.modules.pay.model.net.Goods;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import com.pingplusplus.android.Pingpp;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The coin (研值) screen: the user's total, the part about to expire and the history, as the server keeps them;
 * its rule link opens the rule page the server serves in the web screen; a recharge is ordered at the server and
 * handed to the payment stand-in, which answers unpaid, so the recharge dialog stays; the coin shop lists the
 * server's goods, and a goods item on sale opens its exchange page; the exchange records page lists the user's exchanges.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {

    /**
     * Started and signed in to for each test, and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Signs in at the server before any screen opens, so the coin screens ask for a signed-in
        // user's data.
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    /** Through the link of the PERSONAL tab's 研值 figure (user_center.json), as the figure's tap routes it. */
    private static ActivityController<CoinActivity> open() throws Exception {
        // Routes by URI, the same way a tap on that figure does, so the route mapping is tested as
        // well.
        return MainScreen.route(ARouter.getInstance().build(Uri.parse("yanxishe://eltalix/person/mine/yanzhi")), CoinActivity.class);
    }

    @Test
    public void theBalanceAndTheHistoryShow() throws Exception {
        CoinActivity activity = open().get();
        TextView total = activity.findViewById(R.id.text_coin_main_number);
        View content = activity.getWindow().getDecorView();
        // Gives the window a fixed 1080 by 1920 size, so the views inside it get real bounds.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // Waits until the history adapter holds all three of the server's records.
        idleUntil(() -> activity.findViewById(R.id.recycler_coin_detail) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_coin_detail)).getAdapter().getItemCount() == 3);
        RecyclerView history = activity.findViewById(R.id.recycler_coin_detail);
        // Zero specs are UNSPECIFIED; the layout after them makes the RecyclerView bind its rows,
        // and findViewHolderForAdapterPosition finds only bound rows.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 1920);

        // The total is read after the history has loaded, by which point the server's answer has
        // been shown.
        assertEquals("120", total.getText().toString());
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("完成课程学习", ((TextView) first.findViewById(R.id.text_item_coin_detail_title)).getText().toString());
        assertEquals("+20", ((TextView) first.findViewById(R.id.text_item_coin_detail_change)).getText().toString());
    }

    @Test
    public void theRuleLinkOpensTheRulePageInTheWebScreen() throws Exception {
        ActivityController<CoinActivity> coin = open();
        coin.get().findViewById(R.id.text_coin_rude).performClick();

        Intent started = MainScreen.await(() -> shadowOf(coin.get()).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // create() only, so the web activity is not started or resumed before its views are read.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, started).create();
        assertEquals("研值规则", ((TextView) web.get().findViewById(com.eltalix.yanxishe.R.id.toolbar_title)).getText().toString());
        WebView page = (WebView) ((EltalixWebView) web.get().findViewById(com.eltalix.yanxishe.R.id.webview)).getObjWebview();
        // Robolectric's WebView does not fetch anything; it only records the last URL it was asked
        // to load.
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://tools.api.example/h5Bin/yzMall/rule.html?"));

        // The page as the server serves it.
        try (InputStream in = new URL(backend.baseUrl() + Uri.parse(loaded).getPath()).openStream()) {
            // Reads the same path from the server's base URL, since the loaded URL names another
            // host.
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>研值规则</h1>"));
        }
        web.destroy();
        // Screens are destroyed and the looper idled, so nothing from this test runs during the
        // next.
        coin.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theShopListsTheServersGoodsAndOnlyOneOnSaleOpensItsExchangePage() throws Exception {
        // the app's own link yanxishe://yanzhistore (PathReplaceServiceImpl), the shop's only entry in the build
        ActivityController<CoinShopActivity> shop = MainScreen.route(ARouter.getInstance().build(Uri.parse("yanxishe://yanzhistore")), CoinShopActivity.class);
        RecyclerView list = shop.get().findViewById(R.id.recycler_coin_shop);
        // The shop's list is empty until the server's goods arrive.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exact 1080 width and unspecified height, then a 4000-tall layout, so every row of the
        // shop becomes a child view that row() can find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
        assertTrue(MainScreen.texts(list).toString(), MainScreen.texts(list).containsAll(java.util.Arrays.asList("120", "兑换后即可观看", "研习社笔记本")));

        row(list, "研习社笔记本", R.id.layout_item_coin_shop_commodity).performClick();
        ShadowLooper.idleMainLooper();
        // The notebook is not on sale, so its tap starts no screen at all.
        assertEquals(null, shadowOf(shop.get()).getNextStartedActivity());
        row(list, "课程《高效沟通》", R.id.layout_item_coin_shop_commodity).performClick();
        Intent started = MainScreen.await(() -> shadowOf(shop.get()).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The intent's url extra carries the goods_id of the item that was tapped.
        assertEquals("https://tools.api.example/h5Bin/yzMall/goods.html?goods_id=301", started.getStringExtra("url"));

        // the exchanges' title opens the exchange records page, which lists them from the server
        row(list, "兑换记录", R.id.layout_item_coin_shop_title).performClick();
        // MainScreen.next builds the started records screen from the shop's next intent.
        CoinHistoryActivity records = MainScreen.next(shop.get(), CoinHistoryActivity.class);
        // Waits until the records page shows an exchange the server sent.
        idleUntil(() -> MainScreen.texts(records.getWindow().getDecorView()).contains("兑换后即可观看"));
        records.finish();
        shop.destroy();
        ShadowLooper.idleMainLooper();
    }

    /** The tappable part (its id) of the shop's row that shows the text. */
    private static View row(RecyclerView list, String text, int tappable) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A title row and a commodity row are told apart by whether the child holds the given
            // id at all.
            View row = list.getChildAt(i).findViewById(tappable);
            // Text and id are matched in the same child, so a title from one row never picks the
            // tappable part of another.
            if (row != null && MainScreen.texts(list.getChildAt(i)).contains(text)) {
                return row;
            }
        }
        // Only laid-out children are searched, so a row outside the laid-out area also ends up
        // here.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aRechargeIsOrderedAndAnUnpaidPaymentKeepsTheDialog() throws Exception {
        ActivityController<CoinActivity> coin = open();
        coin.get().findViewById(R.id.tv_charge).performClick();
        // Looked up by type: the app's dialog base shows its dialogs without their tag.
        Fragment dialog = MainScreen.await(() -> {
            // Goes through all fragments the activity's fragment manager holds and stops at the
            // first recharge fragment.
            for (Fragment shown : coin.get().getSupportFragmentManager().getFragments()) {
                if (shown instanceof CoinReChargeFragment) {
                    return shown;
                }
            }
            return null;
        });
        // The same owner and class give the same ViewModel instance, so this is the one the dialog
        // uses.
        CoinRechargeViewModel recharge = new ViewModelProvider(coin.get()).get(CoinRechargeViewModel.class);
        // Waits for the goods list and takes its second entry, index 1.
        Goods goods = MainScreen.await(() -> recharge.getGoodsFlow().getValue()).getGoods_list().get(1);

        // What the dialog's 立即充值 button calls (its Compose page takes no taps here).
        Pingpp.lastCharge = null;
        // Orders the recharge at the server; the resulting charge is then handed to the payment
        // library.
        recharge.buyAction(goods, "alipay");
        // lastCharge was cleared just before the order, so a non-null value can only come from
        // this order.
        String charge = MainScreen.await(() -> Pingpp.lastCharge);
        assertTrue(charge, charge.contains("\"channel\":\"alipay\"") && charge.contains("\"amount\":3000"));
        // An unpaid answer must not close the recharge dialog, which the isAdded check below
        // confirms.
        assertTrue(charge, charge.contains("\"paid\":false"));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
        coin.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLoadingShowsTheTextItIsGiven() throws Exception {
        CoinActivity activity = open().get();
        // The screen's loading shows 300 ms after it is asked for.
        activity.showLoading("充值中");
        // Moves the main looper's clock 300 ms ahead, so the delayed show happens without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof HDPageLoadingView);
        ArrayList<View> shown = new ArrayList<>();
        // Exactly one view in the dialog must show the text that showLoading was given.
        loading.getWindow().getDecorView().findViewsWithText(shown, "充值中", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
