/*
 * Shows the result of opening a red packet and lets the user share it. bindData picks the success
 * or failure look from rob_state, and for a win it shows either a coin amount or a prize image,
 * filling both the visible card and the hidden share card (layoutBitmap). A share click does one
 * of three things: it finishes and posts the packet's page URL on RxBus, opens the share panel if
 * share info is cached, or fetches the share info first. That fetch is guarded by requesting, and
 * after success a 2000 ms timer reveals the panel. WeChat or Moments sharing is delegated to the
 * host when rob_state is 2; otherwise it captures layoutBitmap as a bitmap and shares it, and
 * share clicks are reported through ShareTrack.
 */
package com.eltalix.yanxishe.modules.course.live;

import app.permission.ImageLoader2;
import app.permission.ImageUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.entity.RedPacketShare;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveRedPacket;
import com.eltalix.yanxishe.modules.course.live.entity.net.RedPacketShareNet;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import callback.HttpCallback;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.event.RxBus;
import app.live.CourseLiveView;
import app.live.LiveCourseApi;
import app.common.ResourceUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import analytics.ShareTrack;

@SuppressLint("ValidFragment")
public class LiveRedPacketOpenFragment extends AbsBaseFragment {

    private ConstraintLayout layoutMain;
    private ImageView imageClose;
    private ImageView imagePrize;
    private ImageView imageBg;
    private TextView textShare;
    private TextView textName;
    private TextView textList;
    private TextView textContent;
    private TextView textTitle;
    private LinearLayout layoutCoin;
    private TextView textCoin;
    private ConstraintLayout layoutShare;
    private LinearLayout layoutShareOptions;
    private LinearLayout layoutWx;
    private LinearLayout layoutFriend;
    private ConstraintLayout layoutBitmap;
    private ImageView imageCode;
    private TextView textShareName;
    private TextView textShareContent;
    private TextView textShareTitle;
    private ImageView imageSharePrize;
    private LinearLayout layoutShareCoin;
    private TextView textShareCoin;
    private LiveRedPacket redPacket;
    /**
     * Null until a ShareCallback success stores a value. Once it is set, share clicks open the
     * panel directly without a new request.
     */
    private RedPacketShare shareInfo;
    private CallBackListener listener;
    private CourseLiveView mILiveRedPacket;
    private LiveCourseApi apiService;
    private String contentNo;
    private String pageId;
    /**
     * The pending delayed reveal of the share panel. disposeTimer cancels it.
     */
    private Disposable timerDisposable;
    private ShareCallback shareCallback;
    /**
     * Set to true when the share-info request starts. It is cleared in onShareDelayed or onFail,
     * so repeated clicks cannot start a second request while one is running.
     */
    private boolean requesting = false;

