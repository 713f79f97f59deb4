/*
 * Drives the bottom control bar of a discussion room by mapping the server's speak mode
 * (speakMode) and this user's permission to speak onto a local UI mode (currentMode). Each apply
 * method sets which buttons are visible and what the record button does. Record, hand-raise, close
 * and audio/video actions go to TRTCApiService through HttpResultMerger, and boolean flags block
 * repeat requests until their callbacks clear them. Turning video on goes through the activity's
 * camera-permission prompt, whose StateListener callbacks either call switchLiveMode or reset the
 * switch. Every mode change first runs onSpeakModeChanged, which schedules or cancels a delayed
 * tip on the supplied Handler and tells the SpeakStateListener how the record button should look.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.trtc.live.DiscussRoomActivity;
import com.eltalix.yanxishe.modules.trtc.live.adapter.RoomSeatManager;
import com.eltalix.yanxishe.modules.trtc.live.entity.SpeakTips;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.EndSpeakingRequset;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.HandsSpeakRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.LiveModeSwitchRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.SpeakingActionSubmit;
import com.eltalix.yanxishe.modules.trtc.live.weight.PkSupportButton;
import com.eltalix.yanxishe.modules.trtc.live.weight.RecodingButton;
import com.eltalix.yanxishe.ugclive.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.http.HttpResultMerger;
import callback.HttpCallback;
import callback.StateListener;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import app.live.util.ApiErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论课堂底部面板控件管理
 *
 */
public class RoomBottomPannelViewHoler {
    /**
     * Local UI mode values stored in currentMode; hand-raised is 9, and onSpeakModeChanged and
     * isLockedMode compare modes with the bare literals 1, 2, 5, 6 and 7, so changing a value here
     * means changing those literals too.
     */
    private final int modeIdle = 1;
    private final int modeTurn = 2;
    private final int modeMuted = 3;
    private final int modeHandSpeak = 4; //举手模式
    private final int modeHandRaised = 9; //已举手模式
    private final int modeLocked = 5;
    private final int modeSpeaking = 6; //发言中模式
    private final int modeOnStage = 8;
    private final int modeTeamSupport = 7; //队伍支持模式
    /**
     * Set only through updateSpeakModeWithRole; 0 means no role was given, and setSpeakingState
     * passes roleType != 0 to the listener as its visible flag.
     */
    int roleType = 0; //角色类型
    String logTag = "DiscussRoom_BottomPannel"; //Log标识

    Context context; //上下文对象
    DiscussRoomActivity activity;

    View rootView;
    TextView inputHintView ; // 输入框
    public PkSupportButton pkSupportButton; // 团队选择
    ImageView keyboardButton; //发言键盘按钮
    AppCompatButton closeSpeakButton; //关闭发言按钮
    RecodingButton recordButton; //录音按钮
    SwitchButton liveModeSwitch; //音视频开关
    String selfUserId; //当前用户ID
    /**
     * Starts at 0, which matches no mode constant, so the first apply call never takes its early
     * return.
     */
    int currentMode = 0; //当前Mode
    boolean speakOpen; //当前发言是否开启的
    /**
     * The pending delayed tip; it is non-null only while posted on handler, because both
     * TipRunnable.run and cancelTipRunnable set it back to null.
     */
    TipRunnable tipRunnable; //提示代码
    TRTCApiService TrtcApiService; //TrtcApi服务
    RoomSeatManager playersAdapter ; //人员管理
    /**
     * Null until setHandler is called; showSpeakTip posts on it without a check, so it must be set
     * before the bar enters turn mode (2).
     */
    Handler handler = null;
    /**
     * Changed by updateSpeakState only when a non-zero id arrives, so a 0 keeps the previous act
     * id.
     */
    int actId; //当前发言ID
    /**
     * Fallback act id sent when a student in locked server mode closes speaking before any act id
     * has arrived.
     */
    int defaultActId; //默认发言ID
    /**
     * Confirmed audio/video state, changed only by applyVideoMode. The switch can show another
     * value while a request or permission prompt is pending, and the switch listener compares
     * against this field to ignore setChecked calls that already match.
     */
    boolean videoMode = false; //是否为视频模式
    CameraPermissionCallback cameraPermissionCallback; //相机权限回调
    CameraOpenCallback cameraOpenCallback; //打开相机回调
    /**
     * Created lazily by the recordEvent methods; each entry is a digit, "->" and
     * System.currentTimeMillis(): 1 speaking on, 2 speaking off, 3 close pressed, 4 hand raised.
     */
    List<String> speakEvents = null; //发言事件记录
    /**
     * Role values compared with roleType in onCloseSpeakClick to choose which act id an end-speak
     * request carries.
     */
    private final int roleGuest = 1;
    private final int roleStudent = 2;
    private final int roleTeacher = 3;
    private final int roleHost = 4;
    SpeakStateListener speakStateListener; //发言回调监听器
    /**
     * Server speak mode set by updateSpeakMode. The code's own labels mark 3 as hand-raise, 2 as
     * speaking, 4 as muted and 5 (modeLocked) as locked; 2 also selects the free-speak tips, and
     * the record button is enabled only for 2 and 5.
     */
    int speakMode; //发言模式

