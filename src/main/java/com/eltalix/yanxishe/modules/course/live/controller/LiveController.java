/*
 * Overlay control bar for a live-video view: it inflates its own layout, sends its buttons,
 * touches, gestures and editor actions to one inner listener, and reports user actions as numbered
 * EVENT_* codes (some with a value) to a single OnPlayEvent receiver. Portrait and fullscreen
 * modes are tracked by isFullScreen, and the matching method swaps icons and shows or hides groups
 * of views. Showing and hiding the controls is timed through a Handler that posts delayed
 * HIDE/SHOW messages, so taps and system-bar changes auto-hide the bar after a few seconds.
 * Callers are expected to supply the course detail and then the event receiver, because setting
 * the receiver is what styles and lays out the views; WatchLive is consulted only for whether
 * playback is running.
 */
package com.eltalix.yanxishe.modules.course.live.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.tools.GestureUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.eltalix.yanxishe.widget.VideoClarityPop;
import com.pelvador.business.WatchLive;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 直播页面的控制条
 */
public class LiveController extends RelativeLayout {

    /**
     * Message codes for the internal Handler only; they reuse the numbers 1 to 3 that EVENT_*
     * constants also use, which is harmless because the two sets travel through different
     * channels.
     */
    private static final int HIDE_PLAY_CONTROL = 1;
    private static final int SHOW_PLAY_CONTROL = 2;
    private static final int INIT_UI = 3;
    /**
     * Event codes passed to OnPlayEvent.onPlayEvent; those sent with a value (danmu text, the
     * EditText, brightness or volume deltas, clarity codes) are listed at their callBack sites.
     */
    public static final int EVENT_VERTICAL_TO_HORIZONTAL = 1;
    public static final int EVENT_HORIZONTAL_TO_VERTICAL = 2;
    public static final int EVENT_BACK = 3;
    public static final int EVENT_SEND_DAN_MU = 4;
    public static final int EVENT_SHARE = 5;
    public static final int EVENT_HIDE_PLAY_CONTROL = 6;
    public static final int EVENT_SHOW_PLAY_CONTROL = 7;
    public static final int EVENT_LIGHT = 8;
    public static final int EVENT_CLARITY = 9;
    public static final int EVENT_SWITCH_LANGEWAGE = 10;
    public static final int EVENT_SHOW_KEY_BROAD = 11;
    public static final int EVENT_HIDE_KEY_BROAD = 12;
    public static final int EVENT_SHOW_LIGHT = 13;
    public static final int EVENT_SHOW_VOICE = 14;
    public static final int EVENT_DISMISS = 15;
    public static final int EVENT_VOICE = 16;
    public static final int EVENT_HIDE_CHAT_KEYBROAD = 17;
    public static final int EVENT_REWARD = 18;
    public static final int EVENT_PROJECTOR = 19;


    /**
     * Created in initData and bound to the constructing thread's Looper; pending delayed messages
     * are what auto-hide and re-show the controls.
     */
    private MyHandler mHandler;
    private Context mContext;
    private CallBackListener mListener;
    private OnPlayEvent mOnPlayEvent;
    private WatchLive mWatchLive;
    private GestureDetector mGestureDetector;
    private CourseDetail mCourseDetail;
    private VideoClarityPop mPop;

    private LinearLayout layoutTop;
    private RelativeLayout layoutBottom;
    private RelativeLayout layoutDanMu;
    private ImageView imageAudio;
    private RelativeLayout layoutRight;
    private View viewTop, viewBottom;
    private EditText edit;
    private RelativeLayout layoutGesture;
    private BackButton buttonBack;
    private Button buttonFullScreen;
    private Button buttonShare;
    private Button buttonReward;
    private Button buttonDanMuSend;
    private Button buttonDanMuSwitch;
    private Button buttonClarity;
    private Button buttonDanMu;
    private Button buttonAudio;
    private Button buttonSwitch;
    private Button buttonAudioVertical;
    private BackButton backDanMu;
    private Button buttonProjector;

