/*
 * Plays a course's live stream inside a fragment, including a timed try-see mode for users whose
 * course meta does not allow play, and reports playback and try-see steps to a log manager. Setup
 * runs in this order: initData creates the helpers and registers the connectivity receiver,
 * initView looks up the views, bindListener wires the shared PlayEventHandler, and bindData calls
 * bindCourse to create the player. Player callbacks come in through LivePlayListener, controller
 * and button events through PlayEventHandler, and selected events go out to the host through
 * PlayEventCallback. Timers, dialogs, the receiver and the player are released in onDestroy.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.BasePlayFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.database.model.LivePreModel;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.course.live.controller.TxController;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogManager;
import com.eltalix.yanxishe.modules.course.live.helper.LiveStreamManager;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.LianMaiHorizontalAnchorListView;
import com.eltalix.yanxishe.modules.course.live.widget.BaseLivePlayView;
import com.eltalix.yanxishe.modules.course.live.widget.LiveFlowPlayView;
import com.eltalix.yanxishe.modules.course.live.widget.LivePlayButtonView;
import com.eltalix.yanxishe.modules.course.playtip.widget.BasePlayTipView;
import com.eltalix.yanxishe.modules.course.tool.NetWorkChangeReceiver;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AnnouncementPopView;
import com.eltalix.yanxishe.modules.widget.TipsView;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.widget.HDBarrageView;

import app.http.HttpRequestUtils;

import app.store.LivePreStore;

import app.player3.PlayerControl;

import app.common.NetworkUtils;
import app.common.ScreenUtils3;
import app.common.AppContextHolder;
import app.common.ResourceUtils;

import app.permission.ImageLoader2;

import app.barrage.BarrageManager;

import account.AccountManager;

import app.course.analytics.CourseEventBuilder;

import analytics.ElementTrack;

import course.playback.AudioFocusManager;

import router.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The lint suppression covers the extra constructor that takes a CourseDetail; the no-argument
 * constructor remains for the framework to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class TXLiveFragment extends BasePlayFragment {
    private TxController txController;
    // default try-see length: 15 minutes
    private long tryDurationMillis = 15 * 60 * 1000;
    /**
     * Length of the try-see timer that startTrySee schedules. bindCourse sets it to the full try
     * duration on a first visit, or to the stored deadline minus now on a return visit.
     */
    private long remainingTryMillis;
    /**
     * Bridges audio focus changes to pause, stop and resume. Focus is requested in onConnected and
     * abandoned in releaseResources.
     */
    private FocusPlayBackListener focusListener;
    private AudioFocusManager focusPlayBackManager;
    private NetWorkChangeReceiver netWorkChangeReceiver;
    /**
     * Single handler shared by the controller, the play button, the network receiver and the Wi-Fi
     * dialog. It must exist before bindListener and showWifiDialog run.
     */
    private PlayEventHandler playEventHandler;
    /**
     * Fires once remainingTryMillis has passed and ends the try-see. It is disposed by
     * resetPreview and onDestroy.
     */
    private Disposable playTimer;
    /**
     * Scheduled by scheduleRetry; after 4 seconds it calls pausePlayback on the controller.
     */
    private Disposable retryTimer;
    /**
     * Clears the temporary top-view tip 5 seconds after showTemporaryTip. Each new tip disposes
     * the previous timer.
     */
    private Disposable tipTimer;
    /**
     * Set once the user confirms the mobile-data dialog. It is never reset here, so later
     * mobile-network checks skip the dialog for the rest of this fragment's life.
     */
    private boolean choiceMade = false;
    private ChoiceDialog noWifiDialog;
    private RichTextDialog netInterruptDialog;
    /**
     * Set by pausePlayback and cleared by resumePlay. onPlayToggle uses it to choose between a
     * plain resume and a full network check before playing.
     */
    private boolean pausedByUser = false;
    /**
     * Set only by onLiveEnd. Once true, play toggling, projection and audio-only switching just
     * show the live-ended toast.
     */
    private boolean liveEnded = false;
    /**
     * True when the course meta's allow_play is neither 1 nor 2. It limits projection, line
     * switching and audio-only mode, and drives the try-see flow.
     */
    private boolean isPreview = false;
    /**
     * Whether the user may still start or continue a try-see. bindCourse sets it from the stored
     * deadline, and endTrySee and resetPreview clear it.
     */
    private boolean trySeeActive = false;
    /**
     * True when a stored try-see deadline exists for this course and user. It stops startTrySee
     * from writing a fresh deadline, so reopening the page does not extend the trial.
     */
    private boolean hasTriedBefore = false;
    /**
     * Guards startTrySee so the cover is hidden, the log is written and the timer is scheduled at
     * most once per fragment.
     */
    private boolean tryStarted = false;
    private CourseDetail courseDetail;
    private RelativeLayout preImageLayout;
    private ImageView preBgImage;
    private HDBarrageView barrageView;
    private RelativeLayout.LayoutParams playerLayoutParams;
    private RelativeLayout playerContainer;
    private LiveFlowPlayView flowPlayView;
    private PlayerControl iLivePlay;
    private ProgressBar progressBar;
    private LivePlayButtonView playButtonView;
    private LiveStreamManager liveManager;
    private LianMaiHorizontalAnchorListView anchorListView;
    private TipsView netTipsView;
    private AnnouncementPopView announcementView;
    private LiveLogManager liveReporter;
    /**
     * Play event messages collected by recordPlayEvent until drainErrorCodes joins and clears them
     * for an error report.
     */
    private List<String> errorCodes;
    private LivePlayListener livePlayListener;

    /**
     * Host listener for forwarded events. Every call site checks it for null, so the fragment
     * works without one.
     */
    private PlayEventCallback eventCallback;
    interface PlayEventCallback {
        void onEvent(int eventCode, Object data);
    }

    public TXLiveFragment() {

    }

    TXLiveFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * Called for every player event that has a bundle. Each entry is formatted as "
     * CODE:<code>,DESC:<EVT_MSG>", and the list is created lazily on first use.
     */
    private void recordPlayEvent(int eventCode, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (errorCodes == null) {
            errorCodes = new ArrayList<>();
        }
        errorCodes.add(" CODE:" + eventCode + ",DESC:" + bundle.getString("EVT_MSG"));
    }

    /**
     * Maps audio focus callbacks onto the fragment's own pause, stop (keeping the last frame) and
     * resume paths, and reports the playing state back through isPlaying.
     */
    private class FocusPlayBackListener implements AudioFocusManager.FocusPlaybackCallback {
        @Override
        public boolean isFocusPlayBackPlaying() {
            return isPlaying();
        }

        @Override
        public void onFocusPlayBackPause() {
            pausePlayback();
        }

        @Override
        public void onFocusPlayBackRelease() {
            stopPlayback(false);
        }

        @Override
        public void onFocusPlayBackResume() {
            resumePlay();
        }
    }

    /**
     * One object that handles controller events, network changes, the Wi-Fi choice dialog,
     * play-tip screen requests and play-button clicks, so every path shares the fragment's state
     * flags.
     */
    private class PlayEventHandler implements TxController.OnPlayEventListener, NetWorkChangeReceiver.Listener, ChoiceDialog.ChoiceListener, BasePlayTipView.ScreenListener, LivePlayButtonView.ButtonClickCallback {
        @Override
        public void onPlayEvent(int eventCode, Object data) {
            // Dispatch on the controller's event code. Several codes only toggle the barrage or
            // keyboard, and codes 3, 4, 5 and 23 are forwarded to eventCallback, 23 only when not
            // in preview and 4 only with non-null data.
            switch (eventCode) {
                case 1:
                    if (txController.isDanmuEnabled()) {
                        barrageView.show();
                    }
                    hideKeyboard();
                    break;
                case 2:
                    barrageView.hide();
                    hideKeyboard();
                    break;
                case 11:
                    // For code 11 the payload must be an EditText; any other type fails this cast.
                    EditText editText = (EditText) data;
                    editText.requestFocus();
                    showKeyboard();
                    break;
                case 12:
                    hideKeyboard();
                    // After the keyboard closes in full screen, immersive mode is set again on the
                    // activity.
                    if (isFullScreen()) {
                        ScreenUtils3.setImmersiveMode(getActivity());
                    }
                    break;
                case 3:
                    if (eventCallback != null) {
                        eventCallback.onEvent(3, null);
                    }
                    break;
                case 9:
                    if (!liveEnded) {
                        skipBackward();
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString2(R.string.live_end));
                    }
                    break;
                case 10:
                    skipForward();
                    break;
                case 21:
                    barrageView.hide();
                    break;
                case 22:
                    // The barrage is shown again only in full screen, matching sendDanmaku, which
                    // only dispatches in full screen.
                    if (isFullScreen()) {
                        barrageView.show();
                    }
                    break;
                case 19:
                    // screen projection
                    EventProperties trackEventBuilder;
                    if (courseDetail != null) {
                        trackEventBuilder = CourseEventBuilder.buildCourseProperties(courseDetail.getCourse_meta());
                        if (courseDetail.getCourse_meta() != null) {
                            trackEventBuilder.put("content_no", courseDetail.getCourse_meta().getCourse_id());
                        }
                    } else {
                        trackEventBuilder = new EventProperties();
                    }
                    trackEventBuilder.put("page_id", getRouterPath());
                    trackEventBuilder.put("element_name", "投屏_点击");
                    trackEventBuilder.put("content_type", "课程");
                    ElementTrack.trackElementClick(trackEventBuilder);
                    if (!liveEnded) {
                        if (!isPreview) {
                            if (liveManager != null) {
                                String url = liveManager.getVideoUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    // Leaves full screen before routing to the projector page,
                                    // which receives the URL under the key "url".
                                    if (isFullScreen()) {
                                        stopPlayer();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    Router.getInstance().build("/course/projector").with(bundle).navigation(mContext);
                                } else {
                                    ToastUtils.showShort(mContext.getResources().getString(R.string.live_url_error));
                                }
                            } else {
                                ToastUtils.showShort(mContext.getResources().getString(R.string.error_wrong_course));
                            }
                        } else {    //试看不支持该功能
                            ToastUtils.showShort(mContext.getResources().getString(R.string.live_pre_error));
                        }
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString2(R.string.live_end));
                    }
                    break;
                case 20:
                    onPlayToggle();
                    break;
                case 23:
                    if (isPreview) {
                        ToastUtils.showShort("试看暂不支持该功能");
                    } else {
                        notifyEventCallback(23, null);
                    }
                    break;
                case 4:
                    if (data != null) {
                        notifyEventCallback(4,data);
                    }
                    break;
                case 5:
                    notifyEventCallback(5,null);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onPlayClick() {
            // Full-access users and preview users with trial time left go through the network
            // check and play. Preview users whose trial has ended are sent to the course's try
            // page, with app_channel=carousel added to the URL.
            if (!isPreview || trySeeActive) {
                checkNetworkAndPlay();
            } else {
                String tryUrl = courseDetail.getLiveTryPageUrl();
                HashMap<String, String> params = new HashMap<>();
                params.put("app_channel", "carousel");
                tryUrl = HttpRequestUtils.appendCommonParams(tryUrl, params);
                Router.getInstance().build(Uri.parse(tryUrl)).navigation(mContext);
            }
        }

        @Override
        public void onNetworkChanged() {
            // A lost connection stops playback and clears the last frame. Switching to mobile data
            // while playing pauses and asks for confirmation with request code 2, unless the user
            // has already agreed.
            if (!NetworkUtils.isNetworkConnected()) {
                stopPlayback(true);
                ToastUtils.showShortRes(R.string.net_interrupt);
            } else if (!NetworkUtils.isWifi() && txController.isPlaying() && !choiceMade) {
                pausePlayback();
                showWifiDialog(2);
            }
        }

        @Override
        public void onRightChoice(int requestCode) {
            // Recording the choice before acting stops the dialog from being shown again. Code 1
            // comes from checkNetworkAndPlay and starts try-see plus playback; code 2 comes from
            // onNetworkChanged and resumes the paused stream.
            choiceMade = true;
            switch (requestCode) {
                case 1:
                    startTrySee();
                    playLiveUrl(true);
                    break;
                case 2:
                    resumePlay();
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onLeftChoice(int requestCode) {

        }

        @Override
        public void onTipTriggered() {
            // Called when a play tip appears; stopPlayer leaves full screen so the tip is visible.
            if (isFullScreen()) {
                stopPlayer();
            }
        }

        @Override
        public String getPageId() {
            return getRouterPath();
        }
    }

    /**
     * Builds a new LiveFlowPlayView with the shared listener and full-size layout and adds it to
     * the container. iLivePlay then points at it, so callers must pass the new instance to
     * txController.setILivePlay afterwards.
     */
    private void createPlayer() {
        EltaLixLog.logInfoFormat("LIVE_PLAY", "初始化直播播放器");
        flowPlayView = new LiveFlowPlayView(mContext);
        flowPlayView.setLivePlayEvent(livePlayListener);
        flowPlayView.setLayoutParams(playerLayoutParams);
        playerContainer.addView(flowPlayView);
        iLivePlay = flowPlayView;
    }

    private void notifyEventCallback(int eventCode, Object data) {
        if (eventCallback != null) {
            eventCallback.onEvent(eventCode, data);
        }
    }

    /**
     * Records the URL in the live log before starting at position 0, and shows the stream
     * manager's network description in the tips view when it has one. liveManager must already be
     * set up, since it is dereferenced without a check.
     */
    private void startPlayback(@NonNull String url) {
        if (liveReporter != null) {
            liveReporter.getLiveLogInfo().setPlayUrl(url);
        }
        if (iLivePlay != null) {
            EltaLixLog.logInfoFormat("LIVE_PLAY", url);
            iLivePlay.startPlay(url, 0L);
        }
        String desc = liveManager.getNetDesc();
        if (!TextUtils.isEmpty(desc)) {
            netTipsView.showMessage(desc);
        }
    }

    private void scheduleRetry() {
        if (txController != null) {
            // The 4-second timer completes on the main thread because its callback touches the
            // controller. A new call replaces the field without disposing the earlier timer.
            retryTimer = Observable.timer(4000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRetryTimer);
        }
    }

    private void showWifiDialog(int requestCode) {
        // The dialog is built once and reused; later calls only update the request code, so
        // onRightChoice can tell a first play (1) from a resume after a network change (2).
        if (noWifiDialog == null) {
            noWifiDialog = new ChoiceDialog(mContext);
            noWifiDialog.setContent(mContext.getResources().getString(R.string.notice_no_wifi));
            noWifiDialog.setRequestCode(requestCode);
            noWifiDialog.setListener(playEventHandler);
            noWifiDialog.setNegativeText(getResources().getString(R.string.cancel));
            noWifiDialog.setPositiveText(getResources().getString(R.string.sure));
        } else {
            noWifiDialog.setRequestCode(requestCode);
        }
        noWifiDialog.show();
    }

    private void showNetInterruptDialog() {
        if (netInterruptDialog == null) {
            netInterruptDialog = new RichTextDialog(mContext);
            netInterruptDialog.setContent(getResources().getString(R.string.net_interrupt));
        }
        netInterruptDialog.show();
    }

    private void startTrySee() {
        // Runs only for a preview user with trial time left who has not started yet; for
        // full-access users it does nothing, which is why checkNetworkAndPlay can call it
        // unconditionally.
        if (isPreview && trySeeActive && !tryStarted) {
            tryStarted = true;
            preImageLayout.setVisibility(View.GONE);
            liveReporter.getTrySeeLogInfo().addSteps("开始试看");
            // Only a first trial stores a deadline of now plus tryDurationMillis; with the
            // 15-minute default, starting at time T stores T + 900000, and later visits read this
            // value back in bindCourse.
            if (!hasTriedBefore) {
                LivePreStore.saveLivePre(courseDetail.getCourse_meta().getCourse_id(), AccountManager.getInstance().getUid2(), System.currentTimeMillis() + tryDurationMillis);
                liveReporter.getTrySeeLogInfo().addSteps("首次试看 保存试看截止时间到数据库");
                liveReporter.getTrySeeLogInfo().setDeadlineTime(System.currentTimeMillis() + tryDurationMillis);
            }
            liveReporter.logTrySee();
            // The timeout uses remainingTryMillis rather than the full length, so a user who
            // returns with 5 minutes left gets a 300000 ms timer.
            playTimer = Observable.timer(remainingTryMillis, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTrySeeTimeout);
        }
    }

    private void checkNetworkAndPlay() {
        // No connection shows the interrupt dialog. Mobile data without earlier consent shows the
        // Wi-Fi dialog with code 1, whose confirm path performs the same start. Otherwise try-see,
        // if applicable, starts and then the stream plays with the play button hidden.
        if (!NetworkUtils.isNetworkConnected()) {
            showNetInterruptDialog();
        } else if (!NetworkUtils.isWifi() && !choiceMade) {
            showWifiDialog(1);
        } else {
            startTrySee();
            playLiveUrl(true);
        }
    }

    private void playLiveUrl(boolean hideToolbar) {
        // An empty current URL is logged with code "100" and shown as a URL error toast instead of
        // starting playback.
        if (!TextUtils.isEmpty(liveManager.getCurrentUrl())) {
            progressBar.setVisibility(View.VISIBLE);
            playButtonView.updateVisibility();
            // Passing true hides the controller's play button while loading; resumePlay passes
            // false so the button stays visible.
            txController.setPlayButtonVisibility(hideToolbar ? View.INVISIBLE : View.VISIBLE);
            startPlayback(liveManager.getCurrentUrl());
        } else {
            if (liveReporter != null) {
                liveReporter.getLiveLogInfo().setErrorResult("getCurrPlayUrl为空");
                liveReporter.logLive("100", "直播播放链接为空");
            }
            ToastUtils.showShort(mContext.getResources().getString(R.string.live_url_error));
        }
    }

    private void onRetryTimer(Long aLong) throws Exception {
        txController.pausePlayback();
    }

    private void onTrySeeTimeout(Long aLong) throws Exception {
        endTrySee();
    }

    /**
     * Reached from LivePlayListener.onPlayProgress. It drains the collected event codes into the
     * log with code "101", toasts the message, stops while keeping the last frame, and puts the
     * controls back into a stopped state.
     */
    private void onPlayError(Bundle bundle) {
        String stringBuilder = drainErrorCodes();
        if (liveReporter != null) {
            liveReporter.getLiveLogInfo().setErrorCodeSet(stringBuilder);
            liveReporter.getLiveLogInfo().setErrorResult(bundle.getString("EVT_MSG"));
            liveReporter.logLive("101", "直播播放错误");
        }
        ToastUtils.showShort(bundle.getString("EVT_MSG"));
        stopPlayback(false);
        txController.setPlayButtonVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        txController.hideControls();
    }

    /**
     * Audio focus is requested only once the player reports a successful connection, not when
     * playback is asked for.
     */
    private void onConnected() {
        if (focusPlayBackManager != null) {
            focusPlayBackManager.requestFocus(focusListener);
        }
    }

    /**
     * Joins the collected entries, each followed by a comma, and empties the list so the next
     * error report starts fresh. Two entries " CODE:7,DESC:a" and " CODE:8,DESC:b" become "
     * CODE:7,DESC:a, CODE:8,DESC:b,"; with none, the result is an empty string.
     */
    private String drainErrorCodes() {
        StringBuilder stringBuilder = new StringBuilder();
        if (errorCodes != null && errorCodes.size() > 0) {
            Iterator iterator = errorCodes.iterator();

            while (iterator.hasNext()) {
                String value = (String) iterator.next();
                stringBuilder.append(value);
                stringBuilder.append(",");
            }

            errorCodes.clear();
        }
        return stringBuilder.toString();
    }

    /**
     * Reached from onPlayStop. Records tag "102" with the course id and the number
     * StringUtils.parseLastNumber takes from the event message. It needs both a bundle and a bound
     * course.
     */
    private void onNetStuck(Bundle bundle) {
        if (bundle != null && courseDetail != null) {
            int svrCode = StringUtils.parseLastNumber(bundle.getString("EVT_MSG"));
            EltaLixLog.recordWithTagCode("102", courseDetail.getCourseId(), "网络数据卡顿", svrCode);
        }
    }

    /**
     * Reached from the listener's onPlayError and only flags the hardware decode failure in the
     * live log; playback is left as it is.
     */
    private void onHardDecodeFail(Bundle bundle) {
        if (bundle != null) {
            if (liveReporter != null) {
                liveReporter.getLiveLogInfo().setHardDecodeFail(true);
            }
        }

    }

    private void showLoading2() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called with player network status bundles; only the SERVER_IP value is kept, in the live
     * log.
     */
    private void onServerIp(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String serverIp = bundle.getString("SERVER_IP");
        if (liveReporter != null) {
            liveReporter.getLiveLogInfo().setServiceIp(serverIp);
        }
    }

    /**
     * Reached from onPlayPrepared. It hides the spinner, shows the pause icon, schedules the
     * 4-second retry timer and sends event 102 to the host.
     */
    private void onPlayStarted() {
        progressBar.setVisibility(View.INVISIBLE);
        txController.setPlayButtonImage(R.mipmap.ic_video_pause);
        txController.setPlayButtonVisibility(View.VISIBLE);
        this.scheduleRetry();
        if (eventCallback != null) {
            eventCallback.onEvent(102, null);
        }
    }

    /**
     * Marks the live as ended after stopping, which from then on blocks toggling, projection and
     * line switching.
     */
    private void onLiveEnd() {
        ToastUtils.showShort(ResourceUtils.getString2(R.string.live_end));
        stopPlayback(false);
        txController.setPlayButtonVisibility(View.VISIBLE);
        txController.hideControls();
        progressBar.setVisibility(View.INVISIBLE);
        liveEnded = true;
    }

    /**
     * Reached from onPlayStart. It logs tag "102" with a different description than onNetStuck,
     * under the same conditions.
     */
    private void onVideoStall(Bundle bundle) {
        if (bundle != null && courseDetail != null) {
            int svrCode = StringUtils.parseLastNumber(bundle.getString("EVT_MSG"));
            EltaLixLog.recordWithTagCode("102", courseDetail.getCourseId(), "视频卡顿", svrCode);
        }
    }

    /**
     * Clearing trySeeActive makes the next play-button click open the try page instead of playing.
     * Full screen is left first so the prompt and cover are visible, and the player stops playing
     * when ready without being destroyed.
     */
    private void endTrySee() {
        trySeeActive = false;
        hideKeyboard();
        if (isFullScreen()) {
            stopPlayer();
        }
        showTryEndPrompt();
        if (iLivePlay != null) {
            iLivePlay.setPlayWhenReady(false);
        }
        barrageView.hide();
        liveReporter.getTrySeeLogInfo().addSteps("试看结束时间--》" + System.currentTimeMillis());
        liveReporter.logTrySee();
    }

    /**
     * Shared by the timeout path and by bindCourse when a stored deadline has already passed; it
     * restores the cover image and the button's try-see info.
     */
    private void showTryEndPrompt() {
        txController.pausePlayback();
        preImageLayout.setVisibility(View.VISIBLE);
        playButtonView.showPre(courseDetail.getLiveTryInfo());
        txController.resetTopView();
    }

    /**
     * Requires liveManager from initData and the views from initView. A null course or course meta
     * returns before any player is created.
     */
    private void bindCourse() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }
        liveReporter = LiveLogManager.getInstance();
        liveReporter.resetLiveLogInfo();
        liveReporter.getLiveLogInfo().setCourseId(courseDetail.getCourse_meta().getCourse_id());
        liveReporter.getLiveLogInfo().setCourseName(courseDetail.getCourse_meta().getTitle());
        liveReporter.getLiveLogInfo().setNet(NetworkUtils.getNetworkTypeName());
        liveReporter.getLiveLogInfo().setIpAddress(NetworkUtils.getIpAddress());
        Application application = AppContextHolder.getInstance().getApplication();

        // Reading the Wi-Fi name is wrapped in a catch-all, so a failure only leaves the network
        // name out of the log.
        try {
            if (NetworkUtils.isWifi()) {
                if (application != null) {
                    WifiManager wifiInfo = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiInfo != null) {
                        WifiInfo wifiManager = wifiInfo.getConnectionInfo();
                        if (wifiManager != null) {
                            liveReporter.getLiveLogInfo().setNetName(wifiManager.getSSID());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveManager.setLogManager(liveReporter);
        // The stream is initialised before the player is created, so playLiveUrl can later read a
        // current URL.
        liveManager.initStream(courseDetail);
        createPlayer();
        txController.setILivePlay(iLivePlay);
        txController.setCourseDetail(courseDetail);
        ImageLoader2.displayImagePlaceholder(mContext, courseDetail.getCourse_meta().getCover_image(), preBgImage, R.color.black);
        // allow_play values 1 and 2 mean full access; any other value, including 0, puts the
        // fragment into preview.
        isPreview = !(courseDetail.getCourse_meta().getAllow_play() == 1 || courseDetail.getCourse_meta().getAllow_play() == 2);
        txController.setPre(isPreview);
        playButtonView.setPre(isPreview);
        playButtonView.updateVisibility();
        if (courseDetail.getLive_try_see_length() > 0) {
            tryDurationMillis = courseDetail.getLive_try_see_length() * 1000L;
        }
        if (isPreview) {
            liveReporter.getTrySeeLogInfo().setCourseId(courseDetail.getCourse_meta().getCourse_id());
            liveReporter.getTrySeeLogInfo().setCourseName(courseDetail.getCourse_meta().getTitle());
            liveReporter.getTrySeeLogInfo().setLiveTrySeeLength(courseDetail.getLive_try_see_length());
            if (liveReporter != null) {
                liveReporter.getLiveLogInfo().setUserType("试看用户");
            }
            txController.setPlayButtonVisibility(View.INVISIBLE);
            if (courseDetail.getLive_try_see_length() > 0) {
                // Minutes are shown using integer division of the try length in seconds: 600 gives
                // 10, and 90 gives 1.
                playButtonView.setText(String.format("开始试看%s分钟", courseDetail.getLive_try_see_length() / 60));
            } else {
                playButtonView.setText(ResourceUtils.getString2(R.string.live_pre_start));
            }
            preImageLayout.setVisibility(View.VISIBLE);
            LivePreModel livePre = LivePreStore.findLivePre(courseDetail.getCourse_meta().getCourse_id(), AccountManager.getInstance().getUid2());
            if (livePre != null) {
                liveReporter.getTrySeeLogInfo().addSteps("曾经试看过");
                String deadline = livePre.getTime();
                hasTriedBefore = true;
                // The stored time is parsed as epoch milliseconds; a value that is not numeric
                // throws NumberFormatException here.
                long deadlineTime = Long.valueOf(deadline);
                liveReporter.getTrySeeLogInfo().setDeadlineTime(deadlineTime);

                // An expired deadline shows the end prompt straight away. Otherwise the remaining
                // time is kept, and the user still has to tap the button to resume the trial.
                if (deadlineTime <= System.currentTimeMillis()) {
                    trySeeActive = false;
                    showTryEndPrompt();
                    liveReporter.getTrySeeLogInfo().addSteps("试看时间已过");
                } else {
                    trySeeActive = true;
                    remainingTryMillis = deadlineTime - System.currentTimeMillis();
                    liveReporter.getTrySeeLogInfo().setRemainingLength(remainingTryMillis);
                    liveReporter.getTrySeeLogInfo().addSteps("还剩余试看时间--》" + remainingTryMillis);
                    liveReporter.getTrySeeLogInfo().addSteps("再次进入直播间 等待用户点击开始试看");
                }
            } else {
                trySeeActive = true;
                hasTriedBefore = false;
                remainingTryMillis = tryDurationMillis;
                liveReporter.getTrySeeLogInfo().setRemainingLength(remainingTryMillis);
                liveReporter.getTrySeeLogInfo().addSteps("用户进入直播间，还未开始试看，等待用户点击开始试看");
            }
            liveReporter.logTrySee();
        } else {
            if (liveReporter != null) {
                liveReporter.getLiveLogInfo().setUserType("vip用户");
            }
            // Full-access users start playing as soon as the course is bound, subject to the
            // network checks.
            checkNetworkAndPlay();
        }
    }

    private void registerNetReceiver(BroadcastReceiver receiver, String[] actionArray) {
        IntentFilter filter = new IntentFilter();
        for (String action : actionArray) {
            filter.addAction(action);

        }
        // Without an attached activity nothing is registered, and onDestroy likewise only
        // unregisters when an activity is present. From Android O the receiver is registered as
        // not exported.
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Destroys the current player and empties its container. iLivePlay still refers to the
     * destroyed instance until createPlayer runs, so a rebuild must be followed by createPlayer.
     */
    private void rebuildPlayer() {
        releaseResources();
        playerContainer.removeAllViews();
        flowPlayView = null;
    }

    private void restartPlay() {
        // Clears the last frame so no stale picture from the previous URL remains, then goes
        // through the network check again because the URL may have changed.
        stopPlayback(true);
        checkNetworkAndPlay();
    }

    /**
     * Used after a user or focus pause and after the mobile-data confirmation. It skips the
     * network check and keeps the play button visible.
     */
    private void resumePlay() {
        pausedByUser = false;
        scheduleRetry();
        playLiveUrl(false);
    }

    /**
     * Despite the name, this switches the stream manager's audio-only setting and reconnects;
     * preview users only get a toast.
     */
    private void skipBackward() {
        if (!isPreview) {
            liveManager.toggleAudioOnly();
            restartPlay();
        } else {
            ToastUtils.showShort(mContext.getResources().getString(R.string.live_pre_error));
        }
    }

    /**
     * Switches the stream manager's channel line and reconnects with the new URL; preview users
     * only get a toast.
     */
    private void skipForward() {
        if (!isPreview) {
            liveManager.toggleChLine();
            restartPlay();
        } else {
            ToastUtils.showShort(mContext.getResources().getString(R.string.live_pre_error));
        }
    }

    /**
     * Every caller in this class checks isFullScreen first, so toggling the orientation takes the
     * controller out of landscape.
     */
    public void stopPlayer() {
        txController.toggleOrientation();
    }

    /**
     * Also used by rebuildPlayer, so focus is given up whenever the player view is replaced.
     */
    void releaseResources() {
        if (focusPlayBackManager != null) {
            focusPlayBackManager.abandonFocus();
        }
        if (iLivePlay != null) {
            iLivePlay.destroy();
        }
    }

    /**
     * Reports the stream manager's audio-only state, and false before initData has created the
     * manager.
     */
    public boolean isInteractionActive() {
        if (liveManager != null) {
            return liveManager.isAudioOnly();
        } else {
            return false;
        }
    }

    public boolean isFullScreen() {
        return txController != null && txController.isLandscape();
    }

    public boolean isTxFullScreen() {
        return txController != null && txController.isGestureBlocked();
    }

    public void showAnnouncement(String content) {
        if (isFullScreen()) {
            if (announcementView != null) {
                announcementView.show(content);
            }
        }
    }

    /**
     * Turns a preview session into full access, for example after a purchase. It cancels the
     * try-see timer and starts playback with the button hidden if nothing is playing.
     */
    void resetPreview() {
        isPreview = false;
        trySeeActive = false;
        if (playTimer != null && !playTimer.isDisposed()) {
            playTimer.dispose();
        }
        preImageLayout.setVisibility(View.GONE);
        playButtonView.reset();
        txController.setPre(false);
        if (!isPlaying()) {
            playLiveUrl(true);
        }

    }

    void updateLivePay(boolean isOpen, List<LivePay> livePays) {
        if (txController != null) {
            txController.setLivePayInfo(isOpen, livePays);
        }
    }

    /**
     * Ignored with a toast after the live has ended. A stream the user paused resumes directly,
     * while a stream stopped for other reasons goes through the network and Wi-Fi checks again.
     */
    protected void onPlayToggle() {
        if (!liveEnded) {
            if (!txController.isPlaying()) {
                EltaLixLog.logVerbose("onPlayEvent---->resume");
                if (pausedByUser) {
                    resumePlay();
                } else {
                    checkNetworkAndPlay();
                }
            } else {
                EltaLixLog.logVerbose("onPlayEvent---->pause");
                pausePlayback();
            }
        } else {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.live_end));
        }
    }

    @Override
    protected void bindData() {
        // The screen is kept on for as long as this fragment's activity is showing the live.
        ScreenUtils3.addWindowFlags(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        bindCourse();
    }

    @Override
    protected void bindListener() {
        // The same handler serves all three sources, so it must have been created in initData
        // before this runs.
        txController.setOnPlayEvent(playEventHandler);
        playButtonView.setOnLivePlayButtonClicked(playEventHandler);
        netWorkChangeReceiver.setListener(playEventHandler);
    }

    void onChatAccepted(Chat chat, boolean testNet) {
        // Only when the stream manager reports a switch does the player get rebuilt. The new view
        // is handed to the controller before the restart, so controls act on the new player.
        if (liveManager.switchStream(chat, testNet)) {
            rebuildPlayer();
            createPlayer();
            txController.setILivePlay(iLivePlay);
            restartPlay();
        }
    }

    /**
     * Has effect only while playing. Marking the pause as the user's lets onPlayToggle resume
     * without the network check, and the host is sent event 100.
     */
    public void pausePlayback() {
        txController.hideControls();
        if (txController.isPlaying()) {
            pausedByUser = true;
            txController.setPlayButtonImage(R.mipmap.ic_video_play);
            if (iLivePlay != null) {
                iLivePlay.setPlayWhenReady(false);
            }
            if (eventCallback != null) {
                eventCallback.onEvent(100, null);
            }
        }
    }

    public void showTemporaryTip(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The update is posted to the UI thread, so callers on other threads may use it. An
            // empty message is ignored.
            getActivity().runOnUiThread(new Runnable() {
                private void clearTip(String str, Long aLong) throws Exception {
                    if (txController != null) {
                        txController.updateTopView(false, str);
                    }
                }

                @Override
                public void run() {
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    if (txController != null) {
                        txController.updateTopView(true, message);
                    }
                    // Disposing the earlier timer stops an older tip's clear from hiding a newer
                    // message before its 5 seconds are up.
                    if (tipTimer != null) {
                        tipTimer.dispose();
                    }
                    tipTimer = Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> clearTip(message, aLong));
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The helpers must exist before initView and bindData. The connectivity receiver
        // registered here is unregistered in onDestroy.
        playEventHandler = new PlayEventHandler();
        focusListener = new FocusPlayBackListener();
        focusPlayBackManager = new AudioFocusManager();
        liveManager = new LiveStreamManager();
        livePlayListener = new LivePlayListener();
        playerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        netWorkChangeReceiver = new NetWorkChangeReceiver();
        registerNetReceiver(netWorkChangeReceiver, new String[]{"android.net.conn.CONNECTIVITY_CHANGE"});

    }

    @Override
    protected void initView(View view) {
        playerContainer = (RelativeLayout) view.findViewById(R.id.layout_video_live_player_container);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_video_live);
        playButtonView = (LivePlayButtonView) view.findViewById(R.id.live_play_button);
        barrageView = (HDBarrageView) view.findViewById(R.id.cv_barrage);
        barrageView.setIsLive(true);
        barrageView.initBarrage3();
        txController = (TxController) view.findViewById(R.id.play_video_live);
        preImageLayout = (RelativeLayout) view.findViewById(R.id.layout_tx_live_pre_image);
        preBgImage = (ImageView) view.findViewById(R.id.image_tx_live_pre_bg);
        netTipsView = (TipsView) view.findViewById(R.id.tip_live_net);
        announcementView = (AnnouncementPopView) view.findViewById(R.id.system_announcement);
        anchorListView= (LianMaiHorizontalAnchorListView) view.findViewById(R.id.lianMaiHorizontalAnchorListView);
    }

    public boolean isPlaying() {
        return txController != null && txController.isPlaying();
    }

    /**
     * A null course, or one with the same course id as the current one, is ignored. Otherwise the
     * player is torn down and the whole binding, including try-see state and autoplay, runs again.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        if (courseDetail == null) {
            return;
        }

        if (this.courseDetail != null && this.courseDetail.getCourseId().equals(courseDetail.getCourseId())) {
            return;
        }
        this.courseDetail = courseDetail;
        rebuildPlayer();
        bindCourse();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes during picture-in-picture are ignored; returning to portrait hides
        // the full-screen announcement.
        if (PipManager.isInPipMode(mContext)) {
            return;
        }
        EltaLixLog.logDebugFormat(TAG, "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (announcementView != null) {
                announcementView.reset();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player and focus are released first, then the barrage, receiver, all three timers
        // and both dialogs, so no callback arrives after the views are gone.
        releaseResources();
        if (barrageView != null) {
            barrageView.release();
        }
        if (getActivity() != null) {
            getActivity().unregisterReceiver(netWorkChangeReceiver);
        }
        if (playTimer != null && !playTimer.isDisposed()) {
            playTimer.dispose();
        }
        if (retryTimer != null && !retryTimer.isDisposed()) {
            retryTimer.dispose();
        }
        if (tipTimer != null && !tipTimer.isDisposed()) {
            tipTimer.dispose();
        }
        if (noWifiDialog != null) {
            noWifiDialog.dismiss();
        }
        if (netInterruptDialog != null) {
            netInterruptDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the base class is responsible for attaching the returned
        // view.
        return inflater.inflate(R.layout.fragment_tx_live, null, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (barrageView != null) {
            if (barrageView.isPrepared() && !barrageView.isPaused()) {
                barrageView.pause();
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // Entering picture-in-picture pauses through the controller and hides the barrage and
        // anchor list. Leaving it shows the barrage again only if danmu is enabled, without
        // resuming playback.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        EltaLixLog.logDebugFormat(TAG, "onPictureInPictureModeChanged() called with: isInPictureInPictureMode = [" + isInPictureInPictureMode + "]");
        if (isInPictureInPictureMode) {
            if (txController != null) {
                txController.pausePlayback();
            }
            if (barrageView != null && barrageView.isShown()) {
                barrageView.hide();
            }
        } else {
            if (barrageView != null && txController.isDanmuEnabled()) {
                barrageView.show();
            }
        }

        if (anchorListView!=null){
            anchorListView.setForceHidden(isInPictureInPictureMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (barrageView != null) {
            if (barrageView.isPrepared() && barrageView.isPaused()) {
                barrageView.resume();
            }
        }
    }

    /**
     * Barrage messages are only dispatched in full screen with danmu enabled. The message is
     * marked as the user's own when its user id equals the current account uid, and an empty id is
     * never treated as the user's own.
     */
    void sendDanmaku(Chat chat) {
        if (chat == null) {
            return;
        }
        if (barrageView != null && isFullScreen() && txController.isDanmuEnabled()) {
            boolean isSelf = TextUtils.isEmpty(chat.getUser_id()) ? false : chat.getUser_id().equals(AccountManager.getInstance().getUid2());

            BarrageManager.getInstance().dispatchBarrage("1", chat.getContent(), -1, false, -1, true, isSelf);
        }
    }

    public void setEventCallback(PlayEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * The flag decides whether the last frame stays on screen: true is used for network loss and
     * restarts, and false for errors, live end and focus release. The host is sent event 100
     * either way.
     */
    public void stopPlayback(boolean isNeedClearLastImg) {
        txController.setPlayButtonImage(R.mipmap.ic_video_play);
        if (iLivePlay != null) {
            iLivePlay.stopPlay(isNeedClearLastImg);
        }
        if (eventCallback != null) {
            eventCallback.onEvent(100, null);
        }
    }

    /**
     * Routes player callbacks to the fragment's handlers: onPlayError only flags a hardware decode
     * failure, onPlayStop and onPlayStart log stalls, onPlayProgress runs the error path, and
     * onPlayPrepared runs the started path.
     */
    private class LivePlayListener implements BaseLivePlayView.LivePlayEvent {
        @Override
        public void onPlayEvent(int playEventCode, Bundle bundle) {
            recordPlayEvent(playEventCode, bundle);
        }

        @Override
        public void onNetStatus(Bundle status) {
            onServerIp(status);
        }

        @Override
        public void onLoading() {
            showLoading2();
        }

        @Override
        public void onConnectSuccess() {
            TXLiveFragment.this.onConnected();
        }

        @Override
        public void onPlayError(Bundle bundle) {
            onHardDecodeFail(bundle);
        }

        @Override
        public void onPlayEnd() {
            onLiveEnd();
        }

        @Override
        public void onPlayStop(Bundle bundle) {
            onNetStuck(bundle);
        }

        @Override
        public void onPlayStart(Bundle bundle) {
            onVideoStall(bundle);
        }

        @Override
        public void onPlayProgress(Bundle bundle) {
            TXLiveFragment.this.onPlayError(bundle);
        }

        @Override
        public void onPlayPrepared() {
            onPlayStarted();
        }
    }
}
