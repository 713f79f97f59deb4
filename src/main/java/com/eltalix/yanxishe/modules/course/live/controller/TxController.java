/*
 * Overlay controls for a live player. It shows or hides buttons for portrait and landscape, and
 * handles the screen lock, danmu input, audio/video switching, pay icons and picture-in-picture.
 * User actions are reported as integer event codes to an OnPlayEventListener. Its behaviour comes
 * from overriding BasePlayController hooks such as initViews, initTouchListener, initGestures, the
 * orientation hooks, hideControlViews and onPausePlayback. Every click runs through the single
 * CallBackListener. The hooks share the flags locked, danmuShowing, danmuEnabled and audioOnly.
 * Course data arrives later through setCourseDetail, and until it does a handler retries loading
 * it.
 */
package com.eltalix.yanxishe.modules.course.live.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import app.view.ViewHelper;
import app.course.analytics.CourseEventBuilder;
import analytics.ElementTrack;
import app.player3.PlayerControl;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustLightView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustVoiceView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;
import com.eltalix.yanxishe.widget.SimpleSwitchView;

import java.lang.ref.WeakReference;
import java.util.List;

import router.Router;

/**
 * 直播播放控制器
 */
public class TxController extends BasePlayController {

    private ImageView               fullScreenButton;    //全屏按钮
    private ImageView               playButton;          //播放暂停按钮
    private SimpleSwitchView        liveSwitch;          //视频语音转换
    private TxPlayControllerTopView topView;             //顶部控制栏
    private LinearLayout            bottomLayout;        //底部控制栏
    private EditText                danmuEditText;       //弹幕编辑
    private TextView                danmuSendButton;     //弹幕发送
    private ImageView               danmuSwitchButton;   //弹幕开启／关闭
    private ImageView               audioBgImage;        //语音播放背景
    private LinearLayout            danmuLayout;         //弹幕输入布局
    private Button                  danmuButton;         //弹幕输入按钮
    private BackButton              danmuBackButton;     //弹幕布局返回键
    private ImageView               lockButton;          //锁屏按钮
    private View                    danmuCloseView;      //弹幕关闭触摸区域
    private AdjustVoiceView         voiceAdjustView;     //调整声音
    private AdjustLightView         lightAdjustView;     //调整屏幕亮度
    private ImageView               payIcon1;            //横屏支付图标
    private ImageView               payIcon2;            //横屏支付图标2
    private ImageView               picInPicBottomImage; // 小窗图标

    private boolean danmuEnabled  = true;//弹幕是否开启
    private boolean danmuShowing  = false;//弹幕输入是否显示
    /**
     * Set from VideoLayoutUtils.hasValidStreamUrl in refreshCourseInfo. Until course info has
     * loaded, the audio/video switch is never made visible.
     */
    private boolean showLiveSwitch = false;//是否显示音频切换（由课程详情获取）
    private boolean audioOnly     = false;//是否音频播放
    private boolean preLive       = false;//是否为预播放
    /**
     * While true, every click other than the lock button is dropped, isGestureBlocked reports
     * true, and hideControlViews leaves the main controls untouched.
     */
    private boolean locked        = false; // 屏幕锁定

    private OnPlayEventListener playEventListener;
    private PlayerControl           livePlayer;
    private CallBackListener    callBackListener;
    private List<LivePay>       livePays;
    /**
     * Together with livePays, this decides whether the landscape pay icons appear. Both come from
     * either setCourseDetail or setLivePayInfo.
     */
    private boolean             horizontalShowPay;
    /**
     * Created in initGestures and used only to retry refreshCourseInfo after 500 ms.
     */
    private MainHandler         handler2;
    private CourseDetail        courseDetail;        // 课程详情

    public TxController(Context context) {
        super(context);
    }

    public TxController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TxController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置弹幕返回键的样式
     */
    private void setupBackButton() {
        int sidePadding = 10;
        int topBottomPadding = 18;
        int imageSize = 15;
        danmuBackButton.applyStyle(sidePadding, topBottomPadding, imageSize, R.mipmap.ic_back_white_small);
        // This runs from setOnPlayEvent, so course info first loads when the listener is attached.
        // If no course detail is set yet, the retry loop starts here.
        refreshCourseInfo();
    }

