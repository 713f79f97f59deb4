/*
 * Signs in against a local backend, then hands an NPS question to a LiveDialogManager bound to the
 * main activity and drives the dialog it shows. The vote runs in two steps that share the dialog's
 * view. Committing with no score is refused with a toast. A 4-star score is shown on the single
 * row, and committing loads the question's two sub-valuation rows under its top hint. Scoring both
 * rows and committing again thanks the user and removes the dialog.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveNPSDialog;
import com.eltalix.yanxishe.modules.course.live.widget.StarScoreView;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.google.gson.Gson;

import account.AccountManager;
import backend.BackendServer;
import host.Device;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room's NPS vote (job 4; a plain vote through the room is VideoLiveActivityTest's), shown the
 * way the room shows votes: its LiveDialogManager gets the vote a chat message carries (showVote).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVoteTest {

    /**
     * The is_nps_vote flag marks this as an NPS vote, and course_id matches the course that room()
     * sets. The second step expects the top_hint and both valuation titles under sub_valuations.
     */
    private static final String NPS = "{\"question_id\":\"v3001-nps\",\"course_id\":\"3001\",\"is_nps_vote\":1,"
            + "\"stem\":\"你愿意把这节课推荐给朋友吗？\",\"duration\":60,\"teacher_name\":\"陈立言\",\"sub_valuations\":"
            + "{\"top_hint\":\"具体说说这节课吧\",\"valuation_list\":[{\"val_id\":\"content\",\"title\":\"内容干货\"},"
            + "{\"val_id\":\"teacher\",\"title\":\"老师讲解\"}]}}";

    /**
     * Started fresh in setUp and stopped last in tearDown, so each test talks to its own server.
     */
    private BackendServer backend;
    /**
     * The signed-in activity: the dialog attaches to it, and the test searches its fragment
     * manager for the dialog.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        // Clears any stored user so signInAndOpen starts from a signed-out state.
        AccountManager.getInstance().updateUser(null, false);
        main = MainScreen.signInAndOpen("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // Screens are closed while the backend is still running; the user is cleared and the
        // server stopped only after that.
        MainScreen.closeAll();
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    /**
     * The host reports the room as in the foreground at all times and ignores the showing
     * callback, so nothing outside the manager can hold a vote back.
     */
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
    public void theNpsVoteNeedsAScoreThenAsksTheServersValuations() throws Exception {
        // The dialog appears asynchronously, so the next step polls the fragment list until it
        // finds it.
        room().addQuestion(new Gson().fromJson(NPS, Question.class));
        HDLiveNPSDialog nps = MainScreen.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // A non-null view means the dialog has been inflated, so requireView below cannot
                // throw.
                if (fragment instanceof HDLiveNPSDialog && fragment.getView() != null) {
                    return (HDLiveNPSDialog) fragment;
                }
            }
            return null;
        });
        View view = nps.requireView();
        RecyclerView rows = view.findViewById(R.id.rv_question);
        // The first step holds one row, the overall score.
        MainScreen.idleUntil(() -> rows.getChildCount() == 1);

        // Commit with no score: the dialog stays on step one and only shows a toast.
        view.findViewById(R.id.tv_commit).performClick();
        assertEquals("请打分后提交", toast());
        assertEquals("给老师的课程打个分吧", ((TextView) view.findViewById(R.id.tv_score_title)).getText().toString());

        star(rows.getChildAt(0), 4);
        assertEquals("4分", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        view.findViewById(R.id.tv_commit).performClick();
        // With a score given, commit moves to step two, where the list grows to one row per
        // valuation entry.
        MainScreen.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("具体说说这节课吧", ((TextView) view.findViewById(R.id.tv_score_title)).getText().toString());
        assertTrue(MainScreen.texts(rows).containsAll(List.of("内容干货", "老师讲解")));

        star(rows.getChildAt(0), 5);
        star(rows.getChildAt(1), 3);
        view.findViewById(R.id.tv_commit).performClick();
        assertEquals("感谢你的评分", toast());
        // The final commit dismisses the dialog; the wait ends once it is no longer attached.
        MainScreen.idleUntil(() -> !nps.isAdded());
        assertFalse(nps.isAdded());
    }

    /** The latest toast's text once the main looper has shown it. */
    private static String toast() throws InterruptedException {
        // Resetting after reading means the next call waits for a new toast instead of returning
        // this one again.
        MainScreen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * mark is 1-based and counts stars, so child mark - 1 is clicked; for example, mark 4 clicks
     * child 3. The code assumes StarScoreView's children are its stars, in order.
     */
    private static void star(View row, int mark) {
        StarScoreView stars = row.findViewById(R.id.fb_score_angle);
        ((ViewGroup) stars).getChildAt(mark - 1).performClick();
    }
}
