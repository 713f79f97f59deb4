/*
 * Opens the AI points page by its route and checks two outcomes. With the signed-in backend
 * running, the page's role info, rule link and three-entry points history come from the server.
 * With the server stopped first, a toast is shown, the page stays open and its link data stays
 * null.
 */
package com.eltalix.yanxishe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.network.model.IntegralOperationDetailNetList.IntegralOperationDetail;

import app.http.HttpRestManager;

import backend.SignedInBackend;

import java.util.List;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The AI points page, opened by the chat menu's points row: the user's role, its links and the points history. */
@RunWith(RobolectricTestRunner.class)
public class AiPayActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend(AiPayActivityTest.class);

    private ActivityController<AiPayActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void thePointsRowOpensTheRoleAndThePointsHistory() throws Exception {
        page = MainScreen.route(ARouter.getInstance().build(AiPayActivity.ROUTER_PATH), AiPayActivity.class);
        AiPayActivity points = page.get();
        List<IntegralOperationDetail> history =
                MainScreen.await(() -> points.getAdapter().getItems().isEmpty() ? null : points.getAdapter().getItems());

        assertEquals("免费版", points.getMMyBaseInfo().getRole_name());
        assertFalse(points.getMMyBaseInfo().isVip());
        assertEquals("https://h5.example/hddr/points/rule", points.getMPointsJumpUrlNetData().getRule_url());
        assertEquals(3, history.size());
        assertEquals("对话消耗", history.get(0).getTitle());
        // Points are signed, so a spend such as a chat shows as -2.
        assertEquals(-2, history.get(0).getIntegral());
    }

    @Test
    public void thePointsPageStaysOpenWithoutItsLinksWhenTheServerCannotBeReached() throws Exception {
        // The server is stopped before the page opens, so every request the page makes to it
        // fails.
        backend.server().stop();
        page = MainScreen.route(ARouter.getInstance().build(AiPayActivity.ROUTER_PATH), AiPayActivity.class);
        // The dispatcher of the app's shared OkHttp client counts the calls still in flight.
        Dispatcher calls = HttpRestManager.getInstance().getOkHttpClient().dispatcher();
        // A toast alone is not enough: also waiting for zero running calls lets each failed
        // request finish before the page is checked.
        MainScreen.idleUntil(() -> ShadowToast.shownToastCount() > 0 && calls.runningCallsCount() == 0);

        assertFalse(page.get().isFinishing());
        assertNull(page.get().getMPointsJumpUrlNetData());
    }
}
