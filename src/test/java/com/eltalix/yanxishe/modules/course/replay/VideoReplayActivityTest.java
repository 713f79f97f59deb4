package com.eltalix.yanxishe.modules.course.replay;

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
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.WavFile;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.ExoPlayerView;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayControllerBottomView;
import com.eltalix.yanxishe.modules.course.replay.dialog.PortraitMoreMenusFragmentDialog;
import com.eltalix.yanxishe.modules.course.replay.widget.HDSyncNoteTextView;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.course.share.HDShareCourseDialog;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;
import com.eltalix.yanxishe.modules.discuss.EvaluateSubmitActivity;
import com.eltalix.yanxishe.modules.download.service.DownloadService;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.image.LookImageActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.topic.exercise.ExerciseRichEditorActivity;
import com.eltalix.yanxishe.square.subjecthall.SimpleVideoPlayActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import account.AccountManager;
import app.event.RxBus;
import app.settings2.AppPrefs;
import app.stats.CourseDurationUploader;
import backend.BackendServer;
import host.Device;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import router.Router;
import video.download.crypto.DownloadPathUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.litepal.LitePal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Replay (/course/replay): a member's replay plays the lesson the server's detail starts at (from
 * its downloaded file, else at its online address, which the server encrypts for the user); a
 * non-member opening a lesson outside the try-see gets the buy offer and nothing plays. The player
 * is the LiteAV one (the play settings' player switch), whose stand-in view names what it plays.
 * Seconds played around a seek reach the server as study time.
 * The info tab under the player lists the course's lessons (a lesson tapped there plays) and its
 * comments from the server, with the way to write one; the AI note tab the detail names shows its page,
 * the material tab the server's material pages (gold words, mind maps, the lesson's synced document whose lines
 * a user marks), and the practice tab the course's
 * homework topics, whose answer editor publishes to the server, with the classmates' answers (the circle's answer
 * cards: a like kept by the server, a video answer opening its player), and its self-test, whose answers the server scores.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoReplayActivityTest {

    private BackendServer backend;
    private File downloaded;
    private File second;
    private static ActivityController<VideoReplayActivity> replay;
    private MainActivity member;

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

    /**
     * Not downloaded, the lesson plays at the address the server encrypted for the user (HD first); the controller's
     * clarity menu switches it to the lesson's SD address.
     */
    @Test
    public void anOnlineLessonPlaysItsAddressAndTheClaritySwitchTakesAnother() throws Exception {
        member = MainScreen.signInAndOpen("13800000001", "study2026");
        View page = open(member).getWindow().getDecorView();
        TXVideoView player = MainScreen.await(() -> find(page));
        MainScreen.await(() -> (backend.baseUrl() + "/lesson/v68a4d0f301-hd.mp4").equals(String.valueOf(player.getContentDescription())));

        bottomView(page).findViewById(R.id.tv_clarity).performClick();
        choose(page, "标清");
        MainScreen.await(() -> (backend.baseUrl() + "/lesson/v68a4d0f301-sd.mp4").equals(String.valueOf(player.getContentDescription())));
    }

    /** An address the server encrypted for another user than the app's is no address: nothing plays. */
    @Test
    public void anAddressUnderAnotherUsersKeyPlaysNothing() throws Exception {
        member = MainScreen.signInAndOpen("13800000001", "study2026");
        AccountManager.getInstance().getUser().setUid("100002");
        View page = open(member).getWindow().getDecorView();

        MainScreen.await(() -> "没有播放地址".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(page).getContentDescription());
    }

    /**
     * With the default player (ExoPlayer) a replay plays the lesson the server serves at its address: no play error
     * shows, and the lesson, dragged near its end, plays on to it and reaches the server as watched whole.
     */
    @Test
    public void theDefaultPlayerPlaysTheServedLessonToItsEnd() throws Exception {
        AppPrefs.getInstance().setExoplayer2Player(true);
        MainActivity main = MainScreen.signInAndOpen("13800000002", "learn2026");
        replay = MainScreen.openHomeCourse(main, "数据驱动的增长", VideoReplayActivity.class);
        View page = replay.get().getWindow().getDecorView();
        ExoPlayerView player = MainScreen.await(() -> viewOf(page, ExoPlayerView.class));
        MainScreen.await(() -> player.isPlaying() && player.getCurrentPosition() > 0);

        PlayControllerBottomView controls = MainScreen.await(() -> bottomView(page));
        MainScreen.await(() -> controls.getSeekBar().getMax() == 600000);
        SeekBar bar = controls.getSeekBar();
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(597000);
        drag.onStopTrackingTouch(bar);
        Request directory = new Request.Builder().url(backend.baseUrl() + "/course/get_course_directory?course_id=5be80d13f6a2c947")
                .header("Sid", AccountManager.getInstance().getUser().getSession().getSid()).build();
        MainScreen.await(() -> {
            JsonObject first = JsonParser.parseString(new OkHttpClient().newCall(directory).execute().body().string())
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("directory").get(0).getAsJsonObject();
            return first.has("watch_progress") && first.get("watch_progress").getAsInt() == 600 ? first : null;
        });
        assertFalse(MainScreen.texts(page).contains("播放异常，请刷新重试"));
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

    /** Wi-Fi lost while mobile data stays up: the controller's network label names the mobile network. */
    @Test
    public void theControllersNetworkLabelNamesTheMobileNetworkLeftWhenWifiIsLost() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();
        TextView label = MainScreen.await(() -> page.findViewById(R.id.tv_net_status));
        ConnectivityManager manager = replay.getSystemService(ConnectivityManager.class);
        Network wifi = manager.getActiveNetwork();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(mobile).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), mobile);

        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(wifi);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("移动网络", label.getText().toString());
    }

    @Test
    public void theControllersSeekBarSeeksThePlayerAndTheSecondsPlayedAroundTheSeekReachTheServer() throws Exception {
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        downloaded = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f301", 0);
        downloaded.getParentFile().mkdirs();
        WavFile.write(downloaded, 480, false);
        // The player's media thread records a second of study on each second of this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity replay = open(main);
        View page = replay.getWindow().getDecorView();
        TXVideoView player = MainScreen.await(() -> find(page));
        MainScreen.await(() -> player.isPlaying());

        // The bar spans the lesson's 480 s (the file's header) once the player reports its progress.
        PlayControllerBottomView controls = MainScreen.await(() -> bottomView(page));
        MainScreen.await(() -> controls.getSeekBar().getMax() == 480000);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // A drag of the bar's thumb to 1:35.
        SeekBar bar = controls.getSeekBar();
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(95000);
        drag.onStopTrackingTouch(bar);
        MainScreen.await(() -> player.getCurrentPosition() == 95000);

        // Ten seconds played before the seek and twenty after it: the server counts those thirty, not
        // the part skipped, once the study-time uploader's minute comes round.
        AtomicReference<CourseWatchTimeEvent> answer = new AtomicReference<>();
        Disposable bus = RxBus.getInstance().observeEvents(CourseWatchTimeEvent.class).subscribe(answer::set);
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        CourseDurationUploader.getInstance().onTick(60);
        MainScreen.await(() -> answer.get());
        bus.dispose();
        assertEquals(30, answer.get().getWatchTimeByCourseId("68a4d0f3c1e29b57"));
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
        View lesson = MainScreen.await(() -> MainScreen.withText(page, "第二讲 让步的节奏"));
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

        View write = MainScreen.await(() -> MainScreen.withText(page, "写评价"));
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

        MainScreen.await(() -> MainScreen.withText(page, "AI笔记")).performClick();
        // The shown (resumed) page loads its url; the web view's later page script hides it from the shadow.
        Fragment note = MainScreen.await(() -> ((FragmentActivity) replay).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReplayTelsaZaFragment && f.isResumed()).findFirst().orElse(null));
        assertEquals("https://h5.example/ai_note?course_id=68a4d0f3c1e29b57", note.getArguments().getString("url"));
    }

    @Test
    public void theMaterialTabShowsThePagesAndGoldWordsTheServerNames() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "资料")).performClick();
        // The panel's strip names the material pages the server lists; the first (gold words) lists them.
        MainScreen.await(() -> MainScreen.withText(page, "思维导图"));
        MainScreen.await(() -> MainScreen.withText(page, "谈判不是分蛋糕，而是先把蛋糕做大。"));
        assertTrue(MainScreen.texts(page).contains("每一次让步都要换回一点东西。"));
    }

    /** The material panel's mind map page shows the course's maps from the server; one tapped opens it large. */
    @Test
    public void theMindMapPageShowsTheCoursesMapsAndOneTappedOpensLarge() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "资料")).performClick();
        MainScreen.await(() -> MainScreen.withText(page, "思维导图")).performClick();
        RecyclerView maps = MainScreen.await(() -> {
            RecyclerView list = page.findViewById(R.id.rv_mindmapping);
            return list != null && list.isShown() && list.getChildCount() > 0 ? list : null;
        });
        assertEquals(1, maps.getAdapter().getItemCount());
        maps.getChildAt(0).performClick();
        Intent large = MainScreen.await(() -> shadowOf(replay).getNextStartedActivity());
        assertEquals(LookImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(List.of("https://img-bucket.example/mind/68a4d0f3c1e29b57-1.png"), large.getStringArrayListExtra("images"));
    }

    @Test
    public void theSyncedDocumentShowsTheLessonsTextAndALineMarkedThereReachesTheServer() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "资料")).performClick();
        MainScreen.await(() -> MainScreen.withText(page, "文稿")).performClick();
        // The lesson's document from the server, under the chapter picker of the course's two documents.
        HDSyncNoteTextView document = MainScreen.await(() -> viewOf(page, HDSyncNoteTextView.class));
        MainScreen.await(() -> document.getText().toString().startsWith("谈判之前，先写下你的底线。再想好谈不成时的备选方案。"));
        assertTrue(MainScreen.texts(page).contains("第一讲 谈判前的准备"));
        assertTrue(MainScreen.texts(page).contains("本文稿由课程语音整理，仅供学习参考"));

        // A long press selects the first sentence and offers to mark it; the server's answer makes it the
        // user's mark, so the next long press there offers to take the mark off.
        menuItem(longPress(document, null), "划线").performClick();
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MainScreen.await(() -> menuItem(longPress(document, first), "取消划线"));
    }

    @Test
    public void theNoteTabListsTheCoursesNotesFromTheServer() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "笔记")).performClick();
        MainScreen.await(() -> MainScreen.withText(page, "先想清楚自己的底线和备选方案"));
    }

    @Test
    public void thePracticeTabShowsTheCoursesTopicsAndAnAnswerWrittenFromItReachesTheServer() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "作业")).performClick();
        // The strip names the course's topics; the first one's page shows the topic the server describes.
        MainScreen.await(() -> MainScreen.withText(page, "第二周"));
        MainScreen.await(() -> MainScreen.withText(page, "第一周作业：拆解一个产品"));
        MainScreen.await(() -> MainScreen.withText(page, "写作业")).performClick();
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
    public void aClassmatesAnswerInThePracticeTabIsLikedAtTheServerAndItsVideoOpensItsPlayer() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();
        MainScreen.await(() -> MainScreen.withText(page, "作业")).performClick();

        TextView likes = answerCard(page, "外卖平台解决了谁的问题").findViewById(R.id.tv_like_count);
        assertEquals("2", likes.getText().toString());
        LottieAnimationView icon = ((View) likes.getParent()).findViewById(R.id.iv_like_icon);
        ((View) likes.getParent()).performClick();
        // The like is counted and sent once the praise animation has played. Robolectric leaves the window's
        // visibility GONE, so the icon's drawable stays hidden and would not play: shown as a device's window shows it.
        MainScreen.await(() -> icon.getDrawable() instanceof LottieDrawable);
        icon.onVisibilityAggregated(true);
        for (int i = 0; i < 50 && !"3".contentEquals(likes.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("3", likes.getText().toString());

        RecyclerView answers = (RecyclerView) answerCard(page, "外卖平台解决了谁的问题").getParent();
        answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
        answerCard(page, "一分钟讲清打车软件").findViewById(R.id.iv_video_picture).performClick();
        Intent player = MainScreen.await(() -> shadowOf(replay).getNextStartedActivity());
        ActivityController<SimpleVideoPlayActivity> video = Robolectric.buildActivity(SimpleVideoPlayActivity.class, player).setup();
        assertEquals(backend.baseUrl() + "/answer/82002.mp4", String.valueOf(find(video.get().getWindow().getDecorView()).getContentDescription()));
        video.destroy();

        // Opened again, the answer shows the like the server kept.
        VideoReplayActivityTest.replay.destroy();
        View again = open(member).getWindow().getDecorView();
        MainScreen.await(() -> MainScreen.withText(again, "作业")).performClick();
        assertEquals("3", ((TextView) answerCard(again, "外卖平台解决了谁的问题").findViewById(R.id.tv_like_count)).getText().toString());
    }

    /**
     * The more menu's 缓存 opens the course's download selection; a lesson picked there is downloaded from the
     * server, at the address the server gave for it, and its record is finished.
     */
    @Test
    public void aLessonPickedFromTheMoreMenusCacheIsDownloadedFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), downloads.onBind(null));
        FragmentActivity replay = (FragmentActivity) openAsMember();
        View page = replay.getWindow().getDecorView();
        MainScreen.await(() -> find(page).isPlaying());
        page.findViewById(R.id.iv_more).performClick();
        Fragment menu = MainScreen.await(() -> replay.getSupportFragmentManager().findFragmentByTag("PortraitMoreMenusFragmentDialog"));
        // The menu's Compose rows take no taps here: the 缓存 item's own tap action is run.
        Field items = menu.getClass().getDeclaredField("menuItems");
        items.setAccessible(true);
        for (Object item : (List<?>) MainScreen.await(() -> items.get(menu))) {
            PortraitMoreMenusFragmentDialog.MenuItem entry = (PortraitMoreMenusFragmentDialog.MenuItem) item;
            if ("缓存".equals(entry.getTitle())) {
                entry.getOnClick().invoke(entry);
            }
        }
        View selection = MainScreen.await(() -> {
            Fragment shown = replay.getSupportFragmentManager().findFragmentByTag("DownloadVideoFragment");
            return shown == null ? null : shown.getView();
        });
        choose(selection, "第二讲 让步的节奏");

        VideoDownloadInfo done = MainScreen.await(() -> {
            VideoDownloadInfo info = DownloadDaoHelper.getVideoInfo("68a4d0f3c1e29b57", "v68a4d0f302", 0);
            return info != null && info.getStatus() == 3 ? info : null;
        });
        second = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f302", 0);
        assertArrayEquals(MainScreen.served(done.getVideoUrl()), Files.readAllBytes(second.toPath()));
        DownloadDaoHelper.deleteVideoAndRecord(done);
    }

    /** The practice tab's answer card holding that text, once the list shows it. */
    private static View answerCard(View page, String text) throws Exception {
        View shown = MainScreen.await(() -> MainScreen.withText(page, text));
        while (!(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    @Test
    public void thePracticeTabsSelfTestIsAnsweredOnItsSheetAndTheServerScoresIt() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "作业")).performClick();
        // The course's self-test from the server, none of it answered yet.
        View start = MainScreen.await(() -> MainScreen.withText(page, "开始自测"));
        assertTrue(MainScreen.texts(page).contains("共 2 题"));
        ((View) start.getParent()).performClick();
        // Its sheet slides up with the first question; an option chosen is sent, and the server's answer
        // opens the next question and turns the card to the test begun.
        MainScreen.await(() -> MainScreen.withText(page, "谈判前最先要写下的是什么？"));
        choose(page, "自己的底线");
        MainScreen.await(() -> MainScreen.withText(page, "继续自测"));
        MainScreen.await(() -> MainScreen.withText(page, "下一题")).performClick();
        MainScreen.await(() -> MainScreen.withText(page, "让步的幅度应当怎样变化？"));
        choose(page, "越来越小");
        // The last answer leads to the report the server keeps: both right, ten points each.
        MainScreen.await(() -> MainScreen.withText(page, "查看结果")).performClick();
        MainScreen.await(() -> MainScreen.withText(page, "20分"));
        assertTrue(MainScreen.texts(page).contains("答对2/2题"));
    }

    /** An answer the server never got (the network dropped) leaves the question open, so the option chosen again is sent. */
    @Test
    public void aSelfTestAnswerThatDidNotReachTheServerIsChosenAgain() throws Exception {
        Activity replay = openAsMember();
        View page = replay.getWindow().getDecorView();

        MainScreen.await(() -> MainScreen.withText(page, "作业")).performClick();
        View start = MainScreen.await(() -> MainScreen.withText(page, "开始自测"));
        ((View) start.getParent()).performClick();
        MainScreen.await(() -> MainScreen.withText(page, "谈判前最先要写下的是什么？"));
        BackendServer gone = BackendServer.start();
        gone.stop();
        Device.connect(gone);
        choose(page, "自己的底线");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Device.connect(backend);
        choose(page, "自己的底线");
        MainScreen.await(() -> MainScreen.withText(page, "下一题"));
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
        MainActivity main = MainScreen.signInAndOpen("13800000001", "study2026");
        member = main;
        downloaded = DownloadPathUtils.getDownloadFile("68a4d0f3c1e29b57", "v68a4d0f301", 0);
        downloaded.getParentFile().mkdirs();
        downloaded.createNewFile();
        return open(main);
    }

    /** Opens the course's replay from its card in the HOME feed. */
    private static Activity open(MainActivity main) throws Exception {
        replay = MainScreen.openHomeCourse(main, "谈判的艺术", VideoReplayActivity.class);
        return replay.get();
    }

    /** Taps the self-test option with that text. */
    private static void choose(View page, String text) throws Exception {
        View option = MainScreen.await(() -> MainScreen.withText(page, text));
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
    }

    /** A press held on the text's first line until the page takes it as a long press; the menu it opens, or null. */
    private static PopupWindow longPress(View text, PopupWindow before) {
        long down = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 4, 4, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        text.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 4, 4, 0));
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu == before ? null : menu;
    }

    /** The menu's item of that name, or null. */
    private static View menuItem(PopupWindow menu, String name) {
        return menu == null ? null : menu.getContentView().findViewWithTag(name);
    }

    private static PlayControllerBottomView bottomView(View view) {
        return viewOf(view, PlayControllerBottomView.class);
    }

    /** The player's view under the view, or null. */
    private static TXVideoView find(View view) {
        return viewOf(view, TXVideoView.class);
    }

    /** The first view of the type under the view, or null. */
    private static <T extends View> T viewOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = viewOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The info tab's 分享 opens the course's share dialog (the server's share info: 微信好友, 朋友圈 ...). */
    @Test
    public void theInfoTabsShareOpensTheCoursesShareDialog() throws Exception {
        FragmentActivity replay = (FragmentActivity) openAsMember();
        View row = MainScreen.await(() -> {
            View share = replay.findViewById(R.id.viewpager_video_replay).findViewById(R.id.ll_share);
            return share != null && share.isShown() ? share : null;
        });
        row.performClick();
        DialogFragment dialog = MainScreen.await(() -> {
            for (Fragment shown : replay.getSupportFragmentManager().getFragments()) {
                if (shown instanceof HDShareCourseDialog && ((DialogFragment) shown).getDialog() != null) {
                    return (DialogFragment) shown;
                }
            }
            return null;
        });
        MainScreen.await(() -> MainScreen.withText(dialog.getDialog().getWindow().getDecorView(), "微信好友"));
    }
}
