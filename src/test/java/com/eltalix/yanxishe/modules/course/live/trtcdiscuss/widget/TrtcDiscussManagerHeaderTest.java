/*
 * Both tests run in a bare FragmentActivity built by Robolectric. One inflates the header and
 * waits until its Lottie view has a loaded composition. The other shows the group-start dialog
 * with showNow, recreates the activity, and checks that the fragment manager restored a dialog of
 * that type under the same tag.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussStartGroupV2Dialog;
import com.eltalix.yanxishe.modules.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The discussion manager's header (its room page's top) plays its wait-for-start animation, a Lottie asset;
 * the room's group-start dialog comes back when the room is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcDiscussManagerHeaderTest {

    @Test
    public void theWaitForStartAnimationLoads() throws Exception {
        // setup() takes the activity through create, start and resume, so the header has a live
        // context.
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LottieAnimationView wait = new TrtcDiscussManagerHeader(room).findViewById(R.id.tv_wait_start);
        // Lottie loads compositions off the main thread; await polls until one is set and fails
        // the test if none arrives.
        MainScreen.await(() -> wait.getComposition() != null);
    }

    @Test
    public void theGroupStartDialogIsShownAgainWhenTheRoomIsRecreated() {
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        // showNow commits at once, so the fragment is in the manager before recreate saves the
        // state.
        new DiscussStartGroupV2Dialog("分组讨论开始了").showNow(room.get().getSupportFragmentManager(), "start");
        // Recreation saves the fragment state and builds a new activity, so the lookup below runs
        // against the new one.
        room.recreate();
        assertTrue(room.get().getSupportFragmentManager().findFragmentByTag("start") instanceof DiscussStartGroupV2Dialog);
    }
}