    private void notifyPlayEvent(int event) {
        if (playEventListener != null) playEventListener.onPlayEvent(event, null);
    }

    private void notifyPlayEventWithData(int event, Object param) {
        if (playEventListener != null) playEventListener.onPlayEvent(event, param);
    }

    /**
     * Closes the danmu input by reporting event 12, clearing the flag and the text, hiding the
     * input layout and showing the controls again. Send, back and the outside-touch area all use
     * it.
     */
    private void resetDanmu() {
        notifyPlayEvent(12);
        danmuShowing = false;
        danmuEditText.setText("");
        danmuLayout.setVisibility(GONE);
        showControls();
    }

    /**
     * An index that is not valid for livePays does nothing. In landscape the screen turns to
     * portrait first, even when the entry has no page url. Navigation needs a non-empty url, and
     * the click is tracked only when course detail is known.
     */
    private void openLivePay(int index) { // index 代表横屏中的第一个或者第二个位置
        if (!CollectionUtils.isValidIndex(livePays, index))
            return;
        LivePay livePay = livePays.get(index);
        // 如果当前为横屏，先转换为竖屏，再跳转
        if (isLandscape()) {
            toggleOrientation();
        }
        if (livePay != null && !TextUtils.isEmpty(livePay.getPage_url())) {
            // Without a listener, the page id falls back to an empty string in both the route
            // bundle and the tracking event.
            String pageId = playEventListener != null ? playEventListener.getPageId() : "";
            Bundle bundle = new Bundle();
            bundle.putString("page_id", pageId);
            Uri uri = Uri.parse(livePay.getPage_url());
            Router.getInstance().build(uri).with(bundle).navigation(context);
            if (courseDetail != null) {
                EventProperties properties = CourseEventBuilder.buildCourseProperties(courseDetail.getCourse_meta());
                properties.put("page_id", pageId);
                properties.put("element_name", "横屏付费入口");
                properties.put("content_type", livePay.getPage_url());
                ElementTrack.trackElementClick(properties);
            }
        }
    }

    private void hideLivePayIcons() {
        payIcon1.setVisibility(GONE);
        payIcon2.setVisibility(GONE);
    }

    /**
     * Loads the switch labels, the audio cover and showLiveSwitch once course detail exists.
     * Otherwise it posts message 1, which MainHandler turns back into this call, so it retries
     * every 500 ms until setCourseDetail supplies a value.
     */
    private void refreshCourseInfo() {
        if (courseDetail != null) {
            liveSwitch.setTexts(ResourceUtils.getString2(R.string.ch), ResourceUtils.getString2(R.string.zn));
            ImageLoader2.displayImagePlaceholder(context, courseDetail.getCourse_meta().getCover_image(), audioBgImage, R.mipmap.ic_default_white);
            showLiveSwitch = VideoLayoutUtils.hasValidStreamUrl(courseDetail);
        } else {
            handler2.sendEmptyMessageDelayed(1, 500);
        }
    }

    private void refreshCover() {
        // The cover is reloaded only while the audio background is visible.
        if (courseDetail != null && courseDetail.getCourse_meta() != null && audioBgImage.getVisibility() == VISIBLE) {
            ImageLoader2.displayImagePlaceholder(context, courseDetail.getCourse_meta().getCover_image(), audioBgImage, R.mipmap.ic_default_white);
        }
    }

    private void updatePicInPicVisibility() {
        if (PipManager.isPipSupported()) {
            picInPicBottomImage.setVisibility(VISIBLE);
        } else {
            picInPicBottomImage.setVisibility(GONE);
        }
    }

    private void updateLivePayIcons() {
        // When getOrientation() returns 1, both icons are hidden and nothing else is done.
        if (1 == getOrientation()) {
            hideLivePayIcons();
            return;
        }
        //竖屏时始终隐藏支付图标;横屏时支付图标如果有则一直显示，没有则一直隐藏
        hideLivePayIcons();
        // Only the first two entries get icons. For example, with three pay entries, entries 0 and
        // 1 fill payIcon1 and payIcon2 and entry 2 is not shown. With one entry, only payIcon1
        // appears.
        if (horizontalShowPay && !CollectionUtils.isEmpty(livePays)) {
            for (int i = 0; i < livePays.size() && i < 2; i++) {
                LivePay payIconModel = livePays.get(i);
                if (i == 0) {
                    ImageLoader2.displayImage(context, payIconModel.getIcon(), payIcon1);
                    payIcon1.setVisibility(VISIBLE);
                } else if (i == 1) {
                    ImageLoader2.displayImage(context, payIconModel.getIcon(), payIcon2);
                    payIcon2.setVisibility(VISIBLE);
                }
            }
        } else {
            hideLivePayIcons();
        }
    }

