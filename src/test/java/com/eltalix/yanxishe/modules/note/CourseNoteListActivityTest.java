/*
 * Tests the course note list against a SignedInBackend rule, which provides a signed-in server for
 * each test. Each test goes through open, which routes via ARouter from the application, takes the
 * started intent and builds the activity. open keeps the controller in notes so tearDown can
 * destroy it. Assertions read all texts under the fl_container page, and rowOf finds a note row by
 * its text among the rows currently laid out.
 */
package com.eltalix.yanxishe.modules.note;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.eltalix.yanxishe.matecircle.R;
import backend.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The course note list (/matecircle/course/notes): the user's notes from the server, grouped by
 * course and video; a long press selects a note for deleting, which removes it at the server; the
 * search field keeps only the notes holding the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseNoteListActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    /**
     * Holds the screen opened most recently; open overwrites it, so a test that reopens destroys
     * the old screen first.
     */
    private ActivityController<CourseNoteListActivity> notes;

    @After
    public void tearDown() {
        // Null if a test failed before open had finished.
        if (notes != null) {
            notes.destroy();
        }
    }

    @Test
    public void listsTheNotesOfEachCourse() throws Exception {
        View page = open();
        // Waiting for a known note's text shows that the server's notes have been bound.
        idleUntil(() -> texts(page).contains("需求来自用户的真实场景"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("产品经理入门"));
        assertTrue(shown.toString(), shown.contains("2条笔记"));
        assertTrue(shown.toString(), shown.contains("第1节 需求从哪里来"));
        assertTrue(shown.toString(), shown.contains("最小可行产品"));

        RecyclerView list = page.findViewById(R.id.recycler_base_list);
        // The list is scrolled to its final position so the last course's rows get bound and their
        // texts can be read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> texts(page).contains("第3节 漏斗分析"));
        assertTrue(texts(page).toString(), texts(page).contains("每一步的转化率都要看"));
    }

    @Test
    public void deletesTheNoteSelectedByALongPress() throws Exception {
        View page = open();
        idleUntil(() -> texts(page).contains("需求来自用户的真实场景"));

        // The long press selects this note, which the count text below confirms as one selected.
        rowOf(page, "需求来自用户的真实场景").performLongClick();
        CourseNoteListActivity screen = notes.get();
        assertEquals("已选择1 条", ((TextView) screen.findViewById(R.id.tv_select_count)).getText().toString());
        screen.findViewById(R.id.btn_delete).performClick();
        // Waits until the deleted note's text has gone from the page.
        idleUntil(() -> !texts(page).contains("需求来自用户的真实场景"));

        assertFalse(texts(page).contains("需求来自用户的真实场景"));
        assertTrue(texts(page).contains("先验证再开发"));
        // After the delete, the regular title bar is visible again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_title).getVisibility());

        // Destroying and reopening loads the list afresh from the server, showing the note was
        // removed there and not only from the adapter.
        notes.destroy();
        View again = open();
        idleUntil(() -> texts(again).contains("先验证再开发"));
        assertFalse(texts(again).contains("需求来自用户的真实场景"));
    }

    @Test
    public void searchKeepsTheNotesHoldingTheKeyword() throws Exception {
        View page = open();
        idleUntil(() -> texts(page).contains("需求来自用户的真实场景"));

        EditText search = page.findViewById(R.id.et_search);
        search.setText("转化率");
        // Simulates the keyboard's search key being pressed with IME_ACTION_SEARCH.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> texts(page).contains("每一步的转化率都要看"));

        assertFalse(texts(page).contains("需求来自用户的真实场景"));
        assertFalse(texts(page).contains("产品经理入门"));

        // A keyword that matches no note leads to the empty-result text.
        search.setText("没有的词");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> texts(page).contains("没有找到相关笔记"));
        assertFalse(texts(page).contains("每一步的转化率都要看"));
    }

    @Test
    public void aRecreatedScreenKeepsOneNoteList() throws Exception {
        View page = open();
        idleUntil(() -> texts(page).contains("需求来自用户的真实场景"));

        // recreate destroys and re-creates the activity as on a configuration change. The restored
        // fragment manager must not end up with a second note list fragment.
        notes.recreate();
        long lists = notes.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CourseNotesFragment).count();
        assertEquals(1, lists);
    }

    /** Opens the note list through its route. */
    private View open() throws Exception {
        // Navigating from the application context records the started intent on the application's
        // shadow, which is where await looks.
        ARouter.getInstance().build(CourseNoteListActivity.ROUTER_PATH).navigation(RuntimeEnvironment.getApplication());
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // setup runs create, start and resume, and the controller is kept for destroy and
        // recreate.
        notes = Robolectric.buildActivity(CourseNoteListActivity.class, intent).setup();
        return notes.get().findViewById(R.id.fl_container);
    }

    /** The note row (its cons_root) that shows the text. */
    private static View rowOf(View page, String text) {
        RecyclerView list = page.findViewById(R.id.recycler_base_list);
        // Only children currently laid out are checked, so the wanted row must be on screen;
        // children with another id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getId() == R.id.cons_root && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
