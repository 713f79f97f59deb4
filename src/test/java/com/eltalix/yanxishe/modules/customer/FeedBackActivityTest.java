/*
 * Robolectric tests of help and feedback, with a fresh backend started and a user signed in before
 * each test. Both tests open the list through its deep link and wait for its empty view, which
 * marks the first load as finished with no rows. The first test submits text through the form
 * started by the list's add button. The second builds the form on its own and reports the image
 * uploads as done through the form's private upload listener. Both then poll until the list's
 * adapter holds one row, and check that row's content.
 */
package com.eltalix.yanxishe.modules.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.fileupload.protocal.entity.FileUploadInfo;
import com.eltalix.fileupload.protocal.listener.adapter.FileListListenerAdapter;
import com.eltalix.yanxishe.modules.customer.model.FeedBackModel;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Help and feedback (the personal menu's link yanxishe://eltalix/person/mine/help): the list's 我要反馈
 * opens the form for a new feedback, a submitted feedback reaches the server, and the list, told by the
 * form, shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The server is started before the application and the sign-in, and stopped after each
        // test.
        backend = MainScreen.startBackend();
        MainScreen.startApplication(FeedBackActivityTest.class);
        MainScreen.signInByServer("13800000002", "learn2026");
    }

    @After
    public void tearDown() {
        MainScreen.stopBackend(backend);
    }

    @Test
    public void aSubmittedFeedbackShowsInTheList() throws Exception {
        FeedBackActivity list = MainScreen.route(ARouter.getInstance().build(Uri.parse("yanxishe://eltalix/person/mine/help")),
                FeedBackActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recycler_custom);
        // The cast is unchecked; the list's items are FeedBackModel.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FeedBackModel, ?> adapter = (BaseQuickAdapter<FeedBackModel, ?>) rows.getAdapter();
        // The empty view appearing is the sign that the first load finished; at that point the
        // data must be empty.
        MainScreen.idleUntil(() -> adapter.getEmptyView() != null);
        assertEquals(0, adapter.getData().size());

        list.findViewById(R.id.text_custom_add_feed_back).performClick();
        // Robolectric only records the start, so the form is built from the captured intent.
        Intent started = MainScreen.await(() -> shadowOf(list).getNextStartedActivity());
        FeedBackAddActivity form = Robolectric.buildActivity(FeedBackAddActivity.class, started).setup().get();
        // The intent the list sent must put the form in submit mode.
        assertEquals(FeedBackAddActivity.TYPE_SUBMIT_FEED_BACK, form.type);
        ((EditText) form.findViewById(R.id.edit_feed_back)).setText("回放页的倍速按钮点了以后没有反应");
        form.findViewById(R.id.button_feed_back).performClick();
        // The form shows its result (and tells the list) from delayed messages, 600 ms after the answer.
        MainScreen.idleUntil(() -> {
            // Each poll moves the main looper's clock on 700 ms, past the 600 ms delay, so the
            // delayed messages run.
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return adapter.getData().size() == 1;
        });
        // The row holds the submitted text, read back through its feedback entity.
        assertEquals("回放页的倍速按钮点了以后没有反应", adapter.getData().get(0).getFeedBack().getFeedback_content());
    }

    @Test
    public void aFeedbackIsSubmittedOnceItsImagesAreUploaded() throws Exception {
        FeedBackActivity list = MainScreen.route(ARouter.getInstance().build(Uri.parse("yanxishe://eltalix/person/mine/help")),
                FeedBackActivity.class).get();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FeedBackModel, ?> adapter = (BaseQuickAdapter<FeedBackModel, ?>) ((RecyclerView) list.findViewById(R.id.recycler_custom)).getAdapter();
        MainScreen.idleUntil(() -> adapter.getEmptyView() != null);
        // Built with no intent from the list, yet the list still gets the row, so the list does
        // not learn of it through an activity result.
        FeedBackAddActivity form = Robolectric.buildActivity(FeedBackAddActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_feed_back)).setText("课件图片在平板上显示不全");
        // The images go to the file store, which is not here: its uploader tells the form that all of them are up.
        FileListListenerAdapter uploads = ReflectionHelpers.getField(form, "uploadListener");
        // Reports a single successful upload, which is what lets the form submit.
        uploads.onAllSuccess(Collections.singletonList(new FileUploadInfo(true, "https://files.example/a.jpg", 0)));
        // The same 700 ms polling as in the first test.
        MainScreen.idleUntil(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return adapter.getData().size() == 1;
        });
        assertEquals("课件图片在平板上显示不全", adapter.getData().get(0).getFeedBack().getFeedback_content());
    }
}