    /**
     * Unlocking swaps in the unlock icon and shows the controls. Locking swaps in the lock icon
     * and calls pausePlayback. After that, only the lock button responds to clicks.
     */
    private void setLock(boolean lock) {
        locked = lock;
        if (!locked) {
            lockButton.setImageResource(R.mipmap.video_player_unlock);
            showControls();
        } else {
            lockButton.setImageResource(R.mipmap.video_player_lock);
            pausePlayback();
        }
    }

    @Override
    protected void togglePlayPause() {
        // do nothing in live
    }

    @Override
    protected void hideControlViews() {
        // While the danmu input is open, this hook leaves every control as it is.
        if (danmuShowing) {
            return;
        }
        // The top bar's overlay style depends on the orientation and on whether the lock blocks
        // gestures.
        topView.setOpaqueOverlay(isLandscape(), isGestureBlocked());
        if (!locked) {
            // 横竖屏不同的控件
            if (isLandscape()) {
                if (danmuEnabled) {
                    danmuButton.setVisibility(VISIBLE);
                }
                if (showLiveSwitch) {
                    liveSwitch.setVisibility(VISIBLE);
                }
                danmuSwitchButton.setVisibility(VISIBLE);
            } else {
                fullScreenButton.setVisibility(VISIBLE);
            }
            bottomLayout.setVisibility(VISIBLE);
            updateLivePayIcons();
        }
        // In landscape the lock button is made visible even while locked, so the screen can be
        // unlocked from here.
        if (isLandscape()) {
            lockButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onPausePlayback(boolean onConfigChange) {
        // Hides all controls including the pay icons. danmuSwitchButton uses INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        fullScreenButton.setVisibility(GONE);
        liveSwitch.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        danmuButton.setVisibility(GONE);
        danmuSwitchButton.setVisibility(INVISIBLE);
        lockButton.setVisibility(GONE);
        hideLivePayIcons();
        topView.setTransparentOverlay(isLandscape(), isGestureBlocked());
    }

    @Override
    protected void onEnterPortrait() {
        // Portrait reports event 2, releases the lock, and discards any open danmu input along
        // with its text. It also moves the light and volume indicators to a 10 dp top margin,
        // where landscape uses 60 dp.
        super.onEnterPortrait();
        notifyPlayEvent(2);
        setLock(false);
        danmuLayout.setVisibility(GONE);
        danmuShowing = false;
        danmuEditText.setText("");
        danmuSwitchButton.setVisibility(INVISIBLE);
        danmuButton.setVisibility(GONE);
        lockButton.setVisibility(GONE);
        liveSwitch.setVisibility(GONE);
        fullScreenButton.setVisibility(VISIBLE);
        hideLivePayIcons();
        ViewHelper.setTopMargin(lightAdjustView, ScreenUtils.getInstance().dp2px(10.0F));
        ViewHelper.setTopMargin(voiceAdjustView, ScreenUtils.getInstance().dp2px(10.0F));
        updatePicInPicVisibility();
    }

    @Override
    protected void onEnterLandscape() {
        super.onEnterLandscape();
        // Landscape reports event 1. The danmu button and the source switch reappear only if danmu
        // is enabled and course info allowed the switch.
        notifyPlayEvent(1);
        danmuSwitchButton.setVisibility(VISIBLE);
        if (danmuEnabled) {
            danmuButton.setVisibility(VISIBLE);
        }
        if (showLiveSwitch) {
            liveSwitch.setVisibility(VISIBLE);
        }
        fullScreenButton.setVisibility(GONE);
        // The lock button is shown here only while controlsVisible is false.
        if (!controlsVisible) {
            lockButton.setVisibility(VISIBLE);
        }
        updateLivePayIcons();
        ViewHelper.setTopMargin(lightAdjustView, ScreenUtils.getInstance().dp2px(60.0F));
        ViewHelper.setTopMargin(voiceAdjustView, ScreenUtils.getInstance().dp2px(60.0F));
        // In landscape the picture-in-picture icon is INVISIBLE whether or not it is supported.
        // Portrait restores it through updatePicInPicVisibility.
        picInPicBottomImage.setVisibility(INVISIBLE);
    }

    @Override
    public boolean checkPlaying() {
        if (!isPlaying()) return false;
        // True only while the player is playing and at least one holds: the screen is locked,
        // video mode is on, or landscape has the danmu input open. For example, audio-only,
        // unlocked and in portrait gives false even while playing.
        return locked || !audioOnly || (isLandscape() && danmuShowing);
    }

    @Override
    public boolean isPlaying() {
        // Stays false until setILivePlay supplies a player.
        return livePlayer != null && livePlayer.isPlaying();
    }

    @Override
    protected void initViews() {
        super.initViews();
        supportAdjustVoiceAndLight = true;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and added with addView at the end, after every
        // view reference has been looked up.
        View root = inflater.inflate(R.layout.custom_tx_controller, this, false);
        fullScreenButton = root.findViewById(R.id.image_tx_controller_full_screen);
        playButton = root.findViewById(R.id.image_tx_controller_play);
        liveSwitch = root.findViewById(R.id.ssv_live);
        topView = root.findViewById(R.id.layout_live_controller_top);
        bottomLayout = root.findViewById(R.id.layout_live_controller_bottom);
        danmuEditText = root.findViewById(R.id.edit_live_controller_danmu);
        danmuSendButton = root.findViewById(R.id.button_live_controller_danmu_send);
        danmuSwitchButton = root.findViewById(R.id.image_live_controller_danmu_switch);
        audioBgImage = root.findViewById(R.id.image_live_controller_audio_bg);
        danmuLayout = root.findViewById(R.id.layout_live_controller_dan_mu);
        danmuButton = root.findViewById(R.id.button_live_controller_danmu);
        danmuBackButton = root.findViewById(R.id.back_dan_mu);
        lockButton = root.findViewById(R.id.iv_live_lock);
        danmuCloseView = root.findViewById(R.id.view_tx_controller_close_dan_mu);
        lightAdjustView = root.findViewById(R.id.adjust_light_view);
        voiceAdjustView = root.findViewById(R.id.adjust_voice_view);
        payIcon1 = root.findViewById(R.id.iv_live_pay);
        payIcon2 = root.findViewById(R.id.iv_live_pay2);
        picInPicBottomImage = root.findViewById(R.id.iv_pic_in_pic_bottom);
        updatePicInPicVisibility();
        addView(root);
    }

    @Override
    protected void initTouchListener() {
        // Every view shares callBackListener, which initGestures creates. That hook must have run
        // before this one, or the views receive a null listener.
        super.initTouchListener();
        fullScreenButton.setOnClickListener(callBackListener);
        liveSwitch.setOnClickListener(callBackListener);
        playButton.setOnClickListener(callBackListener);
        danmuSwitchButton.setOnClickListener(callBackListener);
        danmuSendButton.setOnClickListener(callBackListener);
        danmuButton.setOnClickListener(callBackListener);
        danmuBackButton.setOnClickListener(callBackListener);
        danmuEditText.setOnEditorActionListener(callBackListener);
        lockButton.setOnClickListener(callBackListener);
        danmuCloseView.setOnClickListener(callBackListener);
        payIcon1.setOnClickListener(callBackListener);
        payIcon2.setOnClickListener(callBackListener);
        topView.setControllerListener(callBackListener);
        picInPicBottomImage.setOnClickListener(callBackListener);
    }

    @Override
    protected void initGestures() {
        super.initGestures();
        callBackListener = new CallBackListener();
        handler2 = new MainHandler(this);
    }

    @Override
    public boolean isGestureBlocked() {
        return locked;
    }

    public boolean isDanmuEnabled() {
        return danmuEnabled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In picture-in-picture mode, all controls are hidden through onPausePlayback.
        if (PipManager.isInPipMode(getContext())) {
            //pip mode
            onPausePlayback(false);
        }
    }


    @Override
    protected void onBrightnessScroll(int percent) {
        super.onBrightnessScroll(percent);
        if (null != lightAdjustView) {
            lightAdjustView.adjustBrightness(percent);
        }
    }

    @Override
    protected void onVolumeScroll(int percent) {
        super.onVolumeScroll(percent);
        if (null != voiceAdjustView) {
            voiceAdjustView.adjustVolume(percent);
        }
    }

    /**
     * 获取课程详情，并设置相关值（判断横屏是否显示直播支付图标）
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        // A null detail clears courseDetail but keeps the previous horizontalShowPay and livePays.
        if (courseDetail != null) {
            horizontalShowPay = courseDetail.isHorizontalShowPay();
            this.livePays = this.courseDetail.getLivePays();
        }
        refreshCover();
    }

    public void setLivePayInfo(boolean horizontalShowPay, List<LivePay> livePays) {
        this.horizontalShowPay = horizontalShowPay;
        this.livePays = livePays;
        // Unlike setCourseDetail, this calls hideControls after storing the values.
        hideControls();
    }

    public void updateTopView(boolean show, String title) {
        if (topView != null) {
            topView.showSharePop(show, title);
        }
    }

    public void setILivePlay(PlayerControl replayPlay) {
        livePlayer = replayPlay;
    }

    public void resetTopView() {
        topView.resetControls();
    }

    public void setOnPlayEvent(OnPlayEventListener onPlayEvent) {
        playEventListener = onPlayEvent;
        // Attaching the listener also styles the danmu back button and starts loading course info.
        setupBackButton();
    }

    public void setPlayButtonImage(int resId) {
        playButton.setImageResource(resId);
    }

    public void setPlayButtonVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    public void setPre(boolean preLive) {
        // While true, the source switch, the audio/video toggle and the top-bar play toggle show a
        // toast instead of acting.
        this.preLive = preLive;
    }

    @Override
    protected void onGestureEnd() {
        super.onGestureEnd();
        if (null != lightAdjustView) {
            lightAdjustView.setVisibility(GONE);
        }
        if (null != voiceAdjustView) {
            voiceAdjustView.setVisibility(GONE);
        }
    }

    private class CallBackListener implements View.OnClickListener,
            TextView.OnEditorActionListener,
            SupBaseControllerTopView.TopViewListener {

        @Override
        public void onClick(View v) {
            // When locked, every click except the lock button itself is ignored.
            if (locked && v.getId() != R.id.iv_live_lock) {
                return;
            }
            final int id = v.getId();
            if (id == R.id.ll_share_pop) {
                // Sharing from landscape returns to portrait first and then reports event 5, the
                // same as onShare.
                if (isLandscape()) {
                    toggleOrientation();
                }
                notifyPlayEvent(5);
            } else if (id == R.id.image_tx_controller_play) {
                notifyPlayEvent(20);

            } else if (id == R.id.image_tx_controller_full_screen) {
                // Toggling fullscreen and its tracking event both wait for course detail. Before
                // it is set, this button does nothing.
                if (null != courseDetail) {
                    toggleOrientation();
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", playEventListener != null ? playEventListener.getPageId() : "");
                    properties.put("element_name", "全屏");
                    properties.put("content_type", "课程");
                    properties.put("content_no", courseDetail.getCourseId());
                    properties.put("course_id", courseDetail.getCourseId());
                    ElementTrack.trackElementClick(properties);
                }
            } else if (id == R.id.image_live_controller_danmu_switch) {
                // Turning danmu off hides the input button at once and reports 21. Turning it on
                // reports 22 and shows the button only in landscape.
                if (danmuEnabled) {
                    danmuEnabled = false;
                    danmuSwitchButton.setImageResource(R.mipmap.ic_button_danmu_switch_off);
                    danmuButton.setVisibility(GONE);
                    notifyPlayEvent(21);
                } else {
                    danmuEnabled = true;
                    danmuSwitchButton.setImageResource(R.mipmap.ic_button_danmu_switch_on);
                    if (isLandscape()) {
                        danmuButton.setVisibility(VISIBLE);
                    }
                    notifyPlayEvent(22);
                }
            } else if (id == R.id.button_live_controller_danmu_send) {
                // Blank input shows a toast and keeps the input open. Otherwise the text is sent
                // as event 4 and the input is closed.
                if (TextUtils.isEmpty(danmuEditText.getText().toString())) {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_content));
                } else {
                    notifyPlayEventWithData(4, danmuEditText.getText().toString());
                    resetDanmu();
                }
            } else if (id == R.id.button_live_controller_danmu) {
                // While danmuShowing is true, hideControlViews returns early and checkPlaying
                // counts landscape as active. The EditText itself goes to the listener with event
                // 11.
                danmuShowing = true;
                pausePlayback();
                danmuLayout.setVisibility(VISIBLE);
                notifyPlayEventWithData(11, danmuEditText);
            } else if (id == R.id.back_dan_mu) {
                resetDanmu();
            } else if (id == R.id.ssv_live) {
                // Before the live starts, the switch is blocked with a toast.
                if (!preLive) {
                    liveSwitch.toggle();
                    notifyPlayEvent(10);
                } else {
                    ToastUtils.showShort(context.getResources().getString(R.string.live_pre_error));
                }
            } else if (id == R.id.iv_live_lock) {
                // 锁定
                setLock(!locked);
            } else if (id == R.id.view_tx_controller_close_dan_mu) {
                resetDanmu();
            } else if (id == R.id.iv_live_pay) { //横屏时支付图标点击事件
                openLivePay(0);
            } else if (id == R.id.iv_live_pay2) { //横屏时支付图标2点击事件
                openLivePay(1);
            } else if (id == R.id.iv_pic_in_pic_bottom) {
                notifyPlayEvent(23);
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Every editor action is consumed, including ones that are ignored.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Follows the same rule as the send button: empty text shows a toast, and
                // non-empty text is sent as event 4 before the input closes.
                if (TextUtils.isEmpty(danmuEditText.getText().toString())) {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_content));
                } else {
                    notifyPlayEventWithData(4, danmuEditText.getText().toString());
                    resetDanmu();
                }
            }
            return true;
        }

        @Override
        public void onPlayToggle() {
            if (!preLive) {
                notifyPlayEvent(19);
            } else {
                ToastUtils.showShort(context.getResources().getString(R.string.live_pre_error));
            }
        }

        @Override
        public void onShare() {
            if (isLandscape()) {
                toggleOrientation();
            }
            notifyPlayEvent(5);
        }

        @Override
        public void onMoreClick() {
            notifyPlayEvent(23);
        }

        @Override
        public void onSwitchSource() {
            if (!preLive) {
                // Both directions report event 9 with -1. The direction shows only in audioOnly,
                // the top-bar icon and the cover visibility, and checkPlaying reads audioOnly.
                if (audioOnly) {
                    //当前是音频,点击切换成视频
                    audioOnly = false;
                    topView.setButtonAudioImageResource(R.mipmap.ic_replay_audio);
                    audioBgImage.setVisibility(INVISIBLE);
                    notifyPlayEventWithData(9, -1);
                } else {
                    //当前是视频，点击切换成音频
                    audioOnly = true;
                    //切换按钮图标
                    topView.setButtonAudioImageResource(R.mipmap.ic_live_switch_to_video);
                    //音频切换显示遮罩
                    audioBgImage.setVisibility(VISIBLE);
                    notifyPlayEventWithData(9, -1);
                }
            } else {
                ToastUtils.showShort(context.getResources().getString(R.string.live_pre_error));
            }
        }

        @Override
        public void onBack() {
            notifyPlayEvent(3);
        }

        @Override
        public void onFullscreenToggle() {
        }

        @Override
        public void onShowDownloadView() {
        }
    }

    /**
     * Receives each control action as an integer code with an optional parameter, such as the
     * danmu text, the EditText or -1. It also supplies the page id used for routing and tracking.
     */
    public interface OnPlayEventListener {
        void onPlayEvent(int event, Object param);

        String getPageId();
    }

    /**
     * Holds the controller through a WeakReference, so a delayed retry does not keep a discarded
     * controller in memory. If the controller has been collected, the message is dropped.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<TxController> controllerRef;

        MainHandler(TxController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public final void handleMessage(Message msg) {
            TxController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            // Only message 1 is handled. It re-runs refreshCourseInfo, which may post another.
            switch (msg.what) {
                case 1:
                    controller.refreshCourseInfo();
                    break;
                default:
                    break;
            }
        }
    }
}
