/*
 * Reaches the order list as a user does, from the settings screen's order row, and reads the
 * page's NotifyListViewModel rather than its Compose UI. The detail test then opens
 * OrderDetailsActivity by its route with a listed order's number. It reads the Compose state
 * behind that page's orderBean property by reflection. The SignedInBackend rule provides the
 * signed-in backend each test uses.
 */
package com.eltalix.yanxishe.modules.order;

import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean;

import backend.SignedInBackend;
import router.Router;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders (settings' 订单): the signed-in user's orders come from the server, each with its state; a row's route opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(OrderListActivityTest.class);

    /** The order list's model, the list opened from settings' 订单 row. */
    private static OrderListActivity.NotifyListViewModel orders() throws Exception {
        SettingActivity settings = MainScreen.settings();
        settings.findViewById(R.id.layout_order).performClick();
        OrderListActivity page = MainScreen.next(settings, OrderListActivity.class);
        // A ViewModelProvider on the same activity returns the one instance stored for that
        // activity and class, the same one the page uses, so its items are the ones the page
        // loads.
        return new ViewModelProvider(page).get(OrderListActivity.NotifyListViewModel.class);
    }

    @Test
    public void theUsersOrdersComeFromTheServer() throws Exception {
        OrderListActivity.NotifyListViewModel model = orders();
        // Returns null while the list is empty, so the wait lasts until rows arrive; each row
        // becomes its title and state joined by a space.
        List<String> shown = MainScreen.await(() -> {
            List<String> rows = new ArrayList<>();
            for (OrderBean order : model.getItems().getValue()) {
                rows.add(order.getTitle() + " " + order.getOrder_status_desc());
            }
            return rows.isEmpty() ? null : rows;
        });
        // The comparison is order-sensitive, so the rows must arrive in the server's order.
        assertEquals(List.of("年度学习卡 已支付", "数据驱动的增长 已退款"), shown);
    }

    @Test
    public void aListedOrdersDetailComesFromTheServer() throws Exception {
        OrderListActivity.NotifyListViewModel model = orders();
        // Waits until both orders are listed and takes the second, whose order_no drives the
        // detail route below.
        OrderBean second = MainScreen.await(() -> model.getItems().getValue().size() == 2 ? model.getItems().getValue().get(1) : null);

        // The route a row's tap takes (its Compose row takes no taps here).
        OrderDetailsActivity detail = MainScreen.route(Router.getInstance().build(OrderDetailsActivity.ROUTER_PATH)
                .withString(OrderDetailsActivity.PARAM_ORDER_NO, second.getOrder_no()), OrderDetailsActivity.class).get();
        // orderBean$delegate is the field in which a Kotlin delegated property keeps its delegate,
        // here a Compose MutableState; setAccessible lets the test read this private field.
        Field shown = OrderDetailsActivity.class.getDeclaredField("orderBean$delegate");
        shown.setAccessible(true);
        MutableState<?> state = (MutableState<?>) shown.get(detail);
        // getValue stays null until the server's order arrives; the wait returns the first
        // non-null value.
        OrderBean order = (OrderBean) MainScreen.await(state::getValue);
        assertEquals("od20261115002 数据驱动的增长 已退款 2026-11-20 10:30",
                order.getOrder_no() + " " + order.getTitle() + " " + order.getOrder_status_desc() + " " + order.getRefund_time());
    }
}
