/*
 * Runs the live-room red packet screen. It loads the prize detail for prizeId and shows one of
 * three fragments chosen by the packet's rob_state, or the list fragment. The fragments and the
 * mini-app share layout all call back into one ActionListener, which starts the refresh, rob and
 * share requests. Each request's result arrives in a matching HttpCallback that updates the shared
 * redPacket, the busy flags and the loading overlay. The three timers (the activity's delay timer
 * and the two fragments' timers) are disposed in onDestroy.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveRedPacket;
import com.eltalix.yanxishe.modules.course.live.entity.post.OpenRedPacket;
import com.eltalix.yanxishe.modules.course.share.view.MinAppShareLayout;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.live.CourseLiveView;
import app.live.LiveCourseApi;

import app.common.ScreenshotUtils;

import analytics.HomeTrack;
import analytics.ShareTrack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import callback.HttpCallback;

/**
 * 直播间：抢红包主页面
 */
@Route(path = LiveRedPacketActivity.ROUTER_PATH)
public class LiveRedPacketActivity extends AbsBaseActivity {
    public static final String ROUTER_PATH = "/course/red_prize";
    public static final String PRIZE_ID = "prize_id";
    public static final String COURSE_ID = "course_id";

    /**
     * Filled from the "prize_id" extra; it is 0 if the extra is missing. Every detail request,
     * including reloads, uses this field rather than the loaded packet's id.
     */
    @Autowired(name = PRIZE_ID)
    public int prizeId;
    @Autowired(name = COURSE_ID)
    public String courseId;
    @Autowired(name = "page_id")
    public String pageId;

    private LinearLayout loadingLayout;
    private MinAppShareLayout minAppShareLayout;
    private LiveRedPacketFragment redPacketFragment;
    private LiveRedPacketOpenFragment openFragment;
    private LiveRedPacketListFragment listFragment;

    /**
     * Set by openRedPacket to block a second rob request. It is cleared by OpenCallback on
     * failure, or by RedPacketCallback once the follow-up detail fetch returns.
     */
    private boolean isOpening = false;
    /**
     * Blocks overlapping share-info requests; ShareCallback clears it on success or failure.
     */
    private boolean isSharing = false;
    /**
     * The last successfully loaded packet. It stays null until the first detail fetch succeeds,
     * and a failed fetch leaves the previous value in place.
     */
    private LiveRedPacket redPacket;

    private LiveCourseApi api;
    private ShareInfoApi shareInfoApi;

    private ActionListener actionListener;
    private RedPacketCallback infoCallback;
    private OpenCallback openCallback;
    private ShareCallback shareCallback;
    private ShareActionHelper shareHelper;
    /**
     * Remembered because the share channel is needed later, in ShareCallback and in the delayed
     * screenshot share.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Holds either the pending reload delay or the screenshot delay, whichever was started last;
     * onDestroy disposes it.
     */
    private Disposable countdownDisposable;


    @Override
    protected int getSceneTag() {
        return 185835;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.live_activity_red_packet);
        // Forces the window to fill the screen in both directions once the content view is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        api = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        shareInfoApi = HttpRestManager.getInstance().createService(ShareInfoApi.class);

