/*
 * Opens the course series page for one course id against a local backend, waits for its chapter
 * list, and picks Share from the menu. It then finds the share dialog fragment and checks the
 * share way passed in its arguments and the labels of its platform list. The server is started and
 * the device connected to it before the application is started. Teardown destroys the page before
 * it undoes the scheduler swap and stops the server.
 */
package com.eltalix.yanxishe.modules.share;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.CourseSeriesActivity;
import com.eltalix.yanxishe.modules.course.share.HDShareCourseDialog;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The course poster (job 10): a course page's share asks the server for the course's share, which answers
 * the poster of that course; the course share dialog shows it and offers saving the poster picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePosterTest {

    private BackendServer backend;
    /**
     * Stays null if the test fails before routing, which is why teardown checks it.
     */
    private ActivityController<CourseSeriesActivity> series;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        // Swapping the io scheduler for trampoline runs work subscribed on io synchronously on the
        // subscribing thread, so server answers arrive while the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.startApplication(getClass());
    }

    @After
    public void tearDown() {
        // Guarded because routing may have thrown before the controller was assigned.
        if (series != null) {
            series.destroy();
            // Runs whatever the destroy posted to the main looper before the scheduler swap is
            // undone and the server goes away.
            ShadowLooper.idleMainLooper();
        }
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void theSeriesShareShowsTheCoursePoster() throws Exception {
        series = MainScreen.route(Router.getInstance().build("/course/series").withString("course_id", "9f2c5e17a8d04b36"),
                CourseSeriesActivity.class);
        View chapters = series.get().findViewById(R.id.rv_expand);
        // Waiting for the first chapter title means the course data has arrived before the share
        // item is clicked.
        idleUntil(() -> texts(chapters).contains("第一章 理解用户"));

        shadowOf(series.get()).clickMenuItem(R.id.action_share_series);
        // The fragment can be in the manager before its dialog is created, so a match needs a
        // non-null dialog; otherwise getWindow below would fail. Returning null keeps await
        // polling.
        HDShareCourseDialog dialog = MainScreen.await(() -> {
            for (Fragment shown : series.get().getSupportFragmentManager().getFragments()) {
                if (shown instanceof HDShareCourseDialog && ((HDShareCourseDialog) shown).getDialog() != null) {
                    return (HDShareCourseDialog) shown;
                }
            }
            return null;
        });

        // The share way the dialog was given (its Compose poster draws nothing readable here).
        ShareWayInfo poster = (ShareWayInfo) dialog.getArguments().getSerializable("bundle_key_share_share_way_info");
        // The poster check uses the dialog's arguments because its poster view shows no readable
        // text.
        assertEquals(ShareWayInfo.SHARE_WAY_POSTER, poster.getShare_info_type());
        assertEquals("https://images.example/course/9f2c5e17a8d04b36.png", poster.getExtra_info().getImg_url());
        assertEquals("设计思维工作坊", poster.getQr_code_info().getLead_wording());
        // The platform list lives in the dialog's own window, so it is looked up from that
        // window's decor view, not from the activity.
        RecyclerView platforms = dialog.getDialog().getWindow().getDecorView().findViewById(com.mysong.share.R.id.share_media_list);
        // The label list is the failure message, so a miss shows which platforms were offered.
        assertTrue(labels(platforms).toString(), labels(platforms).contains("保存图片"));
    }

    /**
     * Reads only the rows currently laid out (getChildCount), not every adapter item, so an entry
     * off screen would not be collected.
     */
    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(com.mysong.share.R.id.tv_share_media_name)).getText().toString());
        }
        return labels;
    }
}
