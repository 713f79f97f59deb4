/*
 * Video player overlay that sits over an IjkVideoView. It inflates a top bar (back, title,
 * clarity, audio) and a bottom bar (current time, seek bar, full-screen button). One inner
 * listener takes clicks, touches, scroll gestures, seek-bar drags and system UI changes, and
 * reports them to the host as integer event codes through OnPlayEvent. Showing and hiding the bars
 * runs on delayed messages to a Handler, while a Timer polls playback once a second by posting to
 * that same Handler. The host sets the video view and calls initChannelType before initController
 * and onPlayStart, and shared flags such as isFullScreen, isPlayControlHide and isTouchingSeek tie
 * the pieces together.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.tools.GestureUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;

import app.common.TimeFormatter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.example.IjkVideoView;

public class PlayController extends RelativeLayout {
    /**
     * Public event codes passed to OnPlayEvent.onPlayEvent. EVENT_LIGHT carries the Integer
     * vertical scroll distance, EVENT_VOICE carries the Integer returned by
     * VideoUtils.setAudioValue, EVENT_PROGRESS carries +1 or -1, and the other events pass null.
     */
    public final static int EVENT_VERTICAL_TO_HORIZONTAL = 1;
    public final static int EVENT_HORIZONTAL_TO_VERTICAL = 2;
    public final static int EVENT_BACK = 3;
    public final static int EVENT_CLARITY = 9;
    public final static int EVENT_VIDEO_TO_AUDIO = 10;
    public final static int EVENT_HIDE_PLAY_CONTROL = 6;
    public final static int EVENT_SHOW_PLAY_CONTROL = 7;
    public final static int EVENT_LIGHT = 8;
    public final static int EVENT_DISMISS = 20;
    public final static int EVENT_SHOW_LIGHT = 17;
    public final static int EVENT_SHOW_VOICE = 18;
    public final static int EVENT_SHOW_PROGRESS = 19;
    public final static int EVENT_PROGRESS = 22;
    public final static int EVENT_SAVE_LOCAL_PRO = 23;
    public final static int EVENT_VOICE = 21;

    /**
     * Message codes for MyHandler only. They share values with some EVENT_ codes, but the two sets
     * never meet because one goes to the Handler and the other to the host.
     */
    private final static int HIDE_PLAY_CONTROL = 1;
    private final static int SET_SEEK = 2;
    private final static int SHOW_PLAY_CONTROL = 3;

    private CallBackListener mListener;
    private OnPlayEvent mOnPlayEvent;
    private Context mContext;
    private RelativeLayout layoutGesture;
    private LinearLayout layoutTop;
    private LinearLayout layoutBottom;
    private BackButton mBackButton;
    private TextView textTitle;
    private Button buttonClarity;
    private Button buttonAudio;
    private View viewTop;
    private View viewBottom;
    private TextView textNow;
    private TextView textTotal;
    private SeekBar mSeekBar;
    private Button buttonFullScreen;
    private MyHandler mHandler;
    private GestureDetectorCompat mGestureDetector;
    private Timer mSeekTimer;
    private IjkVideoView mVideoView;
    private int channelType;
    private LinearLayout.LayoutParams mTitleParams;

    /**
     * Pixel sizes computed once in initData. navigationBar also sets the width of the spacer views
     * shown in full screen.
     */
    private int navigationBar;
    private int titleV;
    private int titleH;

    private boolean isFullScreen = false;
    private boolean isPlayControlHide = false;
    /**
     * Set by any scroll so that the click after a gesture only clears it instead of toggling the
     * bars.
     */
    private boolean isGesture = false;
    /**
     * True while the seek bar is being dragged. It blocks auto-hide in MyHandler and stops setSeek
     * from moving the thumb under the finger.
     */
    private boolean isTouchingSeek = false;
    private boolean isChoosingClarity = false;
    private boolean isCanShowAudio = false;

    private int clarityType;
    private long timeNow;
    /**
     * Incremented once per polling tick while the video plays.
     */
    private int localStatistics = 0;

    public PlayController(Context context) {
        super(context);
        mContext = context;
        onCreate();
    }

    public PlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onCreate();
    }

    public PlayController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        onCreate();
    }

    /**
     * bindListener must run last, because it needs both the inflated views and the mListener that
     * initData creates.
     */
    private void onCreate() {
        initView();
        initData();
        bindListener();
    }

    public void setOnPlayEvent(OnPlayEvent onPlayEvent) {
        mOnPlayEvent = onPlayEvent;
    }

    /**
     * Does nothing until setOnPlayEvent has supplied a listener.
     */
    private void callBack(final int event) {
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(event, null);
        }
    }

    private void callBack(final int event, Object object) {
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(event, object);
        }
    }

    /**
     * One object serves as the click, touch, system UI, seek-bar and gesture listener. It is
     * passed to GestureDetectorCompat, so GestureUtils supplies the gesture callbacks and only
     * onScroll is overridden here.
     */
    private class CallBackListener extends GestureUtils implements OnClickListener, OnTouchListener,
            OnSystemUiVisibilityChangeListener, SeekBar.OnSeekBarChangeListener {

        /**
         * Separate scroll counters for full screen and portrait. Volume is applied only on every
         * sixth vertical scroll event on the right side: events one to five raise the counter to
         * 5, and the sixth calls setAudioValue with that event's distance and resets the counter
         * to 0.
         */
        private int setAudioF = 0;
        private int setAudio = 0;

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // A tap on the gesture area acts only while playing. Showing cancels any pending
                // hide, shows the bars (after 200 ms in full screen) and schedules a hide 4 s
                // later. Hiding waits 300 ms in full screen and is immediate otherwise.
                case R.id.layout_play_controller_gesture:
                    if (isVideoPlaying()) {
                        if (!isGesture) {
                            if (isPlayControlHide) {
                                mHandler.removeMessages(HIDE_PLAY_CONTROL);
                                if (isFullScreen) {
                                    mHandler.sendEmptyMessageDelayed(SHOW_PLAY_CONTROL, 200);
                                } else {
                                    mHandler.sendEmptyMessage(SHOW_PLAY_CONTROL);
                                }
                                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 4000);
                            } else {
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
                    }
                    break;
                case R.id.back_play_controller:
                    callBack(EVENT_BACK);
                    break;
                case R.id.button_play_controller_clarity:
                    UAUtils.replayClarity();
                    callBack(EVENT_CLARITY);
                    break;
                case R.id.button_play_controller_audio:
                    UAUtils.replayAudio();
                    callBack(EVENT_VIDEO_TO_AUDIO);
                    break;
                case R.id.button_play_controller_full_screen:
                    changeScreen();
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Action 1 is ACTION_UP. When the detector returns false, the view's own touch
            // handling still runs, and that is what delivers the tap to onClick.
            if (event.getAction() == 1) {
                // 手指抬起消失框框
                callBack(EVENT_DISMISS);
            }
            return mGestureDetector.onTouchEvent(event);
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // VISIBLE is flag value 0. When the system bars come back in full screen while the
            // controls are hidden and no clarity choice is open, the bars are shown after 200 ms
            // and hidden again after 4 s.
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE
                    && isFullScreen
                    && isPlayControlHide
                    && !isChoosingClarity) {
                mHandler.removeMessages(HIDE_PLAY_CONTROL);
                mHandler.sendEmptyMessageDelayed(SHOW_PLAY_CONTROL, 200);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 4000);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isGesture = true;
            if (isVideoPlaying()) {
                if (isFullScreen) {
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 3) {
                        // Full screen splits the screen at half of ScreenUtils.getScreenH(), and
                        // portrait below splits at half of getScreenW().
                        if (e1.getX() < ScreenUtils.getScreenH() / 2) {
                            // 左边屏幕 调节量度
                            callBack(EVENT_SHOW_LIGHT);
                            callBack(EVENT_LIGHT, Integer.valueOf((int) distanceY));
                        } else if (e1.getX() > ScreenUtils.getScreenH() / 2) {
                            // 右边屏幕 调节声音
                            callBack(EVENT_SHOW_VOICE);
                            if (setAudioF != 5) {
                                setAudioF++;
                            } else {
                                callBack(EVENT_VOICE, Integer.valueOf(VideoUtils.setAudioValue(mContext, (int) distanceY)));
                                setAudioF = 0;
                            }
                        }
                    } else if (Math.abs(distanceX) > Math.abs(distanceY) * 3) {
                        // Each horizontal scroll event sends one step of +1 or -1, so a long swipe
                        // yields many steps. A zero distanceX sends only the show event.
                        callBack(EVENT_SHOW_PROGRESS);
                        if (distanceX > 0) {
                            // 从 右 -> 左 滑动
                            callBack(EVENT_PROGRESS, Integer.valueOf(-1));
                        } else if (distanceX < 0) {
                            // 从 左 -> 右 滑动
                            callBack(EVENT_PROGRESS, Integer.valueOf(1));
                        }
                    }
                } else {
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 3) {
                        if (e1.getX() < ScreenUtils.getScreenW() / 2) {
                            // 左边屏幕 调节量度
                            callBack(EVENT_SHOW_LIGHT);
                            callBack(EVENT_LIGHT, Integer.valueOf((int) distanceY));
                        } else if (e1.getX() > ScreenUtils.getScreenW() / 2) {
                            // 右边屏幕 调节声音
                            callBack(EVENT_SHOW_VOICE);
                            if (setAudio != 5) {
                                setAudio++;
                            } else {
                                callBack(EVENT_VOICE, Integer.valueOf(VideoUtils.setAudioValue(mContext, (int) distanceY)));
                                setAudio = 0;
                            }
                        }
                    } else if (Math.abs(distanceX) > Math.abs(distanceY) * 3) {
                        callBack(EVENT_SHOW_PROGRESS);
                        if (distanceX > 0) {
                            // 从 右 -> 左 滑动
                            callBack(EVENT_PROGRESS, Integer.valueOf(-1));
                        } else if (distanceX < 0) {
                            // 从 左 -> 右 滑动
                            callBack(EVENT_PROGRESS, Integer.valueOf(1));
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for setSeek updates alike, so the time text follows the
            // thumb while dragging.
            setTextNow(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchingSeek = true;
        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only on release. The seek bar max is the duration in milliseconds,
            // so progress is a position in milliseconds. The hide timer restarts at 4 s.
            VdsAgent.onStopTrackingTouch(this, seekBar);
            if (mVideoView != null) {
                mVideoView.seekTo(seekBar.getProgress());
            }
            isTouchingSeek = false;
            mHandler.removeMessages(HIDE_PLAY_CONTROL);
            mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 4000);
        }
    }

    /**
     * Must be set before onPlayStart, which reads the duration from it without a null check.
     */
    public void setVideoView(IjkVideoView videoView) {
        mVideoView = videoView;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Last polled playback position in milliseconds, which the host can read on
     * EVENT_SAVE_LOCAL_PRO.
     */
    public long getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(long timeNow) {
        this.timeNow = timeNow;
    }

    public void setChoosingClarity(boolean choosingClarity) {
        isChoosingClarity = choosingClarity;
    }

    public boolean isChoosingClarity() {
        return isChoosingClarity;
    }

    public void setCanShowAudio(boolean canShowAudio) {
        isCanShowAudio = canShowAudio;
    }

    public int getLocalStatistics() {
        return localStatistics;
    }

    public void setLocalStatistics(int localStatistics) {
        this.localStatistics = localStatistics;
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout root gets this view's default
        // parameters instead of those from XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_old_play_controller, null, false);

        layoutGesture = (RelativeLayout) view.findViewById(R.id.layout_play_controller_gesture);
        layoutTop = (LinearLayout) view.findViewById(R.id.layout_play_controller_top);
        mBackButton = (BackButton) view.findViewById(R.id.back_play_controller);
        textTitle = (TextView) view.findViewById(R.id.text_play_controller_title);
        buttonClarity = (Button) view.findViewById(R.id.button_play_controller_clarity);
        buttonAudio = (Button) view.findViewById(R.id.button_play_controller_audio);
        viewTop = view.findViewById(R.id.view_play_controller_top);
        layoutBottom = (LinearLayout) view.findViewById(R.id.layout_play_controller_bottom);
        textNow = (TextView) view.findViewById(R.id.text_play_controller_now);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_play_controller);
        textTotal = (TextView) view.findViewById(R.id.text_play_controller_total);
        buttonFullScreen = (Button) view.findViewById(R.id.button_play_controller_full_screen);
        viewBottom = view.findViewById(R.id.view_play_controller_bottom);

        addView(view);
    }

    private void initData() {
        mListener = new CallBackListener();

        mHandler = new MyHandler(this);

        mGestureDetector = new GestureDetectorCompat(mContext, mListener);

        navigationBar = ScreenUtils.getNavigationBarHeight(mContext);
        // titleV is the screen width minus 154 dp and titleH is the screen height minus 144 dp and
        // the navigation bar. The two ui methods swap between these widths.
        titleV = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(64 + 90);
        titleH = ScreenUtils.getScreenH() - (ScreenUtils.dpToPx(72 + 72) + navigationBar);

        mTitleParams = new LinearLayout.LayoutParams(titleV, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTitleParams.setMargins(0, 0, ScreenUtils.dpToPx(15), 0);
    }

    /**
     * The two spacer views share one params object that is as wide as the navigation bar. They are
     * visible only in the full-screen layout.
     */
    private void bindData() {
        mBackButton.applyStyle(34, 34, 15, R.mipmap.video_play_back);

        textTitle.setLayoutParams(mTitleParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(navigationBar, LinearLayout.LayoutParams.MATCH_PARENT);
        viewTop.setLayoutParams(params);
        viewBottom.setLayoutParams(params);
    }

    private void bindListener() {
        layoutGesture.setOnClickListener(mListener);
        layoutGesture.setOnTouchListener(mListener);
        layoutGesture.setOnSystemUiVisibilityChangeListener(mListener);
        buttonFullScreen.setOnClickListener(mListener);
        mBackButton.setOnClickListener(mListener);
        mSeekBar.setOnSeekBarChangeListener(mListener);
        buttonClarity.setOnClickListener(mListener);
        buttonAudio.setOnClickListener(mListener);
    }

    /**
     * Channels 1 and 2 start in portrait. Channel 3 starts in full screen with the audio and
     * clarity buttons hidden and audio disallowed. Other values still run bindData but leave the
     * mode unchanged. The ui methods are used here so no orientation event reaches the host.
     */
    public void initChannelType(int channelType) {
        this.channelType = channelType;

        bindData();

        switch (channelType) {
            case 1:
                isFullScreen = false;
                uiHorizontalToVertical();
                break;
            case 2:
                isFullScreen = false;
                uiHorizontalToVertical();
                break;
            case 3:
                isFullScreen = true;
                isCanShowAudio = false;
                uiVerticalToHorizontal();
                hideAudioButton();
                buttonClarity.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets both time texts to the placeholder string and the seek bar to 0, then reapplies the
     * layout for the current mode.
     */
    public void initController(PlayData mPlayData) {
        textTitle.setText(mPlayData.getVideoName());
        textNow.setText(getResources().getString(R.string.play_time));
        textTotal.setText(getResources().getString(R.string.play_time));
        mSeekBar.setProgress(0);
        if (isFullScreen) {
            uiVerticalToHorizontal();
        } else {
            uiHorizontalToVertical();
        }
    }

    /**
     * The icon changes only when the value differs from the stored one. Because the field starts
     * at 0, a first call with 0 leaves the default icon. Values other than 0 and 1 are stored
     * without changing the icon.
     */
    public void setClarityType(int clarityType) {
        if (this.clarityType != clarityType) {
            if (clarityType == 0) {
                buttonClarity.setBackgroundResource(R.mipmap.video_heigh_clarity);
            } else if (clarityType == 1) {
                buttonClarity.setBackgroundResource(R.mipmap.video_nomol_clarity);
            }
        }
        this.clarityType = clarityType;
    }

    public boolean isVideoPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * Records the action through UAUtils, then toggles the mode. Unlike the init paths, the toggle
     * notifies the host of the orientation change.
     */
    public void changeScreen() {
        if (isFullScreen) {
            UAUtils.replayFullCancel();
            horizontalToVertical();
        } else {
            UAUtils.replayFull();
            verticalToHorizontal();
        }
    }

    /**
     * The host is notified before the bars change visibility.
     */
    public void hidePlayControl() {
        callBack(EVENT_HIDE_PLAY_CONTROL);
        isPlayControlHide = true;
        layoutTop.setVisibility(GONE);
        layoutBottom.setVisibility(GONE);
    }

    public void showPlayControl() {
        callBack(EVENT_SHOW_PLAY_CONTROL);
        isPlayControlHide = false;
        layoutTop.setVisibility(VISIBLE);
        layoutBottom.setVisibility(VISIBLE);
    }

    /**
     * Sets the flag first, so the host and showAudioButton read the new mode.
     */
    private void verticalToHorizontal() {
        isFullScreen = true;
        callBack(EVENT_VERTICAL_TO_HORIZONTAL);
        uiVerticalToHorizontal();
    }

    /**
     * The clarity button stays hidden for channel 3. The audio button is always hidden in full
     * screen.
     */
    private void uiVerticalToHorizontal() {
        viewTop.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.VISIBLE);
        if (channelType != 3) {
            buttonClarity.setVisibility(View.VISIBLE);
        }
        mTitleParams.width = titleH;
        textTitle.setLayoutParams(mTitleParams);
        textTitle.setVisibility(VISIBLE);

        layoutBottom.setBackgroundResource(R.mipmap.video_play_title);

        mBackButton.applyStyle(34, 34, 15, R.mipmap.video_play_back_full);

        layoutTop.setBackgroundResource(R.mipmap.video_play_title);
        buttonFullScreen.setBackgroundResource(R.mipmap.video_full_screan_cancel_2);
        buttonAudio.setVisibility(View.GONE);
    }

    private void horizontalToVertical() {
        isFullScreen = false;
        callBack(EVENT_HORIZONTAL_TO_VERTICAL);
        uiHorizontalToVertical();
    }

    /**
     * The title becomes INVISIBLE rather than GONE, so it keeps its space in the top bar.
     */
    private void uiHorizontalToVertical() {
        mTitleParams.width = titleV;
        textTitle.setLayoutParams(mTitleParams);
        viewTop.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);
        buttonClarity.setVisibility(View.GONE);
        textTitle.setVisibility(View.INVISIBLE);

        layoutBottom.setBackgroundResource(R.mipmap.video_play_bottom);

        mBackButton.applyStyle(34, 34, 15, R.mipmap.video_play_back);

        layoutTop.setBackgroundResource(R.color.transparent);
        buttonFullScreen.setBackgroundResource(R.mipmap.video_full_screan);
        showAudioButton();
    }

    /**
     * Schedules the first auto-hide after 1.5 s. The duration in milliseconds becomes the seek bar
     * max, cast to int. Any earlier Timer is cancelled so only one polling timer runs, and ticks
     * come 1 s after start and every 1 s after that.
     */
    public void onPlayStart() {
        mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 1500);
        showAudioButton();

        long timeTotal = mVideoView.getDuration();
        textTotal.setText(TimeFormatter.formatMinuteSecondMillis(timeTotal));
        mSeekBar.setMax((int) timeTotal);
        if (mSeekTimer != null) {
            mSeekTimer.cancel();
            mSeekTimer = null;
        }
        mSeekTimer = new Timer();
        mSeekTimer.schedule(new SeekTimeTask(), 1000, 1000);
    }

    public void showAudioButton() {
        // Shows the button only when audio is allowed and the view is in portrait. Otherwise the
        // current visibility is left as it is.
        if (isCanShowAudio && !isFullScreen) {
            buttonAudio.setVisibility(View.VISIBLE);
        }
    }

    public void hideAudioButton() {
        buttonAudio.setVisibility(View.GONE);
    }

    /**
     * A static class holding a weak reference, so delayed messages left in the queue do not keep
     * the view alive. It runs on the looper of the thread that built the view.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PlayController> mPlayController;

        public MyHandler(PlayController playController) {
            mPlayController = new WeakReference<>(playController);
        }

        @Override
        public final void handleMessage(Message msg) {
            final PlayController mController = mPlayController.get();

            switch (msg.what) {
                case HIDE_PLAY_CONTROL:
                    // Hiding is skipped while paused or while the seek bar is being dragged, so
                    // the bars stay up in those states.
                    if (mController != null && mController.isVideoPlaying() && !mController.isTouchingSeek) {
                        mController.hidePlayControl();
                    }
                    break;
                case SET_SEEK:
                    mController.setSeek();
                    break;
                case SHOW_PLAY_CONTROL:
                    mController.showPlayControl();
                    break;
            }
        }
    }

    /**
     * Runs on the Handler thread. While paused, timeNow keeps its last value and is simply
     * reapplied. During a drag, position and statistics still update but the thumb and text are
     * left alone.
     */
    private void setSeek() {
        if (isVideoPlaying()) {
            localStatistics++;
            timeNow = mVideoView.getCurrentPosition();
            callBack(EVENT_SAVE_LOCAL_PRO);
        }
        if (!isTouchingSeek) {
            setTextNow(timeNow);
            mSeekBar.setProgress((int) timeNow);
        }
    }

    public void setTextNow(long timeNow) {
        textNow.setText(TimeFormatter.formatMinuteSecondMillis(timeNow));
    }

    /**
     * Stops polling but keeps the reference. onPlayStart later cancels it again and replaces it.
     */
    public void cancelSeekTimeTask() {
        if (mSeekTimer != null) {
            mSeekTimer.cancel();
        }
    }

    /**
     * The value is in seconds. For example, a position of 30000 ms with sec -5 seeks to 25000 ms,
     * and the target is passed through without clamping.
     */
    public void changePro(int sec) {
        if (isVideoPlaying()) {
            int next = mVideoView.getCurrentPosition() + sec * 1000;
            mVideoView.seekTo(next);
        }
    }

    /**
     * Runs on the Timer's background thread and only posts SET_SEEK, leaving all view changes to
     * the Handler.
     */
    private class SeekTimeTask extends TimerTask {
        @Override
        public void run() {
            if (isVideoPlaying()) {
                mHandler.sendEmptyMessage(SET_SEEK);
            }
        }
    }

    /**
     * Makes the time texts, seek bar and full-screen button visible. Nothing in this class hides
     * them.
     */
    public void showSeek() {
        textNow.setVisibility(VISIBLE);
        textTotal.setVisibility(VISIBLE);
        mSeekBar.setVisibility(VISIBLE);
        buttonFullScreen.setVisibility(VISIBLE);
    }

    /**
     * Host callback for the EVENT_ codes. The object is null except for the light, voice and
     * progress events.
     */
    public interface OnPlayEvent {
        void onPlayEvent(int event, Object object);
    }
}
