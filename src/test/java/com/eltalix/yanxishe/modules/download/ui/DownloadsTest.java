package com.eltalix.yanxishe.modules.download.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayActivity;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.course.replay.VideoOfflineActivity;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.download.database.CourseData;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import router.Router;
import video.download.crypto.DownloadPathUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Downloads (/course/download/home): the audio page's 下载 fetches a lesson's file from the server into the
 * app's download folder and finishes its record; a lesson download left paused is taken up again when the
 * downloaded page opens on Wi-Fi; a downloaded course the server says the user may no longer watch is
 * marked expired; a downloaded lesson tapped in the downloaded pages plays offline from its file, and
 * one deleted there leaves the list and the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private static final String COURSE = "68a4d0f3c1e29b57";
    private static final String LESSON = "v68a4d0f301";
    private static final String AUDIO_COURSE = "5be80d13f6a2c947";
    private static final String AUDIO_LESSON = "v5be80d1301";

    private BackendServer backend;
    private DownloadService service;
    private ActivityController<DownloadedActivity> downloaded;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        if (downloaded != null) {
            downloaded.pause().stop().destroy();
        }
        for (ActivityController<? extends Activity> controller : opened) {
            controller.destroy();
        }
        MainScreen.closeAll();
        for (VideoDownloadInfo left : new VideoDownloadInfo[] {DownloadDaoHelper.getVideoInfo(COURSE, LESSON, 0),
                DownloadDaoHelper.getVideoInfo(AUDIO_COURSE, AUDIO_LESSON, 1)}) {
            if (left != null) {
                DownloadDaoHelper.deleteVideoAndRecord(left);
            }
        }
        AccountManager.getInstance().updateUser(null, false);
        backend.releaseMedia();
        backend.stop();
    }

    /**
     * The audio page's 下载 (no record yet) asks the server for the lesson's addresses, fetches the audio address
     * it decrypts from the server into the download folder and finishes the record; its course is then under 已下载.
     */
    @Test
    public void theAudioPagesDownloadButtonFetchesTheLessonFromTheServer() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayerService player = Robolectric.buildService(AudioPlayerService.class).create().get();
        Intent bind = new Intent(app, AudioPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AudioPlayerService.class),
                player.onBind(bind));
        ActivityController<AudioPlayActivity> audio = MainScreen.route(Router.getInstance().build(AudioPlayActivity.ROUTER_PATH)
                .withString("course_id", AUDIO_COURSE).withString("video_id", AUDIO_LESSON).withString("sku_mode", "SXY"),
                AudioPlayActivity.class);
        opened.add(audio);
        View button = audio.get().findViewById(R.id.layout_play_download);
        TextView label = audio.get().findViewById(R.id.tv_play_download);

        MainScreen.await(() -> {
            button.performClick();
            return DownloadDaoHelper.getVideoInfo(AUDIO_COURSE, AUDIO_LESSON, 1) != null;
        });
        MainScreen.await(() -> DownloadDaoHelper.getVideoInfo(AUDIO_COURSE, AUDIO_LESSON, 1).getStatus() == 3);
        File file = DownloadPathUtils.getDownloadFile(AUDIO_COURSE, AUDIO_LESSON, 1);
        assertArrayEquals(MainScreen.served(backend.baseUrl() + "/lesson/" + AUDIO_LESSON + ".mp3"), Files.readAllBytes(file.toPath()));
        MainScreen.await(() -> "已下载".equals(label.getText().toString()));
        View page = open();
        MainScreen.await(() -> row(page, "数据驱动的增长"));
    }

    /**
     * While the server holds the rest of the file, the downloading list (the downloaded page's header) shows the
     * lesson's progress bar part-filled; once the rest arrives the lesson is finished with its whole file, its course
     * in the downloaded list.
     */
    @Test
    public void aRunningDownloadShowsItsProgressInTheDownloadingList() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        byte[] whole = MainScreen.served(backend.baseUrl() + "/lesson/" + LESSON + "-hd.mp4");
        store(2);
        backend.holdMedia();
        View page = open();
        MainScreen.await(() -> !service.getVideoList().isEmpty() && service.getVideoList().get(0).getDownSize() > 0);

        // The page's header row stands for the downloads under way; tapped, it opens their list.
        View header = MainScreen.await(() -> row(page, "第一讲 谈判前的准备"));
        while (!header.hasOnClickListeners()) {
            header = ((ViewGroup) header).getChildAt(0);
        }
        header.performClick();
        View list = started(downloaded.get(), DownloadingActivity.class).getWindow().getDecorView();
        ProgressBar bar = MainScreen.await(() -> row(list, "第一讲 谈判前的准备")).findViewById(R.id.pb_offline_progress);
        File file = DownloadPathUtils.getDownloadFile(COURSE, LESSON, 0);
        assertEquals(whole.length, bar.getMax());
        assertEquals(whole.length / 2, bar.getProgress());

        backend.releaseMedia();
        MainScreen.await(() -> DownloadDaoHelper.getVideoInfo(COURSE, LESSON, 0).getStatus() == 3);
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        // The finished lesson's course is in the downloaded list, its member's course not expired.
        MainScreen.await(() -> row(page, "谈判的艺术"));
        assertFalse(MainScreen.texts(page).contains("已过期"));
    }

    @Test
    public void aCourseTheUserNoLongerMayWatchIsMarkedExpired() throws Exception {
        MainScreen.signInAndOpen("13800000002", "learn2026");
        store(3);
        View page = open();

        assertTrue(MainScreen.await(() -> MainScreen.texts(page).contains("已过期")));
        assertTrue(MainScreen.texts(page).contains("谈判的艺术"));
    }

    /** A downloaded lesson tapped in the downloaded pages plays offline (/course/offlinevideo) from its file. */
    @Test
    public void aDownloadedLessonPlaysOfflineFromItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayService player = Robolectric.buildService(VideoPlayService.class).create().get();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                player.onBind(bind));
        AppPrefs.getInstance().setExoplayer2Player(false);
        File file = DownloadPathUtils.getDownloadFile(COURSE, LESSON, 0);
        Activity lessons = lessonsOfTheDownloadedCourse(file);
        MainScreen.await(() -> row(lessons.getWindow().getDecorView(), "第一讲 谈判前的准备")).performClick();
        Activity offline = started(lessons, VideoOfflineActivity.class);
        View shown = offline.getWindow().getDecorView();
        TXVideoView video = MainScreen.await(() -> videoView(shown));
        MainScreen.await(() -> file.getAbsolutePath().equals(String.valueOf(video.getContentDescription())));
        AppPrefs.getInstance().setExoplayer2Player(true);
    }

    /** The delete button of a downloaded lesson's row takes the lesson off the list and its file off the device. */
    @Test
    public void aDeletedLessonLeavesTheListAndItsFileIsRemoved() throws Exception {
        File file = DownloadPathUtils.getDownloadFile(COURSE, LESSON, 0);
        DownloadedChildActivity lessons = lessonsOfTheDownloadedCourse(file);
        View shown = lessons.getWindow().getDecorView();
        View lesson = MainScreen.await(() -> row(shown, "第一讲 谈判前的准备"));
        MainScreen.await(() -> lessons.downloadService != null);
        lesson.findViewById(R.id.iv_audio_download).performClick();

        MainScreen.await(() -> row(shown, "第一讲 谈判前的准备") == null);
        assertFalse(file.exists());
        assertNull(DownloadDaoHelper.getVideoInfo(COURSE, LESSON, 0));
    }

    /** Signs in, keeps a downloaded lesson with its file and opens its course's lessons from the downloaded page. */
    private DownloadedChildActivity lessonsOfTheDownloadedCourse(File file) throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        store(3);
        file.getParentFile().mkdirs();
        file.createNewFile();
        View page = open();

        MainScreen.await(() -> row(page, "谈判的艺术")).performClick();
        return started(downloaded.get(), DownloadedChildActivity.class);
    }

    /** Sets up the screen of the given class once the host has started it. */
    private <T extends Activity> T started(Activity host, Class<T> screen) throws Exception {
        Intent next = MainScreen.await(() -> {
            Intent intent = shadowOf(host).getNextStartedActivity();
            return intent != null && screen.getName().equals(intent.getComponent().getClassName()) ? intent : null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The row of a list under the view that shows the text, or null. */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (MainScreen.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The player's view under the view, or null. */
    private static TXVideoView videoView(View view) {
        if (view instanceof TXVideoView) {
            return (TXVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TXVideoView found = videoView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A lesson's download record as the app stores it, with the address the server gave for the lesson. */
    private void store(int status) {
        CourseData course = new CourseData();
        course.setCourseId(COURSE);
        course.setAlbumName("谈判的艺术");
        course.setTeacherName("沈知行");
        course.setSku_mode("SXY");
        VideoDownloadInfo info = new VideoDownloadInfo();
        info.setCourseData(course);
        info.setVideoId(LESSON);
        info.setVideoName("第一讲 谈判前的准备");
        info.setVideoUrl(backend.baseUrl() + "/lesson/" + LESSON + "-hd.mp4");
        info.setDestPath(DownloadPathUtils.getDownloadDir(COURSE));
        info.setDestFileName(DownloadPathUtils.getVideoFileName(LESSON, 0));
        info.setIs_audio(0);
        info.setSku_mode("SXY");
        info.setStatus(status);
        DownloadDaoHelper.saveVideo(info);
    }

    /** Opens the downloaded page by its route (the mine tab's 下载 and the shortcuts take it). */
    private View open() throws Exception {
        downloaded = MainScreen.route(Router.getInstance().build(DownloadedActivity.ROUTER_PATH), DownloadedActivity.class);
        return downloaded.get().getWindow().getDecorView();
    }
}
