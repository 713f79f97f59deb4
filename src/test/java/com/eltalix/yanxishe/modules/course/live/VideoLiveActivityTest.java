/*
 * Tests the live room end to end under Robolectric. Setup starts the backend and the application,
 * signs in to the main screen and binds the media-notification service. Each test opens a room
 * through openLive, which routes from the main screen and records the room's controller; tearDown
 * destroys every room still alive, drains the looper and only then stops the backend. Server
 * answers are awaited with whileTimePasses, which alternately advances the looper clock and sleeps
 * in real time, or with MainScreen.await. Screens are inspected with recursive view and fragment
 * searches. Messages from other users or the teacher are injected into the room's IM group with
 * deliverGroupTextMessage. WidthLineBreaker replaces the platform line breaker so that text wraps
 * by width.
 */
package com.eltalix.yanxishe.modules.course.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.dialog.ChatItemPressBottomMenuDialog;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.course.live.adapter.PPtLiveAdapter;
import com.eltalix.yanxishe.modules.course.live.widget.LiveFlowPlayView;
import com.eltalix.yanxishe.modules.course.question.QuestionOldActivity;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionCallBack;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionDetail;
import com.eltalix.yanxishe.modules.course.question.viewholder.QuestionHolder;
import com.eltalix.yanxishe.modules.course.reward.RewardFragmentKt;
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel;
import com.eltalix.yanxishe.modules.course.reward.entity.GiftItem;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardData;
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo;
import com.eltalix.yanxishe.modules.course.reward.widget.RewardDialogFragment;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.note.NoteList4ReplyFragment;
import com.eltalix.yanxishe.modules.note.ReplayNoteListTabFragment;
import com.eltalix.yanxishe.modules.note.dialog.NoteEditDialog;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;

import backend.BackendServer;
import com.tencent.imsdk.v2.V2TIMManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLineBreaker;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import router.Router;

/**
 * The live room (/course/live, job 1), opened by its route from the main screen: the server's run
 * state picks the page. An upcoming live shows its teacher and time from the server and can be
 * booked, and shows as booked when opened again; an ended one shows the end page and no player.
 * Its chat (job 2) joins the room, refuses empty text, shows what the user sends and what others
 * send through the IM service; a reviewed room's chat reaches the server. A running room with a stream (L3001) plays
 * its stream address, as the server encrypted it for the user. A running room (L3004, no
 * stream yet) has its rewards (job 3), questions, votes and self-test (job 4), PPT pages (job 5) and
 * red packet (job 6), each from the server; its note panel (job 5) lists the server's notes, a chosen
 * keyword only its own, 最热 the most liked first, 只看我的 the user's own.
 */
// The chat tab measures its sample text's second line (VideoChatFragment.updateLineHeight). Legacy
// graphics lays any text out on one line and native graphics has no Linux Arm library: the test breaks
// lines at the view's width, one unit a character as legacy Paint measures them.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoLiveActivityTest.WidthLineBreaker.class)
public class VideoLiveActivityTest {

    /**
     * Shadows LineBreaker's native calls from Q on. nComputeLineBreaks stores a break table under
     * a new handle, and the two getters read that table back by the handle, so they must only
     * receive handles it returned.
     */
    @Implements(value = LineBreaker.class, minSdk = Build.VERSION_CODES.Q)
    public static class WidthLineBreaker extends ShadowLineBreaker {
        /**
         * Break tables keyed by the handle that nComputeLineBreaks returned.
         */
        private static final Map<Long, int[]> RESULTS = new ConcurrentHashMap<>();
        /**
         * Handles start at 1, and each computed layout takes the next one, so no two layouts share
         * a table.
         */
        private static final AtomicLong NEXT = new AtomicLong(1);

