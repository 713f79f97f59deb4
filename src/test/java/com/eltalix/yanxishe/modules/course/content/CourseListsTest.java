/*
 * Tests the course list pages against a local backend. Each test starts a fresh BackendServer,
 * connects the device to it, and routes IO scheduler work onto the calling thread before it starts
 * the application. The test then routes to a page and waits until an expected course title
 * appears. Next it checks the page title, which courses are listed and which are missing. Most
 * tests match on the collected texts of a list view rather than on adapter positions. The schedule
 * tests also click a module in the strip or the search icon.
 */
package com.eltalix.yanxishe.modules.course.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.search.ui.SearchActivity;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Course lists: a card's "more" page (/course/course_list) shows the server's title and courses;
 * a tag's page (/course/tag_course_list) shows the courses of that tag under the tag's name; the schedule page
 * (/course/schedule, on a tall screen so that its list shows all of them) shows the courses of the module chosen in its strip,
 * and its search icon opens the search.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    /**
     * A new server per test, stopped in tearDown so no state carries into the next test.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // With a trampoline, IO work runs at once on the subscribing thread, so requests complete
        // within the Robolectric main loop instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        // Removes the trampoline handler so it does not leak into other test classes.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void moreListShowsTheCardsCourses() throws Exception {
        Activity activity = MainScreen.route(Router.getInstance().build("/course/course_list")
                .withString("card_id", "c1").withString("course_type", "recommend"), CourseMoreActivity.class).get();
        View list = activity.findViewById(R.id.layout_course_more_content);

        // Waits for the last expected course, then asserts the rest; the failure message on the
        // next assertion prints every text found.
        idleUntil(() -> texts(list).contains("数据驱动的增长"));

        assertEquals("精选课程", ((TextView) activity.findViewById(R.id.text_course_more)).getText().toString());
        assertTrue(texts(list).toString(), texts(list).contains("从零开始的产品思维"));
        assertTrue(texts(list).contains("数据驱动的增长"));
        // A course from another card must not appear, which shows the list is filtered by card_id.
        assertFalse(texts(list).contains("谈判的艺术"));
    }

    @Test
    public void moreListTakesTheSkuModeOfItsRoute() throws Exception {
        CourseMoreActivity activity = MainScreen.route(Router.getInstance().build("/course/course_list")
                .withString("course_type", "recommend").withString("sku_mode", "yxs"), CourseMoreActivity.class).get();

        // The field is read right after routing, so it comes from the route's extra and not from
        // any server answer.
        assertEquals("yxs", activity.mSkuMode);
    }

    @Test
    public void tagListShowsTheTagsCourses() throws Exception {
        // tag_type goes in as an int extra, unlike the string extras of the other routes.
        Activity activity = MainScreen.route(Router.getInstance().build("/course/tag_course_list")
                .withString("tag", "管理").withInt("tag_type", 1), CourseLabelResultActivity.class).get();
        View list = activity.findViewById(R.id.layout_course_tag_cotent);

        idleUntil(() -> texts(list).contains("项目管理实战"));

        assertEquals("管理", ((TextView) activity.findViewById(R.id.text_course_list_title)).getText().toString());
        assertTrue(texts(list).toString(), texts(list).contains("管理者的第一堂课"));
        assertTrue(texts(list).contains("项目管理实战"));
        // A course outside the tag must be absent.
        assertFalse(texts(list).contains("从零开始的产品思维"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void scheduleShowsTheChosenModulesCourses() throws Exception {
        Activity activity = MainScreen.route(Router.getInstance().build(FrontCourseActivity.ROUTER_PATH), FrontCourseActivity.class).get();
        View list = activity.findViewById(R.id.fy_recycler_view);
        RecyclerView modules = activity.findViewById(R.id.rv_course_front_little);

        // Before any choice, the list shows the first module's courses.
        idleUntil(() -> texts(list).contains("目标管理实战"));

        assertEquals("2024学习课表", ((TextView) activity.findViewById(R.id.tv_base_title_center)).getText().toString());
        assertTrue(texts(list).contains("带团队的第一课"));
        assertFalse(texts(list).contains("产品思维入门"));

        // findViewByPosition returns null if the strip has not laid out position 1, so the strip
        // must already be filled here.
        modules.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_label).performClick();
        idleUntil(() -> texts(list).contains("产品思维入门"));
        // The first module's course disappears, so the list is replaced rather than appended to.
        assertFalse(texts(list).contains("带团队的第一课"));
    }

    @Test
    public void scheduleSearchIconOpensTheSearch() throws Exception {
        Activity activity = MainScreen.route(Router.getInstance().build(FrontCourseActivity.ROUTER_PATH), FrontCourseActivity.class).get();

        activity.findViewById(R.id.iv_base_search).performClick();

        // Polls until an activity start is recorded; getNextStartedActivity removes the intent it
        // returns.
        Intent started = MainScreen.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
    }
}
