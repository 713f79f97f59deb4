/*
 * Signs in against a local backend with camera and microphone granted, then reaches the discussion
 * room as a user does. The topic list is routed to, a row found by its text is tapped, and the
 * room is built from the Intent the list started. Every controller built is added to opened, so
 * tearDown can destroy those still alive, newest first, before stopping the backend. The tests
 * check the room's title and popularity, the rank list it opens, and a rank list opened empty.
 * They also check that a typed message shows in this room and in a room entered afterwards.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.square.discussion.SubjectListActivity;
import com.eltalix.yanxishe.ugclive.R;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Discussion room v1 (job 3): a topic of the discussion-topic list opens its room through the
 * room's route with the server's data; a finished discussion's ranking opens from the room.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussRoomTest {

    private BackendServer backend;
    /**
     * Controllers in the order they were opened; tearDown walks the list backwards.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = MainScreen.startBackend();
        // Granted on the application's shadow before sign-in, so activities built afterwards find
        // both permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        MainScreen.signInAndOpen("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // The room's heartbeat and message-order loops stop only when it is destroyed.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Skips controllers whose activity is already destroyed, so each activity goes through
            // destroy at most once.
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).destroy();
            }
        }
        // Runs what the destroy calls posted before the backend stops.
        ShadowLooper.idleMainLooper();
        MainScreen.stopBackend(backend);
    }

    private DiscussRoomActivity enterFromTopicList(String topic) throws Exception {
        ActivityController<SubjectListActivity> list = MainScreen.route(
                Router.getInstance().build(SubjectListActivity.ROUTER_PATH), SubjectListActivity.class);
        opened.add(list);
        View root = list.get().getWindow().getDecorView();
        // Retries until withText finds a view with the topic's text, that is, until the list has
        // loaded.
        View row = MainScreen.await(() -> MainScreen.withText(root, topic));
        // The click target is the row, so climb from the text to the view with that id.
        while (row.getId() != R.id.ll_item_subject_main) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = MainScreen.await(() -> shadowOf(list.get()).getNextStartedActivity());
        assertEquals(DiscussRoomActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DiscussRoomActivity> room = Robolectric.buildActivity(DiscussRoomActivity.class, started).setup();
        opened.add(room);
        return room.get();
    }

    private static List<String> chat(DiscussRoomActivity room) {
        // Texts of the chat list, each in the form "sender: message".
        return MainScreen.texts(room.mRvChatroomList);
    }

    @Test
    public void aTopicOpensItsRoomWithTheServersData() throws Exception {
        DiscussRoomActivity room = enterFromTopicList("好的提问从哪里开始");
        MainScreen.idleUntil(() -> "好的提问从哪里开始".contentEquals(room.mMtvTopic.getText()));

        assertEquals("好的提问从哪里开始", room.mMtvTopic.getText().toString());
        assertEquals("1.2万", room.mTvPopularIndex.getText().toString());
    }

    @Test
    public void aFinishedDiscussionOpensItsRankList() throws Exception {
        DiscussRoomActivity room = enterFromTopicList("复盘一次失败的项目");
        MainScreen.idleUntil(() -> "复盘一次失败的项目".contentEquals(room.mMtvTopic.getText()));

        // For a finished discussion, tapping the popularity area starts RankListActivity.
        room.mRlPopularInfoLayout.performClick();
        Intent started = MainScreen.await(() -> shadowOf(room).getNextStartedActivity());
        assertEquals(RankListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<RankListActivity> ranks = Robolectric.buildActivity(RankListActivity.class, started).setup();
        opened.add(ranks);
        View rankList = ranks.get().findViewById(R.id.recycle_user_list);
        MainScreen.idleUntil(() -> MainScreen.texts(rankList).contains("周一禾"));

        List<String> texts = MainScreen.texts(rankList);
        // Both names must be present, with the first ranked before the second. A missing name has
        // index -1, so either check fails.
        assertTrue(texts.toString(), texts.indexOf("陈企航") >= 0 && texts.indexOf("陈企航") < texts.indexOf("周一禾"));
    }

    @Test
    public void anEmptyRankListOpens() throws Exception {
        // Routed straight to the rank list with room id 502 and an empty ArrayList as its data.
        ActivityController<RankListActivity> ranks = MainScreen.route(Router.getInstance().build(RankListActivity.ROUTER_PATH)
                .withInt(RankListActivity.ROOM_ID, 502)
                .withSerializable(RankListActivity.RANK_LIST, new ArrayList<>()), RankListActivity.class);
        opened.add(ranks);

        // Read without waiting: an empty list shows no texts.
        assertTrue(MainScreen.texts(ranks.get().findViewById(R.id.recycle_user_list)).isEmpty());
    }

    /** On a tall screen: the room's top media, status lines and seats leave the chat list no room on the host's default one. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aTypedMessageReachesTheServerAndShowsInTheRoom() throws Exception {
        DiscussRoomActivity room = enterFromTopicList("好的提问从哪里开始");
        // Waits for the history message the server keeps for this room before typing.
        MainScreen.idleUntil(() -> chat(room).contains("周一禾: 先说说你最近卡住的问题"));

        room.findViewById(R.id.tv_input_hint).performClick();
        ShadowLooper.idleMainLooper();
        // Right after the tap the input dialog is the only fragment, so index 0 is it.
        CommentEditDialog input = (CommentEditDialog) room.getSupportFragmentManager().getFragments().get(0);
        ((EditText) input.getView().findViewById(R.id.dialog_et_write_comment)).setText("我卡在需求拆分上");
        input.getView().findViewById(R.id.dialog_tx_ok).performClick();
        // The message comes back prefixed with the signed-in user's display name.
        MainScreen.idleUntil(() -> chat(room).contains("林舟: 我卡在需求拆分上"));
        assertTrue(chat(room).toString(), chat(room).contains("林舟: 我卡在需求拆分上"));

        // The server keeps it as the room's chat: whoever enters next finds it in the history.
        DiscussRoomActivity again = enterFromTopicList("好的提问从哪里开始");
        MainScreen.idleUntil(() -> chat(again).contains("林舟: 我卡在需求拆分上"));
        assertTrue(chat(again).toString(), chat(again).contains("林舟: 我卡在需求拆分上"));
    }
}
