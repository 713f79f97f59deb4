package com.eltalix.yanxishe.modules.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.customer.FeedBackActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.order.OrderListActivity;
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuItem;
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuNetData;

import java.util.List;

import backend.BackendServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PERSONAL tab shows the signed-in user's page and menu state as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void personalTabShowsTheSignedInUser() throws Exception {
        UserCenterFragment fragment = MainScreen.personalTab(MainScreen.signInAndOpen("13800000001", "study2026"));
        View root = fragment.getView();
        TextView name = root.findViewById(R.id.cv_user_info).findViewById(R.id.tv_name);
        idleUntil(() -> name.getText().length() > 0
                && fragment.getBinding().ivUnread.getVisibility() == View.VISIBLE);

        assertEquals("林小舟", name.getText().toString());
        assertEquals("林小舟", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每天学一点", fragment.getBinding().tvUserIntro.getText().toString());
        assertEquals("研习社会员", fragment.getBinding().tvUserVipTitle.getText().toString());
        RecyclerView metrics = root.findViewById(R.id.rv_user_data);
        assertEquals(4, metrics.getAdapter().getItemCount());
        // The figures are the user's: no course collected, the user's yanzhi.
        List<String> figures = MainScreen.texts(metrics);
        assertTrue(figures.toString(), figures.contains("0") && !figures.contains("5") && figures.contains("120"));
        // The menu has an unread item (消息通知), so the menu button carries the red dot.
        assertEquals(View.VISIBLE, fragment.getBinding().ivUnread.getVisibility());
    }

    /**
     * The menu button opens the menu panel with the server's entries; an entry's tap follows its link (the panel's
     * Compose rows take no taps here, so the test follows the link the row holds, as the row does).
     */
    @Test
    public void theMenuButtonOpensTheMenuWhoseEntriesOpenTheirPages() throws Exception {
        UserCenterFragment fragment = MainScreen.personalTab(MainScreen.signInAndOpen("13800000001", "study2026"));
        fragment.getBinding().ivMenu.performClick();
        UserFunctionDialogFragment menu = MainScreen.await(() -> (UserFunctionDialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag("UserFunctionDialogFragment"));
        MainScreen.await(() -> menu.getDialog() != null && menu.getDialog().isShowing());
        Map<String, String> links = MainScreen.await(() -> links(menu.getUserViewModel().getMenuFlow().getValue()));
        assertTrue(links.keySet().toString(), links.keySet().containsAll(List.of("我的订单", "购买记录", "我的学位", "离线缓存",
                "在线咨询", "AI助手", "消息通知", "帮助与反馈")));

        MainScreen.route(ARouter.getInstance().build(Uri.parse(links.get("我的订单"))), OrderListActivity.class).destroy();
        MainScreen.route(ARouter.getInstance().build(Uri.parse(links.get("帮助与反馈"))), FeedBackActivity.class).destroy();
    }

    /** The menu's entries by title, with their links, once the server's menu arrived. */
    private static Map<String, String> links(UserMenuNetData menu) {
        if (menu == null || menu.getMenu_list() == null) {
            return null;
        }
        Map<String, String> links = new HashMap<>();
        for (List<UserMenuItem> row : menu.getMenu_list()) {
            for (UserMenuItem item : row) {
                links.put(item.getTitle(), item.getPage_url());
            }
        }
        return links;
    }
}
