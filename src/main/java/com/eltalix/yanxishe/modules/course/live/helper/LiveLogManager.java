/*
 * Keeps one process-wide set of logging payloads for a live session and writes them to EltaLixLog
 * as JSON. Callers fill a payload through its getter, which creates it on first use, then call the
 * matching log method. Each log method does nothing if its payload was never created or has been
 * reset. The reset methods drop a payload so the next getter starts empty; sign steps go in
 * through addSignStep, which creates its payload itself. Sign, pay and try-see records take the
 * course id from CourseDetailHolder at log time.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import androidx.annotation.NonNull;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.live.entity.LiveChatLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveH5DialogLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LivePayLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveSignLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveSignStep;
import com.eltalix.yanxishe.modules.course.live.entity.LiveTrySeeLogInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUserActionLogInfo;

import java.util.ArrayList;

import app.course.detail.CourseDetailHolder;

/**
 * 直播业务打点管理器。
 */
public class LiveLogManager {
    /**
     * Holder is loaded only on the first call, so the single instance is created lazily, once,
     * under the JVM's class-initialisation lock.
     */
    public static LiveLogManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static LiveLogManager INSTANCE = new LiveLogManager();
    }

    /**
     * Each payload field is null until created and returns to null on reset; the log methods test
     * these fields directly rather than through the getters, so logging alone never creates a
     * payload.
     */
    private LiveLogInfo liveLogInfo;

    private LiveUserActionLogInfo userActionLogInfo;

    private LiveChatLogInfo chatLogInfo;

    private LiveSignLogInfo signLogInfo;

    private LiveH5DialogLogInfo h5DialogLogInfo;

    private LivePayLogInfo payLogInfo;

    private LiveTrySeeLogInfo trySeeLogInfo;

    @NonNull
    public LiveChatLogInfo getChatLogInfo() {
        if (chatLogInfo == null) {
            chatLogInfo = new LiveChatLogInfo();
        }
        return chatLogInfo;
    }

    @NonNull
    public LiveH5DialogLogInfo getH5DialogLogInfo() {
        if (h5DialogLogInfo == null) {
            h5DialogLogInfo = new LiveH5DialogLogInfo();
        }
        return h5DialogLogInfo;
    }

    @NonNull
    public LiveLogInfo getLiveLogInfo() {
        if (liveLogInfo == null) {
            liveLogInfo = new LiveLogInfo();
        }
        return liveLogInfo;
    }

    @NonNull
    public LivePayLogInfo getPayLogInfo() {
        if (payLogInfo == null) {
            payLogInfo = new LivePayLogInfo();
        }
        return payLogInfo;
    }

    @NonNull
    public LiveUserActionLogInfo getUserActionLogInfo() {
        if (userActionLogInfo == null) {
            userActionLogInfo = new LiveUserActionLogInfo();
        }
        return userActionLogInfo;
    }

    /**
     * Like the annotated getters, this never returns null, because it creates the payload when
     * missing.
     */
    public LiveTrySeeLogInfo getTrySeeLogInfo() {
        if (trySeeLogInfo == null) {
            trySeeLogInfo = new LiveTrySeeLogInfo();
        }
        return trySeeLogInfo;
    }

    public void logLive(String logcode, String logmessage) {
        if (liveLogInfo != null) {
            // Passes logcode and the payload's own course id, not getLogTag, ahead of the message
            // and the payload serialised as JSON.
            EltaLixLog.recordWithTagDetail(logcode, liveLogInfo.getCourseId(), logmessage, ApiResponseParser.getInstance().toJsonIfNotNull(liveLogInfo));
        }
    }

    public void logH5Dialog(String logmessage) {
        if (h5DialogLogInfo != null) {
            EltaLixLog.recordWithDetail("LIVE_BASE_H5_DIALOG", logmessage, ApiResponseParser.getInstance().toJsonIfNotNull(h5DialogLogInfo));
        }
    }

    public void logSign(String logmessage) {
        if (signLogInfo != null) {
            EltaLixLog.recordWithTagDetail("TAG_LIVE_SIGN", getLogTag(), logmessage, ApiResponseParser.getInstance().toJsonIfNotNull(signLogInfo));
        }
    }

    public void logPay(String logmessage) {
        if (payLogInfo != null) {
            EltaLixLog.recordWithTagDetail("LIVE_PAY", getLogTag(), logmessage, ApiResponseParser.getInstance().toJsonIfNotNull(payLogInfo));
        }
    }

    public void logTrySee() {
        if (trySeeLogInfo != null) {
            EltaLixLog.recordWithTagDetail("TAG_LIVE_TRY_SEE", getLogTag(), "直播试看日志", ApiResponseParser.getInstance().toJsonIfNotNull(trySeeLogInfo));
            // Unlike the other log methods, this one calls cleanSteps on its payload right after
            // writing the record, so only later try-see records see the change.
            trySeeLogInfo.cleanSteps();
        }
    }

    public void logUserAction(String logmessage) {
        if (userActionLogInfo != null) {
            EltaLixLog.recordWithDetail("LIVE_USER_ACTION", logmessage, ApiResponseParser.getInstance().toJsonIfNotNull(userActionLogInfo));
        }
    }

    public void resetChatLogInfo() {
        chatLogInfo = null;
    }

    public void resetH5DialogLogInfo() {
        h5DialogLogInfo = null;
    }

    public void resetLiveLogInfo() {
        liveLogInfo = null;
    }

    /**
     * With reset true the whole payload is dropped; otherwise an existing payload keeps its other
     * fields and only len, match, matchTime, matchType, typeSet and dec go back to 0, false or
     * null. Neither branch creates a payload.
     */
    public void resetPayLogInfo(boolean reset) {
        if (reset) {
            payLogInfo = null;
        } else {
            if (payLogInfo != null) {
                payLogInfo.setLen(0);
                payLogInfo.setMatch(false);
                payLogInfo.setMatchTime(0);
                payLogInfo.setMatchType(0);
                payLogInfo.setTypeSet(null);
                payLogInfo.setDec(null);
            }
        }
    }

    public void resetSignLogInfo() {
        signLogInfo = null;
    }

    public void resetUserActionLogInfo() {
        userActionLogInfo = null;
    }

    private LiveLogManager() {
    }

    public void addSignStep(LiveSignStep signStep) {
        // Creates the payload and its list on demand, so a step can follow resetSignLogInfo with
        // no getter call; a null step still causes that creation but adds nothing.
        if (signLogInfo == null) {
            signLogInfo = new LiveSignLogInfo();
        }
        if (signLogInfo.getList() == null) {
            signLogInfo.setList(new ArrayList<>());
        }
        if (signStep != null) {
            signLogInfo.getList().add(signStep);
        }
    }

    @NonNull
    public LiveSignStep createSignStep(String step_default, String step) {
        // The page argument becomes the empty string.
        return createSignStep(step_default, "", step);
    }

    @NonNull
    public LiveSignStep createSignStep(String step_default, String page, String step) {
        LiveSignStep signStep = new LiveSignStep();
        // step_default becomes the type, page the progress, and the time is taken when the step is
        // created, not when addSignStep stores it.
        signStep.setType(step_default);
        signStep.setProgress(page);
        signStep.setStep(step);
        signStep.setTime(System.currentTimeMillis());
        return signStep;
    }

    /**
     * Read at each call, so records follow whichever course CourseDetailHolder holds at that
     * moment.
     */
    public String getLogTag() {
        return CourseDetailHolder.getInstance().getCourseId();
    }
}