    /**
     * Controller state flags, all read on the UI thread: isEditing and isAudio block auto-hide,
     * isPre blocks the clarity, audio, switch and projector buttons, and isGesture marks that a
     * scroll preceded the current tap.
     */
    private boolean isShowDanMu = true;
    private boolean isEditing = false;
    private boolean isFullScreen = false;
    private boolean isPlayControlHide = false;
    private boolean isSwitch = false;
    private boolean isAudio = false;
    private boolean isChoosingClarity = false;
    /**
     * Selects the "ch" switch icons when true and the "en" icons when false, in both portrait and
     * fullscreen variants.
     */
    private boolean isOriginal = false;
    private boolean isPre = false;
    private boolean isGesture = false;

    /**
     * False while no WatchLive has been set, which makes hidePlayControl, the audio toggle, the
     * tap handler and scrolling all do nothing.
     */
    public boolean isPlaying() {
        return mWatchLive != null && mWatchLive.isPlaying();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isChoosingClarity() {
        return isChoosingClarity;
    }

    public boolean isShowDanMu() {
        return isShowDanMu;
    }

    public void setPre(boolean pre) {
        isPre = pre;
    }

    public interface OnPlayEvent {
        void onPlayEvent(int event, Object value);
    }

    /**
     * Besides storing the receiver, this triggers bindData, so the receiver must be set after
     * inflation, and setting it before setCourseDetail pushes the UI setup onto the 500 ms INIT_UI
     * retry.
     */
    public void setOnPlayEvent(OnPlayEvent onPlayEvent) {
        mOnPlayEvent = onPlayEvent;
        bindData();
    }

    /**
     * Both overloads silently drop the event when no receiver has been set, so actions taken
     * before setOnPlayEvent are lost rather than queued.
     */
    private void callBack(int event) {
        if (mOnPlayEvent == null) {
            return;
        }

        mOnPlayEvent.onPlayEvent(event, null);
    }

    private void callBack(int event, Object object) {
        if (mOnPlayEvent == null) {
            return;
        }

        mOnPlayEvent.onPlayEvent(event, object);
    }

    /**
     * Only stored here; initUi and showPlayControl read it later, so a detail set after initUi has
     * run is not reflected until a retry or the next showPlayControl.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    public void setWatchLive(WatchLive mWatchLive) {
        this.mWatchLive = mWatchLive;
    }

    public LiveController(Context context) {
        super(context);
        mContext = context;
        onCreate();
    }

    public LiveController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onCreate();
    }

    public LiveController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        onCreate();
    }

    /**
     * Order matters: views must exist before the listener is built and bound, and bindListener
     * needs mListener from initData.
     */
    private void onCreate() {
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this layout's single child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_live_controller, this, false);
        buttonFullScreen = (Button) view.findViewById(R.id.button_live_controller_full_screen);
        buttonBack = (BackButton) view.findViewById(R.id.back_live_controller);
        buttonShare = (Button) view.findViewById(R.id.button_live_controller_share);
        buttonReward = (Button) view.findViewById(R.id.button_live_controller_reward);
        buttonSwitch = (Button) view.findViewById(R.id.button_live_controller_switch);
        layoutTop = (LinearLayout) view.findViewById(R.id.layout_live_controller_top);
        layoutBottom = (RelativeLayout) view.findViewById(R.id.layout_live_controller_bottom);
        edit = (EditText) view.findViewById(R.id.edit_live_controller_danmu);
        buttonDanMuSend = (Button) view.findViewById(R.id.button_live_controller_danmu_send);
        buttonDanMuSwitch = (Button) view.findViewById(R.id.button_live_controller_danmu_switch);
        imageAudio = (ImageView) view.findViewById(R.id.image_live_controller_audio_bg);
        layoutRight = (RelativeLayout) view.findViewById(R.id.layout_live_controller_right);
        buttonAudioVertical = (Button) view.findViewById(R.id.button_live_controller_audio_vertical);
        buttonAudio = (Button) view.findViewById(R.id.button_live_controller_audio);
        buttonClarity = (Button) view.findViewById(R.id.button_live_controller_clarity);
        viewTop = view.findViewById(R.id.view_live_controller_top);
        viewBottom = view.findViewById(R.id.view_live_controller_bottom);
        layoutGesture = (RelativeLayout) view.findViewById(R.id.layout_live_controller_gesture);
        layoutDanMu = (RelativeLayout) view.findViewById(R.id.layout_live_controller_dan_mu);
        buttonDanMu = (Button) view.findViewById(R.id.button_live_controller_danmu);
        backDanMu = (BackButton) view.findViewById(R.id.back_dan_mu);
        buttonProjector = (Button) view.findViewById(R.id.button_live_controller_projector);
        addView(view);
    }

    private void initData() {
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        mGestureDetector = new GestureDetector(mContext, mListener);

    }

    /**
     * Applies back-button styles, starts initUi, then reserves space for the navigation bar on
     * both sides of the fullscreen layout.
     */
    private void bindData() {
        buttonBack.applyStyle(34, 34, 15, R.mipmap.video_play_back);
        backDanMu.applyStyle(15, 15, 15, R.mipmap.reward_back);
        initUi();

        // The navigation bar height becomes the width of the viewTop and viewBottom spacers, which
        // uiVerticalToHorizontal makes visible in fullscreen.
        int navigationBar = ScreenUtils.getNavigationBarHeight(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(navigationBar, LayoutParams.MATCH_PARENT);
        viewTop.setLayoutParams(params);
        viewBottom.setLayoutParams(params);

        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right margin is 15 dp plus the bar height; with a 48 px bar and a density of 3 it is 45
        // + 48 = 93 px.
        params1.setMargins(0, 0, ScreenUtils.dpToPx(15) + navigationBar, 0);
        layoutRight.setLayoutParams(params1);
    }

    /**
     * One CallBackListener instance handles clicks, touches, system-UI visibility and the editor's
     * IME action for all of these views.
     */
    private void bindListener() {
        layoutGesture.setOnClickListener(mListener);
        layoutGesture.setOnTouchListener(mListener);
        layoutGesture.setOnSystemUiVisibilityChangeListener(mListener);
        buttonFullScreen.setOnClickListener(mListener);
        buttonBack.setOnClickListener(mListener);
        buttonShare.setOnClickListener(mListener);
        buttonReward.setOnClickListener(mListener);
        buttonClarity.setOnClickListener(mListener);
        buttonAudio.setOnClickListener(mListener);
        buttonAudioVertical.setOnClickListener(mListener);
        buttonSwitch.setOnClickListener(mListener);
        buttonDanMuSwitch.setOnClickListener(mListener);
        buttonDanMuSend.setOnClickListener(mListener);
        buttonDanMu.setOnClickListener(mListener);
        backDanMu.setOnClickListener(mListener);
        edit.setOnEditorActionListener(mListener);
        buttonProjector.setOnClickListener(mListener);
    }


    /**
     * Loads the cover into the audio-mode background, hides the language switch when
     * VideoUtils.isSwitch says no, and shows the projector button only when the live info flag
     * equals "yes".
     */
    private void initUi() {
        if (mCourseDetail != null) {
            ImageLoaderUtils.loadImage(mContext, mCourseDetail.getCourse_meta().getCover_image(), imageAudio, R.mipmap.ic_default_white);
            isSwitch = VideoUtils.isSwitch(mCourseDetail);
            if (!isSwitch) {
                buttonSwitch.setVisibility(GONE);
            }
            if (mCourseDetail.getLive_info() != null) {
                String screen = mCourseDetail.getLive_info().getIs_show_screen_button();
                if (!TextUtils.isEmpty(screen)) {
                    if (screen.equals("yes")) {
                        buttonProjector.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            // With no course detail yet, the Handler calls initUi again after 500 ms, repeating
            // until a detail is set or the controller is collected.
            mHandler.sendEmptyMessageDelayed(INIT_UI, 500);
        }
    }

    /**
     * Toggles mode and logs the matching analytics call; the event receiver learns of the new mode
     * through EVENT_VERTICAL_TO_HORIZONTAL or EVENT_HORIZONTAL_TO_VERTICAL before the views
     * change.
     */
    public void changeScreen() {
        if (isFullScreen) {
            UAUtils.liveFullCancel();
            horizontalToVertical();
        } else {
            UAUtils.liveFull();
            verticalToHorizontal();
        }
    }

    /**
     * Does nothing while playback is stopped, the danmu editor is open or audio-only mode is on,
     * so in those states the controls stay on screen even when a delayed hide fires.
     */
    public void hidePlayControl() {
        if (!isPlaying() || isEditing || isAudio) {
            return;
        }

        callBack(EVENT_HIDE_PLAY_CONTROL);
        isPlayControlHide = true;
        isEditing = false;

        buttonBack.setVisibility(GONE);
        buttonFullScreen.setVisibility(GONE);
        buttonShare.setVisibility(GONE);
        buttonSwitch.setVisibility(GONE);
        layoutTop.setVisibility(GONE);
        layoutRight.setVisibility(GONE);
        layoutBottom.setVisibility(GONE);
        buttonDanMu.setVisibility(GONE);
        // The danmu switch goes INVISIBLE rather than GONE, so it keeps its place in the layout
        // while hidden.
        buttonDanMuSwitch.setVisibility(INVISIBLE);
        buttonClarity.setVisibility(GONE);
        buttonAudioVertical.setVisibility(GONE);
        layoutDanMu.setVisibility(GONE);
        if (mPop != null) {
            mPop.dismiss();
        }
        buttonProjector.setVisibility(GONE);

    }

    /**
     * Restores the controls allowed in the current mode: fullscreen adds the danmu switch, the
     * right panel and, if danmu is on, the danmu button; portrait shows only the vertical audio
     * button; clarity appears only in fullscreen video mode.
     */
    public void showPlayControl() {
        callBack(EVENT_SHOW_PLAY_CONTROL);
        isPlayControlHide = false;

        buttonBack.setVisibility(VISIBLE);
        buttonFullScreen.setVisibility(VISIBLE);
        buttonShare.setVisibility(VISIBLE);
        if (isSwitch) {
            buttonSwitch.setVisibility(VISIBLE);
        }
        if (isFullScreen) {
            if (isShowDanMu) {
                buttonDanMu.setVisibility(VISIBLE);
            }
            buttonDanMuSwitch.setVisibility(VISIBLE);
            layoutRight.setVisibility(VISIBLE);
        } else {
            buttonAudioVertical.setVisibility(VISIBLE);
        }

        layoutTop.setVisibility(VISIBLE);
        layoutBottom.setVisibility(VISIBLE);
        if (!isAudio && isFullScreen) {
            buttonClarity.setVisibility(VISIBLE);
        }
        // Re-checks the projector flag because hidePlayControl hides it unconditionally.
        if (mCourseDetail != null && mCourseDetail.getLive_info() != null
                && "yes".equals(mCourseDetail.getLive_info().getIs_show_screen_button())) {
            buttonProjector.setVisibility(VISIBLE);
        }

    }

    /**
     * The flag is set before the callback, so a receiver calling isFullScreen() during
     * EVENT_VERTICAL_TO_HORIZONTAL already sees true.
     */
    private void verticalToHorizontal() {
        isFullScreen = true;
        callBack(EVENT_VERTICAL_TO_HORIZONTAL);
        uiVerticalToHorizontal();
    }

    /**
     * Switches to the fullscreen icon set and picks the switch icon from isOriginal; clarity is
     * shown only outside audio-only mode.
     */
    private void uiVerticalToHorizontal() {
        buttonDanMuSwitch.setVisibility(VISIBLE);
        if (isShowDanMu) {
            buttonDanMu.setVisibility(VISIBLE);
        }
        layoutRight.setVisibility(VISIBLE);
        viewTop.setVisibility(VISIBLE);
        viewBottom.setVisibility(VISIBLE);
        buttonAudioVertical.setVisibility(GONE);
        layoutTop.setBackgroundResource(R.mipmap.video_play_title);
        layoutBottom.setBackgroundResource(R.mipmap.video_play_title);
        buttonShare.setBackgroundResource(R.mipmap.video_share_full);
        buttonFullScreen.setBackgroundResource(R.mipmap.video_full_screan_cancel_2);
        buttonBack.applyStyle(34, 34, 15, R.mipmap.video_play_back_full);
        if (isOriginal) {
            buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_ch_full);
        } else {
            buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_en_full);
        }
        if (!isAudio) {
            buttonClarity.setVisibility(VISIBLE);
        }

    }

    /**
     * The flag is cleared before the callback, matching verticalToHorizontal.
     */
    private void horizontalToVertical() {
        isFullScreen = false;
        callBack(EVENT_HORIZONTAL_TO_VERTICAL);
        uiHorizontalToVertical();
    }

    /**
     * Closes the danmu editor panel and any showing clarity popup, since both are reachable only
     * from fullscreen.
     */
    private void uiHorizontalToVertical() {
        layoutDanMu.setVisibility(GONE);
        buttonDanMuSwitch.setVisibility(INVISIBLE);
        buttonDanMu.setVisibility(GONE);
        layoutRight.setVisibility(GONE);
        viewTop.setVisibility(GONE);
        viewBottom.setVisibility(GONE);
        buttonAudioVertical.setVisibility(VISIBLE);
        layoutTop.setBackgroundResource(R.color.transparent);
        layoutBottom.setBackgroundResource(R.color.transparent);
        buttonShare.setBackgroundResource(R.mipmap.video_share);
        buttonFullScreen.setBackgroundResource(R.mipmap.video_full_screan);
        buttonBack.applyStyle(34, 34, 15, R.mipmap.video_play_back);
        if (isOriginal) {
            buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_ch);
        } else {
            buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_en);
        }
        buttonClarity.setVisibility(GONE);
        if (mPop != null) {
            if (mPop.isShowing()) {
                mPop.dismiss();
            }
        }
    }

    /**
     * Holds the controller through a WeakReference, so delayed messages still queued do not keep
     * the view reachable; a collected controller makes handleMessage a no-op.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LiveController> mLiveController;

        public MyHandler(LiveController mLiveController) {
            this.mLiveController = new WeakReference<>(mLiveController);
        }

        @Override
        public final void handleMessage(Message msg) {
            LiveController mController = mLiveController.get();
            if (mController == null) {
                return;
            }
            switch (msg.what) {
                case HIDE_PLAY_CONTROL:
                    mController.hidePlayControl();
                    break;
                case SHOW_PLAY_CONTROL:
                    mController.showPlayControl();
                    break;
                case INIT_UI:
                    mController.initUi();
                    break;
            }
        }
    }

    /**
     * Single listener shared by all controls; it also extends GestureUtils so the GestureDetector
     * built in initData routes scrolls to onScroll.
     */
    private class CallBackListener extends GestureUtils implements OnClickListener, OnTouchListener, OnSystemUiVisibilityChangeListener, VideoClarityPop.OnClarityClicked, TextView.OnEditorActionListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.button_live_controller_full_screen:
                    changeScreen();
                    break;
                case R.id.back_live_controller:
                    callBack(EVENT_BACK);
                    break;
                // Leaves fullscreen before reporting the action, so the receiver gets
                // EVENT_HORIZONTAL_TO_VERTICAL ahead of EVENT_SHARE; reward below does the same.
                case R.id.button_live_controller_share:
                    UAUtils.liveShare();
                    if (isFullScreen()) {
                        changeScreen();
                    }
                    callBack((EVENT_SHARE));
                    break;
                case R.id.button_live_controller_reward:
                    UAUtils.liveRewardFull();
                    if (isFullScreen()) {
                        changeScreen();
                    }
                    callBack(EVENT_REWARD);
                    break;

                // Turning danmu off hides the danmu button at once; turning it on shows it again
                // only in fullscreen, since portrait never shows it.
                case R.id.button_live_controller_danmu_switch:
                    if (isShowDanMu) {
                        isShowDanMu = false;
                        UAUtils.liveBarrageClose();
                        buttonDanMuSwitch.setBackgroundResource(R.mipmap.ic_button_danmu_switch_off);
                        buttonDanMu.setVisibility(GONE);
                    } else {
                        isShowDanMu = true;
                        UAUtils.liveBarrageOpen();
                        buttonDanMuSwitch.setBackgroundResource(R.mipmap.ic_button_danmu_switch_on);
                        if (isFullScreen) {
                            buttonDanMu.setVisibility(VISIBLE);
                        }
                    }
                    break;
                // Empty text only shows a toast and returns, leaving the editor open; otherwise
                // the text is sent with EVENT_SEND_DAN_MU, then the field is cleared and the panel
                // closed.
                case R.id.button_live_controller_danmu_send:
                    UAUtils.liveBarrageSend();
                    if (TextUtils.isEmpty(edit.getText().toString())) {
                        ToastUtils.toastShort("内容不能为空");
                        return;
                    }
                    isEditing = false;
                    callBack(EVENT_SEND_DAN_MU, edit.getText().toString());
                    edit.setText("");
                    layoutDanMu.setVisibility(GONE);
                    break;
                // Setting isEditing stops hidePlayControl from hiding the bar while typing; the
                // EditText itself is passed so the receiver can show the keyboard for it.
                case R.id.button_live_controller_danmu:
                    isEditing = true;
                    layoutDanMu.setVisibility(VISIBLE);
                    callBack(EVENT_SHOW_KEY_BROAD, edit);
                    break;
                case R.id.back_dan_mu:
                    callBack(EVENT_HIDE_KEY_BROAD);
                    // The hide is only queued here and runs after isEditing is cleared below, so
                    // it is not blocked by the editing check.
                    mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 3000);
                    isEditing = false;
                    edit.setText("");
                    layoutDanMu.setVisibility(GONE);
                    break;
                // With no popup yet, because initClarity has not been called, or in audio-only
                // mode, the tap does nothing beyond the analytics call.
                case R.id.button_live_controller_clarity:
                    if (!isPre) {
                        UAUtils.liveClarity();
                        if (mPop != null) {
                            if (!isAudio) {
                                mPop.showPop(0, 0);
                            }
                        }
                    } else {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
                    }
                    break;
                // Both audio buttons share this toggle, which does nothing while playback is
                // stopped; entering audio mode hides clarity, dismisses the popup and shows the
                // cover image.
                case R.id.button_live_controller_audio:
                case R.id.button_live_controller_audio_vertical:
                    if (!isPre) {
                        if (isPlaying()) {
                            if (isAudio) {
                                UAUtils.liveVideo();
                                isAudio = false;
                                buttonAudio.setBackgroundResource(R.mipmap.audio_off_full_v2);
                                buttonAudioVertical.setBackgroundResource(R.mipmap.button_replay_audio_white);
                                imageAudio.setVisibility(INVISIBLE);
                                // Leaving audio mode sends EVENT_CLARITY with -1, while entering
                                // it below sends 4; the values pass straight through to the
                                // receiver.
                                callBack(EVENT_CLARITY, -1);
                            } else {
                                UAUtils.liveAudio();
                                buttonClarity.setVisibility(GONE);
                                if (mPop != null) {
                                    mPop.dismiss();
                                }
                                isAudio = true;
                                buttonAudio.setBackgroundResource(R.mipmap.audio_on_full_v2);
                                buttonAudioVertical.setBackgroundResource(R.mipmap.button_replay_audio);
                                imageAudio.setVisibility(VISIBLE);
                                callBack(EVENT_CLARITY, 4);
                            }
                        }
                    } else {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
                    }
                    break;
                // Flips isOriginal and swaps to the icon matching the current mode, then reports
                // EVENT_SWITCH_LANGEWAGE with no value, so the receiver reads no new state from
                // this controller.
                case R.id.button_live_controller_switch:
                    if (!isPre) {
                        if (isOriginal) {
                            isOriginal = false;
                            if (isFullScreen()) {
                                buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_en_full);
                            } else {
                                buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_en);
                            }
                        } else {
                            isOriginal = true;
                            if (isFullScreen()) {
                                buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_ch_full);
                            } else {
                                buttonSwitch.setBackgroundResource(R.mipmap.ic_video_switch_ch);
                            }
                        }
                        callBack(EVENT_SWITCH_LANGEWAGE);
                    } else {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
                    }
                    break;
                case R.id.button_live_controller_projector:
                    if (!isPre) {
                        UAUtils.projectorLive();
                        callBack(EVENT_PROJECTOR);
                    } else {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
                    }
                    break;
                // Tap on the gesture area toggles the controls, but a tap that follows a scroll
                // (isGesture) only clears that flag.
                case R.id.layout_live_controller_gesture:
                    if (!isPlaying()) {
                        return;
                    }
                    if (!isGesture) {
                        callBack(EVENT_HIDE_CHAT_KEYBROAD);
                        if (isPlayControlHide) {
                            // Any pending hide is removed first so it cannot collapse the controls
                            // just re-shown; fullscreen delays the show by 200 ms and the bar
                            // hides again 4000 ms later.
                            mHandler.removeMessages(HIDE_PLAY_CONTROL);
                            if (isFullScreen) {
                                mHandler.sendEmptyMessageDelayed(SHOW_PLAY_CONTROL, 200);
                            } else {
                                mHandler.sendEmptyMessage(SHOW_PLAY_CONTROL);
                            }
                            mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 4000);
                        } else {
                            // Hiding waits 300 ms in fullscreen and is immediate in portrait.
                            if (isFullScreen) {
                                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 300);
                            } else {
                                mHandler.sendEmptyMessage(HIDE_PLAY_CONTROL);
                            }
                        }
                    }
                    if (isGesture) {
                        isGesture = false;
                    }
                    break;
            }
        }

        /**
         * When system bars reappear in fullscreen while the controls are hidden, the controls
         * follow after 200 ms and auto-hide after 4000 ms, unless a clarity choice is in progress.
         */
        @Override
        public void onSystemUiVisibilityChange(int i) {
            if (i == SYSTEM_UI_FLAG_VISIBLE && isFullScreen && isPlayControlHide) {
                if (isChoosingClarity) {
                    return;
                }
                mHandler.removeMessages(HIDE_PLAY_CONTROL);
                mHandler.sendEmptyMessageDelayed(SHOW_PLAY_CONTROL, 200);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 4000);
            }
        }

        /**
         * Every ACTION_UP on a listened view sends EVENT_DISMISS; only the gesture area feeds the
         * GestureDetector, and its result becomes the touch's return value.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                callBack(EVENT_DISMISS);
            }
            if (view.getId() == R.id.layout_live_controller_gesture) {
                return mGestureDetector.onTouchEvent(motionEvent);
            } else {
                return false;
            }
        }

        // Volume is only changed on every sixth vertical scroll event
        private int setAudioF = 0;
        private int setAudio = 0;

        /**
         * Always returns false; sets isGesture even when playback is stopped, so the next tap on
         * the gesture area is then treated as the end of a gesture.
         */
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            isGesture = true;
            if (!isPlaying()) {
                return false;
            } else {
                if (isFullScreen) {
                    // Counts as vertical only when the vertical distance exceeds three times the
                    // horizontal: distanceY 30 with distanceX 9 passes (30 > 27), while distanceX
                    // 10 fails (30 > 30 is false).
                    if (Math.abs(distanceY) > (3 * Math.abs(distanceX))) {
                        // Left half drives brightness with the raw distanceY cast to int, right
                        // half drives volume; a touch exactly on the midline does neither.
                        // Fullscreen measures against ScreenUtils.getScreenH and portrait against
                        // getScreenW.
                        if (motionEvent.getX() < (ScreenUtils.getScreenH() / 2)) {
                            callBack(EVENT_SHOW_LIGHT);
                            callBack(EVENT_LIGHT, (int) distanceY);
                        } else if (motionEvent.getX() > (ScreenUtils.getScreenH() / 2)) {
                            callBack(EVENT_SHOW_VOICE);
                            if (setAudioF != 5) {
                                setAudioF++;
                            } else {
                                callBack(EVENT_VOICE, VideoUtils.setAudioValue(mContext, (int) distanceY));
                                setAudioF = 0;
                            }
                        }

                    }
                } else {
                    if (Math.abs(distanceY) > (3 * Math.abs(distanceX))) {
                        if (motionEvent.getX() < (ScreenUtils.getScreenW() / 2)) {
                            callBack(EVENT_SHOW_LIGHT);
                            callBack(EVENT_LIGHT, (int) distanceY);
                        } else if (motionEvent.getX() > (ScreenUtils.getScreenW() / 2)) {
                            callBack(EVENT_SHOW_VOICE);
                            if (setAudio != 5) {
                                setAudio++;
                            } else {

                                callBack(EVENT_VOICE, VideoUtils.setAudioValue(mContext, (int) distanceY));
                                setAudio = 0;
                            }
                        }

                    }
                }


                return false;
            }
        }

        /**
         * Maps the popup's position to the code sent with EVENT_CLARITY: 0 gives 2, 1 gives 1, 2
         * gives 3 and 3 gives 0, each with its own button label; any other position changes
         * nothing.
         */
        @Override
        public void onClarityClicked(int clarity) {
            if (clarity == 0) {
                buttonClarity.setText(mContext.getResources().getString(R.string.play_clarity_hd));
                callBack(EVENT_CLARITY, 2);
            } else if (clarity == 1) {
                buttonClarity.setText(mContext.getResources().getString(R.string.play_clarity_sd));
                callBack(EVENT_CLARITY, 1);
            } else if (clarity == 2) {
                buttonClarity.setText(mContext.getResources().getString(R.string.play_clarity_shd));
                callBack(EVENT_CLARITY, 3);
            } else if (clarity == 3) {
                buttonClarity.setText(mContext.getResources().getString(R.string.play_clarity_op));
                callBack(EVENT_CLARITY, 0);
            }

        }

        /**
         * Repeats the send-button logic for the IME send action and returns true for every action,
         * so the editor never falls back to default IME handling.
         */
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEND) {
                UAUtils.liveBarrageSend();
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    ToastUtils.toastShort("内容不能为空");
                    return true;
                }
                isEditing = false;
                callBack(EVENT_SEND_DAN_MU, edit.getText().toString());
                edit.setText("");
                layoutDanMu.setVisibility(GONE);
            }
            return true;
        }
    }

    /**
     * The first call creates the popup anchored on the clarity button and registers the shared
     * listener; later calls only replace its option list, so the anchor and listener stay the
     * same.
     */
    public void initClarity(List<Integer> temp) {
        if (mPop == null) {
            mPop = new VideoClarityPop(mContext, buttonClarity, temp);
            mPop.setOnClarityClicked(mListener);
        } else {
            mPop.setView(temp);
        }
    }

    /**
     * Shows the fullscreen button when true; false makes it INVISIBLE, which keeps its space in
     * the layout.
     */
    public void setVisibilityFullScreen(boolean isStart) {
        buttonFullScreen.setVisibility(isStart ? VISIBLE : INVISIBLE);
    }

    public void showBackButton() {
        layoutTop.setVisibility(VISIBLE);
        buttonBack.setVisibility(VISIBLE);
    }


}
