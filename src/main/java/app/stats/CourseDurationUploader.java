/*
 * Uploads stored course watch durations on a tick schedule. An upload starts when the tick count
 * is a multiple of intervalSeconds, no upload is outstanding and the network is connected. It
 * sends up to 200 stored duration rows, converted into a post entity stamped with the current
 * time. The static uploading flag blocks new uploads until the callback reports success or
 * failure. On success the sent rows are deleted on an io thread and the server's watch-time list
 * is broadcast on RxBus.
 */
package app.stats;

import app.common.NetworkUtils;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.DurationPostEntity;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeNetData;

import com.eltalix.yanxishe.modules.data.api.DataApi;
import callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Upload the course play duration to server on time.
 *
 */
public class CourseDurationUploader extends BaseTickRecorder {
    // The seconds between two upload. Default 60
    private long intervalSeconds = 60;

    // Whether the uploader is uploading the course duration data
    private static boolean uploading = false;

    private final DataApi apiService = HttpRestManager.getInstance().createService(DataApi.class);

    private static class DurationHolder {
        private static CourseDurationUploader instance = new CourseDurationUploader();
    }

    /**
     * The constructor is private, so the only instance is the one the holder class creates on the
     * first getInstance call.
     */
    private CourseDurationUploader() {}

    public static CourseDurationUploader getInstance() {
        return DurationHolder.instance;

    }
    private void uploadDurations() {
        if (uploading) {
            return;
        }
        // Upload the play duration to server on time
        if (CourseDurationModel.getCount() > 0) {
            // A batch holds at most 200 rows, and any remaining rows go on later ticks.
            List<CourseDurationModel> records = CourseDurationModel.getDataLimit(200);
            if (records == null) {
                return;
            }
            // A null conversion result ends the attempt without sending. Since uploading is still
            // false, the next qualifying tick tries again.
            List<DurationPostEntity.DurationData> durations = DurationPostEntity.ConversionToDurationData(records);
            if (durations == null) {
                return;
            }

            DurationPostEntity postEntity = new DurationPostEntity();
            postEntity.setAction_list(durations);
            // The post time is epoch milliseconds written as a decimal string.
            postEntity.setPost_time(System.currentTimeMillis() + "");
            DebugLog.logDebug(postEntity.toString());

            HttpResultMerger.subscribeWithCallback(
                    apiService.postWatchDuration(postEntity),
                    new DurationCallback(records)
            );
            // Set after the request is handed to HttpResultMerger. Both callback paths reset it to
            // false.
            uploading = true;
        }
    }

    @Override
    public void onTick(long tick) {
        super.onTick(tick);
        // Tested here as well as in uploadDurations, so a pending upload skips the timing and
        // network checks entirely.
        if (uploading) {
            // avoid re-upload
            return;
        }
        // Check timing
        if (tick % intervalSeconds != 0) {
            return;
        }
        // Check network
        if (NetworkUtils.isNetworkConnected()) {
            uploadDurations();
        }
    }

    private static class DurationCallback extends HttpCallback<CourseWatchTimeNetData> {
        List<CourseDurationModel> records;

        DurationCallback(List<CourseDurationModel> records) {
            this.records = records;
        }

        private Integer deleteRecords() throws Exception {
            CourseDurationModel.delete(records);
            return 0;
        }

        @Override
        public void onSuccess(int statusCode, CourseWatchTimeNetData netData) {
            DebugLog.logDebug("onSuccess");
            uploading = false;
            Observable.fromCallable(() -> deleteRecords())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            // The watch times reach other code only through this RxBus event, and only when the
            // response body is not null.
            if (netData != null) {
                RxBus.getInstance().post(new CourseWatchTimeEvent(netData.getWatch_time_list()));
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            // On failure the rows are kept and resent on a later qualifying tick.
            uploading = false;
        }
    }
}
