package com.eltalix.yanxishe.modules.course.live.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.ChooseAnswer;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveNPSDialog;
import com.eltalix.yanxishe.modules.course.live.widget.StarScoreView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.Gson;

import account.AccountManager;
import backend.BackendServer;
import host.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room's votes (job 4), shown the way the room shows them: its LiveDialogManager gets the
 * vote a chat message carries (showVote) and the result the server sends after it (showVoteResult).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVoteTest {

    /** The vote of the data set's live_votes as a chat message carries it (vote_issue). */
    private static final String VOTE = "{\"question_id\":\"v3001-1\",\"course_id\":\"3001\","
            + "\"stem\":\"你在工作中最常用哪种复盘方式？\",\"vote_options\":[\"写复盘文档\",\"团队复盘会\",\"很少复盘\"],"
            + "\"duration\":60,\"teacher_name\":\"陈立言\"}";
    private static final String NPS = "{\"question_id\":\"v3001-nps\",\"course_id\":\"3001\",\"is_nps_vote\":1,"
            + "\"stem\":\"你愿意把这节课推荐给朋友吗？\",\"duration\":60,\"teacher_name\":\"陈立言\",\"sub_valuations\":"
            + "{\"top_hint\":\"具体说说这节课吧\",\"valuation_list\":[{\"val_id\":\"content\",\"title\":\"内容干货\"},"
            + "{\"val_id\":\"teacher\",\"title\":\"老师讲解\"}]}}";

    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        main = MainScreen.signInAndOpen("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    private LiveDialogManager room() {
        LiveDialogManager manager = new LiveDialogManager(new LiveDialogManager.DialogHost() {
            @Override
            public boolean isForeground() {
                return true;
            }

            @Override
            public void onDialogShowing() {
            }
        }, main);
        manager.setCourse(new Gson().fromJson("{\"course_id\":\"3001\",\"title\":\"高效复盘\",\"teacher_name\":\"陈立言\",\"cover_image_2x1\":\"https://images.example/cover/3001.png\"}", CourseBase.class));
        return manager;
    }

    @Test
    public void aChosenAnswerReachesTheServerOnceAndTheResultShows() throws Exception {
        Question vote = new Gson().fromJson(VOTE, Question.class);
        LiveDialogManager manager = room();
        manager.addQuestion(vote);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.recycler_live_question);
        MainScreen.idleUntil(() -> options.getChildCount() == 3);
        List<String> shown = MainScreen.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("陈立言", "你在工作中最常用哪种复盘方式？", "团队复盘会")));

        manager.addQuestion(new Gson().fromJson(VOTE, Question.class));
        assertSame(dialog, ShadowDialog.getLatestDialog());

        options.getChildAt(1).findViewById(R.id.button_item_live_question).performClick();
        dialog.findViewById(R.id.button_choose_dialog_submit).performClick();
        assertEquals("提交成功，稍后可以查看结果", toast());
        MainScreen.idleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());

        // The room shows the vote again (a new room): the server takes one answer a user, so this
        // one is refused and the dialog stays.
        room().addQuestion(new Gson().fromJson(VOTE, Question.class));
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.button_choose_dialog_submit).performClick();
        MainScreen.idleUntil(() -> false);
        assertTrue(again.isShowing());

        ChooseResult result = new ChooseResult();
        result.setQuestion_id("v3001-1");
        List<ChooseAnswer> stats = new ArrayList<>();
        for (float rate : new float[]{0.25f, 0.75f, 0f}) {
            ChooseAnswer answer = new ChooseAnswer();
            answer.setVote_rate(rate);
            stats.add(answer);
        }
        result.setAnswer_stat(stats);
        manager.onChooseResult(result);
        Dialog resultDialog = ShadowDialog.getLatestDialog();
        assertTrue(resultDialog.isShowing());
        assertEquals("你在工作中最常用哪种复盘方式？",
                ((TextView) resultDialog.findViewById(R.id.text_choose_result_dialog_title)).getText().toString());
    }

    @Test
    public void theNpsVoteNeedsAScoreThenAsksTheServersValuations() throws Exception {
        room().addQuestion(new Gson().fromJson(NPS, Question.class));
        HDLiveNPSDialog nps = MainScreen.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HDLiveNPSDialog && fragment.getView() != null) {
                    return (HDLiveNPSDialog) fragment;
                }
            }
            return null;
        });
        View view = nps.requireView();
        RecyclerView rows = view.findViewById(R.id.rv_question);
        MainScreen.idleUntil(() -> rows.getChildCount() == 1);

        view.findViewById(R.id.tv_commit).performClick();
        assertEquals("请打分后提交", toast());
        assertEquals("给老师的课程打个分吧", ((TextView) view.findViewById(R.id.tv_score_title)).getText().toString());

        star(rows.getChildAt(0), 4);
        assertEquals("4分", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        view.findViewById(R.id.tv_commit).performClick();
        MainScreen.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("具体说说这节课吧", ((TextView) view.findViewById(R.id.tv_score_title)).getText().toString());
        assertTrue(MainScreen.texts(rows).containsAll(List.of("内容干货", "老师讲解")));

        star(rows.getChildAt(0), 5);
        star(rows.getChildAt(1), 3);
        view.findViewById(R.id.tv_commit).performClick();
        assertEquals("感谢你的评分", toast());
        MainScreen.idleUntil(() -> !nps.isAdded());
        assertFalse(nps.isAdded());
    }

    /** The latest toast's text once the main looper has shown it. */
    private static String toast() throws InterruptedException {
        MainScreen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private static void star(View row, int mark) {
        StarScoreView stars = row.findViewById(R.id.fb_score_angle);
        ((ViewGroup) stars).getChildAt(mark - 1).performClick();
    }
}
