/*
 * Checks the discovery "more" page against a local backend. Opened by route with card id c1, it
 * lists the card's courses under the card's title and asks the server for a further page when
 * load-more is requested. It keeps a single list after recreation, and it is also reached from the
 * home feed's live card. Each test waits with idleUntil or await for server data to reach the
 * list, then reads titles back through courses, which walks the view tree. tearDown closes
 * screens, signs out and resets RxJava and the backend, so tests do not share state.
 */
package com.eltalix.yanxishe.modules.discovery;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A discovery card's "more" page (/course/home/card/more): the card's full list from the server
 * under the card's title, the next page loaded when the list asks for more; the HOME live card's "更多" leads there.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryMoreTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Trampoline runs io-scheduled requests on the subscribing thread, so the page's loads
        // complete while the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        // The live-card test signs in; clearing the user here keeps that account from reaching the
        // other tests.
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void moreShowsTheCardsFullListPageByPage() throws Exception {
        DiscoveryMoreActivity activity = MainScreen.route(Router.getInstance().build("/course/home/card/more")
                .withString(DiscoveryMoreActivity.CARD_ID, "c1"), DiscoveryMoreActivity.class).get();
        View list = activity.findViewById(R.id.layout_discovery_more);

        // The third title arriving marks the first page as loaded. The checks below then compare
        // the title text and the exact order.
        idleUntil(() -> courses(list).contains("商业写作"));

        assertEquals("精选好课", ((TextView) activity.findViewById(R.id.tv_discovery_more)).getText().toString());
        assertEquals("[设计思维工作坊, 品牌定位方法, 商业写作]", courses(list).toString());

        DiscoveryMoreFragment more = (DiscoveryMoreFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.layout_discovery_more);
        // Calls the load-more callback the list would trigger at its end. The server's next page
        // is expected after the first three titles, in order.
        more.onLoadMoreRequested();
        idleUntil(() -> courses(list).contains("谈判的艺术"));

        assertEquals("[设计思维工作坊, 品牌定位方法, 商业写作, 谈判的艺术, 高效沟通的结构]", courses(list).toString());
    }

    /** Turning the device rebuilds the page around the list it had: one list, still under the card's title. */
    @Test
    public void aTurnedMorePageKeepsOneListUnderItsTitle() throws Exception {
        ActivityController<DiscoveryMoreActivity> controller = MainScreen.route(Router.getInstance().build("/course/home/card/more")
                .withString(DiscoveryMoreActivity.CARD_ID, "c1"), DiscoveryMoreActivity.class);
        idleUntil(() -> courses(controller.get().findViewById(R.id.layout_discovery_more)).contains("商业写作"));

        // recreate destroys and rebuilds the activity as a rotation would. Views from the old
        // instance are stale, so the list is looked up again on the new one.
        controller.recreate();
        DiscoveryMoreActivity activity = controller.get();
        View list = activity.findViewById(R.id.layout_discovery_more);
        idleUntil(() -> courses(list).contains("商业写作"));

        // Exactly three titles show that the rebuilt page holds one list, not a restored list plus
        // a freshly loaded one.
        assertEquals("[设计思维工作坊, 品牌定位方法, 商业写作]", courses(list).toString());
        assertEquals("精选好课", ((TextView) activity.findViewById(R.id.tv_discovery_more)).getText().toString());
    }

    /** The HOME feed's live card: its "更多" opens the card's full list (/course/home/card/more) through the router. */
    @Test
    public void theHomeLiveCardsMoreOpensItsFullList() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        View home = MainScreen.shown(main, "HOME_TAG").getView();
        // await returns the first non-null result, so this waits until the home feed has rendered
        // a card header with this id.
        TextView more = MainScreen.await(() -> home.findViewById(R.id.tv_item_discovery_title_operate));
        assertEquals("更多", more.getText().toString());
        more.performClick();

        // getNextStartedActivity consumes each recorded intent. Intents for other screens started
        // from main are skipped until the more page's intent appears.
        Intent started = MainScreen.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && DiscoveryMoreActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        DiscoveryMoreActivity activity = Robolectric.buildActivity(DiscoveryMoreActivity.class, started).setup().get();
        View list = activity.findViewById(R.id.layout_discovery_more);
        // The live card carries more than three courses, so only the first three are compared,
        // once at least three have loaded.
        idleUntil(() -> courses(list).size() >= 3);
        assertEquals("全部直播", ((TextView) activity.findViewById(R.id.tv_discovery_more)).getText().toString());
        assertEquals("[从零开始的产品思维, 管理者的第一堂课, 直播：增长实验复盘]", courses(list).subList(0, 3).toString());
    }

    /** The course titles of the feed's items under the view. */
    private static List<String> courses(View view) {
        // Depth-first walk. A RecyclerView with a quick adapter adds the titles of those models
        // whose first item is a course item, and its children are not searched. Other view groups
        // are searched child by child; any other view adds nothing.
        List<String> titles = new ArrayList<>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            for (Object model : ((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData()) {
                Object item = ((DiscoveryModel) model).getData(0);
                if (item instanceof DiscoveryCourseItem) {
                    titles.add(((DiscoveryCourseItem) item).getTitle());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles.addAll(courses(((ViewGroup) view).getChildAt(i)));
            }
        }
        return titles;
    }
}
