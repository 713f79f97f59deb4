/*
 * Exercises the tuition refund screen reached from the settings screen's refund entry, using a
 * local BackendServer and a server sign-in in setUp. open is the shared entry path: it waits for
 * the settings entries, checks that the first one is the refund entry, clicks it and takes the
 * screen that click started. One test submits the full REASON and polls the looper until the
 * status panel shows. The other checks where the submit button turns enabled, at 19 and 20
 * characters.
 */
package com.eltalix.yanxishe.modules.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.person.R;

import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A purchase's refund (the settings screen's refund entry): the reason goes to the server and its answer shows. */
@RunWith(RobolectricTestRunner.class)
public class TuitionRefundActivityTest {

    /**
     * 27 characters long, so its prefixes can land on either side of the 20-character threshold.
     */
    private static final String REASON = "课程内容与介绍不符，学习一周后发现不适合自己，申请退款";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        ApplicationContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Device.connect(backend);
        MainScreen.startApplication(getClass());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainScreen.signInByServer("13800000001", "study2026");
    }

    @After
    public void tearDown() {
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    /** The settings screen's refund entry for the user's purchase (the server's refund info). */
    private static TuitionRefundActivity open() throws Exception {
        SettingActivity settings = MainScreen.settings();
        LinearLayout entries = settings.findViewById(R.id.ll_container);
        // The entries come from the server's refund info, so the container stays empty until that
        // answer is bound.
        MainScreen.await(() -> entries.getChildCount() > 0);
        assertEquals("研习社会员退款", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_sku)).getText().toString());
        // The click starts the refund screen, which MainScreen.next takes from the intents
        // settings started.
        entries.getChildAt(0).performClick();
        return MainScreen.next(settings, TuitionRefundActivity.class);
    }

    @Test
    public void theReasonReachesTheServerAndTheRefundShowsInProgress() throws Exception {
        TuitionRefundActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_refund_reason)).setText(REASON);
        activity.findViewById(R.id.bt_action_refund).performClick();
        View status = activity.findViewById(R.id.rl_refund_status);
        // Polls at most 100 times with a 50 ms sleep each, about five seconds in all. Idling the
        // main looper on each pass runs whatever the server's answer posted back to the main
        // thread.
        for (int i = 0; i < 100 && status.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, status.getVisibility());
        // Once the status panel shows, the reason input is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reason_layout).getVisibility());
        assertEquals("退款申请已提交，将在3个工作日内处理",
                ((TextView) activity.findViewById(R.id.tv_status_desc)).getText().toString());
    }

    @Test
    public void aReasonUnderTwentyCharactersCannotBeSent() throws Exception {
        TuitionRefundActivity activity = open();
        Button submit = activity.findViewById(R.id.bt_action_refund);
        ((EditText) activity.findViewById(R.id.et_refund_reason)).setText(REASON.substring(0, 19));
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_refund_reason)).setText(REASON.substring(0, 20));
        assertTrue(submit.isEnabled());
    }
}
