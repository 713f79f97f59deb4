/*
 * Process-wide holder for the live-course log records: stream, chat, user action, H5 dialog,
 * sign-in, pay and try-see. Each getter creates its record on first use, and callers fill in its
 * fields. The matching log method turns the record into JSON through GsonUtils and passes it to
 * KLog. A log method does nothing while its record is null, so after a clear that log stays silent
 * until a getter, or addSignStep, creates the record again. Sign, pay and try-see logs take the
 * course id from HDLiveCourseManager at log time, while the stream log reads it from its own
 * record.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import androidx.annotation.NonNull;

import com.eltalix.connect.GsonUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.live.entity.LiveChatLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveH5DialogLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LivePayLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveSignLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveSignStep;
import com.eltalix.yanxishe.modules.course.live.entity.LiveTrySeeLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUserActionLogInfo;
import com.eltalix.yanxishe.modules.course.live.manager.HDLiveCourseManager;

import java.util.ArrayList;

public class LiveLogHelper {
    private LiveLogInfo liveLogInfo;
    private LiveChatLogInfo chatLogInfo;
    private LiveUserActionLogInfo userActionLogInfo;
    private LiveH5DialogLogInfo h5DialogLogInfo;
    private LiveSignLogInfo signLogInfo;
    private LivePayLogInfo payLogInfo;
    private LiveTrySeeLogInfo trySeeLogInfo;


    private LiveLogHelper() {
    }

    /**
     * The holder idiom creates the instance when LiveLogHelperHolder is first initialised, which
     * is the first getInstance call. JVM class initialisation makes that creation happen once.
     */
    public static LiveLogHelper getInstance() {
        return LiveLogHelperHolder.INSTANCE;
    }

    // 用于初始化
    private static class LiveLogHelperHolder {
        private static LiveLogHelper INSTANCE = new LiveLogHelper();
    }

    /**
     * Creates the record and its list even when step is null, so a later logSign still reports,
     * with an empty list, instead of being skipped.
     */
    public void addSignStep(LiveSignStep step) {
        if (null == signLogInfo) {
            signLogInfo = new LiveSignLogInfo();
        }
        if (null == signLogInfo.getList()) {
            signLogInfo.setList(new ArrayList<>());
        }
        if (null != step) {
            signLogInfo.getList().add(step);
        }
    }

    @NonNull
    public LiveSignStep createSignStep(String type, String step) {
        // Progress is set to an empty string rather than null.
        return createSignStepWithProgress(type, "", step);
    }

    @NonNull
    public LiveSignStep createSignStepWithProgress(String type, String progress, String step) {
        LiveSignStep signStep = new LiveSignStep();
        signStep.setType(type);
        signStep.setProgress(progress);
        signStep.setStep(step);
        // The timestamp is taken when the step is created, not when it is added with addSignStep.
        signStep.setTime(System.currentTimeMillis());
        return signStep;
    }

    public String getCurrentCourseId() {
        return HDLiveCourseManager.getInstance().getCourseId();
    }

    @NonNull
    public LiveChatLogInfo getChatLogInfo() {
        if (null == chatLogInfo) {
            chatLogInfo = new LiveChatLogInfo();
        }
        return chatLogInfo;
    }

    @NonNull
    public LiveH5DialogLogInfo getH5DialogLogInfo() {
        if (null == h5DialogLogInfo) {
            h5DialogLogInfo = new LiveH5DialogLogInfo();
        }
        return h5DialogLogInfo;
    }

    @NonNull
    public LiveLogInfo getLiveLogInfo() {
        if (null == liveLogInfo) {
            liveLogInfo = new LiveLogInfo();
        }
        return liveLogInfo;
    }

    @NonNull
    public LivePayLogInfo getPayLogInfo() {
        if (null == payLogInfo) {
            payLogInfo = new LivePayLogInfo();
        }
        return payLogInfo;
    }


    @NonNull
    public LiveUserActionLogInfo getUserActionLogInfo() {
        if (null == userActionLogInfo) {
            userActionLogInfo = new LiveUserActionLogInfo();
        }
        return userActionLogInfo;
    }

    public LiveTrySeeLogInfo getTrySeeLogInfo() {
        if (null == trySeeLogInfo) {
            trySeeLogInfo = new LiveTrySeeLogInfo();
        }
        return trySeeLogInfo;
    }

    /**
     * Both the error code and the course id come from the record. Nothing is logged if
     * getLiveLogInfo was never called or clearLiveLogInfo ran since.
     */
    public void logLiveInfo(String error, String msg) {
        if (null != liveLogInfo) {
            KLog.logLiveError(error, liveLogInfo.getCourseId(), msg,
                    GsonUtils.getInstance().toJsonOrNull(liveLogInfo));
        }
    }

    public void logH5Dialog(String msg) {
        if (null != h5DialogLogInfo) {
            KLog.logEvent("LIVE_BASE_H5_DIALOG", msg, GsonUtils.getInstance().toJsonOrNull(h5DialogLogInfo));
        }
    }

    public void logSign(String msg) {
        if (null != signLogInfo) {
            KLog.logCourseEvent("TAG_LIVE_SIGN", getCurrentCourseId(), msg,
                    GsonUtils.getInstance().toJsonOrNull(signLogInfo));
        }
    }

    public void logPay(String msg) {
        if (null != payLogInfo) {
            KLog.logCourseEvent("LIVE_PAY", getCurrentCourseId(), msg,
                    GsonUtils.getInstance().toJsonOrNull(payLogInfo));
        }
    }

    /**
     * After each report the steps are cleared while the record is kept, so the next report carries
     * only steps added since.
     */
    public void logTrySee() {
        if (null != trySeeLogInfo) {
            KLog.logCourseEvent("TAG_LIVE_TRY_SEE", getCurrentCourseId(), "直播试看日志",
                    GsonUtils.getInstance().toJsonOrNull(trySeeLogInfo));
            trySeeLogInfo.cleanSteps();
        }
    }

    public void logUserAction(String msg) {
        if (null != userActionLogInfo) {
            KLog.logEvent("LIVE_USER_ACTION", msg, GsonUtils.getInstance().toJsonOrNull(userActionLogInfo));
        }
    }

    /**
     * No log method here reads the chat record; clearing it only lets the next getChatLogInfo
     * start from a fresh one.
     */
    public void clearChatLogInfo() {
        this.chatLogInfo = null;
    }

    public void clearH5DialogLogInfo() {
        this.h5DialogLogInfo = null;
    }

    public void clearLiveLogInfo() {
        this.liveLogInfo = null;
    }

    /**
     * With clearAll true the record is dropped, and logPay stays silent until getPayLogInfo
     * recreates it. With false only the length, match, match time, match type, type set and dec
     * fields are reset; everything else is kept.
     */
    public void resetPayLogInfo(boolean clearAll) {
        if (clearAll) {
            payLogInfo = null;
        } else if (null != payLogInfo) {
            payLogInfo.setLen(0);
            payLogInfo.setMatch(false);
            payLogInfo.setMatchTime(0);
            payLogInfo.setMatchType(0);
            payLogInfo.setTypeSet(null);
            payLogInfo.setDec(null);
        }
    }

    public void clearSignLogInfo() {
        signLogInfo = null;
    }

    public void clearUserActionLogInfo() {
        userActionLogInfo = null;
    }
}
