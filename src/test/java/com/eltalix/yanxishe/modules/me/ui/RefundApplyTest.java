/*
 * Drives the refund screens against a local BackendServer. Each test signs in through the server,
 * opens screens by their router paths and reads their views. In setUp, the application holder and
 * the device connection are set before startApplication and the sign-in. The io scheduler is also
 * swapped for a trampoline so Rx work subscribed on io runs on the calling thread. openOrderSelect
 * routes to the order picker and lays its list out, and row reaches a row's clickable root once
 * that layout exists.
 */
package com.eltalix.yanxishe.modules.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.entity.AccountInfo;
import com.eltalix.yanxishe.modules.me.entity.RefundReasonOption;
import com.eltalix.yanxishe.modules.me.entity.post.RefundPost;
import com.eltalix.yanxishe.person.R;

import app.http.HttpRestManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OA refund (its screens by their person routes): the orders the server allows, choosing one for the bank form, and a refund's detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyTest {

    /**
     * A new server for every test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started first because Device.connect below takes it as its argument.
        backend = BackendServer.start();
        // Gives the holder Robolectric's application before the app is started and signed in
        // below.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        // Replaces RxJava's io() scheduler with trampoline, so work subscribed on io runs
        // synchronously on the thread that subscribes rather than on a background pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Comes after the scheduler swap so any io-scheduled work in the sign-in already runs on
        // the test thread.
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the trampoline does not carry over into other
        // test classes.
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Passes a RefundReasonOption under the reason_options extra, then waits for the list to fill
     * before laying it out so rows can be found by position.
     */
    private static RefundOrderSelectActivity openOrderSelect() throws Exception {
        RefundReasonOption option = new RefundReasonOption();
        option.setRefundOption("课程不满意");
        option.setRefundReason("课程内容与介绍不符");
        RefundOrderSelectActivity activity = MainScreen.route(Router.getInstance().build(RefundOrderSelectActivity.ROUTER_PATH)
                .withSerializable("reason_options", option), RefundOrderSelectActivity.class).get();
        RecyclerView orders = activity.findViewById(R.id.rv_order_select);
        // Exactly two orders; the tests rely on position 0 being choosable and position 1 being
        // the invoiced one.
        idleUntil(() -> orders.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes UNSPECIFIED specs, and layout then gives the list a 1080 by 1920
        // frame. Without this layout no view holders exist and row would get null from
        // findViewHolderForAdapterPosition.
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 1920);
        return activity;
    }

    /**
     * Works only after openOrderSelect has laid the list out, and only for a position whose row is
     * on screen.
     */
    private static View row(RefundOrderSelectActivity activity, int position) {
        RecyclerView orders = activity.findViewById(R.id.rv_order_select);
        return orders.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_order_select_item_root);
    }

    @Test
    public void aChosenOrderOpensTheBankFormWithThatOrder() throws Exception {
        RefundOrderSelectActivity activity = openOrderSelect();
        assertEquals("退款将原路退回，已开发票的订单不能退款",
                ((TextView) activity.findViewById(R.id.tv_tips1)).getText().toString());
        // With no order chosen yet, the next button starts disabled.
        assertFalse(activity.findViewById(R.id.btn_order_select_next).isEnabled());

        // Choosing row 0 comes before the click on next, which the assertion above shows is
        // disabled while nothing is chosen.
        row(activity, 0).performClick();
        activity.findViewById(R.id.btn_order_select_next).performClick();

        // getNextStartedActivity hands back the intent the click started and removes it from
        // Robolectric's record, so a second call returns null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundApplyInputActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent so the form receives the chosen order's extras; setup takes it
        // through create, start and resume.
        RefundApplyInputActivity form = Robolectric.buildActivity(RefundApplyInputActivity.class, next).setup().get();
        assertEquals("订单编号：YX20261101001", ((TextView) form.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("订单金额：1299元", ((TextView) form.findViewById(R.id.tv_order_price)).getText().toString());
        // Submit stays disabled on a fresh form, before any bank details are typed in.
        assertFalse(form.findViewById(R.id.btn_refund_submit).isEnabled());
    }

    @Test
    public void anInvoicedOrderCannotBeChosen() throws Exception {
        RefundOrderSelectActivity activity = openOrderSelect();
        // The invoiced order's row is disabled while the other one stays enabled, matching the tip
        // about invoiced orders.
        assertFalse(row(activity, 1).isEnabled());
        assertTrue(row(activity, 0).isEnabled());
    }

    @Test
    public void theStatusScreenOpensTheDetailTheServerKeeps() throws Exception {
        // The refund is sent straight through the REST service instead of through the form, so the
        // status screen can be given exactly what the server returned.
        AccountInfo account = new AccountInfo();
        account.setCard_holder("林舟");
        account.setCard_number("6222020200001234");
        account.setBank_name("工商银行");
        account.setPhone("13800000001");
        RefundPost post = new RefundPost();
        post.setPay_id("P1001");
        post.setOrder_no("YX20261101001");
        post.setReturns_reason("课程内容与介绍不符");
        post.setAccount_info(account);
        // blockingFirst blocks until the observable emits its first item, and getData takes the
        // refund info out of that response.
        RefundInfoEle sent = HttpRestManager.getInstance().createService(IPersonService.class)
                .commitOaRefund(post).blockingFirst().getData();

        // The status screen gets the returned refund info as a serializable extra and the same pay
        // id that the post carried.
        RefundApplyStatusActivity status = MainScreen.route(Router.getInstance().build(RefundApplyStatusActivity.ROUTER_PATH)
                .withSerializable("refund_info", sent).withString("pay_id", "P1001"), RefundApplyStatusActivity.class).get();
        assertEquals("退款申请已提交，将在3个工作日内处理",
                ((TextView) status.findViewById(R.id.tv_status_desc)).getText().toString());
        Toolbar toolbar = status.findViewById(R.id.toolbar_actionbar);
        // Fires the refund detail menu item as a tap would; the intent it starts is read just
        // below.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_refund_detail, 0);

        Intent next = shadowOf(status).getNextStartedActivity();
        RefundApplyDetailActivity detail = Robolectric.buildActivity(RefundApplyDetailActivity.class, next).setup().get();
        TextView holder = detail.findViewById(R.id.tv_card_user_name);
        // The holder's name fills in only after the detail screen's own load, so the test waits
        // for non-empty text before comparing.
        idleUntil(() -> holder.getText().length() > 0);
        assertEquals("林舟", holder.getText().toString());
        assertEquals("订单编号：YX20261101001", ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
    }
}
