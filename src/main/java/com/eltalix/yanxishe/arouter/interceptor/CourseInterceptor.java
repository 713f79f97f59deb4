/*
 * Resolves navigation to "/course/course" by requesting the course metadata and letting
 * CourseTypeHelper pick the real destination, so this route never opens a page by itself. An
 * optional sku check can show a join dialog first. It runs at once when the extras already carry
 * sku_mode. When only sku_warning is set, it runs after the metadata arrives with the course's own
 * sku_mode. courseApi is created in init and must exist before process runs. Other paths continue
 * untouched.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.course.tool.CacheKeyBuilder;
import com.eltalix.yanxishe.modules.course.tool.CourseTypeHelper;

import account.AccountManager;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import app.sku.SkuHelper;

import java.lang.ref.WeakReference;

@Interceptor(name = "CourseInterceptor 课程拦截器", priority = 3)
public class CourseInterceptor implements IInterceptor {
    // 单课
    private CourseRequestApi courseApi;

    /**
     * Returns true only when the user has not joined the sku and its permIntercept is 1. In that
     * case the join dialog has already been shown and the caller must skip navigation. Example: a
     * joined user gives false whatever permIntercept is, and a non-joined user with permIntercept
     * 0 also gives false. An sku that findSkuInfo cannot find gives false, so navigation goes
     * ahead.
     */
    private static boolean checkSkuPermission(Context context,
                                              @NonNull String skuMode,
                                              String courseId) {
        User.SkuInfo skuInfo = SkuHelper.findSkuInfo(skuMode);
        if (skuInfo == null) {
            return false;
        }
        boolean isSkuJoined = AccountManager.getInstance().canAccessSku(skuMode);
        int permIntercept = skuInfo.getPermIntercept();

        if (!isSkuJoined) {
            if (1 == permIntercept) {
                String title = "加入" + SkuHelper.getSkuTitle(skuMode) + "后解锁权限";
                SkuJoinDialog.show(
                        context,
                        skuMode,
                        CacheKeyBuilder.buildKey("video_buy", courseId),
                        title);
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // Builds the request service once; subscribeCourse uses it for every course lookup.
        courseApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard == null) {
            callback.onContinue(postcard);
            return;
        }
        Context context = postcard.getContext();

        if (TextUtils.equals(postcard.getPath(), "/course/course")) {
            String skuMode = null;
            // These defaults remain when there are no extras: no sku mode, an empty id and no
            // warning. subscribeCourse then returns without a request.
            String courseId = "";

            boolean skuWarning = false;
            boolean intercept = false;

            Bundle extras = postcard.getExtras();
            if (extras != null) {
                skuMode = postcard.getExtras().getString("sku_mode");
                courseId = postcard.getExtras().getString("course_id");
                skuWarning = postcard.getExtras().getBoolean("sku_warning", false);
            }
            // With sku_mode already present, the check runs now and skuWarning is cleared, so the
            // callback will not check a second time. Without sku_mode the flag stays set, and the
            // check waits for the sku_mode returned by the server.
            if (skuWarning) {
                if (!TextUtils.isEmpty(skuMode)) {
                    skuWarning = false;
                    intercept = checkSkuPermission(context, skuMode, courseId);
                }
            }
            if (!intercept) {
                subscribeCourse(context, postcard, skuWarning);
            }

            // The route is interrupted in every case, including when the join dialog was shown or
            // no request was sent. Any navigation happens later, from CourseSkuObserver.
            callback.onInterrupt(new HandlerException("通过网络请求判断是跳转到哪里"));
            return;
        }

        callback.onContinue(postcard);
    }

    /**
     * 通过接口判断是跳转到哪里
     *
     * @param context
     */
    private void subscribeCourse(Context context, Postcard postcard, boolean skuWarning) {
        // Missing extras or an empty course_id end the method without a request, so nothing opens
        // for such a route.
        Bundle extras = postcard.getExtras();
        if (extras != null) {
            final String courseId = postcard.getExtras().getString("course_id");

            if (TextUtils.isEmpty(courseId)) {
                return;
            }
            // Each call gets its own observer carrying this postcard and warning flag. The context
            // is held weakly, so a pending request does not keep the calling screen reachable.
            CourseSkuObserver skuObserver = new CourseSkuObserver();
            skuObserver.setContext(context);
            skuObserver.setSkuWarning(skuWarning);
            skuObserver.setPostcard(postcard);
            HttpResultMerger.subscribeWithCallback(courseApi.getCourseMeta(courseId), skuObserver);
        }
    }

    /**
     * Static nested callback, so it holds no reference to the interceptor. It receives the course
     * metadata and performs the deferred navigation, reading the video id, tab index and entry
     * track from the original postcard.
     */
    private static class CourseSkuObserver extends HttpCallback<CourseBase> {
        WeakReference<Context> contextRef;
        boolean skuWarning;
        private Postcard postcard;

        CourseSkuObserver() {

        }

        @Override
        public void onSuccess(int code, CourseBase data) {
            // Null data, or a context that was never set, leaves nothing to navigate with, so the
            // response is dropped.
            if (data == null) {
                return;
            }
            if (contextRef == null) {
                return;
            }
            // 一般没啥问题postcard不会为空
            String courseId = "";
            String videoId = "";
            String entryTrack = "";
            int tabIndex = 0;
            // Without extras the defaults stay: empty ids and tab index 0.
            if (postcard != null && postcard.getExtras() != null) {
                courseId = postcard.getExtras().getString("course_id");
                videoId = postcard.getExtras().getString("video_id");
                tabIndex = postcard.getExtras().getInt("tab_index");
                entryTrack = postcard.getExtras().getString("entry_track");
            }

            String skuMode = data.getSku_mode();
            boolean intercept = false;
            // This only runs when the earlier check was deferred. The sku mode now comes from the
            // server response rather than from the extras.
            if (skuWarning && !TextUtils.isEmpty(skuMode)) {
                intercept = checkSkuPermission(contextRef.get(), skuMode, courseId);
            }

            if (!intercept) {
                // Navigation receives whatever the weak reference still holds at this moment.
                CourseTypeHelper.navigate(data, contextRef.get(), videoId, tabIndex, entryTrack);
            }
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

        public void setPostcard(Postcard postcard) {
            this.postcard = postcard;
        }

        public void setSkuWarning(boolean skuWarning) {
            this.skuWarning = skuWarning;
        }
    }
}