        @Implementation
        protected static long nComputeLineBreaks(long nativePtr, char[] text, long measuredTextPtr, int length,
                float firstWidth, int firstWidthLineCount, float restWidth, float[] variableTabStops,
                float defaultTabStop, int indentsOffset) {
            // Each character counts as one width unit, so a line holds the whole part of restWidth
            // characters. The minimum of one keeps a width below 1 from dividing by zero.
            // firstWidth is not used, so the first line wraps like the rest.
            int perLine = Math.max(1, (int) restWidth);
            // Ceiling division gives the number of lines. For 25 characters at width 10 this is
            // (25 + 9) / 10 = 3.
            int[] breaks = new int[(length + perLine - 1) / perLine];
            for (int i = 0; i < breaks.length; i++) {
                // Each entry is the offset just past a line, and the last is clamped to the
                // length. For 25 characters at width 10 the breaks are 10, 20 and 25.
                breaks[i] = Math.min(length, (i + 1) * perLine);
            }
            long ptr = NEXT.getAndIncrement();
            // Empty text gets no breaks from the loop, so it is stored as one line ending at
            // offset 0. This keeps the line count at least one.
            RESULTS.put(ptr, breaks.length == 0 ? new int[] {length} : breaks);
            return ptr;
        }

        @Implementation
        protected static int nGetLineCount(long ptr) {
            return RESULTS.get(ptr).length;
        }

        @Implementation
        protected static int nGetLineBreakOffset(long ptr, int line) {
            // line must lie within the line count returned for the same handle.
            return RESULTS.get(ptr)[line];
        }
    }

