package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.v2.entity.CourseCard;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HOME tab: its sub-tabs come from /home/page_tab and its discovery feed shows the server's cards, page by page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    private static void collectTexts(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static List<String> feedTitles(BaseQuickAdapter<?, ?> adapter) {
        List<String> titles = new ArrayList<>();
        for (Object item : adapter.getData()) {
            if (item instanceof CourseCard) {
                titles.add(((CourseCard) item).getCourseTitle());
            }
        }
        return titles;
    }

    @Test
    public void homeTabShowsTheServersTabsAndFeed() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        HomeTabFragment home = (HomeTabFragment) MainScreen.shown(main, "HOME_TAG");

        List<String> tabs = MainScreen.await(() -> {
            List<String> names = new ArrayList<>();
            collectTexts(home.getView().findViewById(R.id.tabs_navegation), R.id.tv_tab_name, names);
            return names.size() == 4 ? names : null;
        });
        assertEquals("[发现, 会员, AI学院, 课表]", tabs.toString());

        RecyclerView feed = home.getView().findViewById(R.id.recyclerview_list);
        BaseQuickAdapter<?, ?> adapter = MainScreen.await(() -> (BaseQuickAdapter<?, ?>) feed.getAdapter());
        MainScreen.await(() -> feedTitles(adapter).size() >= 10);
        // The first page of the server's feed (10 of the 12 courses), after the banner and live cards.
        assertEquals(10, feedTitles(adapter).size());

        // Scrolling to the end loads the next page, and the feed then ends.
        feed.scrollToPosition(adapter.getItemCount() - 1);
        MainScreen.await(() -> feedTitles(adapter).size() == 12);
        assertEquals(12, feedTitles(adapter).size());
    }
}
