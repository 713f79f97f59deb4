package com.eltalix.yanxishe.modules.college.rank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltalix.yanxishe.course.R;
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
 * College training ranks (/course/training/rank): the semester's study-time rank shows the
 * server's classmates of that semester, most study time first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollegeRankActivityTest {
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
    public void studyTimeRankListsTheSemestersClassmatesBestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeRankActivity.class)
                .putExtra(CollegeRankActivity.SEMESTER_ID, 7);
        Activity activity = Robolectric.buildActivity(CollegeRankActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.layout_college_rank_content);

        idleUntil(() -> texts(list).contains("陈若溪"));

        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.indexOf("周明远") >= 0);
        assertTrue(shown.toString(), shown.indexOf("周明远") < shown.indexOf("林小舟"));
        assertTrue(shown.toString(), shown.indexOf("林小舟") < shown.indexOf("陈若溪"));
        assertFalse(shown.contains("赵一鸣"));
    }
}
