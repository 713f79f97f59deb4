package com.eltalix.yanxishe.modules.college;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The training course screen (/course/college/course): the course tab lists the parts the server
 * has for the week (node) of the semester, numbered in order, under the week's name from the server;
 * another week's parts are not listed. For an online course the practice tab comes from the
 * classmate-circle service: the week's practice and its answers from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TrainCourseActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void courseTabListsTheWeeksParts() throws Exception {
        TrainCourseActivity activity = open(false);
        View list = activity.findViewById(R.id.recycle_view);

        idleUntil(() -> texts(list).contains("留存与召回"));

        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.indexOf("第1讲") < shown.indexOf("增长模型入门"));
        assertTrue(shown.toString(), shown.indexOf("增长模型入门") < shown.indexOf("第2讲"));
        assertTrue(shown.toString(), shown.indexOf("第2讲") < shown.indexOf("留存与召回"));
        assertFalse(shown.contains("品牌定位"));
        assertEquals("第一周 用户增长", ((TextView) activity.findViewById(R.id.tv_toolbar_real_title)).getText().toString());
    }

    @Test
    public void onlinePracticeTabShowsTheWeeksPracticeAndItsAnswers() throws Exception {
        TrainCourseActivity activity = open(true);
        View practice = activity.findViewById(R.id.rv_practice_train);

        idleUntil(() -> texts(practice).contains("SaaS 试用转化"));

        List<String> shown = texts(practice);
        assertTrue(shown.toString(), shown.contains("画出你所在业务的增长漏斗"));
        assertTrue(shown.toString(), shown.contains("社区团购的漏斗"));
        assertTrue(shown.toString(), shown.contains("刘同学"));
        assertFalse(shown.contains("别的题目的作业"));
    }

    private TrainCourseActivity open(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoPlayService.class),
                service.onBind(new Intent(app, VideoPlayService.class)));
        Intent intent = new Intent(app, TrainCourseActivity.class)
                .putExtra(TrainCourseActivity.SEMESTER_ID, 7)
                .putExtra(TrainCourseActivity.NODE_ID, 301)
                .putExtra(TrainCourseActivity.NODE_TITLE, "第一周")
                .putExtra(TrainCourseActivity.IS_ONLINE, online);
        return Robolectric.buildActivity(TrainCourseActivity.class, intent).setup().get();
    }
}
