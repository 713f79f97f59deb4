package com.eltalix.yanxishe.rallalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Course appraisals: the appraisal home (/rallalor/main) with today's recommendations and the
 * modules' lists, "我的" leading to the user's own appraisals, and another author's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppraisalTest {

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
    public void theHomeShowsTheServersAppraisalsAndLeadsToMine() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        Router.getInstance().build(RallaLorMainActivity.ROUTER_PATH).navigation(main);
        Activity home = open(RallaLorMainActivity.class, MainScreen.await(() -> shadowOf(main).getNextStartedActivity()));
        LinearLayout today = home.findViewById(R.id.layout_today_recommend);
        MainScreen.idleUntil(() -> today.getChildCount() == 2);

        assertTrue(MainScreen.texts(today).containsAll(Arrays.asList("设计管理入门的五门好课", "产品经理必修的数据课")));
        assertEquals("精选课评", ((TextView) home.findViewById(R.id.tv_bottom_recommend)).getText().toString());
        ViewPager modules = home.findViewById(R.id.viewpager);
        assertEquals("产品", modules.getAdapter().getPageTitle(1).toString());
        MainScreen.idleUntil(() -> !titles(modules.getChildAt(0)).isEmpty());
        assertEquals(Arrays.asList("设计管理入门的五门好课", "一门讲透品牌的课"), titles(modules.getChildAt(0)));

        menuItem(home).getActionView().findViewById(R.id.tv_menu).performClick();
        Activity mine = open(MyRallaLorActivity.class, shadowOf(home).getNextStartedActivity());
        ViewPager tabs = mine.findViewById(R.id.viewpager);
        MainScreen.idleUntil(() -> tabs.getChildCount() > 0 && !titles(tabs.getChildAt(0)).isEmpty());

        assertEquals("我的课评·课单", ((TextView) mine.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("我在学的", tabs.getAdapter().getPageTitle(1).toString());
        assertEquals(Arrays.asList("产品经理必修的数据课", "写了一半的增长课单"), titles(tabs.getChildAt(0)));
        assertTrue(menuItem(mine).isVisible());
    }

    @Test
    public void anotherAuthorsPageHidesTheirDraftsAndTheCreateEntry() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000002", "learn2026");
        Router.getInstance().build(MyRallaLorActivity.ROUTER_PATH).withString("author_uid", "100001").navigation(main);
        Activity page = open(MyRallaLorActivity.class, MainScreen.await(() -> shadowOf(main).getNextStartedActivity()));
        ViewPager tabs = page.findViewById(R.id.viewpager);
        MainScreen.idleUntil(() -> tabs.getChildCount() > 0 && !titles(tabs.getChildAt(0)).isEmpty());

        assertEquals("TA的课评·课单", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, tabs.getAdapter().getCount());
        assertEquals(Arrays.asList("产品经理必修的数据课"), titles(tabs.getChildAt(0)));
        assertFalse(menuItem(page).isVisible());
    }

    /** With no appraisals of one's own, the created tab offers to create one and the studying tab to add one. */
    @Test
    public void ownEmptyListsOfferToCreateAndToAdd() throws Exception {
        MainScreen.signInByServer("13800000003", "company2026");
        Activity host = Robolectric.setupActivity(Activity.class);
        Router.getInstance().build(MyRallaLorActivity.ROUTER_PATH).navigation(host);
        Activity mine = open(MyRallaLorActivity.class, MainScreen.await(() -> shadowOf(host).getNextStartedActivity()));
        ViewPager tabs = mine.findViewById(R.id.viewpager);

        assertEquals("新建", MainScreen.await(() -> emptyButton(tabs, 0)).getText().toString());
        tabs.setCurrentItem(1);
        assertEquals("去添加", MainScreen.await(() -> emptyButton(tabs, 1)).getText().toString());
    }

    /** The shown button of a list page's empty view, or null. */
    private static TextView emptyButton(ViewPager tabs, int page) {
        TextView button = tabs.getChildCount() <= page ? null : tabs.getChildAt(page).findViewById(R.id.tv_empty_btn);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    private static Activity open(Class<? extends Activity> type, Intent started) {
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static MenuItem menuItem(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(R.id.right_menu);
    }

    /** The titles of the appraisals a list page holds, once its request has answered. */
    private static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.rv_course_appraise);
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((RallaLorEntity) item).getTitle());
        }
        return titles;
    }
}
