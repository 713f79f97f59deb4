/*
 * Tests enrolment against a local backend with a server-signed-in user. Each test routes to the
 * course page, waits for its header button to read 报名 and taps it. It then builds the
 * EnrollActivity from the started-for-result intent and waits for the venue tabs. clickEnroll
 * finds the shown venue's page by its title and taps its button. The success path feeds the
 * finished activity's result back to the course page and builds the success page from the intent
 * that follows. The full-venue path expects a dialog and an open activity, and the third test
 * recreates the venue page before tapping.
 */
package com.eltalix.yanxishe.modules.course.enroll;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.LiveDetailActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Enrolment from the course page (/course/apply): its header's enrol button opens the course's venues
 * as tabs; enrolling at a venue with seats left ends that page with the server's result and the course
 * page opens the success page with the user's enrolment, a full venue shows the server's notice instead.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest {
    /**
     * Used both as the route's course_id and as the id expected on the success page's intent.
     */
    private static final String COURSE_ID = "4a8e0b6c3d1f7295";
    private BackendServer backend;
    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // Clears the signed-in user from setUp so the next test starts signed out.
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void enrollingFromTheCoursePageEndsOnTheSuccessPage() throws Exception {
        LiveDetailActivity detail = openDetail();
        Activity activity = openEnroll(detail);
        View tabs = activity.findViewById(R.id.tabs_enroll);
        // The Shanghai venue is the second tab, so its text means all tabs are bound.
        idleUntil(() -> texts(tabs).contains("上海场"));
        assertTrue(texts(tabs).toString(), texts(tabs).contains("北京场"));

        // The pager is still on item 0, the Beijing venue that has seats.
        clickEnroll(activity);
        idleUntil(activity::isFinishing);
        assertEquals(EnrollActivity.RESULT_SUCCESS, shadowOf(activity).getResultCode());
        // Robolectric does not deliver results between activities, so the enrolment result is
        // handed to the course page here.
        shadowOf(detail).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());

        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(EnrollSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page receives the course id under the extra "id".
        assertEquals(COURSE_ID, success.getStringExtra("id"));
        Activity page = Robolectric.buildActivity(EnrollSuccessActivity.class, success).setup().get();
        TextView address = page.findViewById(R.id.text_enroll_success_address);
        // The address comes from the server after setup, so the test waits for it before reading.
        idleUntil(() -> address.length() > 0);
        assertEquals("北京朝阳区学习路1号", address.getText().toString());
        assertEquals("12月20日 14:00-17:00", ((TextView) page.findViewById(R.id.text_enroll_success_time)).getText().toString());
    }

    @Test
    public void aFullVenueShowsTheServersNotice() throws Exception {
        Activity activity = openEnroll(openDetail());
        View tabs = activity.findViewById(R.id.tabs_enroll);
        idleUntil(() -> texts(tabs).contains("上海场"));
        ((ViewPager) activity.findViewById(R.id.viewpager_enroll)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        clickEnroll(activity);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).toString(),
                texts(notice.getWindow().getDecorView()).contains("上海场的名额已报满"));
        // A full venue leaves the enrolment page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecreatedVenuePageTakesATapOnEnrol() throws Exception {
        LiveDetailActivity detail = openDetail();
        TextView button = await(() -> detail.findViewById(R.id.button_live_detail));
        idleUntil(() -> "报名".contentEquals(button.getText()));
        button.performClick();
        // Kept as a controller so the activity can be recreated below.
        ActivityController<EnrollActivity> enroll = Robolectric.buildActivity(EnrollActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup();
        idleUntil(() -> texts(enroll.get().findViewById(R.id.tabs_enroll)).contains("上海场"));

        // Recreation destroys the activity and builds a new one, so the pager and its pages must
        // be looked up again.
        enroll.recreate();
        ViewPager pager = enroll.get().findViewById(R.id.viewpager_enroll);
        // The recreated pager has no pages until its adapter lays them out.
        idleUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.button_enroll).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(enroll.get().isFinishing());
    }

    /** The course page as the app opens it (/course/apply). */
    private static LiveDetailActivity openDetail() throws Exception {
        return MainScreen.route(Router.getInstance().build(LiveDetailActivity.ROUTER_PATH).withString("course_id", COURSE_ID),
                LiveDetailActivity.class).get();
    }

    /** The course page's header button (the server's enroll_info btn_enroll) starts the enrolment. */
    private static Activity openEnroll(LiveDetailActivity detail) throws Exception {
        // Clicking only after the text reads 报名 means the server's enrol info has reached the
        // header.
        TextView button = await(() -> detail.findViewById(R.id.button_live_detail));
        idleUntil(() -> "报名".contentEquals(button.getText()));
        button.performClick();
        // The enrolment is started for a result, which the course page later receives.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(EnrollActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EnrollActivity.class, started).setup().get();
    }

    /** Taps the shown venue page's enrol button. */
    private static void clickEnroll(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager_enroll);
        // The ViewPager also keeps neighbouring pages as children, and child order need not follow
        // item order, so the page is found by its title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView title = page.findViewById(R.id.text_enroll_title);
            // Item 0 is expected to show the Beijing title, and any other item the Shanghai one.
            String shown = pager.getCurrentItem() == 0 ? "项目管理实战·北京" : "项目管理实战·上海";
            if (title != null && shown.contentEquals(title.getText())) {
                page.findViewById(R.id.button_enroll).performClick();
                return;
            }
        }
        // Reached when no laid-out page matches the current item's title.
        throw new AssertionError("no page for venue " + pager.getCurrentItem());
    }
}
