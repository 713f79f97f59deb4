package com.eltalix.yanxishe.modules.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean;

import backend.SignedInBackend;
import router.Router;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Orders (settings' 订单): the signed-in user's orders come from the server, each with its state. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(OrderListActivityTest.class);

    @Test
    public void theUsersOrdersComeFromTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/mine/setting").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        settings.findViewById(R.id.layout_order).performClick();
        Intent orders = MainScreen.await(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());

        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class, orders).setup().get();
        OrderListActivity.NotifyListViewModel model = new ViewModelProvider(page).get(OrderListActivity.NotifyListViewModel.class);
        List<String> shown = MainScreen.await(() -> {
            List<String> rows = new ArrayList<>();
            for (OrderBean order : model.getItems().getValue()) {
                rows.add(order.getTitle() + " " + order.getOrder_status_desc());
            }
            return rows.isEmpty() ? null : rows;
        });
        assertEquals(List.of("年度学习卡 已支付", "数据驱动的增长 已退款"), shown);
    }
}
