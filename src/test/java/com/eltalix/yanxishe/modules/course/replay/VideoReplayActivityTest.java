package com.eltalix.yanxishe.modules.course.replay;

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
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayControllerBottomView;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.discuss.EvaluateSubmitActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.topic.exercise.ExerciseRichEditorActivity;

import account.AccountManager;
import app.settings2.AppPrefs;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;
import video.download.crypto.DownloadPathUtils;

import java.io.File;

import org.litepal.LitePal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Replay (/course/replay): a member's replay plays the lesson the server's detail starts at (from
 * its downloaded file: an online address needs the native decrypt, which is not here); a
 * non-member opening a lesson outside the try-see gets the buy offer and nothing plays. The player
 * is the LiteAV one (the play settings' player switch), whose stand-in view names what it plays.
 * The info tab under the player lists the course's lessons (a lesson tapped there plays) and its
 * comments from the server, with the way to write one; the AI note tab the detail names shows its page,
 * the material tab the server's material pages (gold words), and the practice tab the course's
 * homework topics, whose answer editor publishes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoReplayActivityTest {

    private BackendServer backend;
    private File downloaded;
    private File second;
    private static ActivityController<VideoReplayActivity> replay;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppPrefs.getInstance().setExoplayer2Player(false);
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class).create().get();
        Intent bind = new Intent(app, VideoPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, VideoPlayService.class),
                service.onBind(bind));
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        if (replay != null) {
            replay.destroy();
        }
        // The played seconds are stored as duration records; other tests count them.
        LitePal.deleteAll(CourseDurationModel.class);
        if (downloaded != null) {
            downloaded.delete();
        }
        if (second != null) {
            second.delete();
        }
        AppPrefs.getInstance().setExoplayer2Player(true);
        RxJavaPlugins.reset();
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void aMembersReplayPlaysTheLessonTheServerNamesFromItsDownloadedFile() throws Exception {
        Activity replay = openAsMember();

        View player = MainScreen.await(() -> find(replay.getWindow().getDecorView()));
        MainScreen.await(() -> player.getContentDescription() != null);
        assertEquals(downloaded.getAbsolutePath(), player.getContentDescription().toString());
    }

    @Test
    public void theControllersPlayButtonPausesAndResumesTheLesson() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();
        TXVideoView player = MainScreen.await(() -> find(page));
        MainScreen.await(() -> player.isPlaying());

        View button = page.findViewById(R.id.iv_play);
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals(downloaded.getAbsolutePath(), String.valueOf(player.getContentDescription()));
        // A second tap within half a second counts as the same tap.
        Thread.sleep(600);
        button.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theControllersSeekBarSpansTheLessonAndSeeksThePlayer() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        downloaded = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f301", 0);
        downloaded.getParentFile().mkdirs();
        writeWavHeader(downloaded, 480);
        Activity replay = open();
        View page = replay.getWindow().getDecorView();
        TXVideoView player = MainScreen.await(() -> find(page));
        MainScreen.await(() -> player.isPlaying());

        // The bar spans the lesson's 480 s (the file's header) once the player reports its progress.
        PlayControllerBottomView controls = MainScreen.await(() -> bottomView(page));
        MainScreen.await(() -> controls.getSeekBar().getMax() == 480000);
        // A drag of the bar's thumb to 1:35.
        SeekBar bar = controls.getSeekBar();
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(95000);
        drag.onStopTrackingTouch(bar);
        MainScreen.await(() -> player.getCurrentPosition() == 95000);
    }

    @Test
    public void aLessonTappedInTheInfoTabPlays() throws Exception {
        Activity replay = openAsMember();
        second = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f302", 0);
        second.createNewFile();
        View page = replay.getWindow().getDecorView();
        View player = MainScreen.await(() -> find(page));
        MainScreen.await(() -> player.getContentDescription() != null);

        // The lesson list (type 3) may sit below the tab strip's fold.
        RecyclerView info = MainScreen.await(() -> page.findViewById(R.id.recycler_replay_info));
        MainScreen.await(() -> info.getAdapter().getItemCount() > 0);
        for (int i = 0; i < info.getAdapter().getItemCount(); i++) {
            if (info.getAdapter().getItemViewType(i) == 3) {
                info.scrollToPosition(i);
            }
        }
        View lesson = MainScreen.await(() -> textView(page, "第二讲 让步的节奏"));
        assertTrue(MainScreen.texts(page).contains("谈判的艺术"));
        ((View) lesson.getParent()).performClick();
        MainScreen.await(() -> second.getAbsolutePath().equals(String.valueOf(player.getContentDescription())));
    }

    @Test
    public void theInfoTabShowsTheCourseCommentsAndOpensTheEvaluationForm() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();
        RecyclerView info = MainScreen.await(() -> page.findViewById(R.id.recycler_replay_info));
        MainScreen.await(() -> info.getAdapter().getItemCount() > 0);
        info.scrollToPosition(info.getAdapter().getItemCount() - 1);

        View write = MainScreen.await(() -> textView(page, "写评价"));
        assertTrue(MainScreen.texts(page).contains("共1个评价"));
        assertTrue(MainScreen.texts(page).contains("讲得很清楚，案例也贴近实际工作。"));
        write.performClick();
        Intent opened = MainScreen.await(() -> shadowOf(replay).getNextStartedActivity());
        assertEquals(EvaluateSubmitActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("68a4d0f3c1e29b57", opened.getStringExtra("id"));
    }

    /** The replay route (/course/replay) taken from the main screen, as the course entry takes it. */
    @Test
    public void theAiNoteTabTheDetailNamesShowsItsPage() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> textView(page, "AI笔记")).performClick();
        // The shown (resumed) page loads its url; the web view's later page script hides it from the shadow.
        Fragment note = MainScreen.await(() -> ((FragmentActivity) replay).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReplayTelsaZaFragment && f.isResumed()).findFirst().orElse(null));
        assertEquals("https://h5.example/ai_note?course_id=68a4d0f3c1e29b57", note.getArguments().getString("url"));
    }

    @Test
    public void theMaterialTabShowsThePagesAndGoldWordsTheServerNames() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> textView(page, "资料")).performClick();
        // The panel's strip names the material pages the server lists; the first (gold words) lists them.
        MainScreen.await(() -> textView(page, "思维导图"));
        MainScreen.await(() -> textView(page, "谈判不是分蛋糕，而是先把蛋糕做大。"));
        assertTrue(MainScreen.texts(page).contains("每一次让步都要换回一点东西。"));
    }

    @Test
    public void theNoteTabListsTheCoursesNotesFromTheServer() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> textView(page, "笔记")).performClick();
        MainScreen.await(() -> textView(page, "先想清楚自己的底线和备选方案"));
    }

    @Test
    public void thePracticeTabShowsTheCoursesTopicsAndAnAnswerWrittenFromItReachesTheServer() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> textView(page, "作业")).performClick();
        // The strip names the course's topics; the first one's page shows the topic the server describes.
        MainScreen.await(() -> textView(page, "第二周"));
        MainScreen.await(() -> textView(page, "第一周作业：拆解一个产品"));
        MainScreen.await(() -> textView(page, "写作业")).performClick();
        Intent opened = MainScreen.await(() -> shadowOf(replay).getNextStartedActivity());
        assertEquals(ExerciseRichEditorActivity.class.getName(), opened.getComponent().getClassName());
        ExerciseRichEditorActivity editor = Robolectric.buildActivity(ExerciseRichEditorActivity.class, opened).setup().get();
        EditText body = (EditText) ((ViewGroup) editor.findViewById(R.id.rich_editor)).getChildAt(3);
        MainScreen.idleUntil(() -> body.getText().toString().equals("从用户场景出发"));
        body.setText("外卖解决了不想做饭的问题");
        // The publish button ignores a tap within half a second of the one before.
        Thread.sleep(600);
        editor.findViewById(R.id.tv_publish).performClick();
        // The published answer comes back from the server in the topic's answer list.
        MainScreen.await(() -> MainScreen.texts(page).stream().anyMatch(text -> text.contains("外卖解决了不想做饭的问题")));
    }

    @Test
    public void aNonMemberGetsTheBuyOfferForALessonOutsideTheTrySee() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000002", "learn2026");
        Router.getInstance().build("/course/replay").withString("course_id", "68a4d0f3c1e29b57")
                .withString("sku_mode", "SXY").withString("video_id", "v68a4d0f302").navigation(main);
        Intent started = MainScreen.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && VideoReplayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        replay = Robolectric.buildActivity(VideoReplayActivity.class, started).setup();

        View page = replay.get().getWindow().getDecorView();
        MainScreen.await(() -> MainScreen.texts(page).contains("开通会员看完整课程"));
        assertNull(find(page).getContentDescription());
    }

    /** Signs the course's member in and opens the replay with its first lesson downloaded. */
    private Activity openAsMember() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        downloaded = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f301", 0);
        downloaded.getParentFile().mkdirs();
        downloaded.createNewFile();
        return open();
    }

    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoReplayActivity.class)
                .putExtra("course_id", "68a4d0f3c1e29b57").putExtra("sku_mode", "SXY");
        replay = Robolectric.buildActivity(VideoReplayActivity.class, intent).setup();
        return replay.get();
    }

    /** A WAV header (8 kHz mono 16-bit) that gives the file the length in seconds; no samples follow. */
    private static void writeWavHeader(File file, int seconds) throws java.io.IOException {
        int bytes = 8000 * 2 * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(36 + bytes)
                .put("WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(bytes);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(wav.array());
        }
    }

    /** The shown text view under the view with that text, or null. */
    private static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PlayControllerBottomView bottomView(View view) {
        if (view instanceof PlayControllerBottomView) {
            return (PlayControllerBottomView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PlayControllerBottomView found = bottomView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The player's view under the view, or null. */
    private static TXVideoView find(View view) {
        if (view instanceof TXVideoView) {
            return (TXVideoView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TXVideoView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
