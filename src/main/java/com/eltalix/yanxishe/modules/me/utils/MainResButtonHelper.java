/*
 * Loads and dismisses a resource window through ICourseGifResApiService and forwards each outcome
 * to one NewGiftAgentCallbakListener. loadSuspendInfo passes the status code and either the
 * SuspendInfo or the error to the listener, while closeSuspend reports only success or failure.
 * Both requests run only when the context is an AbsBaseActivity, and the reused callback objects
 * are bound to that activity's lifecycle.
 */
package com.eltalix.yanxishe.modules.me.utils;

import android.content.Context;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.account.entity.SuspendInfo;
import com.eltalix.yanxishe.modules.me.api.ICourseGifResApiService;
import com.eltalix.yanxishe.modules.me.entity.net.CloseSuspendNet;

public class MainResButtonHelper {

    /**
     * The service and both callbacks are created once in the constructor and reused for every
     * request.
     */
    private ICourseGifResApiService apiService;
    private Context context;
    private SuspendInfoCallback suspendInfoCallback;
    private CloseSuspendCallback closeSuspendCallback;
    /**
     * May be null; every callback checks it first, so replies are then dropped.
     */
    private NewGiftAgentCallbakListener listener;

    public MainResButtonHelper(Context context, NewGiftAgentCallbakListener listeners) {
        this.context = context;
        this.listener = listeners;
        apiService = HttpRestManager.getInstance().createService(ICourseGifResApiService.class);
        suspendInfoCallback = new SuspendInfoCallback();
        closeSuspendCallback = new CloseSuspendCallback();
    }

    public void closeSuspend(String id) {
        // With any other context, including null, no request is made and the listener hears
        // nothing.
        if (context != null && context instanceof AbsBaseActivity) {
            CloseSuspendNet data = new CloseSuspendNet();
            // The id is sent as img_id in the close request body.
            data.setImg_id(id);
            HttpRxCom.subscribe(
                    apiService.closeResourceWindow(data),
                    closeSuspendCallback.bindLifeCycle((AbsBaseActivity) context)
            );
        }
    }

    /**
     * Same context rule as closeSuspend: without an AbsBaseActivity the load is silently skipped.
     */
    public void loadSuspendInfo() {
        if (context != null && context instanceof AbsBaseActivity) {
            HttpRxCom.subscribe(
                    apiService.getResourceWindow(),
                    suspendInfoCallback.bindLifeCycle((AbsBaseActivity) context)
            );
        }

    }

    private class SuspendInfoCallback extends CallBackBinder<SuspendInfo> {

        @Override
        public void onSuccess(int statusCode, SuspendInfo data) {
            if (listener != null) {
                listener.onSuspendInfoSuccess(statusCode, data);
            }
        }

        @Override
        public void onFail(int statusCode, Throwable throwable) {
            if (listener != null) {
                listener.onSuspendInfoFail(statusCode, throwable);
            }
        }
    }

    /**
     * Status code, body and throwable are discarded here; the listener gets only a plain success
     * or failure signal.
     */
    private class CloseSuspendCallback extends CallBackBinder<EmptNetData> {

        @Override
        public void onSuccess(int statusCode, EmptNetData data) {
            if (listener != null) {
                listener.onCloseSuspendSuccess();
            }
        }

        @Override
        public void onFail(int statusCode, Throwable throwable) {
            if (listener != null) {
                listener.onCloseSuspendFail();
            }
        }
    }

    /**
     * Implementers receive the load result together with its status code, and the close result
     * with no data at all.
     */
    public interface NewGiftAgentCallbakListener {

        void onCloseSuspendSuccess();

        void onCloseSuspendFail();

        void onSuspendInfoSuccess(int statusCode, SuspendInfo data);

        void onSuspendInfoFail(int statusCode, Throwable throwable);
    }
}
