/*
 * Drives DiscussRoomV2Activity end to end. Each test signs in through MainScreen and navigates the
 * room's route from the main activity. It builds the started intent into a Robolectric activity,
 * then watches the room's view binding and the anchor list in its view model. Covered cases are
 * joining dr-1001 and toggling the microphone, the master closing the room, an inspiration
 * delivered through the IM group, the finish tip of dr-1003, and the listener-only state in
 * dr-1002. Setup grants camera and audio and registers CommonForegroundService's binder for
 * bindService; tearDown destroys the room if it is still alive.
 */
package com.eltalix.yanxishe.discussroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.base.service.CommonForegroundService;
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2CloseRoomDialog;
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2FinshTipDialogActivity;
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2LeaveDiscussRoomDialog;
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Discussion room v2 (job 1): entering a room from its route joins it (room info, IM group, RTC
 * room); the members and their microphones show, the user's own microphone toggle reaches the
 * server, which sends the room's new member list back through the IM group; leaving closes it; the
 * end of a main-class room comes with its finish tip.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussRoomV2Test {

    private BackendServer backend;
    private MainActivity main;
    /**
     * Kept in a field so tearDown can destroy the room a test leaves open.
     */
    private ActivityController<DiscussRoomV2Activity> room;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Device.connect(backend);
        AccountManager.getInstance().updateUser(null, false);
        // Trampoline runs io work on the calling thread, so room and network results arrive while
        // the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before entering so permission checks inside the room succeed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A real service instance is created, and its onBind(null) binder is registered, so a
        // bindService call with this intent connects to that instance.
        CommonForegroundService service = Robolectric.buildService(CommonForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CommonForegroundService.class),
                new ComponentName(app, CommonForegroundService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // A room that already finished and was destroyed is left alone; only a live room is
        // destroyed here.
        if (room != null && !room.get().isDestroyed()) {
            room.destroy();
        }
        MainScreen.closeAll();
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Robolectric only records the start, so the captured intent is built into the activity by
     * hand and set up to the resumed state; the controller is kept for tearDown.
     */
    private DiscussRoomV2Activity enter(String phone, String password, String roomId) throws Exception {
        main = MainScreen.signInAndOpen(phone, password);
        Router.getInstance().build(DiscussRoomV2Activity.ROUTER_PATH).withString(DiscussRoomV2Activity.PARAM_ROOM_ID, roomId).navigation(main);
        Intent started = MainScreen.await(() -> shadowOf(main).getNextStartedActivity());
        room = Robolectric.buildActivity(DiscussRoomV2Activity.class, started).setup();
        return room.get();
    }

    /**
     * Looks up a member by user id in the view model's current anchor list; a null list counts as
     * empty, and an unknown id gives null.
     */
    private DiscussRoomV2Anchor member(DiscussRoomV2Activity activity, String userId) {
        List<DiscussRoomV2Anchor> anchors = activity.getDiscussViewModel().getAnchorListFlow().getValue().getAnchorList();
        for (DiscussRoomV2Anchor anchor : anchors == null ? List.<DiscussRoomV2Anchor>of() : anchors) {
            if (userId.equals(anchor.getUser_id())) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the type that already has a view, so a dialog still being
     * created gives null and await polls again.
     */
    private <T extends Fragment> T dialog(DiscussRoomV2Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void enteringARoomFromItsRouteJoinsItAndTheMicrophoneReachesTheOthers() throws Exception {
        DiscussRoomV2Activity activity = enter("13800000001", "study2026", "dr-1001");
        // The last listed member's name appearing shows the member list has been rendered.
        MainScreen.idleUntil(() -> MainScreen.texts(activity.mViewBinding.anchorLayout).contains("林小舟"));

        assertEquals("怎样提出一个好问题", activity.mViewBinding.tvTitle.getText().toString());
        assertTrue(MainScreen.texts(activity.mViewBinding.anchorLayout).containsAll(List.of("周一禾", "陈企航", "林小舟")));
        // In the room's member data, 100003 is muted and 100002 is not.
        assertTrue(member(activity, "100003").isMute());
        assertFalse(member(activity, "100002").isMute());
        // Entering seats the user muted: the button offers to unmute.
        assertTrue(MainScreen.texts(activity.mViewBinding.btnMicrophone).contains("解除静音"));

        // The seat before the click is kept so the wait below can tell, by identity, when a new
        // member list has replaced it.
        DiscussRoomV2Anchor seatBefore = member(activity, "100001");
        activity.mViewBinding.btnMicrophone.performClick();
        // The server sends the room's member list back through the room's IM group.
        MainScreen.idleUntil(() -> member(activity, "100001") != seatBefore);

        assertFalse(member(activity, "100001").isMute());
        assertTrue(MainScreen.texts(activity.mViewBinding.btnMicrophone).contains("静音"));

        // Closing as an ordinary member goes through the leave dialog; its OK button is what
        // finishes the activity.
        activity.mViewBinding.ivClose.performClick();
        MainScreen.await(() -> dialog(activity, DiscussRoomV2LeaveDiscussRoomDialog.class)).getView().findViewById(R.id.btn_ok).performClick();
        MainScreen.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMastersCloseEndsTheRoomThroughItsImGroup() throws Exception {
        // Same room dr-1001 as the first test, entered as the second user.
        DiscussRoomV2Activity activity = enter("13800000002", "learn2026", "dr-1001");
        MainScreen.idleUntil(() -> member(activity, "100002") != null);

        // The master of a room its members made closes it instead of leaving.
        activity.mViewBinding.ivClose.performClick();
        MainScreen.await(() -> dialog(activity, DiscussRoomV2CloseRoomDialog.class)).getView().findViewById(R.id.btn_ok).performClick();
        MainScreen.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Only the close-room dialog was used; no leave dialog is attached.
        assertEquals(null, dialog(activity, DiscussRoomV2LeaveDiscussRoomDialog.class));
    }

    @Test
    public void anInspirationTheServerSendsThroughTheImGroupShowsInTheRoomForItsSeconds() throws Exception {
        DiscussRoomV2Activity activity = enter("13800000002", "learn2026", "dr-1001");
        // The user's own seat appearing shows the room is joined before the message is delivered.
        MainScreen.idleUntil(() -> member(activity, "100002") != null);

        // The room's auxiliary message (protocol 30000006), pop type 3: an inspiration for the speakers.
        V2TIMManager.getInstance().deliverGroupTextMessage("im-dr-1001", "100001", "{\"type\":30000006,\"rel_type\":4,"
                + "\"rel_id\":\"dr-1001\",\"user_id\":\"100001\",\"time_stamp_ms\":" + System.currentTimeMillis() + ",\"data\":{\"pop_type\":3,\"inspiration_text\":\"从失败里找一条规律\"}}");
        TextView inspiration = activity.mViewBinding.tvUserInspiration;
        MainScreen.idleUntil(() -> "从失败里找一条规律".contentEquals(inspiration.getText()));

        assertEquals("从失败里找一条规律", inspiration.getText().toString());
        assertEquals(View.VISIBLE, inspiration.getVisibility());

        // Held for its show_seconds (3 unless given), then faded out and no longer the room's current popup.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five seconds of main-looper time exceeds the default three-second hold; the wait then
        // lets the fade finish before the visibility is checked.
        MainScreen.idleUntil(() -> inspiration.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, inspiration.getVisibility());
        // Once the popup ends, the activity no longer holds an auxiliary message.
        assertNull(activity.getAuxiliaryMessage());
    }

    @Test
    public void theMainClassEndingItsDiscussionShowsTheFinishTipThatLeadsBackToTheMainRoom() throws Exception {
        DiscussRoomV2Activity activity = enter("13800000001", "study2026", "dr-1003");
        // The user's own seat appearing shows the room is joined; the end notice then arrives
        // through the IM group.
        MainScreen.idleUntil(() -> member(activity, "100001") != null);

        // The server announces the end 30 seconds ahead through the room's IM group.
        Intent tipStarted = MainScreen.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DiscussRoomV2FinshTipDialogActivity.class.getName(), tipStarted.getComponent().getClassName());
        // The tip activity is built by hand from the captured intent, the same way as the room.
        DiscussRoomV2FinshTipDialogActivity tip = Robolectric.buildActivity(DiscussRoomV2FinshTipDialogActivity.class, tipStarted).setup().get();
        TextView countdown = tip.findViewById(R.id.tv_countdown);
        // The countdown starts at 30 seconds, so shortly after it reads 30 or 20 to 29; the
        // pattern accepts exactly those values.
        MainScreen.idleUntil(() -> countdown.getText().toString().matches("倒计时(2\\d|30)秒"));
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("倒计时(2\\d|30)秒"));

        // The button starts VideoLiveActivity from the room activity, not from the tip, and both
        // the tip and the room finish.
        tip.findViewById(R.id.btn_go_main_room).performClick();
        Intent mainRoom = MainScreen.await(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(VideoLiveActivity.class.getName(), mainRoom.getComponent().getClassName());
        assertTrue(tip.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFullRoomLetsTheUserListenWithoutMicrophoneOrCamera() throws Exception {
        // dr-1002 is full: the seats hold users 100003 and 100004, and the signed-in user 100001
        // gets none.
        DiscussRoomV2Activity activity = enter("13800000001", "study2026", "dr-1002");
        MainScreen.idleUntil(() -> MainScreen.texts(activity.mViewBinding.anchorLayout).contains("吴东湖"));

        assertEquals(List.of("陈企航", "吴东湖"), List.of(member(activity, "100003").getUser_name(), member(activity, "100004").getUser_name()));
        assertEquals(null, member(activity, "100001"));
        // Without a seat, the microphone and camera buttons are GONE, so the user can only listen.
        assertEquals(View.GONE, activity.mViewBinding.btnMicrophone.getVisibility());
        assertEquals(View.GONE, activity.mViewBinding.btnCamera.getVisibility());
    }
}
