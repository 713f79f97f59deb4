/*
 * Loads and dismisses a floating resource window through ICourseGifResApiService and reports the
 * results to a SuspendListener. Both requests run only when the context is an AbsBaseActivity,
 * whose lifecycle the callbacks bind to. For any other context the calls do nothing, and the
 * listener is never told.
 */
package ui.popup;

import android.content.Context;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.account.entity.SuspendInfo;
import com.eltalix.yanxishe.modules.me.api.ICourseGifResApiService;
import com.eltalix.yanxishe.modules.me.entity.net.CloseSuspendNet;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;

public class SuspendController {
    private Context context;
    private ICourseGifResApiService api;
    private SuspendListener listener;
    private InfoCallback infoCallback;
    private CloseCallback closeCallback;

    /**
     * The two callbacks are created once and reused for every request, so bindLifeCycle is applied
     * to the same objects each time.
     */
    public SuspendController(Context context, SuspendListener listener) {
        this.context = context;
        this.listener = listener;
        api = HttpRestManager.getInstance().createService(ICourseGifResApiService.class);
        infoCallback = new InfoCallback();
        closeCallback = new CloseCallback();
    }

    public void closeSuspend(String imgId) {
        if (context != null && context instanceof AbsBaseActivity) {
            // imgId is copied into CloseSuspendNet as img_id, which forms the request body.
            CloseSuspendNet closeSuspendNet = new CloseSuspendNet();
            closeSuspendNet.setImg_id(imgId);
            Flowable<HttpResult<EmptNetData>> flowable = api.closeResourceWindow(closeSuspendNet);
            HttpResultMerger.subscribeWithCallback(flowable, closeCallback.bindLifeCycle((AbsBaseActivity) context));
        }
    }

    public void loadSuspendInfo() {
        if (context != null && context instanceof AbsBaseActivity) {
            Flowable<HttpResult<SuspendInfo>> userFlowable = api.getResourceWindow();
            HttpResultMerger.subscribeWithCallback(userFlowable, infoCallback.bindLifeCycle((AbsBaseActivity) context));
        }
    }

    /**
     * Results of the info request carry the response code, while close results carry none.
     */
    public interface SuspendListener {
        void onInfoLoaded(int code, SuspendInfo info);

        void onSuspendClosed();

        void onInfoFailed(int code, Throwable e);

        void onCloseFailed();
    }

    private class InfoCallback extends HttpCallback<SuspendInfo> {
        @Override
        public void onSuccess(int code, SuspendInfo data) {
            // With a null listener, every result is dropped.
            if (listener != null) {
                listener.onInfoLoaded(code, data);
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (listener != null) {
                listener.onInfoFailed(code, throwable);
            }
        }
    }

    private class CloseCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onFail(int code, Throwable e) {
            if (listener != null) {
                listener.onCloseFailed();
            }
        }

        @Override
        public void onSuccess(int code, EmptNetData messageConfig) {
            if (listener != null) {
                listener.onSuspendClosed();
            }
        }
    }
}
