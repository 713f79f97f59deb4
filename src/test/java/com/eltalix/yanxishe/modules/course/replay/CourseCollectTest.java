/*
 * Builds the replay activity against a local backend and toggles a course's collect state twice
 * through CourseCollectModel. Rx IO work runs synchronously, so idling the main looper delivers
 * each result. After each call the test checks the model's state, the values passed to the
 * callback, and the collect events seen on RxBus.
 */
package com.eltalix.yanxishe.modules.course.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.google.gson.Gson;

import app.event.RxBus;
import backend.BackendServer;
import host.Device;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Collecting a course on the replay screen: the collect is sent to the server, the course shows
 * as collected at once and every page hears of it; a second tap takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCollectTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        // A trampoline IO scheduler runs the model's server calls on the calling thread, so
        // nothing is left pending on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, VideoPlayService.class);
        // Binding VideoPlayService resolves to an instance built here, so the replay activity's
        // bind succeeds under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                Robolectric.buildService(VideoPlayService.class).create().get().onBind(bind));
    }

    @After
    public void tearDown() {
        // Undoes the scheduler override so it does not carry into other tests.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void collectingAndUncollectingACourse() {
        VideoReplayActivity activity = Robolectric.buildActivity(VideoReplayActivity.class).setup().get();
        // is_collect 0 makes the course start uncollected, so the first collect sets it and the
        // second clears it.
        CourseDetail detail = new Gson().fromJson(
                "{\"course_meta\":{\"course_id\":\"1001\",\"sku_mode\":\"2\"},\"is_collect\":0}", CourseDetail.class);
        List<Boolean> answers = new ArrayList<>();
        List<Boolean> heard = new ArrayList<>();
        // Subscribed before the first collect so both events are recorded.
        Disposable bus = RxBus.getInstance().observeEvents(BaseCollectModel.CollectEvent.class)
                .subscribe(event -> heard.add(event.isCollect()));
        BaseCollectModel.CollectCallback callback = new BaseCollectModel.CollectCallback() {
            @Override
            public void onResult(boolean collected) {
                answers.add(collected);
            }

            @Override
            public void onFail() {
                // A failure is recorded as null, so any failed call breaks the list equality
                // below.
                answers.add(null);
            }
        };

        CourseCollectModel model = new CourseCollectModel(activity, detail);
        model.collect(callback);
        // Checked before the looper is idled: the model marks the course collected at once, ahead
        // of the delivered answer.
        assertTrue(model.isCollected());
        // Runs the posted callback and bus event for the first collect before the second call.
        ShadowLooper.idleMainLooper();

        model.collect(callback);
        ShadowLooper.idleMainLooper();
        // Disposed before the assertions so the subscription does not outlive the test.
        bus.dispose();

        assertFalse(model.isCollected());
        assertEquals(List.of(true, false), heard);
        assertEquals(List.of(true, false), answers);
    }
}
