/*
 * Logs every navigation, with the URI and its entry_track when a URI exists, or with the path
 * otherwise. When navigation starts from an AbsBaseActivity, it copies the activity's router path
 * into page_from and the URI's entry_track into the extras, but only where the postcard lacks
 * them. Every postcard continues, including a null one.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;

import app.http.UriUtils2;

@Interceptor(name = "DefaultInterceptor 默认的拦截器 优先级为1", priority = 1)
public class DefaultInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null) {
            String entryTrackParent = null;
            if (postcard.getUri() != null) {
                // For navigation by path alone this stays null, so no entry_track is copied in
                // that case.
                entryTrackParent = UriUtils2.getQueryParam(postcard.getUri(), "entry_track");
                DebugLog.recordWithDetail("DefaultInterceptor", "URI:" + postcard.getUri().toString(), entryTrackParent);
            } else {
                DebugLog.recordSimple("DefaultInterceptor", "PATH:" + postcard.getPath());
            }
            // 给新的container添加容器或者来源参数
            Context context = postcard.getContext();
            if (context instanceof AbsBaseActivity) {
                String page_from = ((AbsBaseActivity) context).getRouterPath();
                String oriPage_from = postcard.getExtras().getString("page_from");
                String entryTrack = postcard.getExtras().getString("entry_track");

                // Values already in the extras win. For example, a postcard that already has
                // page_from keeps it even when the current activity reports its own router path.
                if (!TextUtils.isEmpty(page_from) && TextUtils.isEmpty(oriPage_from)) {
                    postcard.withString("page_from", page_from);
                }
                if (!TextUtils.isEmpty(entryTrackParent) && TextUtils.isEmpty(entryTrack)) {
                    postcard.withString("entry_track", entryTrackParent);
                }
            }
        }
        callback.onContinue(postcard);
    }
}
