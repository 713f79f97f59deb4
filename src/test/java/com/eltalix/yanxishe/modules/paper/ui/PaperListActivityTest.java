/*
 * Drives the degree-paper list screen under Robolectric against a local backend that each test
 * starts, after signing in through the main screen. Each test opens the list by its route in
 * "college" mode, waits for four rows and lays the list out, then taps one row. A finished paper
 * starts the preview with its title and comment, the locked last row only shows a toast and starts
 * nothing, and a row that opens the editor keeps the editor open on back after a title edit made
 * since the last save. The setup and teardown share the backend and main screen, and they rely on
 * Rx work running synchronously on the calling thread.
 */
package com.eltalix.yanxishe.modules.paper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The degree papers (/person/paper/list): the list with each paper's state from the server, a finished one opened for reading. */
@RunWith(RobolectricTestRunner.class)
public class PaperListActivityTest {

    /**
     * Started fresh in each setUp and stopped last in tearDown, so no test sees another's server
     * state.
     */
    private BackendServer backend;
    /**
     * The signed-in main screen; its application's shadow records the activities the list starts.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server starts before Device.connect so the app's requests reach it from the first
        // call.
        backend = BackendServer.start();
        Device.connect(backend);
        // Sets the account manager's user to null before signing in below, so every test signs in
        // the same way.
        AccountManager.getInstance().updateUser(null, false);
        // Rx work subscribed on io() now runs on the calling thread, so each server round trip
        // finishes while idleUntil loops on the main thread; tearDown resets the plugins so later
        // test classes get real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        main = MainScreen.signInAndOpen("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        // Screens close before the Rx plugins reset and the server stops, so nothing still open
        // calls a stopped server.
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Opens the list in "college" mode and returns it laid out at 1080 pixels wide and 4000 tall.
     * Waiting for the adapter to hold exactly 4 items comes before layout, because RecyclerView
     * only makes view holders for children it has laid out; without the layout,
     * findViewHolderForAdapterPosition returns null for positions 0 to 3.
     */
    private RecyclerView openList() throws Exception {
        PaperListActivity list = MainScreen.route(Router.getInstance().build(PaperListActivity.ROUTER_PATH)
                .withString(PaperListActivity.SKU_MODE, "college"), PaperListActivity.class).get();
        RecyclerView papers = list.findViewById(R.id.rv_dissertation);
        MainScreen.idleUntil(() -> papers.getAdapter().getItemCount() == 4);
        // A height spec of 0 is UNSPECIFIED with size 0, so the list measures to its content. The
        // fixed 4000-pixel layout then keeps all four rows on screen.
        papers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        papers.layout(0, 0, 1080, 4000);
        return papers;
    }

    @Test
    public void theListShowsEachPaperAndAFinishedOneOpensForReading() throws Exception {
        RecyclerView papers = openList();

        // Row 0 holds the header text, row 1 a paper with a deadline, and row 2 a passed paper.
        assertEquals("完成学位论文即可申请对应学位", MainScreen.texts(papers.findViewHolderForAdapterPosition(0).itemView).get(0));
        assertTrue(MainScreen.texts(papers.findViewHolderForAdapterPosition(1).itemView).contains("提交截止 12月31日"));
        View finished = papers.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(MainScreen.texts(finished).contains("已通过"));

        // Robolectric records the start instead of launching it, so the preview is built below
        // from the recorded intent.
        finished.performClick();
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PaperPreviewActivity.class.getName(), started.getComponent().getClassName());
        PaperPreviewActivity preview = Robolectric.buildActivity(PaperPreviewActivity.class, started).setup().get();
        TextView title = preview.findViewById(R.id.tv_title_content);
        // The title comes from the server, so the test waits until it is no longer empty before
        // comparing it.
        MainScreen.idleUntil(() -> title.getText().length() > 0);
        assertEquals("从内容到IP：品牌的长期主义", title.getText().toString());
        assertEquals("论证清晰，案例充分。", ((TextView) preview.findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void aLockedPaperOnlyTellsWhyItIsLocked() throws Exception {
        // The app's toasts go through the application the app holds; this test's application.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        RecyclerView papers = openList();

        // Row 3 is the locked paper; tapping it should only explain why.
        papers.findViewHolderForAdapterPosition(3).itemView.performClick();
        MainScreen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("获得进士学位后才能撰写翰林论文", ShadowToast.getTextOfLatestToast());
        // A null here means the tap recorded no started activity.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTitleEditedAfterASaveStillAsksBeforeLeaving() throws Exception {
        // The editor's save toast also goes through the held application, so it must be this
        // test's application for ShadowToast to see it.
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        RecyclerView papers = openList();
        // Row 1, the paper with a deadline, opens the editor rather than the preview.
        papers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PaperEditActivity.class.getName(), started.getComponent().getClassName());
        PaperEditActivity editor = Robolectric.buildActivity(PaperEditActivity.class, started).setup().get();
        TextView subject = editor.findViewById(R.id.tv_question_content);
        // The question is loaded from the server; editing before it arrives would test an empty
        // page.
        MainScreen.idleUntil(() -> subject.getText().length() > 0);

        ((EditText) editor.findViewById(R.id.et_content)).setText("增长来自留存。");
        // Calls the menu handler directly with the save item instead of tapping a toolbar.
        editor.onMenuItemClick(new RoboMenuItem(R.id.action_save));
        MainScreen.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) editor.findViewById(R.id.et_title_content)).setText("用户增长");
        editor.onBackPressed();

        // Still open after back means the editor did not leave while an unsaved change existed.
        assertFalse(editor.isFinishing());
    }
}
