package com.eltalix.yanxishe.modules.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.CompanyVideoReplayActivity;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import app.event.RxBus;
import app.media.MediaActions;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import player.ProjectorEvent;
import router.Router;
import video.download.crypto.DownloadPathUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A company course's replay (/business/playback, as the company's links open it) shows the course
 * and its lessons from the server and plays the lesson the user is at: a downloaded lesson from its
 * file, an online one at its address (which the server encrypts for the user).
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyReplayTest {

    private BackendServer backend;
    private File lesson;
    private ActivityController<CompanyVideoReplayActivity> replay;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayService player = Robolectric.buildService(VideoPlayService.class).create().get();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                player.onBind(bind));
        AppPrefs.getInstance().setExoplayer2Player(false);
        MainScreen.signInByServer("13800000003", "company2026");
        AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().getUid2(), 3001);
    }

    @After
    public void tearDown() {
        if (replay != null) {
            // Releases the player: its study-time thread would go on recording into later test classes.
            replay.pause().stop().destroy();
        }
        AppPrefs.getInstance().setExoplayer2Player(true);
        if (lesson != null) {
            lesson.delete();
        }
        MainScreen.closeAll();
        backend.stop();
    }

    @Test
    public void theReplayShowsTheCourseAndPlaysTheDownloadedLesson() throws Exception {
        lesson = DownloadPathUtils.getDownloadFile("c3001a", "v3001a1", 0);
        lesson.getParentFile().mkdirs();
        lesson.createNewFile();
        Activity page = open();

        View info = MainScreen.await(() -> page.findViewById(R.id.cl_course_detail));
        TextView title = info.findViewById(R.id.tv_course_title);
        assertEquals("新任经理的第一课", MainScreen.await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        assertEquals("王老师 管理顾问", ((TextView) info.findViewById(R.id.tv_teacher_info)).getText().toString());
        View shown = page.getWindow().getDecorView();
        assertTrue(MainScreen.await(() -> MainScreen.texts(shown).contains("第二节 带团队的第一个月")));
        TXVideoView video = player(page);
        MainScreen.await(() -> lesson.getAbsolutePath().equals(String.valueOf(video.getContentDescription())));
    }

    /** Not downloaded, the lesson plays at the address the server encrypted for the user, on the server. */
    @Test
    public void theReplayPlaysAnOnlineLessonAtItsAddress() throws Exception {
        TXVideoView video = player(open());
        MainScreen.await(() -> (backend.baseUrl() + "/company/v3001a1-hd.mp4").equals(String.valueOf(video.getContentDescription())));
    }

    /** The notification's play button plays on the lesson its pause button paused. */
    @Test
    public void theNotificationPlaysOnTheLessonItPaused() throws Exception {
        Activity page = open();
        TXVideoView video = player(page);
        MainScreen.await(() -> video.isPlaying());
        Intent toggle = new Intent(MediaActions.ACTION_MEDIA_TOGGLE).setPackage(page.getPackageName());
        page.sendBroadcast(toggle);
        MainScreen.await(() -> !video.isPlaying());
        page.sendBroadcast(toggle);
        MainScreen.await(() -> video.isPlaying());
    }

    /** Casting closed, the next lesson picked plays on the page again, not on the closed TV session. */
    @Test
    public void aLessonPickedAfterClosingTheCastPlaysOnThePage() throws Exception {
        Activity page = open();
        TXVideoView video = player(page);
        MainScreen.await(() -> (backend.baseUrl() + "/company/v3001a1-hd.mp4").equals(String.valueOf(video.getContentDescription())));
        RxBus.getInstance().post(new ProjectorEvent("Living-room TV", "tv-1"));
        MainScreen.<View>await(() -> page.findViewById(R.id.projector_view).isShown() ? page.findViewById(R.id.tv_close) : null).performClick();

        ((CompanyVideoReplayActivity) page).onCourseVideoSwitchByIndex(1);
        MainScreen.await(() -> (backend.baseUrl() + "/company/v3001a2-hd.mp4").equals(String.valueOf(player(page).getContentDescription())));
        // The lesson last played is kept while the app runs; the other cases open at the first.
        ((CompanyVideoReplayActivity) page).onCourseVideoSwitchByIndex(0);
        MainScreen.await(() -> (backend.baseUrl() + "/company/v3001a1-hd.mp4").equals(String.valueOf(player(page).getContentDescription())));
    }

    /** The replay of course c3001a, opened by its route. */
    private Activity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("/business/playback").withString("course_id", "c3001a").navigation(host);
        Intent started = MainScreen.await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(CompanyVideoReplayActivity.class.getName(), started.getComponent().getClassName());
        replay = Robolectric.buildActivity(CompanyVideoReplayActivity.class, started).setup();
        return replay.get();
    }

    private static TXVideoView player(Activity page) throws Exception {
        return MainScreen.await(() -> {
            ViewGroup player = page.findViewById(R.id.video_view_container);
            return player != null && player.getChildCount() > 0 ? (TXVideoView) player.getChildAt(0) : null;
        });
    }
}
