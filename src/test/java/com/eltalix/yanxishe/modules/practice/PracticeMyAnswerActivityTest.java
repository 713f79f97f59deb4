package com.eltalix.yanxishe.modules.practice;

import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.router.Protocol;

import backend.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import router.Router;

/**
 * My notes and answers (/matecircle/exercise/answer/list/mine): the notes tab lists the user's
 * course notes, the answers tab the user's published answers, and the draft entry counts the drafts.
 * Opened by the app's link yanxishe://exercise/answer/list/mine (PathReplaceServiceImpl sends it here).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeMyAnswerActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    private ActivityController<PracticeMyAnswerActivity> mine;

    @After
    public void tearDown() {
        if (mine != null) {
            mine.destroy();
        }
    }

    @Test
    public void showsTheNotesTheAnswersAndTheDraftCount() throws Exception {
        mine = open();
        View page = mine.get().findViewById(R.id.viewpager);
        idleUntil(() -> texts(page).contains("产品经理入门"));
        assertTrue(texts(page).toString(), texts(page).contains("需求来自用户的真实场景"));

        TextView drafts = mine.get().findViewById(R.id.tv_draft_entry);
        idleUntil(() -> drafts.getText().toString().equals("草稿(2)"));
        assertEquals("草稿(2)", drafts.getText().toString());

        ((ViewPager) page).setCurrentItem(1);
        idleUntil(() -> texts(page).contains("外卖下单的漏斗"));
        assertTrue(texts(page).toString(), texts(page).contains("拼团的裂变"));
    }

    /** My answers, by the app's link to them. */
    public static ActivityController<PracticeMyAnswerActivity> open() throws Exception {
        return MainScreen.route(Router.getInstance().build(Protocol.EXERCISE_ANSWER_LIST_MINE), PracticeMyAnswerActivity.class);
    }
}