        // Each callback is created once and reused for every request of its kind, so every call
        // site rebinds it to this activity with bindLifeCycle.
        infoCallback = new RedPacketCallback();
        actionListener = new ActionListener();
        openCallback = new OpenCallback();
        shareCallback = new ShareCallback();
    }

    @Override
    protected void initView() {
        loadingLayout = findViewById(R.id.ll_live_red_packet_loading);
        minAppShareLayout = findViewById(R.id.min_app_share);
    }

    @Override
    protected void bindListener() {
        minAppShareLayout.setMinAppShareListener(actionListener);
    }


    @Override
    protected void bindData() {
        super.bindData();
        // First detail load. RedPacketCallback receives the result and picks the fragment to show.
        HttpResultMerger.subscribeWithCallback(api.getPrizeDetail(String.valueOf(prizeId)),
                infoCallback.bindLifeCycle(this));

        EventProperties properties = new EventProperties();
        properties.put("page_id", "/course/live");
        properties.put("pop_name", "红包弹窗");
        HomeTrack.trackPopView(properties);
    }

    /**
     * Hides every fragment created so far, so only the one shown or added later in the same
     * transaction is visible after commit.
     */
    private void hideAllFragments(FragmentTransaction transaction){
        if (redPacketFragment != null){
            transaction.hide(redPacketFragment);
        }
        if (openFragment != null){
            transaction.hide(openFragment);
        }
        if (listFragment != null){
            transaction.hide(listFragment);
        }
    }

    /**
     * isShowList takes precedence over rob_state. State 0 shows the countdown/open fragment,
     * states 1 and 2 show the opened fragment, and any other state only hides everything. Each
     * fragment is created once and only shown afterwards, and arguments are set only at creation.
     * So later data reaches only redPacketFragment, through setRedPacket and refreshView.
     */
    private void showFragment(int rob_state, boolean isShowList, LiveRedPacket redPacket){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragments(transaction);

        if (isShowList){
            if (listFragment == null){
                listFragment = new LiveRedPacketListFragment();

                // With no loaded packet, the list fragment is added without any arguments.
                if (redPacket != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", redPacket.getPrize_id());
                    listFragment.setArguments(bundle);
                }

                listFragment.setILiveRedPacket(actionListener);
                transaction.add(R.id.fl_live_red_packet_content, listFragment);
            }else{
                transaction.show(listFragment);
            }
        }else{
            if (rob_state == 0){
                if (redPacketFragment == null){
                    redPacketFragment = new LiveRedPacketFragment();

                    // redPacket can be null here when the first fetch failed, so the fragment may
                    // receive a null "red_packet".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("red_packet", redPacket);
                    redPacketFragment.setArguments(bundle);

                    redPacketFragment.setILiveRedPacket(actionListener);
                    transaction.add(R.id.fl_live_red_packet_content, redPacketFragment);
                }else{
                    // A null packet (after a failed reload) keeps the fragment's previous data on
                    // screen.
                    if (redPacket != null) {
                        redPacketFragment.setRedPacket(redPacket);
                        redPacketFragment.refreshView();
                    }
                    transaction.show(redPacketFragment);
                }
            }else if (rob_state == 1 || rob_state == 2){
                if (openFragment == null){
                    openFragment = new LiveRedPacketOpenFragment();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("red_packet", redPacket);
                    bundle.putString("id", courseId);
                    bundle.putString("page_id", pageId);
                    openFragment.setArguments(bundle);

                    openFragment.setILiveRedPacket(actionListener);
                    transaction.add(R.id.fl_live_red_packet_content, openFragment);
                }else{
                    transaction.show(openFragment);
                }
            }
        }

        // commitAllowingStateLoss lets a network callback switch fragments even after the activity
        // state was saved; such a transaction is not restored later.
        transaction.commitAllowingStateLoss();
    }


    /**
     * One instance is handed to every fragment and to the mini-app share layout, so all user
     * actions are handled here against the activity's shared state.
     */
    private class ActionListener implements CourseLiveView, MinAppShareLayout.LoadListener{

        @Override
        public void onRefresh() {
            // Called when a fragment's countdown ends. It waits delay_seconds and then refetches
            // the detail, and any pending timer is disposed first so only one reload is queued.
            // For example, delay 3 gives a 3000 ms timer.
            if (redPacket != null) {
                loadingLayout.setVisibility(View.VISIBLE);

                if (countdownDisposable != null){
                    countdownDisposable.dispose();
                }

                // The 1000L factor makes the product a long, so a large delay cannot overflow int.
                countdownDisposable = Observable.timer(redPacket.getDelay_seconds() * 1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::reloadRedPacketInfo);
            }
        }

        @Override
        public void openRedPacket() {
            if (redPacket != null && !isOpening) {
                isOpening = true;
                loadingLayout.setVisibility(View.VISIBLE);

                OpenRedPacket openRedPacket = new OpenRedPacket();
                // The rob request sends the loaded packet's id as a string, not the prizeId field.
                openRedPacket.setPrize_id(String.valueOf(redPacket.getPrize_id()));
                HttpResultMerger.subscribeWithCallback(api.robRedPacket(openRedPacket),
                        openCallback.bindLifeCycle(LiveRedPacketActivity.this));
            }
        }

        @Override
        public void share(SHARE_MEDIA shareMedia) {

            // The channel is stored even while a request is in flight, so the pending response
            // shares to the most recently chosen channel.
            LiveRedPacketActivity.this.shareMedia = shareMedia;
            if (!isSharing){
                loadingLayout.setVisibility(View.VISIBLE);
                isSharing = true;

                // Only courseId is supplied; the other parameters are sent as empty strings and
                // null.
                HttpResultMerger.subscribeWithCallback(shareInfoApi.getCourseShareInfo(courseId, "", "", null),
                        shareCallback.bindLifeCycle(LiveRedPacketActivity.this));
            }

            EventProperties properties = new EventProperties();
            // WEIXIN maps to "wechat", WEIXIN_CIRCLE to "post", and anything else to an empty
            // string. The tracking event fires on every tap, including taps ignored by the
            // isSharing guard.
            properties.put("share_way", shareMedia == SHARE_MEDIA.WEIXIN ? "wechat" :
                    shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE ? "post" : "");
            properties.put("page_id", pageId);
            properties.put("content_type", "红包");
            properties.put("content_no", courseId);
            ShareTrack.trackShareWayClick(properties);
        }

        @Override
        public void close() {
            finish();
        }

        @Override
        public void retryShow() {
            // Because isShowList is true, the -1 state is never examined, and this always shows
            // the list fragment.
            showFragment(-1, true, redPacket);
        }

        @Override
        public void refreshView() {
            if (redPacket != null){
                // Re-chooses the fragment from the current packet's rob_state, passing it on so
                // redPacketFragment redraws.
                showFragment(redPacket.getRob_state(), false, redPacket);
            }
        }

        @Override
        public void showLoading() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideLoading() {
            loadingLayout.setVisibility(View.GONE);
        }

        /**
         * The Long is the timer's emitted value and is ignored; the signature lets the method
         * serve as the timer's consumer.
         */
        private void reloadRedPacketInfo(Long time) throws Exception {
            HttpResultMerger.subscribeWithCallback(api.getPrizeDetail(String.valueOf(prizeId)),
                    infoCallback.bindLifeCycle(LiveRedPacketActivity.this));
        }

        /**
         * Called by the share layout after setData finishes. shareHelper exists only once
         * ShareCallback has run, and in that case the screenshot share runs after a 2000 ms delay.
         */
        @Override
        public void onLoaded() {
            if (shareHelper != null){
                Bitmap bitmap = ScreenshotUtils.captureViewGroup(minAppShareLayout);

                countdownDisposable = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::shareScreenshot);
            }else{
                loadingLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the overlay, captures the share layout into a bitmap and shares it to the
         * remembered channel.
         */
        private void shareScreenshot(Long aLong) throws Exception {
            loadingLayout.setVisibility(View.GONE);
            Bitmap bitmap = ScreenshotUtils.captureViewGroup(minAppShareLayout);
            shareHelper.shareBitmap(shareMedia, bitmap);
        }
    }

    /**
     * Shared by the first load, the delayed reload and the fetch after a rob. Clearing isOpening
     * here means a successful rob unlocks only after the refreshed packet arrives.
     */
    private class RedPacketCallback extends HttpCallback<LiveRedPacket> {

        @Override
        public void onSuccess(int code, LiveRedPacket result) {
            redPacket = result;
            loadingLayout.setVisibility(View.GONE);
            showFragment(result.getRob_state(), false, result);
            isOpening = false;
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            loadingLayout.setVisibility(View.GONE);
            // On failure the state-0 fragment is shown with no new packet, while the redPacket
            // field keeps its earlier value.
            showFragment(0, false, null);
            isOpening = false;
        }
    }

    private class OpenCallback extends HttpCallback<EmptNetData>{

        @Override
        public void onFail(int code, Throwable throwable) {
            isOpening = false;
            loadingLayout.setVisibility(View.GONE);
        }

        /**
         * A successful rob leaves isOpening set and the overlay visible; the refetched detail
         * clears both in RedPacketCallback.
         */
        @Override
        public void onSuccess(int code, EmptNetData result) {
            HttpResultMerger.subscribeWithCallback(api.getPrizeDetail(String.valueOf(prizeId)),
                    infoCallback.bindLifeCycle(LiveRedPacketActivity.this));
        }
    }

    /**
     * Regular shares send a URL when the title is empty, or a web page otherwise. Mini-app shares
     * either fill the share layout (moments with a card) or send a WeChat card (friends with wx
     * info); any other combination just hides the overlay.
     */
    private class ShareCallback extends HttpCallback<ShareContentBean>{

        @Override
        public void onSuccess(int code,ShareContentBean result) {
            // Cleared first, so a new share request can start as soon as the response lands.
            isSharing = false;

            if (shareHelper == null){
                shareHelper = new ShareActionHelper(LiveRedPacketActivity.this);
            }

            if (!result.isMinAppShare()) {

                loadingLayout.setVisibility(View.GONE);
                BaseShare imgTextShare = result.getShareInfo();
                if (TextUtils.isEmpty(imgTextShare.getTitle())) {
                    shareHelper.shareUrl(shareMedia, imgTextShare.getUrl());
                } else {
                    // 只有标题，内容，缩略图, 网址full
                    shareHelper.shareWebPage(shareMedia, imgTextShare.getTitle(),
                            imgTextShare.getContent(), imgTextShare.getThumbnail(), imgTextShare.getUrl());
                }
            } else {
                // 先分享微信朋友圈,只可能是微信朋友圈
                if (result.getWxShareCard() != null && shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    // The overlay stays visible here; it is hidden later by onLoaded or
                    // shareScreenshot.
                    minAppShareLayout.setData(result);
                } else if (result.getWxShareInfo() != null && shareMedia == SHARE_MEDIA.WEIXIN) {
                    // 只可能是微信好友
                    loadingLayout.setVisibility(View.GONE);
                    shareHelper.shareWxCard(shareMedia, result);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            loadingLayout.setVisibility(View.GONE);
            isSharing = false;
        }
    }

    /**
     * Stops the fragments' timers and the activity's delay timer, so no emission touches views
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (redPacketFragment != null){
            redPacketFragment.cancelCountdown();
        }
        if (openFragment != null){
            openFragment.disposeTimer();
        }
        if (countdownDisposable != null){
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }
}
