/*
 * Checks that the studying list loads the server's courses and that tapping one makes the audio
 * player take that course. Before any screen opens, setUp creates the download service and the
 * audio player service and registers their binders with the shadow application, so a bindService
 * for either intent connects to those instances. The test routes to the list, waits for the
 * adapter to fill, checks the order of item types, and calls the adapter's click listener
 * directly. It then waits until the activity's play delegate reports the tapped course id.
 */
package com.eltalix.yanxishe.modules.course.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.adapter.StudyingAdapter;
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingCardMode;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The studying list (/course/playlist, the studying tab's player bar opens it) shows the user's
 * courses, then the recommended ones, from the server's studying list, and plays the tapped course
 * through the audio service.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyingListPlayActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(StudyingListPlayActivityTest.class);

    private ServiceController<AudioPlayerService> serviceController;
    /**
     * Stays null until a test routes to the list, which is why tearDown checks it.
     */
    private ActivityController<StudyingListPlayActivity> list;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The download service is created and bound first, so binding to it returns a live binder
        // rather than nothing.
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), downloads.onBind(null));
        // The controller is kept so that tearDown can destroy the same service instance whose
        // binder was registered.
        serviceController = Robolectric.buildService(AudioPlayerService.class).create();
        Intent bind = new Intent(app, AudioPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AudioPlayerService.class), serviceController.get().onBind(bind));
    }

    @After
    public void tearDown() {
        // A test that fails before routing leaves no activity to destroy.
        if (list != null) {
            list.destroy();
        }
        // The activity goes first, so any unbinding it does still finds the service alive.
        serviceController.destroy();
        // Runs the work that the destroy calls posted to the main looper before the next test
        // starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theListShowsTheStudiedCoursesFirstAndPlaysTheTappedOne() throws Exception {
        list = MainScreen.route(ARouter.getInstance().build("/course/playlist"), StudyingListPlayActivity.class);
        RecyclerView courses = list.get().findViewById(R.id.f);
        StudyingAdapter adapter = (StudyingAdapter) courses.getAdapter();
        // The studying list arrives asynchronously, so reading the items before the adapter has
        // data would fail.
        MainScreen.await(() -> !adapter.getData().isEmpty());

        // The user studies two courses (studying.json); every other course follows as recommended.
        CourseStudyingCardMode first = adapter.getData().get(0);
        assertEquals(CourseStudyingCardMode.TYPE_STUDYING_STUDYING, first.getItemType());
        assertEquals("5be80d13f6a2c947", first.getStudyingCourse().getCourse().getCourse_id());
        assertEquals(CourseStudyingCardMode.TYPE_STUDYING_STUDYING, adapter.getData().get(1).getItemType());
        assertEquals(CourseStudyingCardMode.TYPE_STUDYING_RECOMMEND, adapter.getData().get(2).getItemType());

        // The listener is called with a null view and position 0, the first studied course,
        // without any layout or touch.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);

        AudioPlayController player = (AudioPlayController) list.get().playDelegate;
        // The lambda yields null until the player holds the tapped course, so an earlier or
        // different video does not end the wait.
        CourseVideo playing = MainScreen.await(() -> {
            CourseVideo video = player.getCourseVideo();
            return video != null && "5be80d13f6a2c947".equals(video.getCourse_id()) ? video : null;
        });
        assertEquals("5be80d13f6a2c947", playing.getCourse_id());
    }
}
