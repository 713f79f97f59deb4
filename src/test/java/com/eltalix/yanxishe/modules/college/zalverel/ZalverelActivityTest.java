package com.eltalix.yanxishe.modules.college.zalverel;

import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

/**
 * The alumni list (/course/college/zalverel): a semester's classmates from the server, with their
 * company; another semester's are not listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalverelActivityTest {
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
    public void listsTheSemestersAlumni() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalverelActivity.class)
                .putExtra(ZalverelActivity.SEMESTER_ID, 7);
        Activity activity = Robolectric.buildActivity(ZalverelActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.recycle_view_zalverel);

        idleUntil(() -> texts(list).contains("陈若溪"));

        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("周明远"));
        assertTrue(shown.toString(), shown.contains("远山咨询"));
        assertFalse(shown.contains("赵一鸣"));
    }
}
