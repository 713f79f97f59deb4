/*
 * Tests the series page: routing to it with a course id, waiting for the server's answer to appear
 * in the chapter list, then checking the header texts. Each test starts its own backend and routes
 * IO scheduler work onto the calling thread before the application starts, and stops the backend
 * afterwards. A series id shows its name, lesson count and chapters. An id that is not a series
 * shows the server's refusal text inside the list and leaves the name empty.
 */
package com.eltalix.yanxishe.modules.course.content;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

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

/**
 * The series page (/course/series): the server's series title, its lesson count and its chapters
 * show; a course that is no series shows no chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSeriesTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // The trampoline makes IO work run on the calling thread, so the series request completes
        // inside the test's main loop.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void seriesShowsItsChapters() throws Exception {
        Activity activity = open("9f2c5e17a8d04b36");
        View list = activity.findViewById(R.id.rv_expand);

        // Waiting for the second chapter means the whole chapter list has been bound.
        idleUntil(() -> texts(list).contains("第二章 原型与测试"));

        assertEquals("设计思维工作坊", ((TextView) activity.findViewById(R.id.tv_series_course_name)).getText().toString());
        // The header text holds the lesson count from the server, three here.
        assertEquals("共3讲", ((TextView) activity.findViewById(R.id.tv_series_list_head)).getText().toString());
        assertTrue(texts(list).toString(), texts(list).contains("第一章 理解用户"));
    }

    @Test
    public void aCourseThatIsNoSeriesShowsNoChapters() throws Exception {
        Activity activity = open("c3f1a0e2b4d65870");
        View list = activity.findViewById(R.id.rv_expand);

        // The server's refusal shows as the list's error page (the test waits for the answer, which may come late).
        idleUntil(() -> texts(list).contains("该系列课不存在"));

        assertTrue(texts(list).toString(), texts(list).contains("该系列课不存在"));
        // On a refusal the name view is never filled and keeps an empty text.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_series_course_name)).getText().toString());
        assertFalse(texts(list).toString(), texts(list).contains("第一章 理解用户"));
    }

    /**
     * Builds the /course/series route with the course_id extra and returns the created activity
     * from the route's controller.
     */
    private static Activity open(String courseId) throws Exception {
        return MainScreen.route(Router.getInstance().build("/course/series").withString("course_id", courseId),
                CourseSeriesActivity.class).get();
    }
}
