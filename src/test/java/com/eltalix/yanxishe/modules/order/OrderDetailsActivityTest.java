package com.eltalix.yanxishe.modules.order;

import static org.junit.Assert.assertEquals;

import androidx.compose.runtime.State;

import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean;

import backend.SignedInBackend;
import router.Router;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order's detail (/person/mine/orderdetails, as an order row opens it with its order_no): the order
 * comes from the server. The page keeps it in its own Compose state, which is read here, since this
 * host's Compose lays out no text.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(OrderDetailsActivityTest.class);

    @Test
    public void theOrderComesFromTheServer() throws Exception {
        OrderDetailsActivity page = MainScreen.route(
                Router.getInstance().build("/person/mine/orderdetails").withString("order_no", "od20261115002"),
                OrderDetailsActivity.class).get();
        Field shown = OrderDetailsActivity.class.getDeclaredField("orderBean$delegate");
        shown.setAccessible(true);
        @SuppressWarnings("unchecked")
        State<OrderBean> order = (State<OrderBean>) shown.get(page);
        MainScreen.idleUntil(() -> order.getValue() != null);
        assertEquals("od20261115002", order.getValue().getOrder_no());
        assertEquals("已退款", order.getValue().getOrder_status_desc());
        assertEquals("2026-11-20 10:30", order.getValue().getRefund_time());
    }
}
