/*
 * Base activity for live rooms that counts watch time, persists it per course and user, and runs
 * gift sending and paid rewards. initData restores the stored count, creates the stream API, and
 * wires PayViewModel so each emitted order goes straight to payment. The media thread calls
 * onProgressTimeCallBack on each tick; the count is saved periodically and subclasses are told
 * once the limit is passed. Gifts flow from showGiftDialogFor through GiftPanelCallback, then
 * onSendGift and sendGift, and RewardCallback settles the reply by routing to a page, opening the
 * pay dialog or updating the balance. onActivityResult closes the pay dialog after a successful
 * payment.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import account.AccountManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.apply.api.LiveStreamApi;
import app.common.PreferenceUtils;
import app.common.ResourceUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.pay.PayUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.p2plive.live.common.GiftListDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.RewardPayDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel.PayViewModel;
import com.eltalix.yanxishe.modules.p2plive.live.entity.GiftInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.GiftPannelInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.RewardResult;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.Reward;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.trtc.live.dialog.PermissonDialog;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.PayWatchInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.viewmodel.LoadingObserver;

import io.reactivex.Flowable;

import callback.NetCallback;

import router.Router;

import java.util.List;

public abstract class BaseLiveActivity extends AbsBaseActivity implements GiftListDialog.GiftSendListener, MediaThread.OnMediaThreadListener {
    /**
     * Prefix only; the real preference key always comes from getWatchedTimeKey, which appends
     * course and user ids.
     */
    protected final String watchedTimeKey = "watched_time";
    /**
     * A save happens once the unsaved difference exceeds this value, so with 5 a save occurs every
     * sixth counted tick.
     */
    private final int saveIntervalSeconds = 5;
    private GiftListDialog giftListDialog;
    /**
     * Stays null until the first successful panel response; showGiftDialogFor treats null as
     * "panel not loaded yet" and fetches instead of showing.
     */
    public GiftPannelInfo mGiftPannelInfo;
    private RewardPayDialog rewardPayDialog;
    /**
     * In-memory tick count, restored in initData and raised by onProgressTimeCallBack;
     * lastSavedTime holds the value last written to preferences.
     */
    private long watchedTime;
    private long lastSavedTime;
    private PayViewModel payViewModel;
    private LiveStreamApi giftApi;


    /**
     * Strictly greater: with a limit of 300 the check turns true only at 301.
     */
    protected boolean isWatchTimeReached() {
        return watchedTime > getMaxWatchTime();
    }

    protected abstract long getMaxWatchTime();

    protected abstract int getRelType();

    protected abstract long getRelId();

    protected abstract String getCourseId();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        watchedTime = PreferenceUtils.getLongOrDefault(getWatchedTimeKey(), 0L);
        // Starting lastSavedTime at the restored value makes the first periodic save wait a full
        // interval rather than firing on the first tick.
        lastSavedTime = watchedTime;
        giftApi = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        payViewModel = new ViewModelProvider(this).get(PayViewModel.class);
        payViewModel.getPayOrderLiveData().observe(this, new Observer<PayOrderInfoBean>() {
            @Override
            public void onChanged(PayOrderInfoBean payOrderInfoBean) {
                payViewModel.payByChannel(BaseLiveActivity.this, payOrderInfoBean);
            }
        });
        payViewModel.getLoadingData().observe(this, new LoadingObserver() {
            @Override
            public void onShow() {
                showLoading();
            }

            @Override
            public void onHide() {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Course id and uid are both in the key, so each user keeps a separate count per course, e.g.
     * watched_time_<courseId>_<uid>.
     */
    private String getWatchedTimeKey() {
        return watchedTimeKey + "_" + getCourseId() + "_" + AccountManager.getInstance().getUid2();
    }

    @Override
    protected void bindData() {
        super.bindData();

    }

    /**
     * With showIt true, the callback reopens the gift dialog when data arrives; with false the
     * panel is refreshed silently.
     */
    protected final void loadGiftPanel(boolean showIt) {
        requestGiftPanel(false, showIt);
    }

    protected final void requestGiftPanel(boolean loadGiftAward, boolean loadGiftList) {
        NetCallback httpCallback = new GiftPanelCallback(loadGiftAward, loadGiftList).bindLifeCycle(this);
        // Only a user-visible list load shows the "fetching gift list" loading view; background
        // refreshes leave the screen alone.
        if (loadGiftList) {
            XHDPageLoadingView xHDPageLoadingView = (XHDPageLoadingView) mHDContext.getXProgressBar();
            xHDPageLoadingView.setText("正在获取礼物列表");
            httpCallback = httpCallback.bindLoadingView(xHDPageLoadingView);
        }
        Flowable<HttpResult<GiftPannelInfo>> flowable = giftApi.getReward(getRelType(), getRelId());
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, httpCallback, loadGiftList);
    }

    protected void showPermissionDialog(int type, PayWatchInfo payWatchInfo) {
        BaseTrtcBttomDialog dialog = PermissonDialog.newInstance(type,payWatchInfo);
        dialog.show(mFragmentManager, dialog.getClass().getCanonicalName());
    }


    protected void showGiftDialog(boolean loadData) {
        showGiftDialogFor(loadData,null);
    }
    /**
     * On the first call the panel is null, so it is fetched and GiftPanelCallback calls back with
     * loadData false, which shows the dialog without triggering another fetch. The dialog is
     * created once and later calls refresh its arguments through putArguments.
     */
    protected void showGiftDialogFor(boolean loadData, Player targetPlayer) {
        if (null == mGiftPannelInfo) {
            loadGiftPanel(true);
        } else {
            if (giftListDialog == null) {
                giftListDialog = GiftListDialog.newInstance(getRelType(), mGiftPannelInfo,getGiftTargetPlayers(false),targetPlayer,shouldShowGiftTargets());
                giftListDialog.setSendGiftListener(this);
            } else {
                giftListDialog.putArguments(getRelType(), mGiftPannelInfo,getGiftTargetPlayers(false),targetPlayer,shouldShowGiftTargets());
            }
            giftListDialog.show(mFragmentManager, "GiftListDialog");
            // The dialog shows the cached panel at once; this request then replaces
            // mGiftPannelInfo without reopening it.
            if (loadData) {
                // refresh the panel data after the dialog is shown
                loadGiftPanel(false);
            }
        }
    }

    /**
     * Subclasses return true to have the dialog show selectable gift targets; the base class
     * passes false.
     */
    protected boolean shouldShowGiftTargets() {
        return false;
    }

    /**
     * Callback for the panel request; the two flags come from requestGiftPanel and decide what
     * happens after the panel is stored.
     */
    private class GiftPanelCallback extends NetCallback<GiftPannelInfo> {
        boolean loadGiftList;
        boolean loadGiftAward;

        public GiftPanelCallback(boolean loadGiftAward, boolean loadGiftList) {
            this.loadGiftList = loadGiftList;
            this.loadGiftAward = loadGiftAward;
        }

        @Override
        public void onSuccess(int key, GiftPannelInfo response) {
            // The panel is stored before the flags are checked, so the showGiftDialog call below
            // finds it non-null and shows the dialog instead of requesting again.
            mGiftPannelInfo = response;
            if (loadGiftAward) {
                mGiftPannelInfo.getGift_list();
            }
            if (loadGiftList) {
                showGiftDialog(false);
            }
        }

        @Override
        public void onFail(int key, Throwable e) {
            // Failures are only logged; no dialog opens and mGiftPannelInfo keeps its previous
            // value.
            String msg = e == null ? "UnKnown" : e.getMessage();
            EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "用户打赏", "礼物列表接口失败 原因-" + msg, TAG);
        }
    }

    /**
     * Reuses one pay dialog instance, updating its pay info on later rewards; a null payInfo shows
     * nothing.
     */
    private void showRewardPay(PayInfo payInfo) {
        if (payInfo == null) return;
        if (rewardPayDialog == null) {
            rewardPayDialog = RewardPayDialog.newInstance(payInfo);
        } else {
            rewardPayDialog.setPayInfo(payInfo);
        }
        rewardPayDialog.show(mFragmentManager, RewardPayDialog.TAG);
    }

    protected abstract String getLogModule();

    protected abstract int getLogCode();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付成功回调
        String payResult = PayUtils.parsePayResult(requestCode, resultCode, data);
        // Only a result equal to the success string counts; any other result, including null,
        // leaves the pay dialog open.
        if (TextUtils.equals(payResult, ResourceUtils.getString2(R.string.constants_success))) {
            ToastUtils.showShort(this.getResources().getString(R.string.auction_success));
            if (rewardPayDialog != null) {
                // dismissAllowingStateLoss does not throw when the activity state has already been
                // saved, which can be the case when a result is delivered.
                rewardPayDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Handles the send-gift reply; rewardMode is the gift's type, taken from GiftInfo in sendGift.
     */
    class RewardCallback extends NetCallback<RewardResult> {
        private final int rewardMode;

        public RewardCallback(int reward_mode) {
            this.rewardMode = reward_mode;
        }

        @Override
        public void onSuccess(int key, RewardResult response) {
            //打赏余额不足
            if (!TextUtils.isEmpty(response.getPage_url())) {
                EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "用户打赏", "送礼物接口失败 研值不够", TAG);
                Uri uri = Uri.parse(response.getPage_url());
                Router.getInstance().build(uri).navigation(mContext);
            } else if (rewardMode == 2) {
                showRewardPay(response.getPay_info());
            } else {
                if (mGiftPannelInfo != null) {
                    // Other modes succeed directly; the new balance is written back into the
                    // cached panel, narrowed to int.
                    mGiftPannelInfo.setUser_yanzhi((int) response.getUser_yanzhi());
                }
            }
        }

        @Override
        public void onFail(int key, Throwable e) {
            String msg = e == null ? "UnKnown" : e.getMessage();
            EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "用户打赏", "送礼物接口失败 原因--" + msg, TAG);
        }
    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        return getCourseDurationModel();
    }

    protected abstract CourseDurationModel getCourseDurationModel();

    @Override
    public void onProgressTimeCallBack() {
        // Paused ticks are not counted, so only playing time adds to watchedTime.
        if (isPlaybackPaused()) {
            return;
        }
        //累计
        watchedTime++;
        // Once past the limit every further tick saves and calls onWatchDurationReached again,
        // e.g. with a limit of 100 the ticks to 101 and 102 both fire it.
        if (isWatchTimeReached()) {
            PreferenceUtils.putLong2(getWatchedTimeKey(), watchedTime);
            onWatchDurationReached();
        } else if (watchedTime - lastSavedTime > saveIntervalSeconds) {
            PreferenceUtils.putLong2(getWatchedTimeKey(), watchedTime);
            lastSavedTime = watchedTime;
        }
    }

    protected abstract void onWatchDurationReached();

    protected abstract boolean isPlaybackPaused();

    @Override
    public void onSendGift(GiftInfo giftInfo,Player receiver) {
        // A null receiver falls back to getDefaultReceiverUid; the base class returns null there,
        // so sendGift drops the request unless a subclass supplies an id.
        if (null == giftInfo) {
            return;
        }
        if(null != receiver){
            sendGift(receiver.getUser_id(),giftInfo);
        }else{
            sendGift(getDefaultReceiverUid(),giftInfo);
        }
    }
    protected String getDefaultReceiverUid() {
        return null;
    }

    protected List<Player> getGiftTargetPlayers(boolean containTeachers) {
        return null;
    }

    /**
     * Builds the Reward body with every id as a string and shows a loading view that the user
     * cannot cancel while the gift is sent.
     */
    private void sendGift(String receiverUid,GiftInfo giftInfo) {
        if (null == giftInfo || TextUtils.isEmpty(receiverUid)) {
            return;
        }
        Reward reward = new Reward();
        reward.setGift_id(String.valueOf(giftInfo.getGift_id()));
        reward.setRel_type(String.valueOf(getRelType()));
        reward.setRel_id(String.valueOf(getRelId()));
        reward.setReciever_uid(receiverUid);
        XHDPageLoadingView xHDPageLoadingView = (XHDPageLoadingView) mHDContext.getXProgressBar();
        xHDPageLoadingView.setCancelByUser(false);
        xHDPageLoadingView.setCanceledOnTouchOutside(false);
        xHDPageLoadingView.setText("礼物发送中");
        NetCallback httpCallback = new RewardCallback(giftInfo.getType()).bindLoadingView(xHDPageLoadingView).bindLifeCycle(this);
        Flowable<HttpResult<RewardResult>> flowable = giftApi.sendReward(reward);
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, httpCallback, true);
    }
}
