/*
 * Drives study-time recording and uploads through virtual and synchronous RxJava schedulers
 * against a local backend. Computation work runs on a TestScheduler that moves only when the test
 * advances it, while IO and single work run on the calling thread. The first test runs a
 * MediaThread for thirty virtual seconds and checks that one record is stored. It then ticks the
 * duration uploader and reads the server's total from the bus. The second test checks that
 * recommend actions saved after an upload starts survive it.
 */
package com.eltalix.yanxishe.modules.course.duration;

import static org.junit.Assert.assertEquals;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.database.model.CourseRecommendModel;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;

import app.event.RxBus;
import app.stats.CourseDurationUploader;
import app.stats.CourseRecommendUploader;
import backend.BackendServer;
import course.recommend.CourseRecommendLogger;
import host.Device;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Study time: the player's media thread records a model every second while playing; thirty records
 * are merged into one stored record, which the uploader posts to the server; the server's
 * per-course total comes back on the bus and the uploaded record is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTimeReportTest {

    private BackendServer backend;
    /**
     * Virtual time for the computation scheduler, so thirty seconds pass in one call.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        // Sets up the LitePal database that both uploaders read and delete from.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // With IO and single on trampolines, each upload request runs as soon as it is subscribed.
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void playedSecondsReachTheServer() {
        AtomicReference<CourseWatchTimeEvent> answer = new AtomicReference<>();
        // Subscribed before the upload so the answer is not missed; the reference keeps the latest
        // event.
        Disposable bus = RxBus.getInstance().observeEvents(CourseWatchTimeEvent.class).subscribe(answer::set);
        MediaThread thread = new MediaThread();
        thread.start(new MediaThread.OnMediaThreadListener() {
            @Override
            public void onProgressTimeCallBack() {
            }

            @Override
            public CourseDurationModel onCreateCourseDuration() {
                // Course id 1001 is the key later looked up in the server's totals.
                CourseDurationModel model = new CourseDurationModel("1001", "v1", "", "replay", CourseDurationModel.STUDY_TYPE_VIDEO);
                // Marking the model as playing is what makes each tick count as study time.
                model.setPlaying(true);
                return model;
            }
        });

        // Advancing by thirty seconds at once fires every tick due in that span.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // Runs the record work posted to the main looper during the ticks.
        ShadowLooper.idleMainLooper();
        // Stopping before counting means no further record can be added.
        thread.stop();
        assertEquals(1, CourseDurationModel.getCount());

        // LoopHelper counts ticks by the wall-clock second; its 60th tick starts the upload.
        CourseDurationUploader.getInstance().onTick(60);
        // The upload's answer and the deletion are handled only when the main looper runs.
        ShadowLooper.idleMainLooper();
        bus.dispose();

        // Thirty recorded seconds come back as the course's total of 30.
        assertEquals(30, answer.get().getWatchTimeByCourseId("1001"));
        assertEquals(0, CourseDurationModel.getCount());
    }

    @Test
    public void recommendActionsStoredDuringAnUploadAreKeptForTheNext() {
        // r1 exists before the upload starts, so it is part of what gets sent.
        CourseRecommendLogger.getInstance().saveRecommendRecord("r1", "1001", "home", "click", "course");
        // Every 300th tick starts the upload; its answer is handled on the main thread.
        CourseRecommendUploader.getInstance().onTick(300);
        // r2 is saved after the upload is sent but before its answer is handled, because the main
        // looper has not run yet.
        CourseRecommendLogger.getInstance().saveRecommendRecord("r2", "1002", "home", "click", "course");
        ShadowLooper.idleMainLooper();

        // Only the uploaded record is deleted, so r2 with course 1002 remains.
        List<CourseRecommendModel> left = LitePal.findAll(CourseRecommendModel.class);
        assertEquals(1, left.size());
        assertEquals("1002", left.get(0).getCourse_id());
    }
}