    private BackendServer backend;
    private MainActivity main;
    /**
     * Every room opened by openLive, kept so that tearDown can end each one that a test left
     * alive.
     */
    private final List<ActivityController<VideoLiveActivity>> rooms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = MainScreen.startBackend();
        MainScreen.startApplication(getClass());
        // main is the screen every openLive routes from, and the one whose started intents are
        // read.
        main = MainScreen.signInAndOpen("13800000001", "study2026");
        // The player screens bind the media-notification service, which the device runs.
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class).create().get();
        // The real service is created and its binder is registered for its component, so a
        // bindService call for VideoPlayService receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoPlayService.class),
                service.onBind(new Intent(app, VideoPlayService.class)));
    }

    @After
    public void tearDown() {
        // The rooms close while their server still answers: a room left open polls on, and its late answer (a toast)
        // would land in the next test.
        for (ActivityController<VideoLiveActivity> room : rooms) {
            // Only rooms not yet destroyed are destroyed, so each room's lifecycle ends exactly
            // once.
            if (!room.get().isDestroyed()) {
                room.destroy();
            }
        }
        // Drains the work the destroys posted before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        MainScreen.stopBackend(backend);
    }

    @Test
    public void anEndedLiveShowsTheEndPageAndNoPlayer() throws Exception {
        Activity live = openLive("L3003");
        MainScreen.await(() -> MainScreen.texts(live.getWindow().getDecorView()).contains("直播已结束"));
        // The type search covers the whole decor view, so the player is absent at every depth, not
        // only at the top.
        assertNull(find(live.getWindow().getDecorView(), LiveFlowPlayView.class));
    }

    /** A running live with its teacher pushing (L3001): the room's player gets the stream the server encrypted for the user. */
    @Test
    public void aRunningLivesPlayerGetsItsStreamAddress() throws Exception {
        View room = openLive("L3001").getWindow().getDecorView();
        // The player's content description carries the stream address. The player is searched for
        // again each round because it may appear only after the server answers.
        whileTimePasses(() -> find(room, LiveFlowPlayView.class) != null
                && "flv-live-L3001-hd-ch".equals(String.valueOf(find(room, LiveFlowPlayView.class).getContentDescription())));
    }

    @Test
    public void anUpcomingLiveIsBookedAndShowsAsBooked() throws Exception {
        Activity live = openLive("L3002");
        MainScreen.await(() -> MainScreen.texts(live.getWindow().getDecorView()).contains("立即预约"));
        assertTrue(MainScreen.texts(live.getWindow().getDecorView()).contains("林小舟"));
        assertTrue(MainScreen.texts(live.getWindow().getDecorView()).contains("明天 19:30"));

        live.findViewById(R.id.layout_live_order).performClick();
        // After the tap on the order layout the room shows the booked count from the server's
        // answer.
        MainScreen.await(() -> MainScreen.texts(live.getWindow().getDecorView()).contains("120人已预约"));

        Activity again = openLive("L3002");
        // A freshly opened room reads the count anew and must show 121, one more than the 120
        // shown after booking, so the booking was stored at the server.
        MainScreen.await(() -> MainScreen.texts(again.getWindow().getDecorView()).contains("121人已预约"));
    }

    @Test
    public void theChatSendsWhatIsWrittenRefusesEmptyTextAndShowsOthersMessages() throws Exception {
        Activity live = openLive("L3002");
        View room = live.getWindow().getDecorView();
        // At least one row in the chat list means the chat has joined its room, which happens only
        // after a delay; the list itself may not exist yet.
        whileTimePasses(() -> chatList(room) != null && chatList(room).getAdapter().getItemCount() > 0);

        write(live, "   ");
        // Text of spaces only counts as empty and is refused with a toast. The check can run at
        // once because write has already idled the looper.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        write(live, "老师讲得很清楚");
        whileTimePasses(() -> MainScreen.texts(room).toString().contains("老师讲得很清楚"));

        // Injects a message from another user into the room's IM group, as the IM service would
        // deliver it. Type 1 with a name and content shows as a chat line.
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3002", "2002",
                "{\"type\":1,\"user_id\":\"2002\",\"name\":\"林小舟\",\"content\":\"第二讲什么时候开始\"}");
        whileTimePasses(() -> MainScreen.texts(room).toString().contains("第二讲什么时候开始"));
        // Each mention of the user at the end of a message shows; the "有人@我" tip leads to it.
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3002", "2002",
                "{\"type\":1,\"user_id\":\"2002\",\"name\":\"林小舟\",\"content\":\"请看@林舟@林舟\",\"at_user_ids\":[\"100001\"]}");
        whileTimePasses(() -> MainScreen.texts(room).contains("有人@我"));
        // The tip is tapped through tap, which climbs to the view that takes the click.
        tap(room, "有人@我");
        whileTimePasses(() -> chatLine(room, "请看@") != null);
        // The line reads the sender, a colon and the content, with both trailing mentions kept.
        assertEquals("林小舟: 请看@林舟@林舟", chatLine(room, "请看@").getText().toString().trim());
    }

    @Test
    public void aTapOnASendersNameShowsTheSenderAndNotTheMessagesMenu() throws Exception {
        Activity live = openLive("L3002");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> chatList(room) != null && chatList(room).getAdapter().getItemCount() > 0);
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3002", "2002",
                "{\"type\":1,\"user_id\":\"2002\",\"name\":\"林小舟\",\"content\":\"第二讲什么时候开始\"}");
        whileTimePasses(() -> chatLine(room, "第二讲什么时候开始") != null);

        // A tap on the name of the line "林小舟: 第二讲什么时候开始".
        TextView line = chatLine(room, "第二讲什么时候开始");
        // One past the start of the name lands inside the name rather than on its leading edge.
        int name = line.getText().toString().indexOf("林小舟") + 1;
        float x = line.getTotalPaddingLeft() + line.getLayout().getPrimaryHorizontal(name);
        // Layout coordinates are relative to the text area, so the padding is added to reach view
        // coordinates. y is one pixel below the line's top so that it falls inside that line.
        float y = line.getTotalPaddingTop() + line.getLayout().getLineTop(line.getLayout().getLineForOffset(name)) + 1;
        long now = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, form a tap that is far shorter than a
        // long press.
        line.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        FragmentManager screen = ((FragmentActivity) live).getSupportFragmentManager();
        assertTrue(findFragment(screen, UserMinInfoHomeDialog.class) != null);
        // The sender's dialog opens and the message's press menu does not, so the tap on the name
        // is not also taken as a press on the line.
        assertNull(findFragment(screen, ChatItemPressBottomMenuDialog.class));
    }

    @Test
    public void aChatOfAReviewedRoomReachesTheServerAndStaysInTheRoomsHistory() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> chatList(room) != null && chatList(room).getAdapter().getItemCount() > 0);
        write(live, "留存看第七天吗");
        whileTimePasses(() -> MainScreen.texts(room).toString().contains("留存看第七天吗"));

        // A second room for the same course loads its history from the server, so the message
        // showing there proves it was stored, not only drawn locally.
        View reopened = openLive("L3004").getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(reopened).toString().contains("留存看第七天吗"));
    }

    @Test
    public void aNoteWrittenInTheNotePanelComesBackFromTheServerAndOnlyMineListsTheUsersOwn() throws Exception {
        Activity live = openLive("L3004");
        // The note button shows only after the room has loaded, so both its presence and isShown
        // are checked.
        whileTimePasses(() -> live.findViewById(R.id.image_video_chat_share) != null && live.findViewById(R.id.image_video_chat_share).isShown());
        live.findViewById(R.id.image_video_chat_share).performClick();
        whileTimePasses(() -> {
            Fragment list = findFragment(((FragmentActivity) live).getSupportFragmentManager(), NoteList4ReplyFragment.class);
            // Writing waits until the panel's note list has been added and resumed.
            return list != null && list.isResumed();
        });

        writeNote(live, "留存先看第七天");

        Activity again = openLive("L3004");
        whileTimePasses(() -> again.findViewById(R.id.image_video_chat_share) != null && again.findViewById(R.id.image_video_chat_share).isShown());
        again.findViewById(R.id.image_video_chat_share).performClick();
        View room = again.getWindow().getDecorView();
        // The reopened panel must show the new note together with another user's note, both listed
        // by the server.
        whileTimePasses(() -> MainScreen.texts(room).contains("留存先看第七天") && MainScreen.texts(room).contains("分渠道看留存才有意义"));

        // 只看我的: another user's note (周一禾's, from the server's data) leaves the list, the user's own stays.
        findFragment(((FragmentActivity) again).getSupportFragmentManager(), ReplayNoteListTabFragment.class).getView()
                .findViewById(R.id.switch_content_mode).performClick();
        // Waits for the other user's note to leave the list, then checks that the user's own note
        // is still there.
        whileTimePasses(() -> !MainScreen.texts(room).contains("分渠道看留存才有意义"));
        assertTrue(MainScreen.texts(room).contains("留存先看第七天"));
    }

    @Test
    public void theNotePanelsKeywordAndOrderFiltersReachTheServer() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> live.findViewById(R.id.image_video_chat_share) != null && live.findViewById(R.id.image_video_chat_share).isShown());
        live.findViewById(R.id.image_video_chat_share).performClick();
        // The keyword tag shows once the server's keywords for the panel have loaded.
        whileTimePasses(() -> MainScreen.texts(room).contains("#渠道·2"));

        // A note written while a keyword is chosen is the keyword's note at the server.
        tap(live.findViewById(R.id.recycler_keyword_list), "#渠道·2");
        // A chosen keyword lists only its own notes, recognised here by the keyword's question
        // text.
        whileTimePasses(() -> MainScreen.texts(room).contains("哪个渠道的次日留存最高？"));
        writeNote(live, "渠道拉新看次留");
        tap(live.findViewById(R.id.recycler_keyword_list), "#留存曲线");
        // After the switch, the note just written must be gone. This places it under the first
        // keyword, not under both.
        whileTimePasses(() -> MainScreen.texts(room).contains("留存曲线从第几天起变平？") && !MainScreen.texts(room).contains("渠道拉新看次留"));
        writeNote(live, "留存先看第七天");

        tap(live.findViewById(R.id.recycler_keyword_list), "#渠道·2");
        // Back on the first keyword, only that keyword's note shows, and the one written under the
        // second keyword does not.
        whileTimePasses(() -> MainScreen.texts(room).contains("渠道拉新看次留") && !MainScreen.texts(room).contains("留存先看第七天"));
        assertTrue(MainScreen.texts(room).contains("渠道拉新看次留"));
        assertFalse(MainScreen.texts(room).contains("留存先看第七天"));

        // 最热 asks for the most liked first: the older note, liked, moves above the newer one.
        writeNote(live, "渠道先看新客");
        // writeNote has already waited for the newer note to show, so both notes are listed before
        // the like.
        View row = find(room, "渠道拉新看次留");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            // Climbs from the note's text to the row that is a direct child of the RecyclerView,
            // so the like button is looked up in that row only.
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_praise).performClick();
        // Under 最新 the newer note comes first.
        tap(room, "最新");
        // The indexOf >= 0 check comes first because a missing note gives -1, which would
        // otherwise compare as first.
        whileTimePasses(() -> MainScreen.texts(room).indexOf("渠道先看新客") >= 0
                && MainScreen.texts(room).indexOf("渠道先看新客") < MainScreen.texts(room).indexOf("渠道拉新看次留"));
        tap(room, "最热");
        whileTimePasses(() -> MainScreen.texts(room).indexOf("渠道拉新看次留") >= 0
                && MainScreen.texts(room).indexOf("渠道拉新看次留") < MainScreen.texts(room).indexOf("渠道先看新客"));
        assertTrue(MainScreen.texts(room).indexOf("渠道拉新看次留") < MainScreen.texts(room).indexOf("渠道先看新客"));
    }

    @Test
    public void theRewardPanelSendsAGiftAtTheServerAndTooFewCoinsLeadToTheRechargeTip() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        // The reward tab's title shows once the room's tabs are built.
        whileTimePasses(() -> MainScreen.texts(room).contains("竞价"));
        tap(live.findViewById(R.id.tabs_video_live), "竞价");
        MainScreen.await(() -> {
            Fragment tab = findFragment(((FragmentActivity) live).getSupportFragmentManager(), RewardFragmentKt.class);
            // The wait ends once the tab's fragment exists and has a view.
            return tab == null ? null : tab.getView();
        });
        // The activity's ViewModelProvider returns the instance held for that activity, which is
        // the one an activity-scoped tab also uses.
        RewardViewModel model = new ViewModelProvider((FragmentActivity) live).get(RewardViewModel.class);
        RewardData data = MainScreen.await(() -> model.getRewardData().getValue());
        List<String> gifts = new ArrayList<>();
        for (GiftItem gift : data.getGift_list()) {
            gifts.add(gift.getName());
        }
        assertEquals("[鲜花, 咖啡, 奖杯]", gifts.toString());
        // The user's balance before any gift is 120.
        assertEquals(120, data.getYanzhi_total());

        // The tab's 赞赏老师 button (Compose, which the test can't tap) opens the panel for the selected teacher.
        model.showRewardDialog();
        RewardDialogFragment panel = (RewardDialogFragment) MainScreen.await(() -> findFragment(
                ((FragmentActivity) live).getSupportFragmentManager(), RewardDialogFragment.class));
        TeacherInfo teacher = data.getReward_list().get(0).getReward_object().getTeacher_info();
        assertEquals("陈立言", teacher.getTeacher_name());
        // Sends the second gift. The balance goes from 120 to 90, so this gift costs 30.
        model.sendGift(data.getGift_list().get(1), teacher);
        // The loaded data is a new object once the server has answered, so a different instance
        // ends the wait.
        MainScreen.await(() -> model.getRewardData().getValue() != data);
        assertEquals("赞赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(90, reloaded(model).getYanzhi_total());

        // The third gift is refused with the server's message, because the 90 left don't cover it.
        model.sendGift(data.getGift_list().get(2), teacher);
        MainScreen.await(() -> "研值不足，请先充值".equals(statusToast()));
        assertEquals(90, reloaded(model).getYanzhi_total());
        // The balance stays 90 and the panel stays open after the refusal.
        assertTrue(panel.isAdded());
    }

    @Test
    public void theRoomsRedPacketOpensWithTheServersResult() throws Exception {
        Activity live = openLive("L3004");
        whileTimePasses(() -> live.findViewById(R.id.image_video_chat_packet) != null
                && live.findViewById(R.id.image_video_chat_packet).isShown());
        live.findViewById(R.id.image_video_chat_packet).performClick();
        // getNextStartedActivity hands back the intent the click started. Robolectric doesn't
        // launch it, so the test builds the activity from that intent.
        Intent started = MainScreen.await(() -> shadowOf(live).getNextStartedActivity());
        assertEquals(LiveRedPacketActivity.class.getName(), started.getComponent().getClassName());
        Activity packet = Robolectric.buildActivity(LiveRedPacketActivity.class, started).setup().get();
        View page = packet.getWindow().getDecorView();
        MainScreen.await(() -> MainScreen.texts(page).contains("直播间研值红包"));

        packet.findViewById(R.id.ll_live_red_packet).performClick();
        MainScreen.await(() -> MainScreen.texts(page).contains("恭喜获得研值"));
        // The server's prize for this packet is 20.
        assertEquals("20", ((TextView) packet.findViewById(R.id.tv_live_red_packet_open_coin)).getText().toString());
        packet.findViewById(R.id.tv_live_red_packet_open_list).performClick();
        // The record list then shows the user with the phone number masked.
        MainScreen.await(() -> MainScreen.texts(page).contains("138****0001"));
    }

    @Test
    public void theDocumentTabShowsTheServersPptPagesAndTurnsThemWithTheTeacher() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(room).contains("课程资料"));
        tap(live.findViewById(R.id.tabs_video_live), "课程资料");
        // The server gives this course three pages, and getItem(1) is the second page's image.
        whileTimePasses(() -> pages(live) != null && pages(live).getItemCount() == 3);
        PPtLiveAdapter adapter = pages(live);
        assertEquals("https://images.example/ppt/L3004/2.png", adapter.getItem(1));
        // The playing position starts at 0, the first page.
        assertEquals(0, adapter.getPlayingPosition());

        // A type 20 message with page_no 2, sent from the teacher's id, moves the playing position
        // to 2.
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3004", "1001", "{\"type\":20,\"page_no\":2}");
        whileTimePasses(() -> adapter.getPlayingPosition() == 2);
    }

    @Test
    public void aQuestionToTheTeacherIsAskedAtTheServerAndShowsInTheList() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(room).contains("课程资料"));
        tap(live.findViewById(R.id.tabs_video_live), "我也想问");
        // The 我也想问 tab lists the server's questions, recognised here by one known question.
        whileTimePasses(() -> MainScreen.texts(room).contains("留存曲线从第几天开始看？"));

        live.findViewById(R.id.button_old_question).performClick();
        Intent started = MainScreen.await(() -> shadowOf(live).getNextStartedActivity());
        // The ask button starts the question form, which the test builds from the started intent.
        Activity form = Robolectric.buildActivity(QuestionOldActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.edit_old_question)).setText("分群之后怎么比较留存？");
        form.findViewById(R.id.text_old_question_submit).performClick();
        // The form finishes once the server has accepted the question. The question then shows in
        // the room's list, which the server supplies.
        MainScreen.await(form::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        whileTimePasses(() -> MainScreen.texts(room).contains("分群之后怎么比较留存？"));
    }

    @Test
    public void aQuestionRowBoundWithoutItsCommentNeitherRepliesToNorPraisesTheQuestionBoundBefore() {
        List<String> calls = new ArrayList<>();
        QuestionHolder row = new QuestionHolder(LayoutInflater.from(main).inflate(R.layout.item_question, null, false),
                (QuestionCallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {QuestionCallBack.class},
                        (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        QuestionDetail asked = new QuestionDetail();
        asked.setComment_info(new CommentDetail());
        asked.getComment_info().setAuthor_name("小林");
        row.setData(asked);
        // The row is bound first to a question with a comment and then to one without. Taps after
        // the second bind must reach no callback, so nothing kept from the first bind may act.
        row.setData(new QuestionDetail());
        row.itemView.findViewById(R.id.text_item_question_content).performClick();
        row.itemView.findViewById(R.id.layout_item_question).performClick();
        // An empty list means that neither the content tap nor the row tap called the callback.
        assertEquals(List.of(), calls);
    }

    @Test
    public void aVoteFromTheTeacherIsAnsweredOnceAtTheServerAndItsResultShows() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> chatList(room) != null && chatList(room).getAdapter().getItemCount() > 0);
        // Type 14 carries a vote with three options and a duration of 60. Delivered from the
        // teacher's id, it opens the vote dialog.
        String vote = "{\"type\":14,\"vote_issue\":{\"question_id\":\"v3004-1\",\"course_id\":\"L3004\","
                + "\"stem\":\"你在工作中最常用哪种复盘方式？\",\"vote_options\":[\"写复盘文档\",\"团队复盘会\",\"很少复盘\"],"
                + "\"duration\":60,\"teacher_name\":\"陈立言\"}}";
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3004", "1001", vote);
        // Three child rows mean all the options are laid out in the showing dialog.
        whileTimePasses(() -> votes() != null && votes().getChildCount() == 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(MainScreen.texts(dialog.getWindow().getDecorView()).contains("你在工作中最常用哪种复盘方式？"));

        votes().getChildAt(1).findViewById(R.id.button_item_live_question).performClick();
        // The second option is picked and submitted; the dialog closes and a toast confirms the
        // answer.
        dialog.findViewById(R.id.button_choose_dialog_submit).performClick();
        whileTimePasses(() -> !dialog.isShowing());
        assertEquals("提交成功，稍后可以查看结果", ShadowToast.getTextOfLatestToast());

        // Type 15 with the same question id carries the result rates of 0.25, 0.75 and 0 and opens
        // the result dialog.
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3004", "1001", "{\"type\":15,\"question_id\":\"v3004-1\","
                + "\"vote_answer\":[{\"vote_rate\":0.25},{\"vote_rate\":0.75},{\"vote_rate\":0}]}");
        whileTimePasses(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_choose_result_dialog_title) != null);
        assertEquals("你在工作中最常用哪种复盘方式？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.text_choose_result_dialog_title)).getText().toString());

        // A room opened again shows the vote again; the server takes one answer a user, so the vote stays.
        View reopened = openLive("L3004").getWindow().getDecorView();
        whileTimePasses(() -> chatList(reopened) != null && chatList(reopened).getAdapter().getItemCount() > 0);
        V2TIMManager.getInstance().deliverGroupTextMessage("live-room-L3004", "1001", vote);
        whileTimePasses(() -> votes() != null && votes().getChildCount() == 3);
        Dialog again = ShadowDialog.getLatestDialog();
        votes().getChildAt(0).findViewById(R.id.button_item_live_question).performClick();
        again.findViewById(R.id.button_choose_dialog_submit).performClick();
        // Gives the server's answer time to arrive before the dialog is checked.
        MainScreen.idleUntil(() -> false);
        assertTrue(again.isShowing());
    }

    @Test
    public void aSelfTestPutUpInTheLiveIsAnsweredAndTheServersReportShows() throws Exception {
        Activity live = openLive("L3004");
        View room = live.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(room).contains("老师发布了随堂自测，点击作答"));
        tap(room, "老师发布了随堂自测，点击作答");
        whileTimePasses(() -> MainScreen.texts(room).contains("次日留存率的分母是什么？"));

        tap(room, "当日新增用户");
        whileTimePasses(() -> MainScreen.texts(room).contains("查看结果"));
        tap(room, "查看结果");
        whileTimePasses(() -> MainScreen.texts(room).contains("10分"));
        assertTrue(MainScreen.texts(room).contains("答对1/1题"));
    }

    /** The document tab's pages, once its list is there. */
    private static PPtLiveAdapter pages(Activity live) {
        View list = live.findViewById(R.id.rv_ppt);
        // Returns null until the rv_ppt list exists; the cast takes that list's adapter to be a
        // PPtLiveAdapter.
        return list == null ? null : (PPtLiveAdapter) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter();
    }

    /** The options of the shown vote. */
    private static androidx.recyclerview.widget.RecyclerView votes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a closed vote dialog gives null and any
        // wait on it goes on.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.recycler_live_question);
    }

    /**
     * Finds the chat list by its adapter type, which tells it apart from the room's other
     * RecyclerViews. The search is depth first, and the first match wins.
     */
    private static androidx.recyclerview.widget.RecyclerView chatList(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof com.eltalix.yanxishe.modules.chat.adapter.VideoChatAdapter) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = chatList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the shown chat line that holds the words. */
    private static TextView chatLine(View room, String words) {
        androidx.recyclerview.widget.RecyclerView list = chatList(room);
        // Only rows currently laid out are searched, so a line scrolled off screen is not found.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(R.id.tv_widget_user_chat);
            if (line != null && line.getText().toString().contains(words)) {
                return line;
            }
        }
        return null;
    }

    /** Writes in the chat bar's editor and sends it. */
    private static void write(Activity live, String text) throws Exception {
        live.findViewById(R.id.tv_edit_chat).performClick();
        // Lets the fragment transaction for the editor run before the editor is searched for.
        ShadowLooper.idleMainLooper();
        DialogFragment editor = (DialogFragment) MainScreen.await(() -> findFragment(
                ((FragmentActivity) live).getSupportFragmentManager(), CommentEditDialog.class));
        ((EditText) editor.getDialog().findViewById(R.id.dialog_et_write_comment)).setText(text);
        editor.getDialog().findViewById(R.id.dialog_tx_ok).performClick();
        // Runs the send's immediate effects, such as the empty-text toast, before write returns.
        // Answers from the server are left to the caller's wait.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the room's timers run (the chat joins its room after a delay) until done; the server's answers
     * come on their own threads, so real time passes too (up to about fifteen seconds).
     */
    /** 写笔记 in the note panel, the text in the note editor, sent; the note shows in the list. */
    private static void writeNote(Activity live, String text) throws Exception {
        // Unlike write, this waits until the text shows in the room, so the server's answer has
        // arrived.
        live.findViewById(R.id.ll_add_note_content).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment editor = (DialogFragment) MainScreen.await(() -> findFragment(
                ((FragmentActivity) live).getSupportFragmentManager(), NoteEditDialog.class));
        ((EditText) editor.getDialog().findViewById(R.id.dialog_et_write_comment)).setText(text);
        editor.getDialog().findViewById(R.id.dialog_tx_ok).performClick();
        whileTimePasses(() -> MainScreen.texts(live.getWindow().getDecorView()).contains(text));
    }

    private static void whileTimePasses(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each of up to 300 rounds advances the looper clock 100 ms and sleeps 50 ms. That is at
        // most 30 s of looper time and about 15 s of real time, and the sleep lets the server's
        // threads answer.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** The text of the latest status toast (the server's message on a refused request). */
    private static String statusToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The status toast has a custom view holding tv_message. No toast, or a toast without a
        // view, gives null.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    private static RewardData reloaded(RewardViewModel model) throws Exception {
        // Clearing the value first makes the wait below return the fresh answer rather than the
        // old data.
        model.getRewardData().setValue(null);
        model.loadData(false);
        return MainScreen.await(() -> model.getRewardData().getValue());
    }

    /** The first added fragment of the type anywhere under the screen's fragments. */
    private static Fragment findFragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return fragment;
            }
            // Each fragment's children are searched before its next sibling. A fragment of the
            // type that isn't added is passed over, but its children are still searched.
            Fragment found = findFragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text where it takes taps (a tab strip's tab holds its title). */
    private static void tap(View view, String text) {
        View target = find(view, text);
        // Climbs from the found text to the first view with a click listener, such as a tab that
        // holds its title.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown TextView with the text. */
    private static View find(View view, String text) {
        // Matches the whole text exactly and requires isShown, so hidden copies and longer texts
        // that contain it are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The route the course cards and links take, started from the main screen. */
    private Activity openLive(String courseId) throws Exception {
        // Follows the route from main with the course id.
        Router.getInstance().build("/course/live").withString("course_id", courseId).navigation(main);
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        // The route must start VideoLiveActivity. The test then builds and sets up that activity
        // itself.
        assertEquals(VideoLiveActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<VideoLiveActivity> room = Robolectric.buildActivity(VideoLiveActivity.class, started).setup();
        // The controller is recorded so that tearDown can destroy the room.
        rooms.add(room);
        return room.get();
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        // Returns the first view of the type in depth-first order, the root included.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
