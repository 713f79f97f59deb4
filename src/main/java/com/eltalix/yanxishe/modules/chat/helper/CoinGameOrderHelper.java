/*
 * Drives the coin challenge dialog for one course. loadCourseProgress requests the course's
 * challenge progress; the reply opens the dialog in mode 1 (not staked) or mode 2 (staked), or
 * tells the listener the game is idle. A stake tap in the dialog sends a "stake" request, and
 * joinPending keeps a second one from going out while it is pending; success reopens the dialog in
 * mode 2. Join and share taps are passed on to the listener given through setListener. Each
 * request's callback goes through bindLifeCycle(activity) before subscribing.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.api.LiveApiService;
import com.eltalix.yanxishe.modules.course.live.dialog.CoinGameDialog;
import com.eltalix.yanxishe.modules.course.live.entity.CourseShareInfo;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameProgress;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;

/**
 * 金币逻辑处理帮助类
 *
 */
public class CoinGameOrderHelper {

    /**
     * Created on first show and reused after that.
     */
    private CoinGameDialog coinGameDialog;

    private LiveApiService liveApiService;
    private CoinGameJoinListener joinListener;
    private CoinGameOrderListener listener;
    private CourseDetail courseDetail;
    private FragmentActivity activity;
    private ProgressCallback progressCallback;
    private StakeCallback stakeCallback;

    //标记参与中
    private boolean joinPending = false;

    /**
     * The callbacks and the API service are created once here. Every request reads the course id
     * from detail's course meta.
     */
    public CoinGameOrderHelper(FragmentActivity activity, CourseDetail detail) {
        this.activity = activity;
        this.courseDetail = detail;
        joinListener = new CoinGameJoinListener();
        progressCallback = new ProgressCallback();
        stakeCallback = new StakeCallback();
        liveApiService = HttpRestManager.getInstance().createService(LiveApiService.class);
    }

    //关闭dialog
    public void dismissDialog() {
        if (coinGameDialog != null) {
            coinGameDialog.dismiss();
        }
    }

    //加载金币挑战进度
    public void loadCourseProgress() {
        // Dereferences courseDetail's course meta; the reply is handled by progressCallback.
        HttpRxCom.subscribeWithCallback(liveApiService.getCoinGameSchedule(courseDetail.getCourse_meta().getCourse_id()), progressCallback.bindLifeCycle(activity));
    }

    private class ProgressCallback extends CallBackBinder<CoinGameProgress> {
        @Override
        public void onSuccess(int i, CoinGameProgress coinGameProgress) {
            // "unstake" opens mode 1 and includes the yanzhi amount. "staked" opens mode 2 and
            // includes the calendar event notice. Any other value only notifies the listener, if
            // one is set.
            switch (coinGameProgress.getProgress()) {
                case "unstake":
                    LiveOrder liveOrder = new LiveOrder();
                    liveOrder.setChallenge_desc(coinGameProgress.getChallenge_desc());
                    liveOrder.setChallenge_title(coinGameProgress.getChallenge_title());
                    liveOrder.setChallenge_num(coinGameProgress.getChallenge_num());
                    liveOrder.setChallenge_yanzhi(coinGameProgress.getChallenge_yanzhi());
                    showCoinGameDialog(1, liveOrder, courseDetail.getCourse_shared_info());
                    break;
                case "staked":
                    liveOrder = new LiveOrder();
                    liveOrder.setChallenge_desc(coinGameProgress.getChallenge_desc());
                    liveOrder.setChallenge_title(coinGameProgress.getChallenge_title());
                    liveOrder.setChallenge_num(coinGameProgress.getChallenge_num());
                    liveOrder.setCoinGameNotice(coinGameProgress.getCalendar_event());
                    showCoinGameDialog(2, liveOrder, courseDetail.getCourse_shared_info());
                    break;
                default:
                    if (listener != null) {
                        listener.onProgressIdle();
                    }
                    break;
            }
        }

        /**
         * A failed progress request shows nothing and notifies no one.
         */
        @Override
        public void onFail(int i, Throwable throwable) {

        }
    }

    public void setListener(CoinGameOrderListener listener) {
        this.listener = listener;
    }

    private class CoinGameJoinListener implements CoinGameDialog.CoinGameJoin {

        @Override
        public void onStake(int stake) {
            // joinPending is cleared only on failure. After a successful stake, further onStake
            // calls send nothing for the rest of this helper's life.
            if (!joinPending) {
                joinPending = true;
                HttpRxCom.subscribeWithFlag(
                        liveApiService.takeCoinGame(courseDetail.getCourse_meta().getCourse_id(), "stake"),
                        stakeCallback.bindLifeCycle(activity), true);
            }
        }

        @Override
        public void onJoin() {
            if (listener != null) {
                listener.onJoin();
            }
        }

        @Override
        public void onShare() {
            if (listener != null) {
                listener.onShare();
            }
        }
    }

    private class StakeCallback extends CallBackBinder<CoinGameProgress> {
        @Override
        public void onSuccess(int i, CoinGameProgress coinGameProgress) {
            // Success builds the same mode-2 dialog as the "staked" progress branch.
            LiveOrder liveOrder = new LiveOrder();
            liveOrder.setChallenge_desc(coinGameProgress.getChallenge_desc());
            liveOrder.setChallenge_title(coinGameProgress.getChallenge_title());
            liveOrder.setChallenge_num(coinGameProgress.getChallenge_num());
            liveOrder.setCoinGameNotice(coinGameProgress.getCalendar_event());
            showCoinGameDialog(2, liveOrder, courseDetail.getCourse_shared_info());
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            // Clearing the flag lets the user retry the stake.
            joinPending = false;
        }
    }

    public void showCoinGameDialog(int type, LiveOrder liveOrder, CourseShareInfo shareInfo) {
        if (coinGameDialog == null) {
            coinGameDialog = new CoinGameDialog(activity);
            coinGameDialog.setCoinGameJoin(joinListener);
        }
        // A visible dialog is dismissed before new data is set, so the one instance is shown again
        // in the new mode instead of being stacked.
        if (coinGameDialog.isShowing()) {
            coinGameDialog.dismiss();
        }
        coinGameDialog.setData(type, liveOrder, shareInfo);
        coinGameDialog.show();
    }

    public interface CoinGameOrderListener {
        void onJoin();

        void onShare();

        void onProgressIdle();
    }
}
