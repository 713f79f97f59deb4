package com.eltalix.yanxishe.modules.course.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.WavFile;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import account.AccountManager;
import app.event.RxBus;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import video.download.crypto.DownloadPathUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The audio service plays the lesson a start command names: it loads the course from the server,
 * asks for the lesson's addresses, and starts the player on the lesson's downloaded file (its toast says so);
 * a non-member gets only a members' course's free-trial lessons; its notification's previous and next
 * buttons switch the lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    private BackendServer backend;
    private ServiceController<AudioPlayerService> serviceController;
    private File downloaded;
    private File previous;
    private boolean inBackground;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        if (inBackground) {
            RxBus.getInstance().post(new ActivityLifecycleEvent(ActivityLifecycleEvent.TYPE_FOREGROUND));
        }
        if (serviceController != null) {
            serviceController.destroy();
            ShadowLooper.idleMainLooper();
        }
        if (downloaded != null) {
            downloaded.delete();
        }
        if (previous != null) {
            previous.delete();
        }
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void aStartCommandPlaysTheNamedLesson() throws Exception {
        downloaded = DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1302", 1);
        downloaded.getParentFile().mkdirs();
        WavFile.write(downloaded, 1, true);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
        start.putExtra(AudioPlayerService.EXTRA_COURSE_TYPE, AudioPlayerService.ORDINARY_COURSE_TYPE);
        start.putExtra("action_toggle_play_course_info",
                new AudioPlayerService.ServiceTogglePlayInfo("SXY", null, "5be80d13f6a2c947", "v5be80d1302"));
        serviceController = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
        AudioPlayerService service = serviceController.get();

        // The player itself is not looked at: the one-second file can play to its end (and the
        // player be released) before the test looks.
        MainScreen.await(() -> "正在播放本地文件".equals(ShadowToast.getTextOfLatestToast()));
        CourseVideo playing = service.selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE).getCourseVideo();
        assertEquals("v5be80d1302", playing.getVideo_id());
        assertEquals("audio-5be80d1302", playing.getVideoUrl().getAd_url());
    }

    /** A non-member asking for a lesson of a members' course outside its free trial is refused, and it does not play. */
    @Test
    public void aNonMemberIsRefusedALessonOutsideTheTrial() throws Exception {
        MainScreen.signInByServer("13800000002", "learn2026");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
        start.putExtra(AudioPlayerService.EXTRA_COURSE_TYPE, AudioPlayerService.ORDINARY_COURSE_TYPE);
        start.putExtra("action_toggle_play_course_info",
                new AudioPlayerService.ServiceTogglePlayInfo("SXY", null, "68a4d0f3c1e29b57", "v68a4d0f302"));
        serviceController = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);

        MainScreen.await(() -> "试听内容之外，购买后可播放".equals(ShadowToast.getTextOfLatestToast()));
        CourseVideo playing = serviceController.get().selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE).getCourseVideo();
        assertTrue(playing == null || !"v68a4d0f302".equals(playing.getVideo_id()));
    }

    /**
     * In the background the playing service shows its notification; the notification's previous and
     * next buttons switch the lesson, and the player opens the new lesson's downloaded file (the two
     * files differ in length, so the player's duration tells which one it opened).
     */
    @Test
    public void theNotificationsPreviousAndNextButtonsSwitchTheLesson() throws Exception {
        downloaded = DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1302", 1);
        downloaded.getParentFile().mkdirs();
        WavFile.write(downloaded, 40, true);
        previous = DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1301", 1);
        WavFile.write(previous, 20, true);

        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, AudioPlayerService.class);
        start.putExtra(AudioPlayerService.EXTRA_COURSE_TYPE, AudioPlayerService.ORDINARY_COURSE_TYPE);
        start.putExtra("action_toggle_play_course_info",
                new AudioPlayerService.ServiceTogglePlayInfo("SXY", null, "5be80d13f6a2c947", "v5be80d1302"));
        serviceController = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
        AudioPlayerService service = serviceController.get();
        MainScreen.await(() -> service.isPlaying() && service.getDuration() == 40_000);

        RxBus.getInstance().post(new ActivityLifecycleEvent(ActivityLifecycleEvent.TYPE_BACKGROUND));
        inBackground = true;
        // The buttons send their broadcasts as the notification shade does.
        View notification = shadowOf(service).getLastForegroundNotification().bigContentView.apply(app,
                new FrameLayout(app), (view, pendingIntent, response) -> {
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw new AssertionError(e);
                    }
                    return true;
                });

        notification.findViewById(R.id.iv_noti_contr_pre).performClick();
        MainScreen.await(() -> "v5be80d1301".equals(playingId(service)) && service.getDuration() == 20_000);
        notification.findViewById(R.id.iv_noti_contr_next).performClick();
        MainScreen.await(() -> "v5be80d1302".equals(playingId(service)) && service.getDuration() == 40_000);
    }

    private static String playingId(AudioPlayerService service) {
        CourseVideo playing = service.selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE).getCourseVideo();
        return playing == null ? null : playing.getVideo_id();
    }
}
