/*
 * Checks through Robolectric, against a local backend, that a red packet whose countdown still
 * runs can't be opened. Setup starts the backend, points the device at it, clears the signed-in
 * user and routes RxJava's io work onto the calling thread. Teardown closes the screens and then
 * undoes those steps. The one test signs in, opens packet 502 of course L3004, waits for the
 * countdown texts, taps the packet and checks that no prize text appears and that the countdown
 * stays. The texts and collect helpers gather the texts of the visible TextViews, so every
 * assertion sees only what is on screen.
 */
package com.eltalix.yanxishe.modules.course.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.main.MainScreen;

import account.AccountManager;
import backend.BackendServer;
import host.Device;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Live red packets (/course/red_prize; opening one from the live room is VideoLiveActivityTest's):
 * a packet whose countdown still runs can't be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRedPacketTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        // The trampoline scheduler runs io-scheduled work at once on the thread that subscribes,
        // so results depend on the main looper alone; the handler stays in place until
        // RxJavaPlugins.reset in tearDown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Screens close first, while the scheduler hook and the server are still in place for any
        // work their closing starts.
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        AccountManager.getInstance().updateUser(null, false);
        backend.stop();
    }

    @Test
    public void aPacketStillCountingDownIsNotOpened() throws Exception {
        MainScreen.signInAndOpen("13800000001", "study2026");
        Activity packet = open(502);
        // The wait ends once the countdown page has loaded from the server; only then is the tap
        // meaningful.
        MainScreen.await(() -> texts(packet).contains("下一轮红包"));
        assertTrue(texts(packet).contains("距离开红包还有"));

        packet.findViewById(R.id.ll_live_red_packet).performClick();
        // Runs the work the tap posted, so a prize the click produced would already show when the
        // asserts run.
        ShadowLooper.idleMainLooper();

        assertFalse(texts(packet).contains("恭喜获得研值"));
        assertTrue(texts(packet).contains("下一轮红包"));
    }

    private static Activity open(int prizeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRedPacketActivity.class)
                .putExtra(LiveRedPacketActivity.PRIZE_ID, prizeId)
                .putExtra(LiveRedPacketActivity.COURSE_ID, "L3004");
        return Robolectric.buildActivity(LiveRedPacketActivity.class, intent).setup().get();
    }

    /** The texts of the shown TextViews of the screen. */
    private static List<String> texts(Activity activity) {
        List<String> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A view that isn't VISIBLE is dropped together with its whole subtree, so children of a
        // hidden container never count even when their own visibility is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
