package com.eltalix.yanxishe.modules.p2plive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.service.CommonForegroundService;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.coin.CoinActivity;
import com.eltalix.yanxishe.modules.main.MainScreen;
import com.eltalix.yanxishe.modules.p2plive.P2PLiveListActivity;
import com.eltalix.yanxishe.modules.p2plive.live.common.FinishDetailDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.GiftListDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.MoreMenuForAudienceDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.RewardPayDialog;
import com.eltalix.yanxishe.modules.p2plive.widget.P2PLiveItemCardView;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.ugclive.R;

import backend.BackendServer;

import router.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The self-streamed live. A viewer opens another user's live: the room shows it from
 * the server with its likes and chat history, and a like reaches the server (the live counts it when
 * opened again). The anchor opens their own live: the push starts (the room is created); ending it
 * shows the end summary and ends the live at the server (opened again, the room shows the summary).
 * Both enter by the app's routes: the viewer by the room's address, the anchor by the apply route.
 * The live list shows the server's lives by state, and a card opens its live's room. A viewer's gift
 * costs their yanzhi; one above what is left leads to the coin page. A charge asked in the room's pay
 * dialog ends the room's loading once the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfStreamedLiveTest {

    private BackendServer backend;
    private ServiceController<CommonForegroundService> foreground;
    private final List<ActivityController<? extends Activity>> rooms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = MainScreen.startBackend();
        MainScreen.startApplication(getClass());
        MainScreen.signInAndOpen("13800000001", "study2026");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The rooms bind the foreground-notification service, which the device runs.
        foreground = Robolectric.buildService(CommonForegroundService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonForegroundService.class),
                foreground.get().onBind(new Intent(app, CommonForegroundService.class)));
    }

    @After
    public void tearDown() {
        // The rooms poll their heartbeat and post delayed likes: they close while the server still answers.
        for (ActivityController<? extends Activity> room : rooms) {
            if (!room.get().isDestroyed()) {
                room.destroy();
            }
        }
        foreground.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        MainScreen.stopBackend(backend);
    }

    @Test
    public void aViewerSeesTheLiveAndItsChatAndALikeReachesTheServer() throws Exception {
        Activity room = audience(5001);
        View screen = room.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(screen).contains("周一禾")
                && MainScreen.texts(screen).toString().contains("老师好，准时来了"));
        assertEquals("12", ((TextView) room.findViewById(R.id.tv_praise)).getText().toString());

        room.findViewById(R.id.tv_praise).performClick();
        // The room reports its likes three seconds after the last one; opened again, the live counts it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View again = audience(5001).getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(again).contains("13"));
    }

    @Test
    public void aViewersTypedMessageReachesTheServerAndShowsInTheChat() throws Exception {
        Activity room = audience(5001);
        View screen = room.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(screen).toString().contains("老师好，准时来了"));

        room.findViewById(R.id.tv_chatroom_input).performClick();
        ShadowLooper.idleMainLooper();
        CommentEditDialog input = (CommentEditDialog) ((FragmentActivity) room).getSupportFragmentManager().getFragments().get(0);
        ((EditText) input.getView().findViewById(R.id.dialog_et_write_comment)).setText("这场讲得很清楚");
        input.getView().findViewById(R.id.dialog_tx_ok).performClick();
        whileTimePasses(() -> MainScreen.texts(screen).toString().contains("这场讲得很清楚"));

        // The server keeps it as the live's chat: the room opened again finds it in the history.
        View again = audience(5001).getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(again).toString().contains("这场讲得很清楚"));
    }

    /** A gift from the room's menu takes its cost off the viewer's yanzhi (120); one dearer than what is left leads to the coin page. */
    @Test
    public void aViewersGiftCostsTheirYanzhiAndOneAboveItLeadsToTheCoinPage() throws Exception {
        Activity room = audience(5001);
        View screen = room.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(screen).contains("周一禾"));

        sendGift(room, "咖啡");
        sendGift(room, "奖杯");
        Intent coinPage = MainScreen.await(() -> {
            Intent next = shadowOf(room).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(CoinActivity.class.getName()) ? next : null;
        });
        ActivityController<CoinActivity> coin = Robolectric.buildActivity(CoinActivity.class, coinPage).setup();
        rooms.add(coin);
        TextView total = coin.get().findViewById(R.id.text_coin_main_number);
        whileTimePasses(() -> total.getText().toString().equals("90"));
    }

    /** The room's pay dialog asks the server for an Alipay charge; once the server answers, the room's loading ends. */
    @Test
    public void aViewersRewardChargeEndsTheRoomsLoadingOnceTheServerAnswers() throws Exception {
        Activity room = audience(5001);
        View screen = room.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(screen).contains("周一禾"));

        PayInfo info = new PayInfo();
        info.setPay_id("pay_reward_1");
        info.setPay_money(600);
        RewardPayDialog.newInstance(info).show(((FragmentActivity) room).getSupportFragmentManager(), RewardPayDialog.TAG);
        RewardPayDialog pay = MainScreen.await(() -> shownDialog(room, RewardPayDialog.class));
        pay.getView().findViewById(R.id.ll_alipay).performClick();
        pay.getView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(((AbsBaseActivity) room).isLoadingProgressShowing());
    }

    @Test
    public void theAnchorStartsTheirOwnLiveAndEndingItShowsTheSummaryAndEndsItAtTheServer() throws Exception {
        Activity room = ownLive();
        // The room is created once the push began and its IM group is joined.
        whileTimePasses(() -> room.findViewById(R.id.ll_linkmic).getVisibility() == View.VISIBLE);

        room.findViewById(R.id.img_close).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(MainScreen.texts(choice.getView()).contains("结束直播"));
        choice.getView().findViewWithTag(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(MainScreen.texts(confirm.getView()).contains("是否确定结束本场直播？"));
        confirm.getView().findViewWithTag(DialogAction.NEGATIVE).performClick();
        whileTimePasses(() -> summary(room) != null);

        // Opened again, the server's live is over: the room shows the summary at once. (The apply route
        // ignores a second request within half a second.)
        Thread.sleep(600);
        Activity again = ownLive();
        whileTimePasses(() -> summary(again) != null);
    }

    @Test
    public void theLiveListShowsTheServersLivesAndACardOpensItsRoom() throws Exception {
        Activity list = opened(MainScreen.route(Router.getInstance().build(P2PLiveListActivity.ROUTER_PATH),
                P2PLiveListActivity.class));
        View screen = list.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(screen).contains("产品经理的一天")
                && MainScreen.texts(screen).contains("周一禾 产品经理"));
        assertTrue(MainScreen.texts(screen).containsAll(Arrays.asList("直播中", "已结束", "数据分析入门答疑")));

        openCard(screen, "产品经理的一天");
        Intent started = MainScreen.await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(TCAudienceActivity.class.getName(), started.getComponent().getClassName());
        Activity room = opened(Robolectric.buildActivity(TCAudienceActivity.class, started).setup());
        View roomScreen = room.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(roomScreen).contains("周一禾"));
    }

    @Test
    public void theEndedTabsReplayCardOpensTheReplayRoomPlayingItsRecording() throws Exception {
        Activity list = opened(MainScreen.route(Router.getInstance().build(P2PLiveListActivity.ROUTER_PATH),
                P2PLiveListActivity.class));
        View screen = list.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(screen).contains("已结束"));
        ArrayList<View> tabs = new ArrayList<>();
        list.findViewById(R.id.stl_p2p_live_list).findViewsWithText(tabs, "已结束", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        whileTimePasses(() -> MainScreen.texts(screen).contains("用户访谈怎么问"));

        openCard(screen, "用户访谈怎么问");
        Intent started = MainScreen.await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(VideoReplayRoomActivity.class.getName(), started.getComponent().getClassName());
        Activity room = opened(Robolectric.buildActivity(VideoReplayRoomActivity.class, started).setup());
        View roomScreen = room.getWindow().getDecorView();
        whileTimePasses(() -> MainScreen.texts(roomScreen).containsAll(Arrays.asList("周一禾", "用户访谈怎么问", "3200")));
        assertEquals(backend.baseUrl() + "/replay/5003.mp4", room.findViewById(R.id.video_view).getContentDescription());
    }

    /** Opens the gift panel from the room's menu, picks the gift and sends it. */
    private static void sendGift(Activity room, String gift) throws Exception {
        room.findViewById(R.id.img_menu_more).performClick();
        MoreMenuForAudienceDialog menu = MainScreen.await(() -> shownDialog(room, MoreMenuForAudienceDialog.class));
        menu.getView().findViewById(R.id.ll_menu_gift).performClick();
        GiftListDialog panel = MainScreen.await(() -> shownDialog(room, GiftListDialog.class));
        View item = MainScreen.await(() -> MainScreen.withText(panel.getView(), gift));
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        panel.getView().findViewById(R.id.btn_gift_send).performClick();
        MainScreen.await(() -> shownDialog(room, GiftListDialog.class) == null);
    }

    private static <T extends Fragment> T shownDialog(Activity room, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the live card that holds the title. */
    private static void openCard(View screen, String title) {
        ArrayList<View> titles = new ArrayList<>();
        screen.findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
        View card = titles.get(0);
        while (!(card instanceof P2PLiveItemCardView)) {
            card = (View) card.getParent();
        }
        card.performClick();
    }

    private static FinishDetailDialogFragment summary(Activity room) {
        for (Fragment fragment : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FinishDetailDialogFragment) {
                return (FinishDetailDialogFragment) fragment;
            }
        }
        return null;
    }

    /** A viewer enters a live by its route, the id in the address as a live card's page address gives it. */
    private Activity audience(long liveId) throws Exception {
        return opened(MainScreen.route(Router.getInstance().build(Uri.parse(TCAudienceActivity.ROUTER_PATH + "?sslive_id=" + liveId)),
                TCAudienceActivity.class));
    }

    /** The anchor enters by the apply route: the server's apply status sends an approved anchor to their own live. */
    private Activity ownLive() throws Exception {
        return opened(MainScreen.route(Router.getInstance().build("/ugclive/sslive/anchor/apply")
                .withInt("live_room_type_code", 0), TCCameraAnchorActivity.class));
    }

    private Activity opened(ActivityController<? extends Activity> room) {
        rooms.add(room);
        return room.get();
    }

    /** Lets the room's timers run and real time pass (the server answers on its own threads), until done. */
    private static void whileTimePasses(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
