/*
 * Checks the practice draft box by reaching it the way a user does. The test first opens my
 * answers through PracticeMyAnswerActivityTest.open, then taps the draft entry, then builds the
 * draft box from the intent that tap recorded. The SignedInBackend rule gives each test a
 * signed-in server. The test then confirms the listed drafts, deletes the first one through its
 * confirmation dialog, and checks that the server list and the local copy both lose it. The two
 * controllers live in fields so tearDown can destroy them even when an assertion fails partway.
 */
package com.eltalix.yanxishe.modules.practice;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.matecircle.R;

import backend.SignedInBackend;
import app.ui.util.DraftStore;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The practice draft box (/matecircle/exercise/answer/draftlist/mine): the user's saved answer
 * drafts come from the server; deleting one, once confirmed, removes it there and from the list.
 * Opened from my answers' draft entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeDraftActivityTest {
    /**
     * The rule starts a signed-in backend around each test, replacing explicit setup and teardown
     * methods.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    private ActivityController<PracticeMyAnswerActivity> mine;
    private ActivityController<PracticeDraftActivity> drafts;

    /**
     * Each controller may still be null when the test fails before assigning it. The draft box,
     * opened second, is destroyed first.
     */
    @After
    public void tearDown() {
        if (drafts != null) {
            drafts.destroy();
        }
        if (mine != null) {
            mine.destroy();
        }
    }

    @Test
    public void listsTheDraftsAndDeletesOne() throws Exception {
        mine = PracticeMyAnswerActivityTest.open();
        mine.get().findViewById(R.id.tv_draft_entry).performClick();
        // Polls my answers' shadow until the draft entry's start is recorded, then returns that
        // intent.
        Intent box = await(() -> shadowOf(mine.get()).getNextStartedActivity());
        drafts = Robolectric.buildActivity(PracticeDraftActivity.class, box).setup();
        View page = drafts.get().findViewById(R.id.fl_container);

        idleUntil(() -> texts(page).contains("第一周作业：拆解一个产品"));
        assertTrue(texts(page).toString(), texts(page).contains("[图片]两张对比图"));
        // The box asks page 0 first: the next page brings no draft a second time.
        assertEquals(texts(page).toString(), 1, Collections.frequency(texts(page), "第一周作业：拆解一个产品"));

        // Saves a local draft under "topicId:401" before the delete, so the final check shows the
        // delete also cleared that local copy.
        DraftStore local = new DraftStore(drafts.get(), "topicId:401");
        local.save("我的拆解：从用户场景出发");

        // findViewById searches depth-first and returns the first match, which here is the first
        // row's delete button.
        page.findViewById(R.id.tv_item_practice_draft_delete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The MaterialDialog action buttons carry their DialogAction as a tag, so this finds and
        // taps the confirm button.
        confirm.getView().findViewWithTag(DialogAction.POSITIVE).performClick();
        // The delete goes to the server first, so the row disappears only after that answer
        // returns.
        idleUntil(() -> !texts(page).contains("第一周作业：拆解一个产品"));

        assertFalse(texts(page).contains("第一周作业：拆解一个产品"));
        assertTrue(texts(page).contains("第二周作业：竞品分析"));
        assertNull(local.load());
    }
}
