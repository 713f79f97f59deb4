/*
 * Replaces navigation to "/ugclive/sslive/anchor/apply" with a server lookup of the user's anchor
 * application status for the room type in the extras. It then navigates to the page URL the server
 * returns. The route is always interrupted, and the request is skipped when ClickGuard reports a
 * fast click. applyApi is created in init and must exist before process runs.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveApplyStatus;

import app.apply.api.AnchorApi;
import app.common.ClickGuard;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import router.Router;

import callback.HttpCallback;

import java.lang.ref.WeakReference;

@Interceptor(name = "SSLiveAnchorApplyStatusInterceptor 主播申请状态拦截器", priority = 51)
public class SSLiveAnchorApplyStatusInterceptor implements IInterceptor {

    private AnchorApi applyApi;

    @Override
    public void init(Context context) {
        applyApi = HttpRestManager.getInstance().createService(AnchorApi.class);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard == null) {
            callback.onContinue(postcard);
            return;
        }
        Context context = postcard.getContext();

        if (TextUtils.equals(postcard.getPath(), "/ugclive/sslive/anchor/apply")) {
            int liveRoomType = 0;
            if (postcard.getExtras() != null) {
                // live_room_type_code falls back to 0 when the key is absent, the same value used
                // when there are no extras.
                liveRoomType = postcard.getExtras().getInt("live_room_type_code");
            }

            requestApplyStatus(context, liveRoomType);
            // This interrupt also happens when the fast-click guard drops the request, so a rapid
            // second tap opens nothing.
            callback.onInterrupt(new HandlerException("通过网络请求判断是跳转到哪里"));
            return;
        }

        callback.onContinue(postcard);
    }

    private void requestApplyStatus(Context context, int liveRoomType) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Each request gets a fresh observer that holds the context weakly. A slow response does
        // not keep the calling screen reachable, and it is dropped if that screen is gone.
        ApplyStatusObserver applyStatusObserver = new ApplyStatusObserver(context);
        HttpResultMerger.subscribeWithCallback(applyApi.getApplyStatus(liveRoomType), applyStatusObserver);
    }

    private class ApplyStatusObserver extends HttpCallback<P2PLiveApplyStatus> {
        WeakReference<Context> contextRef;

        ApplyStatusObserver(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onSuccess(int code, P2PLiveApplyStatus data) {
            if (data == null) {
                return;
            }
            if (contextRef == null) {
                return;
            }
            if (contextRef.get() == null) {
                return;
            }
            // The destination comes entirely from the server's page_url, which is parsed as a URI
            // and routed through Router.
            Uri pageUri = Uri.parse(data.getPage_url());
            Router.getInstance().build(pageUri).navigation(contextRef.get());
        }

        /**
         * Failures are ignored, so nothing opens when the request fails.
         */
        @Override
        public void onFail(int code, Throwable e) {

        }
    }
}
