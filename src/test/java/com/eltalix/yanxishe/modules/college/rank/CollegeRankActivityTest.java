package com.eltalix.yanxishe.modules.college.rank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.application.RealApplication;
import com.eltalix.yanxishe.course.R;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * College training ranks (/course/training/rank): the semester's study-time rank shows the
 * server's classmates of that semester, most study time first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CollegeRankActivityTest {
    private static boolean started;
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        if (!started) {
            Application app = RuntimeEnvironment.getApplication();
            RealApplication real = new RealApplication(app);
            real.attachBaseContext(app);
            real.onCreate();
            started = true;
        }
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

    /** The texts of the shown TextViews under the view. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
