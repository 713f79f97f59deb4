/*
 * Reaches the rich editor by the user's path: my answers, then the draft box, then a tapped draft.
 * Each hop is built from the Intent the previous activity started. One test publishes an empty
 * answer and a short one, reading the toast after each, then a valid answer, which it checks on my
 * answers' second page and in the draft count. Another bolds the first seven characters, saves on
 * back, and checks the reopened draft keeps that span. A third opens the editor with no extras and
 * pauses it. The body EditText is found by child position.
 */
package com.eltalix.yanxishe.modules.topic.exercise;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.PracticeDraftActivity;
import com.eltalix.yanxishe.modules.practice.PracticeMyAnswerActivity;
import com.eltalix.yanxishe.modules.practice.PracticeMyAnswerActivityTest;

import backend.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Answering a practice topic in the rich editor (/matecircle/exercise/answer/edit), opened from a
 * draft in the draft box (from my answers) as its link routes there: an empty or too short answer
 * is refused, a written one is published and shows in my answers; a draft saved on leaving (with
 * its bold text) comes back when it is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRichEditorActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());

    @Test
    public void refusesAnEmptyAnswerAndPublishesAWrittenOne() throws Exception {
        ExerciseRichEditorActivity editor = openDraft("第二周作业：竞品分析");
        EditText body = body(editor);
        // Waits until the draft's text has loaded, so the setText calls below replace the loaded
        // text instead of racing it.
        idleUntil(() -> body.getText().toString().equals("两张对比图"));

        body.setText("");
        publish(editor);
        assertEquals("请输入你的回答", latestToastText());
        // Two characters, short of the five the refusal asks for.
        body.setText("太短");
        publish(editor);
        assertEquals("你需要输入5个字以上才能提交", latestToastText());
        // Neither refusal closes the editor.
        assertFalse(editor.isFinishing());

        body.setText("竞品A的搜索更快，竞品B的推荐更准");
        publish(editor);
        idleUntil(editor::isFinishing);
        assertEquals("发布成功", latestToastText());

        PracticeMyAnswerActivity mine = PracticeMyAnswerActivityTest.open().get();
        ViewPager page = mine.findViewById(R.id.viewpager);
        // Switches to the pager's second page, where the published answer is expected.
        page.setCurrentItem(1);
        idleUntil(() -> texts(page).contains("我的竞品分析"));
        assertTrue(texts(page).toString(), texts(page).contains("竞品A的搜索更快，竞品B的推荐更准"));
        TextView drafts = mine.findViewById(R.id.tv_draft_entry);
        // After the publish, the draft box still counts one draft.
        assertEquals("草稿(1)", drafts.getText().toString());
    }

    @Test
    public void keepsTheDraftSavedOnLeavingAndReopensIt() throws Exception {
        ExerciseRichEditorActivity editor = openDraft("第一周作业：拆解一个产品");
        EditText body = body(editor);
        idleUntil(() -> body.getText().toString().equals("从用户场景出发"));

        body.setText("从用户场景出发：外卖解决了不想做饭的问题");
        // Selects characters 0 to 7, which the bold button then bolds; the reopened draft must
        // keep a bold span ending at 7.
        body.setSelection(0, 7);
        editor.findViewById(R.id.tv_edit_bold).performClick();
        // Leaving with edited text brings up a save dialog; its positive button saves the draft
        // and the editor then finishes.
        editor.onBackPressed();
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        // MaterialDialog tags its action buttons with DialogAction values, so the positive one is
        // found by tag.
        save.getView().findViewWithTag(DialogAction.POSITIVE).performClick();
        idleUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());

        // The saved draft is now listed under its new text, so it is looked up by that text.
        EditText reopened = body(openDraft("从用户场景出发：外卖解决了不想做饭的问题"));
        idleUntil(() -> reopened.getText().toString().equals("从用户场景出发：外卖解决了不想做饭的问题"));
        assertEquals("从用户场景出发：外卖解决了不想做饭的问题", reopened.getText().toString());
        StyleSpan[] bold = reopened.getText().getSpans(0, reopened.length(), StyleSpan.class);
        // Exactly one bold span, so the save neither split nor duplicated it.
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(7, reopened.getText().getSpanEnd(bold[0]));
    }

    @Test
    public void opensWithoutATopicAndIsLeftWithoutACrash() {
        // No Intent extras, so no topic or draft is given.
        ActivityController<ExerciseRichEditorActivity> screen = Robolectric.buildActivity(ExerciseRichEditorActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Pausing after the looper has run must leave the editor open.
        screen.pause();
        assertFalse(screen.get().isFinishing());
    }

    /**
     * From my answers (by the app's link), opens the draft box through its route and taps the draft
     * showing that text; its link opens the editor.
     */
    private static ExerciseRichEditorActivity openDraft(String shown) throws Exception {
        // Each hop takes the next Intent its predecessor started and builds that activity with it,
        // as the router would.
        PracticeMyAnswerActivity mine = PracticeMyAnswerActivityTest.open().get();
        mine.findViewById(R.id.tv_draft_entry).performClick();
        Intent box = await(() -> shadowOf(mine).getNextStartedActivity());
        PracticeDraftActivity drafts = Robolectric.buildActivity(PracticeDraftActivity.class, box).setup().get();
        View list = drafts.findViewById(R.id.fl_container);
        idleUntil(() -> texts(list).stream().anyMatch(text -> text.contains(shown)));
        View item = textView(list, shown);
        // Climbs from the matched TextView to its row, since the tap must land on the row itself.
        while (item.getId() != R.id.ll_item_practice_draft) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent started = await(() -> shadowOf(drafts).getNextStartedActivity());
        assertEquals(ExerciseRichEditorActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ExerciseRichEditorActivity.class, started).setup().get();
    }

    /**
     * Depth-first search in child order: returns the first TextView whose text contains shown, or
     * null when none does.
     */
    private static View textView(View view, String shown) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText body(ExerciseRichEditorActivity editor) {
        // The body is the rich editor's fourth child; a change in that layout's child order breaks
        // this cast.
        return (EditText) ((ViewGroup) editor.findViewById(R.id.rich_editor)).getChildAt(3);
    }

    private static void publish(ExerciseRichEditorActivity editor) throws InterruptedException {
        // The publish button ignores a tap within half a second (of the clock) of the one before.
        Thread.sleep(600);
        // Idles the main looper so whatever the tap posted runs before the caller reads toasts or
        // isFinishing.
        editor.findViewById(R.id.tv_publish).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's status toasts carry their text in their own view. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text of tv_message inside the toast's
        // view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }
}