    @Override
    protected void bindData() {
        // The same asset font is applied to both coin counters, so the on-screen amount and the
        // amount in the captured share image look alike.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        textCoin.setTypeface(typeface);
        textShareCoin.setTypeface(typeface);
        // Without a packet argument the layout stays exactly as inflated.
        if (redPacket != null) {
            textName.setText(redPacket.getTitle());
            // rob_state 1 uses the success background. Prize type 0 shows the coin amount and
            // prize type 1 shows the prize image. Any other prize type leaves the content area
            // unchanged.
            if (redPacket.getRob_state() == 1){
                imageBg.setImageResource(R.mipmap.red_packet_bg_success);
                textContent.setVisibility(View.VISIBLE);
                textTitle.setVisibility(View.VISIBLE);
                if (redPacket.getPrize_type() == 0){
                    textContent.setText(ResourceUtils.getString2(R.string.live_red_packet_coin));
                    imagePrize.setVisibility(View.GONE);
                    imagePrize.setVisibility(View.GONE);
                    layoutCoin.setVisibility(View.VISIBLE);
                    layoutShareCoin.setVisibility(View.VISIBLE);
                    // getObtain_yanzhi is converted to text for both the card and the share card.
                    // For example, 50 becomes "50".
                    textCoin.setText(String.valueOf(redPacket.getObtain_yanzhi()));
                    textShareCoin.setText(String.valueOf(redPacket.getObtain_yanzhi()));
                    // textShareTitle belongs to the hidden share card, which shareTo captures as
                    // the shared image.
                    textShareTitle.setText("研值可兑换精选线下学习活动、\n专属课程及特权");
                }
                else if (redPacket.getPrize_type() == 1){
                    textContent.setText(ResourceUtils.getString2(R.string.live_red_packet_other));
                    imagePrize.setVisibility(View.VISIBLE);
                    imageSharePrize.setVisibility(View.VISIBLE);
                    layoutCoin.setVisibility(View.GONE);
                    layoutShareCoin.setVisibility(View.GONE);
                    ImageLoader2.displayImage(mContext, redPacket.getPrize_image(), imagePrize);
                    ImageLoader2.displayImage(mContext, redPacket.getPrize_image(), imageSharePrize);
                    textShareTitle.setText("一起来参与吧");
                }
            }
            else if (redPacket.getRob_state() == 2){
                imageBg.setImageResource(R.mipmap.red_packet_bg_fail);
                textContent.setVisibility(View.GONE);
                textTitle.setVisibility(View.GONE);
                layoutCoin.setVisibility(View.GONE);
                imagePrize.setVisibility(View.GONE);
            }
            // The share button appears only when the server sends a button name. The same rule
            // decides whether closing the share overlay brings the button back.
            if (!TextUtils.isEmpty(redPacket.getShare_btn_name())){
                textShare.setVisibility(View.VISIBLE);
                textShare.setText(redPacket.getShare_btn_name());
            }
            else {
                textShare.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindListener() {
        textShare.setOnClickListener(listener);
        textList.setOnClickListener(listener);
        layoutMain.setOnClickListener(listener);
        // imageBg has no branch in onClick, so taps on it are consumed. They do not reach
        // layoutMain and do not close the dialog.
        imageBg.setOnClickListener(listener);
        layoutShare.setOnClickListener(listener);
        layoutWx.setOnClickListener(listener);
        layoutFriend.setOnClickListener(listener);
        imageClose.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // A missing "red_packet" key yields null, and most click branches then do nothing.
            redPacket = (LiveRedPacket) bundle.getSerializable("red_packet");
            contentNo = bundle.getString("id");
            pageId = bundle.getString("page_id");
        }
        listener = new CallBackListener();
        shareCallback = new ShareCallback();
        apiService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
    }

    @Override
    protected void initView(View rootView) {
        layoutMain = rootView.findViewById(R.id.cl_live_red_packet_open_main);
        imageBg = rootView.findViewById(R.id.iv_live_red_packet_open_bg);
        imageClose = rootView.findViewById(R.id.iv_live_red_packet_open_close);
        imagePrize = rootView.findViewById(R.id.iv_live_red_packet_open_prize);
        textShare = rootView.findViewById(R.id.tv_live_red_packet_open_share);
        textName = rootView.findViewById(R.id.tv_live_red_packet_open_name);
        textList = rootView.findViewById(R.id.tv_live_red_packet_open_list);
        textContent = rootView.findViewById(R.id.tv_live_red_packet_open_content);
        textTitle = rootView.findViewById(R.id.tv_live_red_packet_open_title);
        layoutCoin = rootView.findViewById(R.id.ll_live_red_packet_open_coin);
        textCoin = rootView.findViewById(R.id.tv_live_red_packet_open_coin);
        layoutShare = rootView.findViewById(R.id.cl_live_red_packet_open_share);
        layoutShareOptions = rootView.findViewById(R.id.ll_live_red_packet_open_share);
        layoutWx = rootView.findViewById(R.id.ll_live_red_packet_open_wx);
        layoutFriend = rootView.findViewById(R.id.ll_live_red_packet_open_friend);
        layoutBitmap = rootView.findViewById(R.id.cl_live_red_packet_open_bitmap);
        imageCode = rootView.findViewById(R.id.iv_live_red_packet_open_code);
        textShareName = rootView.findViewById(R.id.tv_live_red_packet_open_share_name);
        textShareContent = rootView.findViewById(R.id.tv_live_red_packet_open_share_content);
        textShareTitle = rootView.findViewById(R.id.tv_live_red_packet_open_share_title);
        imageSharePrize = rootView.findViewById(R.id.iv_live_red_packet_open_share_prize);
        layoutShareCoin = rootView.findViewById(R.id.ll_live_red_packet_open_share_coin);
        textShareCoin = rootView.findViewById(R.id.tv_live_red_packet_open_share_coin);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_red_packet_open, null, false);
    }

    void disposeTimer() {
        // When no timer has been scheduled this does nothing.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    void setILiveRedPacket(CourseLiveView iLiveRedPacket){
        mILiveRedPacket = iLiveRedPacket;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_live_red_packet_open_share){
                // With a page URL, the fragment finishes and posts an Intent on RxBus. Its action
                // and extra key are both "/live/reward" and the extra holds the URL. The share
                // panel is not shown in this path.
                if (redPacket != null && !TextUtils.isEmpty(redPacket.btn_page_url)){
                    finish();
                    Intent intent=new Intent("/live/reward");
                    intent.putExtra("/live/reward", redPacket.btn_page_url);
                    RxBus.getInstance().post(intent);
                }
                else {
                    // If share info was already fetched, the panel opens at once.
                    if (shareInfo != null){
                        textShare.setVisibility(View.GONE);
                        layoutShare.setVisibility(View.VISIBLE);
                        layoutShareOptions.setVisibility(View.VISIBLE);
                    }
                    else if (!requesting && redPacket != null){
                        requesting = true;
                        if (mILiveRedPacket != null){
                            mILiveRedPacket.onRefresh();
                        }
                        Flowable<HttpResult<RedPacketShareNet>> flowable = apiService.getPrizeShareInfo(String.valueOf(redPacket.getPrize_id()));
                        // The callback is bound to this fragment's lifecycle through
                        // bindLifeCycle.
                        HttpResultMerger.subscribeWithCallback(flowable, shareCallback.bindLifeCycle(LiveRedPacketOpenFragment.this));
                    }
                }

                // This share-click event is tracked on every click of the share button, whichever
                // branch ran. Its page_id comes from getRouterPath, whereas shareTo reports the
                // pageId argument.
                EventProperties event = new EventProperties();
                event.put("content_type", "红包");
                event.put("content_no", contentNo);
                event.put("page_id", getRouterPath());
                ShareTrack.trackShareClick(event);
            }
            else if (viewId == R.id.tv_live_red_packet_open_list){
                if (mILiveRedPacket != null){
                    // Tapping the list text calls the host's retryShow.
                    mILiveRedPacket.retryShow();
                }
            }
            else if (viewId == R.id.cl_live_red_packet_open_main || viewId == R.id.iv_live_red_packet_open_close){
                if (mILiveRedPacket != null){
                    mILiveRedPacket.close();
                }
            }
            else if (viewId == R.id.cl_live_red_packet_open_share){
                // Tapping the share overlay hides it and its options. The share button comes back
                // only when a button name exists, as in bindData.
                layoutShare.setVisibility(View.INVISIBLE);
                layoutShareOptions.setVisibility(View.GONE);
                if (redPacket != null && !TextUtils.isEmpty(redPacket.getShare_btn_name())){
                    textShare.setVisibility(View.VISIBLE);
                }
            }
            else if (viewId == R.id.ll_live_red_packet_open_wx){
                if (redPacket != null){
                    // For rob_state 2 the host performs the share. For any other state the local
                    // share card is captured and shared.
                    if (redPacket.getRob_state() == 2) {
                        if (mILiveRedPacket != null){
                            mILiveRedPacket.share(SHARE_MEDIA.WEIXIN);
                        }
                    }
                    else {
                        shareTo(SHARE_MEDIA.WEIXIN);
                    }
                }
            }
            else if (viewId == R.id.ll_live_red_packet_open_friend){
                if (redPacket != null){
                    if (redPacket.getRob_state() == 2) {
                        if (mILiveRedPacket != null){
                            mILiveRedPacket.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    }
                    else {
                        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }
            }
        }
    }

    private void shareTo(SHARE_MEDIA shareMedia) {
        // mContext is cast to Activity, so this needs the fragment to be attached to an Activity
        // context.
        Bitmap bitmap = ImageUtils.captureView(layoutBitmap);
        ShareActionHelper shareActionHelper = new ShareActionHelper((Activity) mContext);
        shareActionHelper.shareBitmap(shareMedia, bitmap);

        EventProperties event = new EventProperties();
        // WEIXIN maps to "wechat" and WEIXIN_CIRCLE to "post". Any other media is reported as an
        // empty string.
        String shareWay = "";
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            shareWay = "wechat";
        }
        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWay = "post";
        }
        event.put("share_way", shareWay);
        event.put("page_id", pageId);
        event.put("content_type", "红包");
        event.put("content_no", contentNo);
        ShareTrack.trackShareWayClick(event);
    }

    private class ShareCallback extends HttpCallback<RedPacketShareNet> {
        @Override
        public void onSuccess(int code, RedPacketShareNet redPacketShareNet) {
            // The result replaces shareInfo and may be null. In that case the share card is not
            // filled and the panel is not shown, but requesting is still cleared after the delay.
            shareInfo = redPacketShareNet.getShare_info();
            if (shareInfo != null){
                ImageLoader2.displayImage(mContext, shareInfo.getShare_url(), imageCode);
                textShareName.setText(shareInfo.getName());
                textShareContent.setText(shareInfo.getDesc());
            }
            // Cancelling any earlier pending timer keeps a single reveal in flight.
            disposeTimer();
            // Show the share panel after a short delay so the share images can load
            timerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onShareDelayed);
        }

        /**
         * Runs on the main thread 2000 ms after success. It hides the host's loading, shows the
         * panel if share info exists, and clears requesting so a later click can fetch again.
         */
        private void onShareDelayed(Long aLong) throws Exception {
            if (mILiveRedPacket != null) {
                mILiveRedPacket.hideLoading();
            }
            if (shareInfo != null) {
                textShare.setVisibility(View.GONE);
                layoutShare.setVisibility(View.VISIBLE);
                layoutShareOptions.setVisibility(View.VISIBLE);
                ImageUtils.captureView(layoutBitmap);
            }
            requesting = false;
        }

        @Override
        public void onFail(int code, Throwable e) {
            if (mILiveRedPacket != null) {
                mILiveRedPacket.hideLoading();
            }
            requesting = false;
        }
    }
}
