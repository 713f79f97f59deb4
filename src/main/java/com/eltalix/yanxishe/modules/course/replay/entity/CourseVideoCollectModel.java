/*
 * Toggles a course video's collected state. collect() checks connectivity and posts a request
 * built from the video's current flag, then flips the local flag, broadcasts the change and shows
 * a toast at once, without waiting for the reply. The reply reaches the single inner callback,
 * which reports to whichever listener the most recent collect() call stored.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.entity.post.CourseVideoCollectPost;

import collect.CollectChangeDispatcher;

public class CourseVideoCollectModel implements BaseCollectModel {
    private final AbsBaseActivity activity;
    private CourseVideo video;
    private CourseVideoCollectCallback callback;
    private CollectListener listener;
    private CourseRequestApi api;
    private String successToast;

    private String cancelToast;

    public CourseVideoCollectModel(AbsBaseActivity activity,CourseVideo video){
        // The two-argument form supplies fixed default toast texts for collecting and
        // uncollecting.
        this(activity,video,"视频已收藏","视频取消收藏");
    }

    @Override
    public boolean isCollected() {

        return video != null ? video.isCollect() : false;
    }

    @Override
    public void collect(CollectListener listener) {
        // Without a connection an error toast is shown and nothing else happens: the listener is
        // not stored and no change is broadcast.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showStatusToast("没有网络", ToastUtils.ToastStatus.ERROR);
            return;
        }

        this.listener = listener;
        CourseVideoCollectPost course_collect = new CourseVideoCollectPost();
        course_collect.setVideo_id(video.getVideo_id());
        // The collected flag is read before toggleCollect below, so the request carries the
        // pre-toggle state as its cancel marker.
        course_collect.setIs_cancel(String.valueOf(video.getIs_collected()));
        course_collect.setCourse_id(video.getCourse_id());

        HttpRxCom.subscribeWithCallback(api.postCourseCollect(course_collect), callback.bindLifeCycle(activity));
        video.toggleCollect();
        notifyCollectChanged(video.isCollect());
        if (video.isCollect()) {
            ToastUtils.showToast(successToast);
        } else {
            ToastUtils.showToast(cancelToast);
        }

    }

    public CourseVideoCollectModel(AbsBaseActivity activity, CourseVideo video,String successToast,String cancelToast) {
        this.activity = activity;
        api = HttpRestManager.getInstance().createService(CourseRequestApi.class);
        this.callback = new CourseVideoCollectCallback();
        this.video = video;
        this.successToast = successToast;
        this.cancelToast = cancelToast;
    }

    public void notifyCollectChanged(boolean collected) {
        CollectChangeDispatcher.dispatch(this, collected);
    }

    private class CourseVideoCollectCallback extends CallBackBinder<EmptNetData> {
        @Override
        public void onSuccess(int code, EmptNetData data) {
            // On success the listener gets the already-toggled local state, not a value taken from
            // the response.
            if (video != null) {
                if (listener != null) {
                    listener.onCollectChanged(video.isCollect());
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {

            // A failure is only forwarded to the listener.
            if (listener != null) {
                listener.onFail();
            }
        }
    }

}
