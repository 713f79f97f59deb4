/*
 * Fetches a course's directory from the server and copies each matching video's watch progress
 * into the caller's list, keyed by video id. The course, scene and SKU mode all come from the
 * first video in the list. ProgressHistoryCallback merges the response and notifies the listener
 * at most once, whether the response, a failure or the timeout comes first. loadServerProgress
 * races the request against a separate timer of timeoutMillis (3000 ms by default), while
 * loadServerProgressRx applies an Rx timeout to the request itself.
 */
package com.eltalix.yanxishe.modules.course.replay.hepler;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.connect.HDRxSubscriber;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.actions.DoOnGDataRetrun;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayRequestApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ServerPlayProgressHistoryHelp {
    public interface onServerPlayProgressListener{
        void onFinished();
    }
    private static void mergeWatchProgress(List<CourseVideo> suggestVideos, CourseDirectory courseDirectory) {
        List<CourseVideo> directoryVideos = courseDirectory.getDirectory();
        // If either list is empty there is nothing to merge, and the suggested videos keep their
        // progress.
        if (ArrayUtils.isEmpty(directoryVideos)) {
            return;
        }
        if(ArrayUtils.isEmpty(suggestVideos)){
            return;
        }
        CourseProgressHelper.getDirectoryStartIndex(courseDirectory);
        Map<String,BDCourseVideo> videoMap = new HashMap<String, BDCourseVideo>();
        // Iterating the CourseVideo list as BDCourseVideo compiles because CourseVideo is a
        // BDCourseVideo; with duplicate ids the later directory entry wins.
        for (BDCourseVideo video : directoryVideos) {
            videoMap.put(video.getVideo_id(),video);
        }

        for (CourseVideo suggestVideo : suggestVideos) {
            // The cast back holds because every map value came from the CourseVideo list;
            // suggested videos with no match are left unchanged.
            CourseVideo temp = (CourseVideo) videoMap.get(suggestVideo.getVideo_id());
            if(temp!=null){
                suggestVideo.setWatch_progress(temp.getWatch_progress());
            }
        }

    }

    private static class ProgressHistoryCallback extends CallBackBinder<CourseDirectory> {
        private List<CourseVideo> videos;
        private WeakReference<onServerPlayProgressListener> listenerRef;
        /**
         * Public, static and mutable, so a change affects every later request from both load
         * methods.
         */
        public static long timeoutMillis = 3000;
        public ProgressHistoryCallback(List<CourseVideo> videos,onServerPlayProgressListener listener){
            this.videos = videos;
            this.listenerRef = new WeakReference<>(listener);
        }
        private void onTimerTick(Long aLong) throws Exception{
            onTimeoutFired();
        }
        private void invokeListener(){
            // The reference is cleared after the first call, so whichever of response, failure or
            // timer comes later finds nothing to notify; a listener that has already been
            // collected is never called.
            if(listenerRef!=null&&listenerRef.get()!=null){
                listenerRef.get().onFinished();
                listenerRef.clear();
                listenerRef = null;
            }
        }
        private void onTimeoutFired(){
            invokeListener();
        }
        public void startTimer(){
            // notify the listener anyway once the timeout has elapsed
            Observable<Long> ob = Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS);
            // The timer is not disposed on success, so it still fires later, but by then
            // invokeListener has already dropped the listener.
            ob.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onTimerTick(aLong));
        }
        @Override
        public void onSuccess(int code, CourseDirectory data) {
            mergeWatchProgress(videos,data);
            invokeListener();
        }

        @Override
        public void onFail(int code, Throwable e) {
            invokeListener();
        }
    }

    public static void loadServerProgress(ArrayList<CourseVideo> videos, onServerPlayProgressListener listener) {
        if (ArrayUtils.isEmpty(videos)) {
            // An empty list returns without ever calling the listener.
            return;
        }
        ReplayRequestApi api = HttpRestManager.getInstance().createService(ReplayRequestApi.class);
        ProgressHistoryCallback callback = new ProgressHistoryCallback(videos, listener);
        callback.startTimer();

        // The timer starts before subscribing, so the timeout counts from just before the request
        // is made.
        HttpRxCom.subscribeWithCallback(api.getCourseDirectory(videos.get(0).getSku_mode(),videos.get(0).getSceneId(),videos.get(0).getCourse_id()),   callback);
    }
    public static void loadServerProgressRx(ArrayList<CourseVideo> videos,onServerPlayProgressListener listener){
        if(ArrayUtils.isEmpty(videos)){
            return;
        }
        ProgressHistoryCallback callback = new ProgressHistoryCallback(videos, listener);
        ReplayRequestApi api = HttpRestManager.getInstance().createService(ReplayRequestApi.class);
        api.getCourseDirectory(videos.get(0).getSku_mode(),videos.get(0).getSceneId(),videos.get(0).getCourse_id())
                .timeout(ProgressHistoryCallback.timeoutMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map(new DoOnGDataRetrun<>())
                .subscribe(new HDRxSubscriber(callback, 0, false));
    }
}
