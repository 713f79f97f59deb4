/*
 * Favourites or unfavourites a single course video, updating the video's local collected flag and
 * showing a toast right after the request is sent. collect checks connectivity, builds a
 * CourseVideoCollectPost from the video and subscribes it with the inner callback bound to the
 * activity lifecycle. It then toggles the flag, broadcasts it through CollectPoster and picks the
 * toast from the new state. The inner callback passes the server outcome to the CollectCallback
 * stored by the latest collect call.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.course.replay.CollectPoster;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.entity.post.CourseVideoCollectPost;

import app.common.NetworkUtils;

/**
 * 视频收藏Model
 */
public class VideoCollectModel implements BaseCollectModel {
    private final AbsBaseActivity activity;
    private CourseRequestApi collectService;
    private VideoCollectCallback listener;
    private CollectCallback callback;
    private CourseVideo video;
    /**
     * Texts shown after toggling: collectedToast when the video becomes collected, cancelledToast
     * otherwise. The two-argument constructor supplies default video wording.
     */
    private String collectedToast;
    private String cancelledToast;

    @Override
    public boolean isCollected() {
        if (video != null) {
            return video.isCollect();
        }
        return false;
    }

    public VideoCollectModel(AbsBaseActivity activity, CourseVideo video) {
        this(activity, video, "视频已收藏", "视频取消收藏");
    }

    public VideoCollectModel(AbsBaseActivity activity, CourseVideo video, String collectedToast, String cancelledToast) {
        this.activity = activity;
        collectService = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        listener = new VideoCollectCallback();
        this.video = video;
        this.collectedToast = collectedToast;
        this.cancelledToast = cancelledToast;
    }

    @Override
    public void collect(CollectCallback callback) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShortStatus("没有网络", ToastUtils.ToastStatus.ERROR);
            return;
        }
        // Set only once the network check passes, so an offline call returns without invoking the
        // callback.
        this.callback = callback;
        CourseVideoCollectPost post = new CourseVideoCollectPost();
        post.setVideo_id(video.getVideo_id());
        // Read before toggleCollect, so is_cancel reflects the state prior to this click.
        post.setIs_cancel(String.valueOf(video.getIs_collected()));
        post.setCourse_id(video.getCourse_id());
        HttpResultMerger.subscribeWithCallback(collectService.postCourseCollect(post), listener.bindLifeCycle(activity));

        video.toggleCollect();
        postCollectEvent(video.isCollect());
        // The toast follows the toggled flag and appears before the request completes, whatever
        // the server later answers.
        if (video.isCollect()) {
            ToastUtils.showShort(collectedToast);
        } else {
            ToastUtils.showShort(cancelledToast);
        }
    }

    public void postCollectEvent(boolean result) {
        CollectPoster.postCollectEvent(this, result);
    }

    private class VideoCollectCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onFail(int code, Throwable e) {
            if (callback != null) {
                callback.onFail();
            }
        }

        @Override
        public void onSuccess(int code, EmptNetData result) {
            if (video != null && callback != null) {
                // Passes the locally toggled flag rather than anything read from the response.
                callback.onResult(video.isCollect());
            }
        }
    }
}
