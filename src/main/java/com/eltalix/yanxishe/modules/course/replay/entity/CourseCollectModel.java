/*
 * Sends a course favourite or unfavourite request and flips the course's local collected flag
 * without waiting for the reply. collect builds a CourseVideoCollectPost from the CourseDetail and
 * subscribes it through HttpResultMerger, with the inner callback bound to the activity lifecycle.
 * It then toggles the flag and broadcasts the new state through CollectPoster. The inner callback
 * later reports to whichever CollectCallback the most recent collect call stored, reading the
 * already-toggled flag from the shared courseDetail.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.barrage.CourseManager;
import app.course.replay.CollectPoster;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.entity.post.CourseVideoCollectPost;

import account.AccountManager;

import app.common.NetworkUtils;

/**
 * 课程收藏Model
 */
public class CourseCollectModel implements BaseCollectModel {
    private final AbsBaseActivity activity;
    private CourseRequestApi collectService;
    private CourseCollectCallback listener;
    /**
     * Replaced on every collect call, and the single listener reports any response to the latest
     * value.
     */
    private CollectCallback callback;
    private CourseDetail courseDetail;

    @Override
    public boolean isCollected() {
        // A null course counts as not collected.
        if (courseDetail != null) {
            return courseDetail.isCollect();
        }
        return false;
    }

    public CourseCollectModel(AbsBaseActivity activity, CourseDetail courseDetail) {
        this.activity = activity;
        collectService = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        listener = new CourseCollectCallback();
        this.courseDetail = courseDetail;
    }

    @Override
    public void collect(CollectCallback callback) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShortStatus("没有网络", ToastUtils.ToastStatus.ERROR);
            return;
        }
        // Stored only after the network check, so an offline call returns without invoking the
        // callback and leaves the previous one in place.
        this.callback = callback;

        CourseVideoCollectPost post = new CourseVideoCollectPost();
        post.setCourse_id(courseDetail.getCourse_meta().getCourse_id());
        // The post is built before toggleCollect below, so is_cancel carries the collected state
        // as it was before this click.
        post.setIs_cancel(String.valueOf(courseDetail.getIs_collect()));
        post.setSku_mode(courseDetail.getCourse_meta().getSku_mode());
        post.setScene_id(CourseManager.getInstance().getSceneId());
        post.setCompany_id(AccountManager.getInstance().getSkuQuota());

        HttpResultMerger.subscribeWithCallback(collectService.postCourseCollect(post), listener.bindLifeCycle(activity));

        // The flag flips as soon as the request is sent, so the event and isCollected show the new
        // state before the server answers.
        courseDetail.toggleCollect();
        postCollectEvent(courseDetail.isCollect());
    }

    public void postCollectEvent(boolean result) {
        CollectPoster.postCollectEvent(this, result);
    }

    private class CourseCollectCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onFail(int code, Throwable e) {
            if (callback != null) {
                callback.onFail();
            }
        }

        @Override
        public void onSuccess(int code, EmptNetData result) {
            if (courseDetail != null && callback != null) {
                // Reports the flag already toggled in collect, not a value read from the response.
                callback.onResult(courseDetail.isCollect());
            }
        }
    }
}
