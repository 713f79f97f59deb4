package com.eltalix.yanxishe.modules.innovation.alberel;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import router.Router;

/**
 * The alumni home (/course/innovationtraining/main): the server's page title, the user's tip row,
 * each section under its title (a section without one gets its type's default) with its
 * discussions and live cards. Opened by its link yanxishe://innovationtraining/main, which
 * PathReplaceServiceImpl sends to the course group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AlumniHomeTest {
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
    public void alumniHomeShowsTheServersSections() throws Exception {
        InnovationAlberelHomeActivity activity = MainScreen.route(
                Router.getInstance().build(Uri.parse("yanxishe://innovationtraining/main")), InnovationAlberelHomeActivity.class).get();

        idleUntil(() -> texts(activity.findViewById(R.id.ll_fragment_container)).contains("校友直播：从零到一"));
        List<String> shown = texts(activity.findViewById(R.id.ll_fragment_container));

        assertEquals("校友圈", ((TextView) activity.findViewById(R.id.tv_alberel_title)).getText().toString());
        assertTrue(shown.toString(), shown.contains("林晓"));
        assertTrue(shown.toString(), shown.contains("你已结识12位校友"));
        assertTrue(shown.toString(), shown.contains("查看校友录"));
        // Untitled sections take their type's default title.
        assertTrue(shown.toString(), shown.contains("在线讨论"));
        assertTrue(shown.toString(), shown.contains("校友风采"));
        assertTrue(shown.toString(), shown.contains("更多讨论"));
        assertTrue(shown.toString(), shown.contains("AI 产品如何落地"));
        assertTrue(shown.toString(), shown.contains("36人参与"));
        // A discussion with a custom line shows it instead of its participant count.
        assertTrue(shown.toString(), shown.contains("名额已满"));
        assertTrue(shown.toString(), shown.contains("1.2万热度"));
    }
}
