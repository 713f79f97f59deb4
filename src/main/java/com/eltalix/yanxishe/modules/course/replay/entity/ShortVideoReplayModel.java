/*
 * A collect tap is applied locally without waiting for the server. After the connectivity check,
 * collect stores the caller's callback, sends the request with the state from before the tap, then
 * toggles the video's flag, posts a collect event and toasts. The inner HttpCallback later reports
 * to the most recently stored callback. On success it passes the already toggled state; on failure
 * it only calls onFail, and the local flag stays as toggled.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.api.ShortVideoRequestApi;

import app.common.NetworkUtils;
import app.course.replay.CollectPoster;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

/**
 * 短视频收藏Model: a short video is collected through the short-video request, with the pre-tap state
 * as is_cancel; the state is toggled and toasted as soon as the request is sent.
 */
public class ShortVideoReplayModel implements BaseCollectModel {
    private final AbsBaseActivity activity;
    private final ShortVideoRequestApi collectService;
    private final ShortVideoCollectCallback listener;
    /**
     * Null until the first collect; each collect replaces it, so a response to an earlier request
     * reaches the latest caller.
     */
    private CollectCallback callback;
    private final CourseVideo video;

    public ShortVideoReplayModel(AbsBaseActivity activity, CourseVideo video) {
        this.activity = activity;
        this.video = video;
        collectService = HttpRestManager.getInstance().createService(ShortVideoRequestApi.class);
        // One callback instance serves every request; it is bound to the activity's lifecycle each
        // time a request is sent.
        listener = new ShortVideoCollectCallback();
    }

    @Override
    public boolean isCollected() {
        return video != null && video.isCollect();
    }

    @Override
    public void collect(CollectCallback callback) {
        // Offline, nothing is sent, toggled or stored, and the caller's callback is never called.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShortStatus("没有网络", ToastUtils.ToastStatus.ERROR);
            return;
        }
        this.callback = callback;
        ShortVideoCollectPost post = new ShortVideoCollectPost();
        post.setVideo_id(video.getVideo_id());
        // is_cancel is read before toggleCollect, so the request carries the state the tap started
        // from.
        post.setIs_cancel(String.valueOf(video.getIs_collected()));
        HttpResultMerger.subscribeWithCallback(collectService.collectShortVideo(post), listener.bindLifeCycle(activity));

        // The toggle comes after the request is built, so the post keeps the old state while the
        // UI flips at once.
        video.toggleCollect();
        CollectPoster.postCollectEvent(this, video.isCollect());
        if (video.isCollect()) {
            ToastUtils.showShort("已收藏");
        } else {
            ToastUtils.showShort("取消收藏");
        }
    }

    private class ShortVideoCollectCallback extends HttpCallback<EmptNetData> {
        @Override
        public void onFail(int code, Throwable e) {
            if (callback != null) {
                callback.onFail();
            }
        }

        @Override
        public void onSuccess(int code, EmptNetData result) {
            if (callback != null) {
                // This reports the state already toggled in collect, not a value from the
                // response.
                callback.onResult(video.isCollect());
            }
        }
    }
}
