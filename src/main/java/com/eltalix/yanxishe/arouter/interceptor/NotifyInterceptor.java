/*
 * Turns navigation to "/push/global/notify" into a PageNotifyEvent posted on RxBus instead of
 * opening a page. The event carries the name, the comma-separated page ids and need_position from
 * the extras. The notify path is always interrupted, even when nothing was posted; other paths
 * continue.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent;

import app.event.RxBus;

import java.util.Arrays;
import java.util.List;

@Interceptor(name = "行为通知重定向拦截器", priority = 57)
public class NotifyInterceptor implements IInterceptor {
    private final String tag = "NotifyInterceptor";

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard == null) {
            callback.onContinue(postcard);
            return;
        }

        if (TextUtils.equals(postcard.getPath(), "/push/global/notify")) {
            // 通知Notify
            String name = null;
            int needPosition = 0;
            String pageIdContent = null;
            List<String> pageIds = null;

            if (postcard.getExtras() != null) {
                name = postcard.getExtras().getString("name");
                needPosition = postcard.getExtras().getInt("need_position", 0);
                pageIdContent = postcard.getExtras().getString("page_ids");
            }

            if (pageIdContent != null) {
                // split keeps empty entries in the middle and drops trailing ones. For example,
                // "a,,b" gives three ids, "a,b," gives two, "" gives one empty id, and "," gives
                // none.
                String[] pageIds2 = pageIdContent.split(",");
                if (pageIds2 != null && pageIds2.length != 0) {
                    pageIds = Arrays.asList(pageIds2);
                }
            }
            // With no page_ids, or content such as "," that splits to nothing, no event is posted
            // but the route is still interrupted below.
            if (pageIds != null) {
                RxBus.getInstance().post(new PageNotifyEvent(name, pageIds, needPosition));
            }

            callback.onInterrupt(new HandlerException("Notify路由重定向"));
            return;
        }
        callback.onContinue(postcard);
    }
}
