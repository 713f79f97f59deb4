/*
 * Intercepts "/course/preview/image" links whose URI carries inst_task_id and fetches the PPT
 * detail for that task. On success it navigates to the same path with the image URLs in a bundle.
 * Without a URI or inst_task_id, the route continues as it is. pptApi and pptObserver are created
 * in init. One observer is reused for every request, so its context is whatever the latest call
 * set.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.modules.innovation.entity.PPTListNetData;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;

import router.Router;

import util.StringUtils;

import com.eltalix.yanxishe.modules.innovation.api.InnovationApi;

import callback.HttpCallback;

import java.lang.ref.WeakReference;

@Interceptor(name = "PPTInterceptor PPT拦截器", priority = 8)
public class PPTInterceptor implements IInterceptor {
    private InnovationApi pptApi;

    private PPTListObserver pptObserver;

    @Override
    public void init(Context context) {
        pptApi = HttpRestManager.getInstance().createService(InnovationApi.class);
        pptObserver = new PPTListObserver();
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Context context = postcard.getContext();
        if (postcard.getPath().equals("/course/preview/image")) {
            Uri uri = postcard.getUri();
            if (uri != null) {
                String instTaskId = UriUtils2.getQueryParam(uri, "inst_task_id");
                // The route rebuilt in onSuccess carries its data in a bundle and has no
                // inst_task_id query. If it reaches this check again, it continues instead of
                // starting another request.
                if (!StringUtils.isEmpty(instTaskId)) {
                    loadPptAndNavigate(context, instTaskId);
                    callback.onInterrupt(new HandlerException("训练营PPT先请求数据再跳转到页面"));
                    return;
                }
            }
        }
        callback.onContinue(postcard);
    }

    /**
     * 加载ppt
     *
     * @param context
     * @param instTaskId
     */
    private void loadPptAndNavigate(Context context, String instTaskId) {
        // This replaces the shared observer's context. A response to an earlier call that arrives
        // after this point navigates from the newer context.
        pptObserver.setContext(context);
        if (context instanceof FragmentActivity) {
            // Only FragmentActivity contexts are passed to bindLifeCycle. Other contexts are held
            // only through the weak reference.
            pptObserver.bindLifeCycle((FragmentActivity) context);
        }
        HttpResultMerger.subscribeWithCallback(pptApi.getPptDetail(instTaskId), pptObserver);
    }

    private class PPTListObserver extends HttpCallback<PPTListNetData> {
        WeakReference<Context> contextRef;

        public PPTListObserver() {
        }

        @Override
        public void onSuccess(int code, PPTListNetData data) {
            // The response is dropped when there is no data, when no context was ever set, or when
            // the context has already been collected.
            if (data == null) {
                return;
            }
            if (contextRef == null) {
                return;
            }

            if (contextRef.get() == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", data.getPptUrls());
            // The viewer starts at the first image, index 0.
            bundle.putInt("index", 0);
            bundle.putInt("share_source", 0);
            Router.getInstance().build("/course/preview/image")
                    .with(bundle)
                    .navigation(contextRef.get());
        }

        /**
         * Failures are ignored, so nothing opens when the request fails.
         */
        @Override
        public void onFail(int code, Throwable e) {
        }

        public void setContext(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
    }
}
