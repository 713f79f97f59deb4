/*
 * Checks that a course the signed-in user collects shows on the collections screen reached from
 * the personal tab, and is gone after it is uncollected. Each test gets its own backend, started
 * in setUp and stopped in tearDown. The test toggles the course through CourseCollectModel and
 * finds the screen's launch intent by clicking through the personal tab. shownCourses then builds
 * a fresh CollectActivity from that intent for each check.
 */
package com.eltalix.yanxishe.modules.history.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.usercenter.UserCenterFragment;
import com.google.gson.Gson;

import backend.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The PERSONAL tab's 收藏 opens the collections with the user's collected courses from the server;
 * a course taken out of the collection (its course page's collect toggle) is gone from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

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
    public void listsTheCollectedCoursesAndDropsARemovedOne() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        // The detail starts with is_collect 0, so the first collect call adds the course and the
        // later second call takes it out again, which is what the two assertions expect.
        CourseDetail detail = new Gson().fromJson(
                "{\"course_meta\":{\"course_id\":\"c3f1a0e2b4d65870\",\"sku_mode\":\"2\"},\"is_collect\":0}", CourseDetail.class);
        CourseCollectModel collect = new CourseCollectModel(main, detail);
        collect.collect(null);
        // Runs the main-thread work posted by the collect request before the tabs are touched.
        ShadowLooper.idleMainLooper();

        HDHomeTabLayout tabs = main.findViewById(com.eltalix.yanxishe.R.id.tl_home);
        // Tab index 2 is the one whose fragment is then looked up under PERSONAL_TAG.
        tabs.getItemView(2).performClick();
        ShadowLooper.idleMainLooper();
        UserCenterFragment personal = (UserCenterFragment) MainScreen.shown(main, "PERSONAL_TAG");
        RecyclerView figures = personal.getView().findViewById(com.eltalix.yanxishe.matecircle.R.id.rv_user_data);
        // The figures list is filled from the server, so it is polled until it holds its four
        // items before position 2 is clicked.
        MainScreen.idleUntil(() -> figures.getAdapter() != null && figures.getAdapter().getItemCount() == 4);
        // A zero height spec is UNSPECIFIED. Without this measure and layout the RecyclerView
        // binds no children, and findViewHolderForAdapterPosition returns null.
        figures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        figures.layout(0, 0, 1080, 400);
        figures.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Polls until the application records the intent the clicked item started.
        Intent started = MainScreen.await(() -> shadowOf(main.getApplication()).getNextStartedActivity());

        assertTrue(shownCourses(started).contains("从零开始的产品思维"));

        collect.collect(null);
        ShadowLooper.idleMainLooper();
        assertFalse(shownCourses(started).contains("从零开始的产品思维"));
    }

    /** Opens the collections screen and returns the texts of its course list once the server answered. */
    private static List<String> shownCourses(Intent started) throws Exception {
        // A new activity is built on every call, so the second check reads the server's list after
        // the uncollect rather than the first screen's rows.
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class, started).setup().get();
        // Fragments attach after setup returns, so the list is polled until the collect fragment
        // exists and has a view.
        CollectVideoFragment courses = MainScreen.await(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CollectVideoFragment && fragment.getView() != null) {
                    return (CollectVideoFragment) fragment;
                }
            }
            return null;
        });
        RecyclerView list = courses.getView().findViewById(R.id.recycler_collect_video);
        // Waits for the server's answer to fill the adapter; the list is then laid out so its rows
        // exist to be read.
        MainScreen.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return MainScreen.texts(list);
    }
}
