/*
 * Signs in through MainScreen with a BackendServer connected and RxJava's io scheduler replaced by
 * trampoline. It then opens room-42 through DiscussRoomServiceImp and finds the DiscussNoteDialog
 * among the main activity's fragments. Text typed into the note field is dismissed with the close
 * button and must appear again when the same room is opened a second time. Setup clears the
 * account first; tearDown closes screens, resets the RxJava hooks and stops the server.
 */
package com.eltalix.yanxishe.discussroom;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.discussroom.dialog.DiscussNoteDialog;
import com.eltalix.yanxishe.discussroom.service.DiscussRoomServiceImp;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room notes (job 2): the note written in a room's note editor is saved and shows again when the editor reopens. */
@RunWith(RobolectricTestRunner.class)
public class DiscussNoteTest {

    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        // Clears any user left by another test so signInAndOpen starts from a signed-out account.
        AccountManager.getInstance().updateUser(null, false);
        // Trampoline runs io work on the calling thread, so requests finish without waiting on
        // background threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        main = MainScreen.signInAndOpen("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Returns the first DiscussNoteDialog attached to the main activity, or null so
     * MainScreen.await keeps polling.
     */
    private DiscussNoteDialog noteDialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscussNoteDialog) {
                return (DiscussNoteDialog) fragment;
            }
        }
        return null;
    }

    private EditText openNote() throws Exception {
        new DiscussRoomServiceImp().openTopicRoom(main, "room-42", 3);
        DiscussNoteDialog dialog = MainScreen.await(this::noteDialog);
        // The dialog can be attached before its view exists, so the field lookup waits for a
        // non-null view.
        return MainScreen.await(() -> dialog.getView() == null ? null : dialog.getView().findViewById(R.id.et_note));
    }

    @Test
    public void aNoteWrittenInTheRoomShowsWhenTheEditorOpensAgain() throws Exception {
        EditText note = openNote();
        note.setText("先定义问题，再讨论方案");
        noteDialog().getView().findViewById(R.id.iv_close).performClick();
        // Waiting until the dialog is gone makes sure the second openNote finds the new dialog and
        // not the closing one.
        MainScreen.idleUntil(() -> noteDialog() == null);

        EditText reopened = openNote();
        // The saved note can be filled in after the view appears, so the test waits for any text
        // before comparing.
        MainScreen.idleUntil(() -> reopened.getText().length() > 0);
        assertEquals("先定义问题，再讨论方案", reopened.getText().toString());
    }
}
