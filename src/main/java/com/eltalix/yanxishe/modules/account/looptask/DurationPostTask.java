/*
 * Uploads recorded course watch durations. When a tick's second is a multiple of 60, no request is
 * open and the network is up, it reads up to 200 CourseDurationModel records, converts them into a
 * DurationPostEntity stamped with the current time in milliseconds, and posts it. The static
 * postInProgress flag blocks new posts until the callback clears it. On success the sent records
 * are deleted on the io scheduler, and the server's watch time list is broadcast on RxBus as a
 * CourseWatchTimeEvent.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.DurationPostEntity;
import com.eltalix.yanxishe.modules.data.api.DataApi;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeNetData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 时长上报
 **/

public class DurationPostTask extends BaseLoopTask {
    private long interval = 60;

    private final DataApi dataApi;
    /**
     * Static so the static DurationCallback can reset it; it is true while a post awaits its
     * result.
     */
    private static boolean postInProgress = false;

    private DurationPostTask() {
        dataApi = HttpRestManager.getInstance().createService(DataApi.class);
    }

    public static DurationPostTask getInstance() {
        return DurationPostTask.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static DurationPostTask instance = new DurationPostTask();
    }


    private void postDurations() {
        if (postInProgress) return;

        if (CourseDurationModel.getCount() <= 0) {
            return;
        }

        List<CourseDurationModel> allRecords = CourseDurationModel.getDataLimit(200);
        if (allRecords == null) {
            return;
        }

        // A null conversion result skips this round; the records stay stored and are read again
        // next interval.
        List<DurationPostEntity.DurationData> dataS = DurationPostEntity.ConversionToDurationData(allRecords);
        if (dataS == null) {
            return;
        }

        DurationPostEntity watchTimePost = new DurationPostEntity();
        watchTimePost.setAction_list(dataS);
        watchTimePost.setPost_time("" + System.currentTimeMillis());

        KLog.debug(watchTimePost.toString());
        HttpRxCom.subscribeWithCallback(
                dataApi.postWatchDuration(watchTimePost), new DurationCallback(allRecords)
        );
        postInProgress = true;
    }

    @Override
    public void onTick(long second) {
        super.onTick(second);

        // Checked before the interval test, so a tick during an open request does nothing;
        // postDurations repeats the check.
        if (postInProgress) {
            return;
        }

        if (second % interval != 0) {
            return;
        }

        if (!NetUtils.isNetworkConnected()) {
            return;
        }

        postDurations();
    }

    private static class DurationCallback extends CallBackBinder<CourseWatchTimeNetData> {
        List<CourseDurationModel> records;

        DurationCallback(List<CourseDurationModel> recordList) {
            records = recordList;
        }

        @Override
        public void onSuccess(int requestId, CourseWatchTimeNetData data) {
            KLog.debug("onSuccess");
            postInProgress = false;
            Observable.fromCallable(() -> deleteRecords())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();

            // Listeners of CourseWatchTimeEvent get the server's watch time list; a null body only
            // skips this broadcast, and the records are still deleted.
            if (data != null) {
                RxBus.getDefault().post(new CourseWatchTimeEvent(data.getWatch_time_list()));
            }

        }

        @Override
        public void onFail(int requestId, Throwable ex) {
            // On failure nothing is deleted, so the same records are sent again on a later
            // interval.
            postInProgress = false;
        }

        private Integer deleteRecords() throws Exception {
            CourseDurationModel.delete(records);
            return 0;
        }
    }
}
