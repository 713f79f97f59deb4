/*
 * Walks the invoice flow under Robolectric, from settings through the order groups and their order
 * list to the invoice form and then to the invoice history. Each screen is built from the intent
 * the previous one recorded, using next, and row waits until a list's adapter holds a given
 * position before returning that row's view. The first test selects all orders of the member
 * group, submits the form that starts with the saved title, confirms it, and then finds both order
 * numbers in the history. The second test checks that reloading the list clears an earlier
 * check-all, so the continue button then starts nothing.
 */
package com.eltalix.yanxishe.modules.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;
import router.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Invoices (settings' 发票): the orders of a group are picked, the form starts from the user's
 * saved invoice details, the confirmed invoice reaches the server and shows in the invoice history.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptCreateActivityTest {

    /**
     * Starts a signed-in server for each test and stops it afterwards.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(ReceiptCreateActivityTest.class);

    /**
     * Polls the starting activity's shadow until a start is recorded, asserts that it targets the
     * expected class, and returns that screen built and set up. If a different screen was started
     * first, the assertion fails rather than waiting for the expected one.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent started = MainScreen.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * await treats null as not yet. The condition stays false until the adapter exists and holds
     * more than position items; for example, position 1 needs at least 2 items.
     */
    private static View row(Activity page, int listId, int position) throws Exception {
        RecyclerView list = page.findViewById(listId);
        return MainScreen.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                ? list.findViewHolderForAdapterPosition(position).itemView : null);
    }

    @Test
    public void anInvoiceForTheGroupsOrdersReachesTheServerAndShowsInTheHistory() throws Exception {
        // A bare activity hosts the navigation, so the settings start is recorded on its own
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/mine/setting").navigation(host);
        SettingActivity settings = next(host, SettingActivity.class);
        settings.findViewById(R.id.layout_set_bill).performClick();
        ReceiptActivity receipts = next(settings, ReceiptActivity.class);

        receipts.findViewById(R.id.layout_receipt_request).performClick();
        OrderGroupActivity groups = next(receipts, OrderGroupActivity.class);
        View memberOrders = row(groups, R.id.recycle_View, 0);
        assertEquals("会员订单", ((TextView) memberOrders.findViewById(R.id.item_name)).getText().toString());
        memberOrders.performClick();
        ReceiptListActivity orders = next(groups, ReceiptListActivity.class);
        // Waits for at least two orders before check-all, so the selection covers the orders the
        // history later lists.
        row(orders, R.id.recycler_receipt_list, 1);
        orders.findViewById(R.id.cb_receipt_list).performClick();
        orders.findViewById(R.id.button_receipt_list).performClick();

        ReceiptCreateActivity form = next(orders, ReceiptCreateActivity.class);
        EditText title = form.findViewById(R.id.edit_receipt_create_title);
        // The title comes from the user's saved invoice details on the server, so the form fills
        // it in only after that answer arrives.
        MainScreen.idleUntil(() -> title.getText().toString().equals("北辰科技有限公司"));
        assertEquals("北辰科技有限公司", title.getText().toString());
        form.findViewById(R.id.button_receipt_create_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tv_ok is the confirm button of the app's own dialog layout.
        confirm.findViewById(R.id.tv_ok).performClick();
        // Waits until a newer dialog has replaced the confirmation, which marks the submit as
        // handled.
        MainScreen.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm);

        // The receipts page from earlier is still alive, so the test reuses it to open the
        // history.
        receipts.findViewById(R.id.layout_receipt_history).performClick();
        OrderGroupActivity history = next(receipts, OrderGroupActivity.class);
        row(history, R.id.recycle_View, 0).performClick();
        ReceiptHistoryListActivity invoices = next(history, ReceiptHistoryListActivity.class);
        View invoice = row(invoices, R.id.recycler_view, 0);
        String orderList = ((TextView) invoice.findViewById(R.id.text_order_list)).getText().toString();
        // Both order numbers must appear in the invoice's order list; the text is passed as the
        // failure message.
        assertTrue(orderList, orderList.contains("YX202601050001") && orderList.contains("YX202602110002"));
        assertEquals("增值税普通发票", ((TextView) invoice.findViewById(R.id.text_invoice_type)).getText().toString());
    }

    /**
     * The same path as the first test, up to selecting all orders in the member group.
     */
    @Test
    public void aReloadedListDropsTheOrdersPickedBefore() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/mine/setting").navigation(host);
        SettingActivity settings = next(host, SettingActivity.class);
        settings.findViewById(R.id.layout_set_bill).performClick();
        ReceiptActivity receipts = next(settings, ReceiptActivity.class);
        receipts.findViewById(R.id.layout_receipt_request).performClick();
        OrderGroupActivity groups = next(receipts, OrderGroupActivity.class);
        row(groups, R.id.recycle_View, 0).performClick();
        ReceiptListActivity orders = next(groups, ReceiptListActivity.class);
        row(orders, R.id.recycler_receipt_list, 1);
        CheckBox checkAll = orders.findViewById(R.id.cb_receipt_list);
        checkAll.performClick();

        // The empty layout is the list's retry tap: it loads the orders again.
        orders.findViewById(R.id.layout_order_receipt_empty).performClick();
        // The reload rebuilds the list, and check-all clears once the new orders arrive.
        MainScreen.idleUntil(() -> !checkAll.isChecked());
        // With nothing selected after the reload, the continue button should start no form.
        orders.findViewById(R.id.button_receipt_list).performClick();

        // A null here means no screen was started from the order list.
        assertNull(shadowOf(orders).getNextStartedActivity());
    }
}
