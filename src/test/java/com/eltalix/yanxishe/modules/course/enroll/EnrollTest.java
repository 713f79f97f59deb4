package com.eltalix.yanxishe.modules.course.enroll;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.Gson;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Enrolment (/course/applylist): the course's venues show as tabs; enrolling at a venue with seats
 * left ends the page with the server's result, and a full venue shows the server's notice instead.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest {
    private static final String COURSE_ID = "4a8e0b6c3d1f7295";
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
    public void enrollingAtAVenueWithSeatsEndsWithTheResult() throws Exception {
        Activity activity = open();
        View tabs = activity.findViewById(R.id.tabs_enroll);
        idleUntil(() -> texts(tabs).contains("上海场"));
        assertTrue(texts(tabs).toString(), texts(tabs).contains("北京场"));

        clickEnroll(activity);
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(EnrollActivity.RESULT_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFullVenueShowsTheServersNotice() throws Exception {
        Activity activity = open();
        View tabs = activity.findViewById(R.id.tabs_enroll);
        idleUntil(() -> texts(tabs).contains("上海场"));
        ((ViewPager) activity.findViewById(R.id.viewpager_enroll)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        clickEnroll(activity);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).toString(),
                texts(notice.getWindow().getDecorView()).contains("上海场的名额已报满"));
        assertFalse(activity.isFinishing());
    }

    private static Activity open() throws Exception {
        CourseDetail course = new Gson().fromJson("{\"course_meta\":{\"course_id\":\"" + COURSE_ID + "\"}}", CourseDetail.class);
        return MainScreen.route(Router.getInstance().build("/course/applylist").withSerializable("course", course),
                EnrollActivity.class).get();
    }

    /** Taps the shown venue page's enrol button. */
    private static void clickEnroll(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager_enroll);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView title = page.findViewById(R.id.text_enroll_title);
            String shown = pager.getCurrentItem() == 0 ? "项目管理实战·北京" : "项目管理实战·上海";
            if (title != null && shown.contentEquals(title.getText())) {
                page.findViewById(R.id.button_enroll).performClick();
                return;
            }
        }
        throw new AssertionError("no page for venue " + pager.getCurrentItem());
    }
}