    /**
     * Each flag is set just before its request and cleared in both onFail and onSuccess, so a
     * click while a request is in flight only shows a toast; the mode-switch flag is checked only
     * for calls with showToast true.
     */
    boolean handsSpeakRequesting; //是否正在执行举手发言请求
    boolean endSpeakRequesting; //是否正在执行发言结束请求
    boolean modeSwitchRequesting; //是否正在执行切换摄像头请求

    /**
     * rootView's context must be a DiscussRoomActivity, because it is cast and the seat manager,
     * user id, API service and room id are copied from it. The three click listeners are created
     * here so each apply method can attach them.
     */
    @SuppressLint("RestrictedApi")
    public RoomBottomPannelViewHoler(View rootView) {
        this.context = rootView.getContext();

        this.inputHintView = rootView.findViewById(R.id.tv_input_hint);
        this.keyboardButton = rootView.findViewById(R.id.img_keyboard);
        this.closeSpeakButton = rootView.findViewById(R.id.btn_close_speak);
        this.recordButton = rootView.findViewById(R.id.recoding_button);
        this.liveModeSwitch = rootView.findViewById(R.id.switch_live_mode);
        this.pkSupportButton = rootView.findViewById(R.id.cbtn_pksupport);

        inputHintView.setOnClickListener(this::onInputClick);
        keyboardButton.setOnClickListener(this::onInputClick);
        closeSpeakButton.setOnClickListener(this::onCloseSpeakClick);

        DiscussRoomActivity roomActivity = (DiscussRoomActivity)rootView.getContext();
        this.activity = roomActivity;
        this.playersAdapter = roomActivity.mRoomPlayersDao;
        this.selfUserId = roomActivity.mSelfUserId;
        this.rootView = rootView;

        this.recordClickListener = new ClickOpenRecodeListener();
        this.handsSpeakClickListener = new ClickHandsSpeakListener();
        this.teamSupportListener = new TeamSupportListener();

        this.TrtcApiService = activity.mTrtcApiService;
        this.contextId = activity.mContextId;

        // Lets the close button's text shrink from 13sp down to 7sp in 1sp steps to fit its width.
        closeSpeakButton.setAutoSizeTextTypeUniformWithConfiguration(7, 13, 1, TypedValue.COMPLEX_UNIT_SP);
        // Turning the switch on asks for camera permission and switches only after
        // CameraOpenCallback.onStart; turning it off switches at once. The equality check drops
        // setChecked calls made by applyVideoMode or the callbacks, whose value already equals
        // videoMode, so they send no request.
        liveModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (RoomBottomPannelViewHoler.this.videoMode == isChecked) {
                    return;
                }
                if (isChecked) {
                    if (cameraOpenCallback == null) {
                        cameraOpenCallback = new CameraOpenCallback(liveModeSwitch);
                    }
                    activity.doRequestCamraPermisson(cameraOpenCallback);
                }else{
                    switchLiveMode(false, true);
                }
            }
        });
    }

    /**
     * Each apply method follows one order: return if already in that mode, call onSpeakModeChanged
     * with the new and old modes before currentMode is overwritten (it needs the old one to detect
     * leaving a locked mode), then set visibility and the record listener. Muted mode hides
     * recording and removes its listener but keeps the text hint and the video switch.
     */
    private void applyMutedMode() {
        if (currentMode == modeMuted) return;

        onSpeakModeChanged(modeMuted, currentMode);

        currentMode = modeMuted;
        keyboardButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        closeSpeakButton.setVisibility(View.GONE);
        liveModeSwitch.setVisibility(View.VISIBLE);
        inputHintView.setVisibility(View.VISIBLE);
        pkSupportButton.setVisibility(View.GONE);
        recordButton.setOnClickListener(null);
    }

    /**
     * Reports speaking to the listener with enable true only when speakMode is 2 or 5. When
     * speaking stops, the seat shows mic and video off whatever the switch says.
     */
    private void setSpeakingState(boolean isSpeaking) {
        EltaLixLog.logVerboseFormat(logTag, "setBottomAnchorPressingToSpeaking", new StringBuilder().append("isSpeaking:").append(isSpeaking).toString());
        if (isSpeaking) {
            // The turn tip must not fire while the user is already speaking.
            cancelTipRunnable();
            if (speakStateListener != null) {
                speakStateListener.setRecordButtonSpeaking(recordButton, true, roleType != 0,
                        2 == speakMode || 5 == speakMode, liveModeSwitch.isChecked());
            }
            playersAdapter.updateMicState(selfUserId, true, liveModeSwitch.isChecked());
        } else {
            // Only a user still in turn mode gets the shorter "skip this round" tip rescheduled
            // after stopping.
            if (modeTurn == currentMode) showSpeakTip(true);
            if (speakStateListener != null) {
                speakStateListener.setRecordButtonSpeaking(recordButton, false, roleType != 0,
                        2 == speakMode || 5 == speakMode, liveModeSwitch.isChecked());
            }
            playersAdapter.updateMicState(selfUserId, false, false);
        }
    }

    /**
     * Turn mode shows the record button with the "your turn" hint and the close button, and hides
     * the video switch; switchLiveMode also refuses user switches in this mode.
     */
    private void applyTurnMode() {
        if (currentMode == modeTurn) {
            return;
        }
        onSpeakModeChanged(modeTurn, currentMode);
        currentMode = modeTurn;
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setRecording(false);
        closeSpeakButton.setVisibility(View.VISIBLE);
        inputHintView.setVisibility(View.GONE);
        pkSupportButton.setVisibility(View.GONE);
        liveModeSwitch.setVisibility(View.GONE);
        recordButton.setButtonText(getSpeakHint(currentMode));
        recordButton.setOnClickListener(recordClickListener);
    }

    /**
     * Touches handler only when a tip is pending, so it works before setHandler as long as nothing
     * was scheduled.
     */
    private void cancelTipRunnable() {
        if (tipRunnable != null) {
            handler.removeCallbacks(tipRunnable);
            tipRunnable = null;
        }
    }

    /**
     * Idle mode keeps recording, the keyboard and the video switch available, with the plain "tap
     * to speak" hint.
     */
    private void applyIdleMode() {
        if (currentMode == modeIdle) return;

        onSpeakModeChanged(modeIdle, currentMode);

        currentMode = modeIdle;
        closeSpeakButton.setVisibility(View.GONE);
        inputHintView.setVisibility(View.GONE);
        pkSupportButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setRecording(false);
        liveModeSwitch.setVisibility(View.VISIBLE);
        recordButton.setButtonText(getSpeakHint(currentMode));
        recordButton.setOnClickListener(recordClickListener);
    }

    /**
     * endSpeakRequesting stays true until EndSpeakCallback reports either outcome; success changes
     * no UI state, so the bar waits for the next server mode update.
     */
    private void sendEndSpeakRequest(int act_Id) {
        if (endSpeakRequesting) {
            ToastUtils.showShort("正在发送结束请求");
            return;
        }
        endSpeakRequesting = true;
        HttpCallback callback = new EndSpeakCallback().bindLifeCycle(activity);
        EndSpeakingRequset request = new EndSpeakingRequset();
        request.setAct_id(act_Id);
        request.setRoom_id(contextId);
        HttpResultMerger.subscribeWithFlagAndCallback(TrtcApiService.endSpeaking(request), callback, true);
    }

    /**
     * Speaking mode (6) shows the record and close buttons and hides the video switch;
     * onSpeakModeChanged tells the listener to enable and show the record button.
     */
    public void applyActiveMode() {
        if (currentMode == modeSpeaking) return;

        onSpeakModeChanged(modeSpeaking, currentMode);

        currentMode = modeSpeaking;
        closeSpeakButton.setVisibility(View.VISIBLE);
        liveModeSwitch.setVisibility(View.GONE);
        inputHintView.setVisibility(View.GONE);
        pkSupportButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setRecording(false);
        recordButton.setButtonText(getSpeakHint(currentMode));
        recordButton.setOnClickListener(recordClickListener);
    }

    /**
     * videoMode is updated first so the switch listener, fired by setChecked, sees equal values
     * and sends no request.
     */
    private void applyVideoMode(boolean videoOn) {
        videoMode = videoOn;
        if (liveModeSwitch.isChecked() != videoMode) liveModeSwitch.setChecked(videoMode);
    }

    /**
     * Maps the server's permission for this user, under the current speakMode, to a UI mode.
     * Example: speakMode 3 with canSpeak false and the user found by isPlayerInRoom gives
     * hand-raised mode with an inert record button; if the user is not found, it gives the "raise
     * hand" button. speakMode 5 without permission goes to on-stage with shouldSpeak false, and
     * speakMode values outside 2 to 5 leave the bar unchanged.
     */
    public void updateSpeakState(boolean canSpeak, int actId) {
        if (actId != 0) this.actId = actId;
        if (3 == speakMode) { //举手模式
            if (canSpeak) //发言模式
                applyTurnMode();
            else {
                if (playersAdapter != null && playersAdapter.isPlayerInRoom(selfUserId)) { //已举手
                    applyHandRaisedDoneMode();
                }else { //未举手
                    applyHandSpeakMode();
                }
            }
        } else if (modeTurn == speakMode) { //发言模式
            if (canSpeak)
                applyIdleMode();
            else
                applyIdleMode();
        } else if (4 == speakMode) { //禁言模式
            if (canSpeak)
                applyTurnMode();
            else
                applyMutedMode();
        } else if (modeLocked == speakMode) { //锁定模式
            if (canSpeak)
                applyActiveMode();
            else
                applyOnStageState(false);
        }
    }

    /**
     * Only the text hint stays visible. isLockedMode treats this mode (5) and team support (7) as
     * locked, so leaving either while videoMode is on requests camera permission again.
     */
    public void applyInputLockedMode() {
        if (currentMode == modeLocked) return;

        onSpeakModeChanged(modeLocked, currentMode);

        currentMode = modeLocked;
        keyboardButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        closeSpeakButton.setVisibility(View.GONE);
        liveModeSwitch.setVisibility(View.GONE);
        inputHintView.setVisibility(View.VISIBLE);
        pkSupportButton.setVisibility(View.GONE);
        recordButton.setOnClickListener(null);
    }

    /**
     * Shows the PK support button and attaches teamSupportListener, which forwards choices to the
     * SpeakStateListener; the keyboard stays visible but recording is off.
     */
    public void applyTeamSupportMode() {
        if (currentMode == modeTeamSupport) return;

        onSpeakModeChanged(modeTeamSupport, currentMode);

        currentMode = modeTeamSupport;
        inputHintView.setVisibility(View.GONE);
        pkSupportButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        closeSpeakButton.setVisibility(View.GONE);
        liveModeSwitch.setVisibility(View.GONE);
        pkSupportButton.setOnTeamSupportCheckedListener(teamSupportListener);
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setOnClickListener(null); //不能发言
    }

    /**
     * The record button stays visible, labelled as already raised, but has no click listener, so
     * no second hand-raise can be sent from this mode.
     */
    private void applyHandRaisedDoneMode() {
        if (currentMode == modeHandRaised) {
            return;
        }

        onSpeakModeChanged(modeHandRaised, currentMode);

        currentMode = modeHandRaised;
        closeSpeakButton.setVisibility(View.GONE);
        inputHintView.setVisibility(View.GONE);
        pkSupportButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setRecording(false);
        liveModeSwitch.setVisibility(View.VISIBLE);
        recordButton.setButtonText("已举手");
        recordButton.setOnClickListener(null); //不可点击
    }

    /**
     * Affects only the keyboard button and the text hint, not the record or close buttons.
     */
    public void setInputClickable(boolean clickable) {
        keyboardButton.setClickable(clickable);
        inputHintView.setClickable(clickable);
    }

    /**
     * The record button's click raises a hand; the later move to hand-raised mode depends on
     * updateSpeakState or updateSpeakMode finding the user through isPlayerInRoom.
     */
    private void applyHandSpeakMode() {
        if (currentMode == modeHandSpeak) return;
        onSpeakModeChanged(modeHandSpeak, this.currentMode);
        currentMode = modeHandSpeak;
        closeSpeakButton.setVisibility(View.GONE);
        inputHintView.setVisibility(View.GONE);
        pkSupportButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setRecording(false);
        liveModeSwitch.setVisibility(View.VISIBLE);
        recordButton.setButtonText("举手发言");
        recordButton.setOnClickListener(handsSpeakClickListener); //点击举手
    }

    /**
     * Sends only the room id; the result changes no UI mode here.
     */
    private void sendHandsSpeakRequest() {
        if (handsSpeakRequesting) {
            ToastUtils.showShort("正在发送举手请求");
            return;
        }
        handsSpeakRequesting = true;
        HttpCallback callback = new HandsSpeakCallback().bindLifeCycle(activity);
        HandsSpeakRequest request = new HandsSpeakRequest();
        request.setRoom_id(activity.mContextId);
        HttpResultMerger.subscribeWithFlagAndCallback(TrtcApiService.requestSpeak(request), callback, true);
    }

    /**
     * Clears the in-flight flag on either outcome and passes failures with the room id to
     * ApiErrorReporter.
     */
    class HandsSpeakCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onFail(int code, Throwable e) {
            handsSpeakRequesting = false;
            ApiErrorReporter.reportApiError(e, getRoomIdString(), 118, null);
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            handsSpeakRequesting = false;
            //do nothing
        }
    }

    /**
     * Receives UI mode values, not server speakMode. Example: going from team support (7) to idle
     * (1) with videoMode on requests camera permission again, and CameraPermissionCallback then
     * re-checks the switch or, if refused, switches to audio without toasts. Entering turn mode
     * (2) schedules the "tap to speak" tip, and any other mode cancels a pending tip.
     */
    private void onSpeakModeChanged(int newSpeakMode, int oldSpeakMode) {
        EltaLixLog.logVerboseFormat(logTag, "listenUserSpeakModeChanged", new StringBuilder().append("newSpeakMode:").append(newSpeakMode).toString(), new StringBuilder().append("oldSpeakMode:").append(oldSpeakMode).toString());
        if (isLockedMode(oldSpeakMode) && !isLockedMode(newSpeakMode) && videoMode) {
            if (cameraPermissionCallback == null) {
                cameraPermissionCallback = new CameraPermissionCallback(liveModeSwitch);
            }
            activity.doRequestCamraPermisson(cameraPermissionCallback);
        }
        if (2 == newSpeakMode) {
            showSpeakTip(false);
        }else {
            cancelTipRunnable();
        }
        if (speakStateListener == null) return;
        // Listener flags are (enable, visible): idle 1 and speaking 6 give (true, true), turn 2
        // gives (true, false), and every other mode gives (false, false).
        if (newSpeakMode != 1) {
            if (newSpeakMode == 2) {
                speakStateListener.setRecordButtonState(recordButton, true, false);
            } else if (newSpeakMode != 6) {
                // Entering a mode without speaking while the button still shows recording turns
                // the seat's mic indicator off, because setSpeakingState does not run on this
                // path.
                if (recordButton.isRecording() && playersAdapter != null) {
                    playersAdapter.updateMicState(selfUserId, false, false);
                }
                speakStateListener.setRecordButtonState(recordButton, false, false);
            } else {
                speakStateListener.setRecordButtonState(recordButton, true, true);
            }
        }else {
            speakStateListener.setRecordButtonState(recordButton, true, true);
        }
    }

    /**
     * The four recordEvent methods and buildEventLog are synchronized on this object, so appends
     * and the drain in buildEventLog do not interleave.
     */
    private synchronized void recordEventOne() {
        if (speakEvents == null)
            speakEvents = new ArrayList<>();
        speakEvents.add(new StringBuilder().append("1").append("->").append(System.currentTimeMillis()).toString());
    }

    private synchronized void recordEventThree() {
        if (speakEvents == null)
            speakEvents = new ArrayList();
        speakEvents.add(new StringBuilder().append("3").append("->").append(System.currentTimeMillis()).toString());
    }

    private synchronized void recordEventFour() {
        if (speakEvents == null)
            speakEvents = new ArrayList();
        speakEvents.add(new StringBuilder().append("4").append("->").append(System.currentTimeMillis()).toString());
    }

    private synchronized void recordEventTwo() {
        if (speakEvents == null)
            speakEvents = new ArrayList();
        speakEvents.add(new StringBuilder().append("2").append("->").append(System.currentTimeMillis()).toString());
    }

    /**
     * Called with UI mode values: 5 is input-locked and 7 is team support.
     */
    private boolean isLockedMode(int speakMode) {
        return (5 == speakMode || 7 == speakMode);
    }

    /**
     * Reuses one TipRunnable: a pending one is removed from the handler and given the new text, so
     * at most one tip is queued and each call restarts the 5000 ms delay.
     */
    private void showSpeakTip(boolean isSimple) {
        String tip = isSimple ? "若需跳过本环节讨论，请点击底部『说完了』按钮" :
                "点击『底部发言按钮』进行发言";

        if (tipRunnable == null)
            tipRunnable = new TipRunnable(tip);
        else {
            handler.removeCallbacks(tipRunnable);
            tipRunnable.setTipText(tip);
        }
        handler.postDelayed(tipRunnable, 5000);
    }

    /**
     * Shows the tip as a long toast and clears the outer tipRunnable, so the next showSpeakTip
     * creates a new one.
     */
    class TipRunnable implements Runnable {
        String tipText;

        public TipRunnable(String tipText) {
            this.tipText = tipText;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public void run() {
            if (!TextUtils.isEmpty(tipText)) {
                ToastUtils.showLongStatus(tipText, ToastUtils.ToastStatus.NORMAL);
            }
            tipRunnable = null;
        }
    }

    /**
     * When shouldSpeak is true and the user is in turn mode, this moves to speaking instead. If
     * already recording, it only sets currentMode to 6 and updates the hint, skipping
     * onSpeakModeChanged and the visibility changes; otherwise it runs applyActiveMode. In other
     * cases it shows the on-stage layout with recording stopped and the record listener attached.
     * Because of the early return, a user already on stage is not moved to speaking.
     */
    private void applyOnStageState(boolean shouldSpeak) {
        if (currentMode == modeOnStage) return;
        if (shouldSpeak && modeTurn == currentMode) {
            EltaLixLog.logVerboseFormat(logTag, "1");
            if (recordButton.isRecording()) {
                EltaLixLog.logVerboseFormat(logTag, "2");
                currentMode = modeSpeaking;
                recordButton.setButtonText(getSpeakHint(currentMode));
            }else {
                EltaLixLog.logVerboseFormat(logTag, "3");
                applyActiveMode();
            }
        } else {
            EltaLixLog.logVerboseFormat(logTag, "4");
            onSpeakModeChanged(modeOnStage, currentMode);

            currentMode = modeOnStage;
            closeSpeakButton.setVisibility(View.GONE);
            liveModeSwitch.setVisibility(View.VISIBLE);
            inputHintView.setVisibility(View.GONE);
            pkSupportButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setButtonText(getSpeakHint(currentMode));
            recordButton.setOnClickListener(recordClickListener);
            recordButton.setRecording(false);
        }
    }

    /**
     * isRecoding is the state the click asks for. Example: in locked server mode (5) and not yet
     * in speaking UI mode, a click to start only submits the request and leaves the button as it
     * is, so the UI waits for the server. Every other click toggles the button at once through
     * onSpeakingChanged, which also submits.
     */
    private class ClickOpenRecodeListener implements View.OnClickListener {
        public void onClick(View v) {
            if (activity == null)
                return;
            boolean isRecoding = !recordButton.isRecording();
            if (modeLocked == speakMode && isRecoding && modeSpeaking != currentMode) {
                submitSpeakingAction(actId, true);
            } else {
                onSpeakingChanged(isRecoding, true);
            }

        }
    }

    /**
     * Event 4 is logged before the request, so a click blocked by the in-flight flag is still
     * recorded.
     */
    private class ClickHandsSpeakListener implements View.OnClickListener {
        public void onClick(View v) {
            recordEventFour();
            sendHandsSpeakRequest();
        }
    }

    /**
     * Carries the room id, act id, server mode and role (combined by setRole_type) and whether the
     * speaking channel opens; the callback reverts the button if the request fails.
     */
    public void submitSpeakingAction(int actId, boolean open) {
        SpeakingActionSubmit submit = new SpeakingActionSubmit();
        submit.setRoom_id(getRoomIdString());
        submit.setAct_id(actId);
        submit.setRole_type(speakMode, roleType);
        submit.setSpeakingChannelOpen(open);
        HttpCallback callback = new SpeakingActionCallback(open).bindLifeCycle(activity);
        HttpResultMerger.subscribeWithFlagAndCallback(TrtcApiService.submitSpeakAction(submit), callback, false);
    }

    private class SpeakingActionCallback extends HttpCallback<EmptNetData> {
        boolean open;

        SpeakingActionCallback(boolean open) {
            this.open = open;
        }

        @Override
        public void onFail(int code, Throwable e) {
            // Put the local state back only if it was toggled for this request.
            if (recordButton.isRecording() == open) {
                // Example: a start request (open true) fails while the button still shows
                // recording, so it reverts to not speaking with requestNetwork false and nothing
                // is resent; if the user already stopped, nothing is reverted.
                onSpeakingChanged(!open, false);
            }
            ToastUtils.showShort(open ? "开启发言失败" : "关闭发言失败");
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {

        }
    }

    /**
     * The three guards apply only when showToast is true, which marks user-started switches.
     * Automatic calls from syncVideoMode and the permission callbacks skip them and always send a
     * request. videoMode itself changes only after the server confirms, in LiveModeSwitchCallback.
     */
    public void switchLiveMode(boolean open, boolean showToast) {
        if (videoMode == open && showToast) {
            ToastUtils.showShort(new StringBuilder().append("当前已经是").append(videoMode ? "视频模式" : "音频模式").toString());
            return;
        }
        if ((modeTurn == currentMode || modeSpeaking == currentMode) && showToast) {
            ToastUtils.showShort("发言中不能切换音视频模式");
            return;
        }

        if (modeSwitchRequesting && showToast) {
            ToastUtils.showShort("正在切换音视频模式");
            return;
        }
        modeSwitchRequesting = true;
        int actId = this.actId;
        HttpCallback callback = new LiveModeSwitchCallback(open, showToast).bindLifeCycle(activity);
        LiveModeSwitchRequest request = new LiveModeSwitchRequest();
        request.setAct_id(actId);
        request.setRoom_id(getRoomIdString());
        request.setVideoPush(open);
        HttpResultMerger.subscribeWithFlagAndCallback(TrtcApiService.switchLiveMode(request), callback, true);
    }

    /**
     * Clears the end-speak flag on either outcome and passes failures with the room id to
     * ApiErrorReporter.
     */
    class EndSpeakCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onFail(int code, Throwable throwable) {
            endSpeakRequesting = false;
            ApiErrorReporter.reportApiError(throwable, getRoomIdString(), 117, null);
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            endSpeakRequesting = false;
            //do nothing
        }
    }

    /**
     * On failure, a user-started switch is flipped back to the opposite of the requested state;
     * videoMode was never changed, so the switch listener sees equal values and sends nothing. On
     * success, videoMode is applied, and user-started switches get a result toast plus the first
     * free-speak tip when speakMode is 2.
     */
    public class LiveModeSwitchCallback extends HttpCallback<EmptNetData> {
        boolean videoOn, showToast;

        public LiveModeSwitchCallback(boolean videoOn, boolean showToast) {
            this.videoOn = videoOn;
            this.showToast = showToast;
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            modeSwitchRequesting = false;
            if (showToast) {
                liveModeSwitch.setChecked(!videoOn);
            }
            ApiErrorReporter.reportApiError(throwable, getRoomIdString(), 124, null);
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            modeSwitchRequesting = false;
            applyVideoMode(videoOn);
            if (showToast) {
                if (RoomBottomPannelViewHoler.this.videoMode) {
                    ToastUtils.showShort("开启成功，发言时生效");
                }else {
                    ToastUtils.showShort("摄像头已关闭");
                }
                if (2 == speakMode && speakTips != null &&
                        !TextUtils.isEmpty(speakTips.getFree_speak1())) {
                    ToastUtils.showShortStatus(speakTips.getFree_speak1(), ToastUtils.ToastStatus.WARNING);
                }
            }
        }
    }

    /**
     * Used when video should resume (leaving a locked mode, or enableVideoMode). A grant only
     * re-checks the switch, whose listener returns because videoMode is already true; a refusal
     * tells the server to switch to audio without toasts.
     */
    class CameraPermissionCallback implements StateListener {
        SwitchButton switchButton;

        public CameraPermissionCallback(SwitchButton switchButton) {
            this.switchButton = switchButton;
        }

        @Override
        public void onStart() {
            if (switchButton != null) {
                switchButton.setChecked(true);
            }
        }

        @Override
        public void onStop() {
            switchLiveMode(false, false);
        }
    }

    /**
     * Used when the user turns the switch on: a grant sends the user-started switch request, and a
     * refusal unchecks the switch, which the listener ignores because videoMode is still false.
     */
    class CameraOpenCallback implements StateListener {
        SwitchButton switchButton;

        public CameraOpenCallback(SwitchButton switchButton) {
            this.switchButton = switchButton;
        }

        @Override
        public void onStart() {
            switchLiveMode(true, true);
        }

        @Override
        public void onStop() {
            if (switchButton != null) {
                switchButton.setChecked(false);
            }
        }

    }

    public void setDefaultActId(int defaultActId) { this.defaultActId = defaultActId; }
    /**
     * Must be called before any move into turn mode, since showSpeakTip posts on this handler
     * without a null check.
     */
    public void setHandler(Handler handler) { this.handler = handler; }
    public void setPlayersAdapter(RoomSeatManager playersAdapter) { this.playersAdapter = playersAdapter; }


    /**
     * Repeated calls with the same pair return at once. The new mode and open flag are stored even
     * when isUserLocked is false for this user, and in that case the bar is left as it is.
     * Example: (5, true) for a user in turn mode goes through applyOnStageState(true) into
     * speaking mode; (5, false), (4, any) and unknown modes mute the bar.
     */
    public void updateSpeakMode(int speakMode, boolean speakOpen) {
        if ((this.speakMode == speakMode) && (this.speakOpen == speakOpen)) return;
        EltaLixLog.logDebugFormat(logTag, new StringBuilder().append("old:").append(this.speakMode).append(" ").append("open:").append(this.speakOpen).toString(), new StringBuilder().append("new:").append(speakMode).append(" ").append("open:").append(speakOpen).toString());

        this.speakMode = speakMode;
        this.speakOpen = speakOpen;

        if (!playersAdapter.isUserLocked(selfUserId))
            return;
        if (3 == speakMode) { //举手模式
            if (speakOpen) {
                if (playersAdapter != null) {
                    if (playersAdapter.isPlayerInRoom(selfUserId)) {
                        applyHandRaisedDoneMode();
                    }else {
                        applyHandSpeakMode();
                    }
                }
            }
            else
                applyMutedMode();
        }
        else if (4 == speakMode) {
            applyMutedMode();
        } else if (2 == speakMode) {
            if (speakOpen)
                applyIdleMode();
            else
                applyMutedMode();
        } else if (modeLocked == speakMode) { //锁定模式
            if (speakOpen)
                applyOnStageState(true);
            else
                applyMutedMode();
        } else {
            applyMutedMode();
        }
    }

    /**
     * roleType is set before the mode update so setSpeakingState and onCloseSpeakClick see the new
     * role; if the mode pair is unchanged, only the role changes.
     */
    public void updateSpeakModeWithRole(int speakMode, boolean speakOpen, int roleType) {
        this.roleType = roleType;
        updateSpeakMode(speakMode, speakOpen);
    }

    /**
     * The tips may stay null; then no free-speak tip is shown.
     */
    public void setSpeakTips(SpeakTips speakTips) {
        this.speakTips = speakTips;
    }

    SpeakTips speakTips;

    public void setSpeakStateListener(SpeakStateListener speakStateListener) {
        this.speakStateListener = speakStateListener;
    }

    /**
     * With auto true, the local state is set first and the server is told without toasts or
     * guards. With auto false, only the switch is set, so its listener takes the normal user path
     * (permission prompt when turning on, switch request when turning off) unless the value
     * already equals videoMode.
     */
    public void syncVideoMode(boolean open, boolean auto) {
        if (auto) {
            applyVideoMode(open);
            switchLiveMode(open, false);
        }else {
            liveModeSwitch.setChecked(open);
        }
    }

    /**
     * Enabling marks video on locally, then asks for camera permission only for a user who passes
     * isUserLocked. Disabling only updates videoMode and the switch; the listener then sees equal
     * values, so no request is sent.
     */
    public void enableVideoMode(boolean enable) {
        if (enable) {
            applyVideoMode(true);
            if (playersAdapter.isUserLocked(selfUserId)) {
                if (cameraPermissionCallback == null) {
                    cameraPermissionCallback = new CameraPermissionCallback(liveModeSwitch);
                }
                activity.doRequestCamraPermisson(cameraPermissionCallback);
            }
        } else {
            applyVideoMode(false);
        }
    }

    public int getSpeakMode() {
        return speakMode;
    }

    /**
     * PK队伍选择回调
     */
    private class TeamSupportListener implements PkSupportButton.TeamSupportListener {
        /**
         * Forwards the PK button's choice to the SpeakStateListener; it is dropped if no listener
         * was set.
         */
        @Override
        public void onTeamSupported(int roomId, List<Team> teams) {
            if (speakStateListener != null) {
                speakStateListener.onTeamSelected(roomId, teams);
            }
        }
    }

    public void updateTeamSupport(int leftSupport, int rightSupport, List<Team> teams) {
        pkSupportButton.bindTeams(leftSupport, rightSupport, teams);
    }

    public void setPkSupportMode(int type) {
        pkSupportButton.updateVoteLayout(type);
    }

    /**
     * Sets the button first and submits only when requestNetwork is true; the failure callback
     * passes false so a revert does not submit again. setSpeakingState then updates the listener
     * and seat mic, and event 1 or 2 is logged. Starting in speakMode 2 with tips set also shows
     * the second free-speak tip.
     */
    public void onSpeakingChanged(boolean isSpeaking, boolean requestNetwork) {
        recordButton.setRecording(isSpeaking);
        if (requestNetwork) {
            submitSpeakingAction(actId, isSpeaking);
        }
        if (isSpeaking) {
            setSpeakingState(true);
            recordEventOne();
            if (2 == speakMode && speakTips != null && !TextUtils.isEmpty(speakTips.getFree_speak2())) {
                ToastUtils.showShortStatus(speakTips.getFree_speak2(), ToastUtils.ToastStatus.WARNING);
            }
        }else {
            setSpeakingState(false);
            recordEventTwo();
        }
    }

    /**
     * Callers pass the UI mode; only turn mode (2) gets the "your turn" hint.
     */
    public String getSpeakHint(int mode) {
        return 2 == mode ? "轮到你了 点击发言" : "点击发言";
    }

    /**
     * contextId is the room id copied from the activity in the constructor.
     */
    private String getRoomIdString() {
        return String.valueOf(contextId);
    }

    int contextId;
    ClickOpenRecodeListener recordClickListener;
    ClickHandsSpeakListener handsSpeakClickListener;
    TeamSupportListener teamSupportListener;

    /**
     * setRecordButtonState receives (enable, visible) for each UI mode from onSpeakModeChanged;
     * setRecordButtonSpeaking receives the speaking state plus role, mode and video flags from
     * setSpeakingState; onTeamSelected relays PK choices.
     */
    public interface SpeakStateListener {
        void setRecordButtonState(RecodingButton recodingButton, boolean enable, boolean visible);
        void setRecordButtonSpeaking(RecodingButton recodingButton, boolean isSpeaking, boolean visible, boolean enable, boolean speakEnable);
        void onTeamSelected(int teamId, List<Team> teams);
    }

    public void onInputClick(View view) { activity.showMessageSendEditDialog(); }
    /**
     * Chooses which act id to end. In locked server mode (5), a student with no current act uses
     * defaultActId, a guest sends 0, and everyone else sends actId; other modes always send actId.
     * Example: a student with speakMode 5, actId 0 and defaultActId 12 sends 12. Event 3 is logged
     * even when the in-flight flag blocks the request.
     */
    public void onCloseSpeakClick(View view) {
        if (modeLocked == speakMode) {
            if (roleStudent == roleType && actId == 0)
                sendEndSpeakRequest(defaultActId);
            else if (roleGuest == roleType)
                sendEndSpeakRequest(0);
            else
                sendEndSpeakRequest(actId);
        } else {
            sendEndSpeakRequest(actId);
        }
        recordEventThree();
    }

    /**
     * Returns null if nothing was ever recorded. Otherwise it joins the entries with ";" and
     * clears the list, so each entry is reported once. Example: ["1->100", "2->250"] gives
     * "1->100;2->250", and an empty list gives "".
     */
    public synchronized String buildEventLog() {
        if (speakEvents == null)
            return null;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : speakEvents) {
            if (count != 0)
                builder.append(";");
            if (!TextUtils.isEmpty(item)) {
                builder.append(item);
                count++;
            }
        }
        speakEvents.clear();
        String event = builder.toString();
        return event;
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    /**
     * True only in UI mode 6, including when applyOnStageState switched to it without calling
     * onSpeakModeChanged.
     */
    public boolean isSpeakingActive() {
        return modeSpeaking == currentMode;
    }
}
