package com.eltalix.yanxishe.modules.pay;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.me.ui.SkuBuyActivity;
import com.pingplusplus.android.Pingpp;

import account.AccountManager;
import app.pay2.JoinPayHelper;
import backend.BackendServer;
import host.Device;
import router.Router;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a SKU (job 6): the buy list (/pay/preparepay) shows the server's SKU cards; a chosen card
 * has its order built by the server (/sku/buy_period) and opens the pay page (/pay/joinpay) with
 * that order; paying by Alipay asks the server for the charge and hands it to the payment SDK.
 * The payment app answers unpaid (the user cancelled): the page says so and stays. Only a payment
 * the test sets as paid leads to the success page. WeChat, not installed here, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinPayTest {

    private BackendServer backend;
    private Object previousRouterContext;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        MainScreen.signInByServer("13800000001", "study2026");
        previousRouterContext = routerContext().get(null);
        routerContext().set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        routerContext().set(null, previousRouterContext);
        Pingpp.nextResult = "cancel";
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void theServersOrderIsChargedAndAnUnpaidPaymentKeepsThePayPage() throws Exception {
        JoinPayActivity pay = openPayPage();
        assertEquals("研习社年度会员", ((TextView) pay.findViewById(R.id.tv_buy_sku_info)).getText().toString());
        assertEquals("林小舟", ((TextView) pay.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) pay.findViewById(R.id.tv_price)).getText().toString().contains("399"));

        payByAlipay(pay);
        await(() -> "您取消了本次支付".equals(ShadowToast.getTextOfLatestToast()));

        String charge = Pingpp.lastCharge;
        assertTrue(charge, charge.contains("\"order_no\":\"pay_"));
        assertTrue(charge, charge.contains("\"channel\":\"alipay\""));
        assertTrue(charge, charge.contains("\"amount\":39900"));
        assertTrue(charge, charge.contains("\"paid\":false"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void onlyAPaymentSetAsPaidShowsTheSuccessPage() throws Exception {
        JoinPayActivity pay = openPayPage();
        Pingpp.nextResult = "success";
        payByAlipay(pay);

        Intent success = await(() -> startedOnApp(JoinPaySuccessActivity.class));
        assertEquals("yxs_year", success.getStringExtra("order_type"));
        assertEquals("alipay", success.getStringExtra("pay_channel"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatIsRefusedWhenItIsNotInstalled() throws Exception {
        JoinPayActivity pay = openPayPage();
        Pingpp.lastCharge = null;
        // The server's default (money) pay type preselects WeChat.
        pay.findViewById(R.id.btn_join).performClick();
        MainScreen.idleUntil(() -> Pingpp.lastCharge != null);

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(Pingpp.lastCharge);
    }

    /** The join order ("cxy18_join") opens the pay page at once, with no order built first. */
    @Test
    public void theJoinOrderOpensThePayPageAtOnce() throws Exception {
        Router.getInstance().build("/pay/preparepay").navigation();
        SkuBuyActivity list = Robolectric.buildActivity(SkuBuyActivity.class,
                await(() -> startedOnApp(SkuBuyActivity.class))).setup().get();
        JoinPayHelper.getInstance().showShareDialog(list);
        JoinPayHelper.getInstance().startPaymentWithType("cxy18_join", "alipay", null, null, null, null, null);

        Intent payPage = await(() -> startedOnApp(JoinPayActivity.class));
        assertEquals("cxy18_join", payPage.getStringExtra("order_type"));
    }

    /** From the buy list to the pay page of its first card, as the user gets there. */
    private static JoinPayActivity openPayPage() throws Exception {
        Router.getInstance().build("/pay/preparepay").navigation();
        SkuBuyActivity list = Robolectric.buildActivity(SkuBuyActivity.class,
                await(() -> startedOnApp(SkuBuyActivity.class))).setup().get();
        RecyclerView cards = list.findViewById(R.id.rv_sku);
        await(() -> cards.getAdapter().getItemCount() == 2);
        layOut(list);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent payPage = await(() -> startedOnApp(JoinPayActivity.class));
        JoinPayActivity pay = Robolectric.buildActivity(JoinPayActivity.class, payPage).setup().get();
        layOut(pay);
        return pay;
    }

    /** WeChat is not installed here: the user picks Alipay, then pays. */
    private static void payByAlipay(JoinPayActivity pay) {
        RecyclerView channels = pay.findViewById(R.id.gv_pay_channel);
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.findViewById(R.id.btn_join).performClick();
    }

    private static Intent startedOnApp(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null;
                started = shadowOf(app).getNextStartedActivity()) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /**
     * The Application ARouter starts a route's screen on when the route is navigated without a
     * context (one per process in the app; in this JVM an earlier test's): set to this test's.
     */
    private static Field routerContext() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        return context;
    }

    private static void layOut(Activity activity) {
        View content = activity.getWindow().getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
    }
}
