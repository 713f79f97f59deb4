/*
 * Tests the note detail screen against a SignedInBackend rule. open routes with a note_id extra
 * and builds the activity, keeping its controller in detail for tearDown. Editing and deleting
 * both go through menuItem, which taps the more icon and picks an item from the newest popup, and
 * then through dialogs that shown finds. Each test then reopens the same note, so the last check
 * reads what the server now holds.
 */
package com.eltalix.yanxishe.modules.note;

import static com.eltalix.yanxishe.modules.main.MainScreen.await;
import static com.eltalix.yanxishe.modules.main.MainScreen.idleUntil;
import static com.eltalix.yanxishe.modules.main.MainScreen.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import com.eltalix.yanxishe.dialog.CommonConfirmDialog;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.note.dialog.NoteEditDialog;

import backend.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A note's detail (/matecircle/note/detail): the note, its author and course come from the server;
 * its author edits it in the note editor (the saved text shows and stays) or deletes it once
 * confirmed (the screen closes and the note is gone at the server).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest {
    @Rule
    public final SignedInBackend backend = new SignedInBackend(getClass());
    private ActivityController<NoteDetailActivity> detail;

    @After
    public void tearDown() {
        if (detail != null) {
            detail.destroy();
        }
    }

    @Test
    public void showsTheNoteAndSavesAnEdit() throws Exception {
        View page = open(7001L);
        idleUntil(() -> texts(page).contains("需求来自用户的真实场景"));
        assertTrue(texts(page).toString(), texts(page).contains("林小舟"));
        assertTrue(texts(page).toString(), texts(page).contains("产品经理入门"));
        assertTrue(texts(page).toString(), texts(page).contains("2026-03-02 20:15"));

        // The edit item opens the editor as a dialog fragment, which is only used once shown finds
        // its view created.
        menuItem(page, R.id.tv_edit).performClick();
        idleUntil(() -> shown(NoteEditDialog.class) != null);
        View editor = shown(NoteEditDialog.class).getView();
        ((EditText) editor.findViewById(R.id.dialog_et_write_comment)).setText("需求来自真实场景里的麻烦");
        // Confirming saves, and the page is expected to show the new text without being reopened.
        editor.findViewById(R.id.dialog_tx_ok).performClick();
        idleUntil(() -> texts(page).contains("需求来自真实场景里的麻烦"));
        assertTrue(texts(page).toString(), texts(page).contains("需求来自真实场景里的麻烦"));

        // Reopening the same id loads the note from the server again, so the edit must have been
        // stored there.
        detail.destroy();
        View again = open(7001L);
        idleUntil(() -> texts(again).contains("需求来自真实场景里的麻烦"));
        assertTrue(texts(again).toString(), texts(again).contains("需求来自真实场景里的麻烦"));
    }

    @Test
    public void deletesTheNoteOnceConfirmed() throws Exception {
        View page = open(7002L);
        idleUntil(() -> texts(page).contains("先验证再开发"));

        menuItem(page, R.id.tv_delete).performClick();
        idleUntil(() -> shown(CommonConfirmDialog.class) != null);
        shown(CommonConfirmDialog.class).getView().findViewById(R.id.btn_ok).performClick();
        // Confirming the delete closes the screen; isFinishing turns true once finish has been
        // called.
        idleUntil(() -> detail.get().isFinishing());
        assertTrue(detail.get().isFinishing());

        detail.destroy();
        View again = open(7002L);
        // The reopened screen shows the not-found text for the deleted id.
        idleUntil(() -> texts(again).contains("笔记不存在"));
        assertTrue(texts(again).toString(), texts(again).contains("笔记不存在"));
    }

    /** Opens the note's detail through its route. */
    private View open(long noteId) throws Exception {
        // withLong puts the id under the note_id key of the route's intent.
        ARouter.getInstance().build(NoteDetailActivity.ROUTER_PATH).withLong("note_id", noteId)
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        detail = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup();
        return detail.get().findViewById(R.id.rl_note_detail);
    }

    /** Opens the note's more menu (its author's) and answers the item. */
    private static View menuItem(View page, int item) {
        page.findViewById(R.id.img_more).performClick();
        // getLatestPopupWindow returns the newest popup Robolectric has recorded, so the item
        // comes from the menu that the click just opened.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
    }

    /**
     * Returns the first fragment of the type whose view already exists, or null otherwise, so
     * idleUntil can poll it until the dialog is on screen.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : detail.get().getSupportFragmentManager().getFragments()) {
            // A fragment that has been added but not yet created has no view, and callers use
            // getView() on the result right away.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
