/*
 * Sends offline playback records to the server every intervalSeconds ticks. onTick runs
 * uploadWithCheck on an io thread. If the network is connected, uploadOfflinePlays reads up to 200
 * stored OfflinePlay rows, maps each to an OfflinePlayData with a nested OfflinePlayTime, and
 * posts the list. The callback keeps the exact rows it was built with and deletes them through
 * OfflinePlayStore on success. On failure it does nothing, and the rows remain for a later tick.
 */
package app.stats;

import app.common.NetworkUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.store.OfflinePlayStore;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.database.model.OfflinePlay;
import com.eltalix.yanxishe.modules.data.entity.OfflinePlayData;
import com.eltalix.yanxishe.modules.data.entity.OfflinePlayTime;
import com.eltalix.yanxishe.modules.data.entity.post.OfflinePlayPost;

import com.eltalix.yanxishe.modules.data.api.DataApi;
import callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程离线播放数据上传
 *
 */
public class OfflinePlayUploader extends BaseTickRecorder {
    /**
     * 300 ticks between attempts: ticks 300 and 600 qualify, while 450 does not.
     */
    private long intervalSeconds = 5 * 60;

    private static class OfflineHolder {
        private static OfflinePlayUploader instance = new OfflinePlayUploader();
    }

    /**
     * Returns 0 only so that it can serve as the Callable passed to Observable.fromCallable in
     * onTick.
     */
    private Integer uploadWithCheck() throws Exception {
        // Check network
        if (NetworkUtils.isNetworkConnected()) {
            uploadOfflinePlays();
        }
        return 0;
    }

    private   final DataApi apiService =HttpRestManager.getInstance().createService(DataApi.class);

    public static OfflinePlayUploader getInstance() {
        return OfflineHolder.instance;

    }
    private  void uploadOfflinePlays() {
        if (OfflinePlayStore.countOfflinePlays() > 0) {
            // A batch holds at most 200 rows, and any remaining rows are sent on later qualifying
            // ticks.
            List<OfflinePlay> offlinePlays = OfflinePlayStore.findOfflinePlays(200);
            if (offlinePlays == null || offlinePlays.size() <= 0) {
                return;
            }
            List<OfflinePlayData> dataList = new ArrayList<>();
            for (OfflinePlay offlinePlay : offlinePlays) {
                OfflinePlayData offlinePlayData = new OfflinePlayData();
                offlinePlayData.setAction_time(offlinePlay.getAction_time());
                offlinePlayData.setAction_type(offlinePlay.getAction_type());
                offlinePlayData.setCourse_id(offlinePlay.getCourse_id());
                offlinePlayData.setVideo_id(offlinePlay.getVideo_id());
                // Converted with String.valueOf, so the post carries the video type as text.
                offlinePlayData.setVideo_type(String.valueOf(offlinePlay.getVideo_type()));
                // Timing fields go into a nested watch-info object rather than onto the action
                // entry itself.
                OfflinePlayTime offlinePlayTime = new OfflinePlayTime();
                offlinePlayTime.setDuration(offlinePlay.getDuration());
                offlinePlayTime.setTrue_duration(offlinePlay.getTrueDuration());
                offlinePlayTime.setIs_audio(offlinePlay.getIs_audio());
                offlinePlayTime.setIs_front(offlinePlay.getIs_front());
                offlinePlayData.setWatch_info(offlinePlayTime);
                dataList.add(offlinePlayData);

            }
            OfflinePlayPost offlinePlayPost = new OfflinePlayPost();
            offlinePlayPost.setAction_list(dataList);
            // Each request gets a new callback holding this batch, so the rows deleted on success
            // are exactly the rows that were sent.
            HttpResultMerger.subscribeWithCallback(
                    this.apiService.postOfflinePlay(offlinePlayPost),
                    new OfflinePlayCallback(offlinePlays)
            );
        }
    }

    @Override
    public void onTick(long tick) {
        super.onTick(tick);
        // Check timing
        if (tick % intervalSeconds != 0) {
            return;
        }

        Observable.fromCallable(() -> uploadWithCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static class OfflinePlayCallback extends HttpCallback<EmptNetData> {
        List<OfflinePlay> plays;

        OfflinePlayCallback(List<OfflinePlay> plays) {
            this.plays = plays;
        }

        private Integer savePlays() throws Exception {
            OfflinePlayStore.deleteOfflinePlays(this.plays);
            return 0;
        }

        @Override
        public void onSuccess(int statusCode, EmptNetData netData) {
            DebugLog.logDebug("PushOfflinePlayDataCallBack onSuccess");

            // Runs the deletion on an io thread. The Integer result exists only to satisfy
            // fromCallable and is ignored by the empty subscribe.
            Observable.fromCallable(() -> savePlays())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        /**
         * Empty, so failed rows stay in the store and are read again on the next qualifying tick.
         */
        @Override
        public void onFail(int netCode, Throwable throwable) {

        }
    }
}
