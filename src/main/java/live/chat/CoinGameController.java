/*
 * Runs the coin-game dialog in a live course. loadProgress asks the server for the course's game
 * state. "unstake" opens the dialog in mode 1 with the stake amount, "staked" opens mode 2 with
 * the calendar notice, and any other state tells the listener the game is not available. Joining
 * from the dialog sends a "stake" request unless one is already marked in progress, and a
 * successful stake reopens the dialog in mode 2. The dialog's notice and share buttons are
 * forwarded to the listener as onDismiss and onShare.
 */
package live.chat;

import androidx.fragment.app.FragmentActivity;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import callback.HttpCallback;
import app.live.LiveCourseApi;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.dialog.CoinGameDialog;
import com.eltalix.yanxishe.modules.course.live.entity.CourseShareInfo;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameProgress;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;

public class CoinGameController {

    /**
     * Created by the first showDialog call and reused after that.
     */
    private CoinGameDialog coinGameDialog;

    private FragmentActivity activity;

    private DialogCallbackAdapter dialogCallback;
    private ProgressCallback progressCallback;
    private StakeCallback stakeCallback;

    private CourseDetail courseDetail;
    private LiveCourseApi courseService;

    /**
     * May be null, so each forwarding call checks it first.
     */
    private CoinGameListener listener;

    /**
     * Set before a stake request and cleared only in StakeCallback.onFail. After a successful
     * stake it stays true, so later join taps send nothing.
     */
    private boolean stakeInProgress = false;

    public interface CoinGameListener {

        void onNotAvailable();

        void onShare();

        void onDismiss();
    }

    public CoinGameController(FragmentActivity activity, CourseDetail courseDetail) {
        this.activity = activity;
        this.courseDetail = courseDetail;
        this.dialogCallback = new DialogCallbackAdapter();
        progressCallback = new ProgressCallback();
        stakeCallback = new StakeCallback();
        courseService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
    }

    private class DialogCallbackAdapter implements CoinGameDialog.CoinGameListener {

        @Override
        public void onNotice() {
            if (listener != null) {
                listener.onDismiss();
            }
        }

        @Override
        public void onJoin(int yanzhi) {
            // Blocks repeated taps from sending a second stake request while one is pending.
            if (!stakeInProgress) {
                stakeInProgress = true;
                HttpResultMerger.subscribeWithFlagAndCallback(courseService.takeCoinGameChallenge(
                        courseDetail.getCourse_meta().getCourse_id(), "stake"),
                        stakeCallback.bindLifeCycle(activity), true);
            }

        }

        @Override
        public void onShare() {
            if (listener != null) {
                listener.onShare();
            }

        }
    }

    /**
     * Handles the stake response by showing the staked view (mode 2) with the challenge text and
     * the calendar notice.
     */
    private class StakeCallback extends HttpCallback<CoinGameProgress> {

        @Override
        public void onSuccess(int code, CoinGameProgress data) {
            LiveOrder liveOrder = new LiveOrder();
            liveOrder.setChallenge_desc(data.getChallenge_desc());
            liveOrder.setChallenge_title(data.getChallenge_title());
            liveOrder.setChallenge_num(data.getChallenge_num());
            liveOrder.setCoinGameNotice(data.getCalendar_event());

            showDialog(2, liveOrder,
                    courseDetail.getCourse_shared_info());
        }

        @Override
        public void onFail(int code, Throwable t) {
            stakeInProgress = false;
        }
    }

    private class ProgressCallback extends HttpCallback<CoinGameProgress> {

        @Override
        public void onSuccess(int code, CoinGameProgress data) {

            // Only the exact strings "unstake" and "staked" open the dialog. Any other progress
            // value goes to onNotAvailable.
            switch (data.getProgress()) {
                case "unstake":

                    LiveOrder liveOrder = new LiveOrder();
                    liveOrder.setChallenge_desc(data.getChallenge_desc());
                    liveOrder.setChallenge_title(data.getChallenge_title());
                    liveOrder.setChallenge_num(data.getChallenge_num());
                    // Only the unstaked view is given the stake amount.
                    liveOrder.setChallenge_yanzhi(data.getChallenge_yanzhi());

                    showDialog(1, liveOrder,
                            courseDetail.getCourse_shared_info());
                    break;
                case "staked":

                    LiveOrder liveOrder1 = new LiveOrder();
                    liveOrder1.setChallenge_desc(data.getChallenge_desc());
                    liveOrder1.setChallenge_title(data.getChallenge_title());
                    liveOrder1.setChallenge_num(data.getChallenge_num());
                    liveOrder1.setCoinGameNotice(data.getCalendar_event());

                    showDialog(2, liveOrder1,
                            courseDetail.getCourse_shared_info());
                    break;
                default:
                    if (listener != null) {
                        listener.onNotAvailable();
                    }
                    break;
            }


        }

        /**
         * A failed progress request shows nothing and does not notify the listener.
         */
        @Override
        public void onFail(int code, Throwable t) {

        }
    }

    /**
     * Mode 1 is the unstaked view and mode 2 the staked view, as the callbacks use them. A dialog
     * that is already showing is dismissed, then updated and shown again with the new content.
     */
    public void showDialog(int type, LiveOrder liveOrder, CourseShareInfo info) {
        if (coinGameDialog == null) {
            coinGameDialog = new CoinGameDialog(activity);
            coinGameDialog.setListener(dialogCallback);
        }

        if (coinGameDialog.isShowing()) {
            coinGameDialog.dismiss();
        }

        coinGameDialog.updateContent(type, liveOrder, info);
        coinGameDialog.show();

    }

    public void dismissDialog() {
        if (coinGameDialog != null) {
            coinGameDialog.dismiss();
        }
    }

    /**
     * Binds the progress callback to the activity's lifecycle on each call before subscribing.
     */
    public void loadProgress() {
        HttpResultMerger.subscribeWithCallback(courseService.getCoinGameSchedule(courseDetail.getCourse_meta()
                        .getCourse_id()), progressCallback.bindLifeCycle(activity));
    }

    public void setListener(CoinGameListener listener) {
        this.listener = listener;
    }
}
