/*
 * Fetches a course's directory from the server, copies each video's watch progress from it onto a
 * local list of videos, and then tells a listener that loading has finished. Both entry points
 * build the request from the first video's sku mode, scene id and course id. Both share
 * DirectoryLoadCallback, which notifies the listener at most once: on success, on failure, or
 * after 3000 ms, whichever comes first. loadDirectory enforces the limit with a separate timer.
 * loadDirectoryWithTimeout applies an Rx timeout to the request itself instead.
 */
package course.playback;

import android.annotation.SuppressLint;

import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;

import callback.HttpCallback;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.RequestSubscriber;
import app.network.rx.ResultDataMapper;
import app.store.CourseProgressCache;
import course.net.CourseApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CourseDirectoryUtils {
    public static void loadDirectory(ArrayList<CourseVideo> videos, DirectoryLoadListener callback) {
        // A null or empty list returns without ever calling the listener.
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }

        CourseApi courseApi = HttpRestManager.getInstance().createService(CourseApi.class);
        DirectoryLoadCallback directoryLoadCallback = new DirectoryLoadCallback(videos, callback);
        // The timer starts before the request. If it fires first, the listener is notified then,
        // and a late success still merges progress into the videos without notifying again.
        directoryLoadCallback.startTimer();
        HttpResultMerger.subscribeWithCallback(courseApi.fetchCourseDirectory(
                videos.get(0).getSku_mode(), videos.get(0).getSceneId(), videos.get(0).getCourse_id()),
                directoryLoadCallback);
    }

    public static void loadDirectoryWithTimeout(ArrayList<CourseVideo> videos, DirectoryLoadListener callback) {
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }

        DirectoryLoadCallback directoryLoadCallback = new DirectoryLoadCallback(videos, callback);
        // Here the 3000 ms limit cuts the request stream itself: timeout emits an error on the
        // computation scheduler, and observeOn moves delivery to the main thread.
        HttpRestManager.getInstance().createService(CourseApi.class)
                .fetchCourseDirectory(videos.get(0).getSku_mode(), videos.get(0).getSceneId(), videos.get(0).getCourse_id())
                .subscribeOn(Schedulers.io())
                .timeout(DirectoryLoadCallback.TIMEOUT_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultDataMapper<>())
                .subscribe(new RequestSubscriber(directoryLoadCallback, 0, false));
    }

    private static void mergeWatchProgress(List<CourseVideo> locals, CourseDirectory cloud) {
        List<CourseVideo> cloudVideos = cloud.getDirectory();
        if (CollectionUtils.isEmpty(cloudVideos) || CollectionUtils.isEmpty(locals)) {
            return;
        }

        CourseProgressCache.getDirectoryResumeIndex(cloud);

        // Keyed by video id; if the cloud list repeats an id, the last entry wins.
        Map<String, CourseVideo> map = new HashMap<>();
        for (CourseVideo item : cloudVideos) {
            map.put(item.getVideo_id(), item);
        }

        CourseVideo cloudVideo;
        for (CourseVideo local : locals) {
            cloudVideo = map.get(local.getVideo_id());
            // Local videos with no cloud match keep their current progress.
            if (null == cloudVideo) {
                continue;
            }
            local.setWatch_progress(cloudVideo.getWatch_progress());
        }
    }

    private static class DirectoryLoadCallback extends HttpCallback<CourseDirectory> {
        public static long TIMEOUT_MS = 3000;

        /**
         * Weak, so a pending request or timer does not keep the listener alive. Once it is
         * collected, nothing is notified.
         */
        private WeakReference<DirectoryLoadListener> callbackRef;
        private List<CourseVideo> videos;

        public DirectoryLoadCallback(List<CourseVideo> videos, DirectoryLoadListener listener) {
            this.videos = videos;
            this.callbackRef = new WeakReference<>(listener);
        }

        /**
         * 计时结束时通知回调
         */
        private void onTimerFired(Long aLong) throws Exception {
            finishLoading();
        }

        private void notifyListener() {
            // After the first notification the reference is dropped, so the timer, success and
            // failure paths together notify at most once.
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onLoaded();
                callbackRef.clear();
                callbackRef = null;
            }
        }

        private void finishLoading() {
            notifyListener();
        }

        @SuppressLint("CheckResult")
        public void startTimer() {
            // The subscription is not kept, so the timer always runs for the full time. If the
            // request already finished, its notification does nothing.
            Observable.timer(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onTimerFired(aLong));
        }

        @Override
        public void onSuccess(int requestId, CourseDirectory returnData) {
            // The merge runs even after the timer has fired, so the video list can change after
            // onLoaded was called.
            mergeWatchProgress(videos, returnData);
            notifyListener();
        }

        @Override
        public void onFail(int requestId, Throwable t) {
            notifyListener();
        }
    }

    public interface DirectoryLoadListener {
        void onLoaded();
    }
}
