/*
 * Follows a course comment from the course's evaluation list into its reply page and posts a new
 * reply there. The evaluation list is routed from the main screen, and the reply page is built
 * from the intent the list starts. The reply is typed into the edit dialog the input bar opens.
 * The title's count moving from 3 to 4 and the new text at the list's end show the post landed.
 * Both controllers are kept in fields so tearDown can destroy them, the reply page first, before
 * closing the remaining screens.
 */
package com.eltalix.yanxishe.modules.discuss;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.course.replay.ReplayEvaluateActivity;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import backend.SignedInBackend;
import router.Router;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A course comment's replies (/comment/detail), opened by "查看3条回复" under the comment in the course's
 * evaluations: the comment with all its replies; a reply written in the input bar's dialog is posted to
 * the comment and shows in the list, with the count in the title.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    private ActivityController<ReplayEvaluateActivity> list;
    private ActivityController<CommentDetailActivity> detail;

    @After
    public void tearDown() {
        if (detail != null) {
            detail.destroy();
        }
        if (list != null) {
            list.destroy();
        }
        MainScreen.closeAll();
    }

    @Test
    public void aReplyPostedToACommentShowsInItsReplies() throws Exception {
        MainActivity main = MainScreen.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Router.getInstance().build("/comment/course").withString("course_id", "68a4d0f3c1e29b57").navigation(main);
        // The route is navigated with main as context, so the next started activity is read from
        // main's shadow and then built by hand.
        list = Robolectric.buildActivity(ReplayEvaluateActivity.class, await(() -> shadowOf(main).getNextStartedActivity())).setup();
        View listPage = list.get().getWindow().getDecorView();
        // Waits for a comment's reply link to render. On failure, the next assertion prints every
        // text on the page.
        TextView all = await(() -> MainScreen.withText(listPage, "查看3条回复"));
        assertTrue(texts(listPage).toString(), texts(listPage).contains("陈企航：同感，第三讲的案例最实用。"));
        all.performClick();

        Intent opened = await(() -> shadowOf(list.get()).getNextStartedActivity());
        assertEquals(CommentDetailActivity.class.getName(), opened.getComponent().getClassName());
        detail = Robolectric.buildActivity(CommentDetailActivity.class, opened).setup();
        CommentDetailActivity page = detail.get();
        TextView title = page.findViewById(R.id.text_comment_detail_title);
        // The title is filled from server data after setup, so the test idles until the count
        // reads 3.
        MainScreen.idleUntil(() -> "全部回复(3)".equals(title.getText().toString()));
        // The replies list sits somewhere inside cdv_comment_detail, so the first RecyclerView
        // below it is searched for.
        RecyclerView replies = await(() -> withType(page.findViewById(R.id.cdv_comment_detail), RecyclerView.class));
        assertTrue(lastRowsShow(replies, "请问课件在哪里下载？"));

        page.findViewById(R.id.text_comment_detail_cache).performClick();
        // The dialog is added to the fragment manager after the click; each try scans the
        // fragments until a CommentEditDialog is among them.
        DialogFragment dialog = await(() -> {
            for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
                if (shown instanceof CommentEditDialog) {
                    return (DialogFragment) shown;
                }
            }
            return null;
        });
        // The dialog's view exists only after the dialog fragment has created it, so this waits
        // for it to be non-null.
        View input = await(dialog::getView);
        ((EditText) input.findViewById(R.id.dialog_et_write_comment)).setText("课件在课程页的资料里");
        input.findViewById(R.id.dialog_tx_ok).performClick();

        // The count rising to 4 shows the server took the reply and the page reloaded its data.
        MainScreen.idleUntil(() -> "全部回复(4)".equals(title.getText().toString()));
        assertEquals("全部回复(4)", title.getText().toString());
        assertTrue(lastRowsShow(replies, "课件在课程页的资料里"));
    }

    /** Whether the list, scrolled to its end, shows the text in one of its rows. */
    private static boolean lastRowsShow(RecyclerView list, String text) throws InterruptedException {
        MainScreen.idleUntil(() -> {
            // A RecyclerView binds only rows near the visible window, so each try scrolls to the
            // last position to bring the newest rows into view before their texts are read.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).toString().contains(text);
        });
        // The text is checked once more after the wait, so the caller gets a boolean answer.
        return texts(list).toString().contains(text);
    }

    /** The first view of the type under the view, or null. */
    private static <T extends View> T withType(View view, Class<T> type) {
        // Depth-first: the view itself is tested first, then its children in order, so the first
        // match in layout order is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = withType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
