package com.eltalix.yanxishe.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.template.widget.RefreshLoadingView;
import com.eltalix.template.widget.SmartRefreshLayout;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.discovery.v2.entity.CourseCard;
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

/** The HOME tab: its sub-tabs come from /home/page_tab and its discovery feed shows the server's cards, page by page; pulling it down loads it again. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The refresh layout calls its listener from the loading view's View.onAnimationEnd, which only
        // the framework's frame drawing delivers: the animations run as views, drawn by pullToRefresh.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        ShadowView.setUseRealViewAnimations(false);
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
        // The first page of the server's feed (10 of the 16 courses), after the banner and live cards.
        assertEquals(10, feedTitles(adapter).size());

        // Scrolling to the end loads the next page, and the feed then ends.
        feed.scrollToPosition(adapter.getItemCount() - 1);
        MainScreen.await(() -> feedTitles(adapter).size() == 16);
        assertEquals(16, feedTitles(adapter).size());
    }

    @Test
    public void pullingTheFeedDownLoadsItAgainFromTheServer() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        HomeTabFragment home = (HomeTabFragment) MainScreen.shown(main, "HOME_TAG");
        RecyclerView feed = MainScreen.await(() -> home.getView().findViewById(R.id.recyclerview_list));
        BaseQuickAdapter<?, ?> adapter = MainScreen.await(() -> (BaseQuickAdapter<?, ?>) feed.getAdapter());
        MainScreen.await(() -> feedTitles(adapter).size() >= 10);
        feed.scrollToPosition(adapter.getItemCount() - 1);
        MainScreen.await(() -> feedTitles(adapter).size() == 16 && !adapter.isLoading());
        feed.scrollToPosition(0);
        MainScreen.idleUntil(() -> !feed.canScrollVertically(-1));

        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getParent();
        pullDown(refresh);
        // While the feed loads again, the loading view's animation plays once its window shows it (the test's
        // window is never shown, so its drawable is made visible here as a shown window makes it).
        LottieAnimationView loading = loadingAnimation(refresh);
        loading.getDrawable().setVisible(true, false);
        assertTrue(loading.isAnimating());

        // The release reached the feed's refresh listener: the server's cards come again from the first page.
        MainScreen.await(() -> feedTitles(adapter).size() == 10);
        assertEquals(10, feedTitles(adapter).size());
    }

    /** Each replay course of the feed opens its page, whose info tab shows the course under its title. */
    @Test
    public void theFeedsReplayCoursesOpenTheirPages() throws Exception {
        // The device's player service, which the replay page binds.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                Robolectric.buildService(VideoPlayService.class).create().get().onBind(bind));
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        for (String title : List.of("高效沟通的结构", "财务报表速读", "设计思维工作坊", "品牌定位方法", "领导力与影响力", "商业写作",
                "AI 时代的工作方法")) {
            ActivityController<VideoReplayActivity> replay = MainScreen.openHomeCourse(main, title, VideoReplayActivity.class);
            View tabs = replay.get().findViewById(R.id.viewpager_video_replay);
            // The course's info line, set after its date is read, goes when the course shows no score, plays or date.
            View info = MainScreen.await(() -> {
                TextView heading = MainScreen.withText(tabs, title);
                return heading == null ? null : ((View) heading.getParent()).findViewById(R.id.tv_multi_info);
            });
            assertEquals(title, View.GONE, info.getVisibility());
            replay.destroy();
        }
    }

    /** The feed's banner of two pages: its indicator draws the current page as a bar and the other as the one dot. */
    @Test
    public void theFeedBannersIndicatorDrawsNoDotOverTheCurrentPagesBar() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        HomeTabFragment home = (HomeTabFragment) MainScreen.shown(main, "HOME_TAG");
        RecyclerView feed = MainScreen.await(() -> home.getView().findViewById(R.id.recyclerview_list));
        HomeIndicator indicator = MainScreen.await(() -> findIndicator(feed));
        List<Float> dots = new ArrayList<>();
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(cx);
            }
        });
        assertEquals(1, dots.size());
    }

    private static HomeIndicator findIndicator(View view) {
        if (view instanceof HomeIndicator) {
            return (HomeIndicator) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HomeIndicator found = findIndicator(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static LottieAnimationView loadingAnimation(SmartRefreshLayout refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RefreshLoadingView) {
                return (LottieAnimationView) ((ViewGroup) refresh.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    /** A finger pulls the layout down by twice its trigger distance and lets go; then frames are drawn until the loading view's move ends. */
    private static void pullDown(SmartRefreshLayout refresh) throws Exception {
        long down = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        int pull = 4 * refresh.getResources().getDisplayMetrics().heightPixels / 5;
        float[] ys = {100, 140, 100 + pull / 2f, 100 + pull};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, actions[i], x, ys[i], 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, 100 + pull, 0);
        refresh.dispatchTouchEvent(up);
        up.recycle();

        // ViewGroup.drawChild is how a frame draws a child; it runs the child's animation and ends it.
        Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
        drawChild.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(refresh.getWidth(), refresh.getHeight(), Bitmap.Config.ARGB_8888));
        long frame = SystemClock.uptimeMillis();
        for (int i = 0; i < 60; i++, frame += 16) {
            for (int c = 0; c < refresh.getChildCount(); c++) {
                View child = refresh.getChildAt(c);
                if (child.getAnimation() != null) {
                    drawChild.invoke(refresh, canvas, child, frame);
                }
            }
        }
    }
}
