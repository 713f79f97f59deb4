/*
 * Shows the red packet card. It either counts down expires_in seconds or, at zero, shows the rob
 * prompt and lets a tap open the packet. The packet arrives as the "red_packet" argument, and
 * later through setRedPacket followed by refreshView. When the countdown ends, callback.onRefresh
 * asks the activity to reload. Every click goes through one listener that switches on the view id:
 * it forwards rob, close and share actions to the callback, or toggles the local share panel.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveRedPacket;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import app.live.CourseLiveView;

import app.common.ResourceUtils;
import app.common.TimeFormatter;

import app.event.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 直播间：抢红包，主界面
 */
@SuppressLint("ValidFragment")
public class LiveRedPacketFragment extends AbsBaseFragment {

    private ConstraintLayout rootLayout;
    private ImageView redPacketImage;
    private ImageView closeButton;
    private TextView nameText;
    private TextView descText;
    private TextView titleText;
    private TextView contentText;
    private RelativeLayout redPacketLayout;
    private TextView shareButton;
    private View shareMask;
    private LinearLayout shareLayout;
    private LinearLayout wxLayout;
    private LinearLayout friendLayout;

    /**
     * True only when the packet had no positive expires_in; taps on the packet are ignored while
     * it is false.
     */
    private boolean isReadyToOpen = false;
    /**
     * Seeded from expires_in and decremented once per tick.
     */
    private int remainingSeconds;
    private LiveRedPacket redPacket;
    private CallBackListener clickListener;
    private CourseLiveView callback;

    private Disposable countdownDisposable;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_red_packet, null, false);
    }

    @Override
    protected void initView(View rootView) {
        rootLayout = rootView.findViewById(R.id.cl_live_red_packet_main);
        redPacketImage = rootView.findViewById(R.id.iv_live_red_packet);
        nameText = rootView.findViewById(R.id.tv_live_red_packet_name);
        descText = rootView.findViewById(R.id.tv_live_red_packet_dec);
        titleText = rootView.findViewById(R.id.tv_live_red_packet_title);
        contentText = rootView.findViewById(R.id.tv_live_red_packet_content);
        redPacketLayout = rootView.findViewById(R.id.ll_live_red_packet);
        shareButton = rootView.findViewById(R.id.tv_live_red_packet_share);
        closeButton = rootView.findViewById(R.id.iv_live_red_packet_close);
        shareMask = rootView.findViewById(R.id.view_live_red_packet_share);
        shareLayout = rootView.findViewById(R.id.ll_live_red_packet_share);
        wxLayout = rootView.findViewById(R.id.ll_live_red_packet_wx);
        friendLayout = rootView.findViewById(R.id.ll_live_red_packet_friend);
    }

    @Override
    protected void initData() {
        // The activity supplies the packet on creation. It may be null after a failed load, in
        // which case refreshView changes nothing.
        Bundle bundle = getArguments();
        if (bundle != null){
            redPacket = (LiveRedPacket)bundle.getSerializable("red_packet");
        }

        clickListener = new CallBackListener();
    }

    @Override
    protected void bindListener() {
        redPacketLayout.setOnClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);
        redPacketImage.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        wxLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
        shareMask.setOnClickListener(clickListener);
    }

    @Override
    protected void bindData() {
        refreshView();
    }

    void cancelCountdown(){
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    void refreshView(){
        if (redPacket != null){
            nameText.setText(redPacket.getTitle());
            descText.setText(redPacket.getPrize_desc());

            // Every refresh closes the share panel; the share button's visibility is then decided
            // by the button name.
            shareMask.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(redPacket.getShare_btn_name())){
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setText(redPacket.getShare_btn_name());
            }else{
                shareButton.setVisibility(View.GONE);
            }

            // For example, expires_in 3 shows 3 seconds. The ticks then show 2 and 1, and the
            // third tick reaches 0, stops the timer and calls onRefresh.
            if (redPacket.getExpires_in() > 0){
                isReadyToOpen = false;
                remainingSeconds = redPacket.getExpires_in();
                titleText.setText(ResourceUtils.getString2(R.string.live_red_packet_waiting));
                contentText.setText(TimeFormatter.formatHourMinuteSecond(remainingSeconds, false));

                // Disposing the old interval keeps a second refresh from running two timers that
                // would each decrement the same counter.
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }

                // interval first emits after 1000 ms, so the starting value stays on screen for a
                // full second.
                countdownDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCountdownTick);
            }else{
                // Stops any countdown left from a previous packet before switching to the rob
                // prompt.
                cancelCountdown();
                isReadyToOpen = true;
                titleText.setText(ResourceUtils.getString2(R.string.live_red_packet_ready_to_open));
                contentText.setText(redPacket.getRob_btn());
            }
        }
    }

    private void onCountdownTick(Long tick) throws Exception {
        remainingSeconds--;
        if (remainingSeconds > 0){
            contentText.setText(TimeFormatter.formatHourMinuteSecond(remainingSeconds, false));
        }else{
            cancelCountdown();

            // Shows an explicit zero because the branch above displays only positive counts.
            contentText.setText(TimeFormatter.formatHourMinuteSecond(0L, false));

            // The activity then waits delay_seconds and refetches the detail, which redraws this
            // fragment through setRedPacket and refreshView.
            if (callback != null){
                callback.onRefresh();
            }
        }
    }

    /**
     * Stores the packet without touching the views; the caller must follow up with refreshView.
     */
    void setRedPacket(LiveRedPacket redPacket) {
        this.redPacket = redPacket;
    }

    void setILiveRedPacket(CourseLiveView callback){
        this.callback = callback;
    }

    private class CallBackListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.ll_live_red_packet) {

                // Rob requests are sent only after the countdown has finished.
                if (isReadyToOpen && callback != null){
                    callback.openRedPacket();
                }
            }else if(id == R.id.cl_live_red_packet_main
                    || id == R.id.iv_live_red_packet_close) {
                // Tapping the background outside the card closes the screen, the same as the close
                // icon.
                if (callback != null) {
                    callback.close();
                }
            }else if(id == R.id.tv_live_red_packet_share) {
                // With a reward page URL, the page is closed and an Intent whose action and extra
                // key are both "/live/reward", carrying the URL, is posted on RxBus. Otherwise the
                // share panel opens in place of the button.
                if (redPacket != null && !TextUtils.isEmpty(redPacket.btn_page_url)) {
                    finish();

                    Intent intent = new Intent("/live/reward");
                    intent.putExtra("/live/reward", redPacket.btn_page_url);
                    RxBus.getInstance().post(intent);
                } else {
                    shareButton.setVisibility(View.GONE);
                    shareMask.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.VISIBLE);
                }
            }else if(id == R.id.view_live_red_packet_share) {
                // Tapping the mask closes the panel, and the share button comes back only if the
                // packet names it.
                if (redPacket != null && !TextUtils.isEmpty(redPacket.getShare_btn_name())){
                    shareButton.setVisibility(View.VISIBLE);
                }

                shareMask.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }else if(id == R.id.ll_live_red_packet_wx) {
                if (callback != null){
                    // The WeChat option shares to friends (WEIXIN).
                    callback.share(SHARE_MEDIA.WEIXIN);
                }
            }else if(id == R.id.ll_live_red_packet_friend) {
                if (callback != null){
                    // The friend option maps to WEIXIN_CIRCLE, which ShareCallback treats as the
                    // moments channel.
                    callback.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        }
    }
}
