/*
 * Fetches url sets for CourseVideo objects or attaches them. getPlayUrl hands a video to its
 * callback at once when the video already carries a VideoUrl. Otherwise it requests the set by
 * video id and lets VideoUrlRequestCallback attach the result and report success or failure.
 * parseUrlList instead joins a server list of VideoUrl entries onto a list of videos by matching
 * video ids. The object itself is the response wrapper that holds video_list.
 */
package com.eltalix.yanxishe.modules.course.projector.entity;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ResourceUtils;
import app.common.CollectionUtils;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import callback.HttpCallback;

/**
 * Description: 课程视频地址列表工具方法类
 */

public class VideoUrlList extends BaseNetData {
    private static final String TAG = "VideoUrlList";

    private List<VideoUrl> video_list;

    public List<VideoUrl> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoUrl> video_list) {
        this.video_list = video_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public interface VideoUrlCallback {
        void onUrlReady(CourseVideo video);

        void onUrlFailed(CourseVideo video);
    }

    /**
     * The url callback under the older screens' name: a ready url goes to onUrlReady and on to
     * onSuccess, a failure to onUrlFailed and on to onFailure; a screen overrides the pair it names.
     */
    public interface OnUrlCallBackListener extends VideoUrlCallback {

        default void onSuccess(CourseVideo video) {
        }

        default void onFailure(CourseVideo video) {
        }

        @Override
        default void onUrlReady(CourseVideo video) {
            onSuccess(video);
        }

        @Override
        default void onUrlFailed(CourseVideo video) {
            onFailure(video);
        }
    }

    /**
     * 获取视频播放地址
     *
     * @param video    课程视频
     * @param callBack 获取结果api回调
     */
    public static void getPlayUrl(CourseVideo video, VideoUrlCallback callBack) {
        // A null video returns without calling the callback, so the caller gets no reply at all.
        if (video == null) {
            return;
        }
        // With a cached url set the callback runs synchronously, and callBack must not be null
        // here; the request path tolerates a null callback.
        if (video.getVideoUrl() != null) {
            EltaLixLog.recordSimple(TAG, "已经获取到播放地址对象");
            callBack.onUrlReady(video);
        } else {
            EltaLixLog.recordSimple(TAG, "请求播放地址数据");
            HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(CourseRequestApi.class).getVideoUrlSet(video.getVideo_id()),
                    new VideoUrlRequestCallback(video, callBack));
        }
    }

    /**
     * 解析视频URL列表
     *
     * @param courseVideos  列表源数据
     * @param urlListObject 列表服务器返回的数据
     */
    public static void parseUrlList(List<CourseVideo> courseVideos, VideoUrlList urlListObject) {
        EltaLixLog.recordSimple(TAG, "解析播放地址");
        Map<String, VideoUrl> urlMap = new HashMap<>();
        // When either list is empty, nothing is changed and an error is reported; urlListObject
        // itself must be non-null.
        if (CollectionUtils.isEmpty(urlListObject.getVideo_list()) || CollectionUtils.isEmpty(courseVideos)) {
            EltaLixLog.reportError("200", "parseUrlList", "课程播放地址数组为空");
            return;
        }
        // A later entry with the same video id replaces an earlier one; a null id is keyed as the
        // empty string because getVideo_id returns that.
        for (VideoUrl url : urlListObject.getVideo_list()) {
            urlMap.put(url.getVideo_id(), url);
        }
        for (CourseVideo video : courseVideos) {
            VideoUrl url = urlMap.get(video.getVideo_id());
            // Every video is overwritten, so a video with no matching entry loses any url set it
            // had and ends up with null.
            video.setVideoUrl(url);
            if (url == null) {
                EltaLixLog.reportError("200", "parseUrlList", "播放地址对象为空" + CourseVideo.videoSimpleInfo(video));
            }
        }
    }

    private static class VideoUrlRequestCallback extends HttpCallback<VideoUrl> {
        private CourseVideo video;
        private VideoUrlCallback callback;

        public VideoUrlRequestCallback(CourseVideo video, VideoUrlCallback callback) {
            this.video = video;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int code, VideoUrl url) {
            // The response url set is stamped with the video's id so later lookups by id on it
            // match. A null video leaves the url unattached, but the callback still fires with
            // null.
            if (video != null) {
                url.setVideo_id(video.getVideo_id());
                video.setVideoUrl(url);
            }
            if (callback != null) {
                callback.onUrlReady(video);
            }
        }

        @Override
        public void onFail(int errType, Throwable e) {
            // The callback is notified first. Then a toast shows the ApiException message when it
            // has one, or the generic network-error string when the message is empty or the error
            // is any other exception.
            if (callback != null) {
                callback.onUrlFailed(video);
            }
            if (e instanceof ApiException) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.net_error));
                }
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.net_error));
            }
        }
    }
}
