package com.eltalix.yanxishe.modules.course.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.WavFile;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import account.AccountManager;
import app.event.RxBus;
import app.settings2.AppPrefs;
import backend.BackendServer;
import backend.Store;
import router.Router;
import video.download.crypto.DownloadPathUtils;

import com.google.gson.JsonArray;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The audio screen (/course/audio), opened by the replay's audio button, plays the replay's lesson through
 * AudioPlayerService: the screen binds the service, which loads the course from the server, asks for the
 * lesson's addresses and starts the player at the lesson's online audio address (on its downloaded file when there is one); a non-member
 * gets only a members' course's free-trial lessons; the notification's previous and next buttons switch the lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {

    private BackendServer backend;
    private ServiceController<AudioPlayerService> serviceController;
    private ActivityController<VideoReplayActivity> replay;
    private ActivityController<AudioPlayActivity> audioScreen;
    private ActivityController<FMListPlayActivity> fmList;
    private ActivityController<FMDetailsActivity> fmIntro;
    private File downloaded;
    private File previous;
    private final File[] fmLessons = new File[3];
    private final File[] videos = {DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1301", 0),
            DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1302", 0)};
    private boolean inBackground;

    @Before
    public void setUp() {
        backend = MainScreen.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setApplication(app);
        // The screens bind their services as the system does for them.
        VideoPlayService videoService = Robolectric.buildService(VideoPlayService.class).create().get();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                videoService.onBind(bind));
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), downloads.onBind(null));
        serviceController = Robolectric.buildService(AudioPlayerService.class).create();
        Intent bindAudio = new Intent(app, AudioPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindAudio,
                new ComponentName(app, AudioPlayerService.class), serviceController.get().onBind(bindAudio));
    }

    @After
    public void tearDown() {
        if (inBackground) {
            RxBus.getInstance().post(new ActivityLifecycleEvent(ActivityLifecycleEvent.TYPE_FOREGROUND));
        }
        if (fmIntro != null) {
            fmIntro.destroy();
        }
        if (fmList != null) {
            fmList.destroy();
        }
        if (audioScreen != null) {
            audioScreen.destroy();
        }
        if (replay != null) {
            replay.destroy();
        }
        serviceController.destroy();
        ShadowLooper.idleMainLooper();
        for (File file : new File[] {downloaded, previous, videos[0], videos[1], fmLessons[0], fmLessons[1], fmLessons[2]}) {
            if (file != null) {
                file.delete();
            }
        }
        AppPrefs.getInstance().setExoplayer2Player(true);
        AccountManager.getInstance().updateUser(null, false);
        MainScreen.stopBackend(backend);
    }

    @Test
    public void theReplaysAudioButtonOpensTheAudioScreenWhichPlaysTheLessonOnline() throws Exception {
        AudioPlayerService service = openAudioFromTheReplay();

        assertSame(service.selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE), audioScreen.get().playDelegate);
        // The lesson the replay was showing (its audio not downloaded), played at its audio address from the server,
        // which the server encrypted for the user.
        String lesson = audioScreen.getIntent().getStringExtra(AudioPlayActivity.VIDEO_ID);
        MainScreen.await(() -> service.player != null
                && (backend.baseUrl() + "/lesson/" + lesson + ".mp3").equals(ReflectionHelpers.getField(service.player, "currentUrl")));
    }

    /**
     * A non-member asking (by the audio route's background start, as the discovery FM card does) for a lesson of a
     * members' course outside its free trial is refused, and it does not play.
     */
    @Test
    public void aNonMemberIsRefusedALessonOutsideTheTrial() throws Exception {
        MainScreen.signInByServer("13800000002", "learn2026");
        playInTheBackground("68a4d0f3c1e29b57", "v68a4d0f302");

        MainScreen.await(() -> "试听内容之外，购买后可播放".equals(ShadowToast.getTextOfLatestToast()));
        CourseVideo playing = serviceController.get().selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE).getCourseVideo();
        assertTrue(playing == null || !"v68a4d0f302".equals(playing.getVideo_id()));
    }

    /**
     * In the background the playing service shows its notification; the notification's previous and
     * next buttons switch the lesson, and the player opens the new lesson's downloaded file (the two
     * files differ in length, so the player's duration tells which one it opened); its play button
     * pauses and resumes.
     */
    @Test
    public void theNotificationsButtonsSwitchPauseAndResumeTheLesson() throws Exception {
        writeAudio();
        Application app = RuntimeEnvironment.getApplication();
        playInTheBackground("5be80d13f6a2c947", "v5be80d1302");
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
        // Its play button pauses the lesson and plays it on again.
        MainScreen.await(() -> service.isPlaying());
        notification.findViewById(R.id.iv_noti_contr_toggle_play).performClick();
        MainScreen.await(() -> !service.isPlaying());
        notification.findViewById(R.id.iv_noti_contr_toggle_play).performClick();
        MainScreen.await(() -> service.isPlaying());
    }

    /**
     * An FM column's lesson opened by the audio route in FM mode (a server link's way): the screen shows
     * the column's card from the server's FM list; the card opens the column's list page with its lessons and count,
     * whose header opens the column's introduction.
     */
    @Test
    public void theFmColumnCardOfTheAudioScreenOpensTheColumnsLessons() throws Exception {
        // The column's lessons downloaded: the player plays the lesson asked for and moves on to files only.
        for (int i = 0; i < 3; i++) {
            fmLessons[i] = DownloadPathUtils.getDownloadFile("fm3c7e52a9d104", "vfm3c7e520" + (i + 1), 1);
            fmLessons[i].getParentFile().mkdirs();
            WavFile.write(fmLessons[i], 20, true);
        }
        audioScreen = MainScreen.route(Router.getInstance().build(AudioPlayActivity.ROUTER_PATH)
                .withString("course_id", "fm3c7e52a9d104").withString("video_id", "vfm3c7e5201").withInt("is_fm", 1),
                AudioPlayActivity.class);
        View card = audioScreen.get().findViewById(com.eltalix.yanxishe.course.R.id.layout_fm_info);
        MainScreen.await(() -> MainScreen.withText(card, "管理者晨读FM"));

        card.performClick();
        Intent started = MainScreen.await(() -> shadowOf(audioScreen.get()).getNextStartedActivity());
        assertEquals(FMListPlayActivity.class.getName(), started.getComponent().getClassName());
        fmList = Robolectric.buildActivity(FMListPlayActivity.class, started).setup();
        View list = fmList.get().getWindow().getDecorView();
        // The list starts at the lesson playing, which may have moved on (a lesson ends at once here): the last shows.
        MainScreen.await(() -> MainScreen.withText(list, "第3期 反馈要及时"));
        assertTrue(MainScreen.texts(list).contains("已更新 3 节"));
        // The list's header opens the column's introduction from the server.
        fmList.get().findViewById(com.eltalix.yanxishe.course.R.id.layout_fm_info).performClick();
        Intent intro = MainScreen.await(() -> shadowOf(fmList.get()).getNextStartedActivity());
        fmIntro = Robolectric.buildActivity(FMDetailsActivity.class, intro).setup();
        MainScreen.await(() -> MainScreen.withText(fmIntro.get().getWindow().getDecorView(),
                "面向新任管理者的音频栏目：每期一个真实场景，讲清做法和分寸。"));
    }

    /** An FM column with no lesson yet: the audio screen shows the column's card and plays nothing. */
    @Test
    public void anFmColumnWithoutLessonsOpensTheAudioScreenWithNothingToPlay() throws Exception {
        Store store = ReflectionHelpers.getField(backend, "store");
        store.findBy("course_lessons", "course_id", "fm3c7e52a9d104").add("lessons", new JsonArray());
        audioScreen = MainScreen.route(Router.getInstance().build(AudioPlayActivity.ROUTER_PATH)
                .withString("course_id", "fm3c7e52a9d104").withInt("is_fm", 1), AudioPlayActivity.class);
        View card = audioScreen.get().findViewById(com.eltalix.yanxishe.course.R.id.layout_fm_info);
        MainScreen.await(() -> MainScreen.withText(card, "管理者晨读FM"));
        assertNull(serviceController.get().selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE).getCourseVideo());
    }

    /** Follows the audio route with the background start from a screen; the service runs the start it was sent. */
    private void playInTheBackground(String courseId, String videoId) throws Exception {
        Router.getInstance().build(AudioPlayActivity.ROUTER_PATH).withString("course_id", courseId)
                .withString("video_id", videoId).withString("sku_mode", "SXY").withInt("is_background", 1)
                .navigation(Robolectric.setupActivity(Activity.class));
        Intent start = MainScreen.await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.hasExtra(AudioPlayerService.EXTRA_COURSE_TYPE)) {
                    return next;
                }
            }
            return null;
        });
        serviceController.withIntent(start).startCommand(0, 1);
    }

    /** Both lessons' audio downloaded: 20 and 40 seconds, so the player's duration tells which one it opened. */
    private void writeAudio() throws Exception {
        previous = DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1301", 1);
        previous.getParentFile().mkdirs();
        WavFile.write(previous, 20, true);
        downloaded = DownloadPathUtils.getDownloadFile("5be80d13f6a2c947", "v5be80d1302", 1);
        WavFile.write(downloaded, 40, true);
    }

    /**
     * Signs the course's member in, opens the course's replay from its HOME feed card (its lessons' video
     * downloaded) and taps the player's audio button; creates the audio screen it started and returns the service.
     */
    private AudioPlayerService openAudioFromTheReplay() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        // The replay plays on the LiteAV player (the play settings' switch), whose stand-in plays the downloaded file.
        AppPrefs.getInstance().setExoplayer2Player(false);
        for (File video : videos) {
            // Ten minutes long, so the replay's lesson does not end and move on before its audio button is tapped.
            WavFile.write(video, 600, false);
        }
        replay = MainScreen.openHomeCourse(main, "数据驱动的增长", VideoReplayActivity.class);
        View audioButton = MainScreen.await(() -> {
            View button = replay.get().findViewById(com.eltalix.yanxishe.course.R.id.iv_audio);
            return button != null && button.isShown() ? button : null;
        });
        // A tap within half a second of the last one counts as the same tap.
        Thread.sleep(600);
        audioButton.performClick();
        Intent started = MainScreen.await(() -> {
            Intent next = shadowOf(replay.get()).getNextStartedActivity();
            return next != null && AudioPlayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        audioScreen = Robolectric.buildActivity(AudioPlayActivity.class, started).setup();
        return serviceController.get();
    }

    private static String playingId(AudioPlayerService service) {
        CourseVideo playing = service.selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE).getCourseVideo();
        return playing == null ? null : playing.getVideo_id();
    }
}
