/*
 * Uploads offline course play records every 300 seconds of tick time. A matching tick moves the
 * work to the io scheduler, where the task checks the network and reads up to 200 OfflinePlay
 * rows. It maps each row into an OfflinePlayData with a nested OfflinePlayTime and posts them as
 * one OfflinePlayPost. Records are deleted only in the success callback, so after a failure they
 * are read and sent again on a later interval.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.database.helper.OfflinePlayHelper;
import com.eltalix.yanxishe.database.model.OfflinePlay;
import com.eltalix.yanxishe.modules.data.api.DataApi;
import com.eltalix.yanxishe.modules.data.entity.OfflinePlayData;
import com.eltalix.yanxishe.modules.data.entity.OfflinePlayTime;
import com.eltalix.yanxishe.modules.data.entity.post.OfflinePlayPost;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线课程播放数据上传
 */

public class OfflineDurationPostTask extends BaseLoopTask {
    /**
     * With 300, ticks at second 300 and 600 post, while second 450 returns early.
     */
    private long interval = 300;

    private final DataApi dataApi;

    public OfflineDurationPostTask() {
        dataApi = HttpRestManager.getInstance().createService(DataApi.class);
    }

    public static OfflineDurationPostTask getInstance() {
        return OfflineDurationPostTask.SingletonHolder.instance;
    }


    private static class SingletonHolder {
        private static OfflineDurationPostTask instance = new OfflineDurationPostTask();
    }

    /**
     * Runs on the io thread. The Integer result exists only because Observable.fromCallable needs
     * a value, and it is always 0.
     */
    private Integer postIfOnline() throws Exception {
        // 如果网络正常时，上报信息
        if (NetUtils.isNetworkConnected()) {
            postOfflinePlays();
        }
        return 0;
    }

    private void postOfflinePlays() {
        // 1.获取数据
        if (OfflinePlayHelper.countOfflinePlays() <= 0) {
            return;
        }

        // At most 200 rows go in each upload; the rest wait for later intervals.
        List<OfflinePlay> allRecords = OfflinePlayHelper.findOfflinePlays(200);
        if (allRecords == null || allRecords.size() <= 0) {
            return;
        }

        // 2.进行转换操作
        List<OfflinePlayData> actionList = new ArrayList<>();
        for (OfflinePlay item : allRecords) {
            OfflinePlayData action = new OfflinePlayData();
            action.setAction_time(item.getAction_time());
            action.setAction_type(item.getAction_type());
            action.setCourse_id(item.getCourse_id());
            action.setVideo_id(item.getVideo_id());
            // video_type is converted with String.valueOf, so the post carries its text form.
            action.setVideo_type(String.valueOf(item.getVideo_type()));

            OfflinePlayTime time = new OfflinePlayTime();
            time.setDuration(item.getDuration());
            time.setTrue_duration(item.getTrueDuration());
            time.setIs_audio(item.getIs_audio());
            time.setIs_front(item.getIs_front());
            // Watch details are nested, not flat: duration, true duration, and the audio and front
            // flags go into the OfflinePlayTime.
            action.setWatch_info(time);
            actionList.add(action);
        }

        OfflinePlayPost offlinePlayPost = new OfflinePlayPost();
        offlinePlayPost.setAction_list(actionList);

        //3.上传
        HttpRxCom.subscribeWithCallback(
                dataApi.postOfflinePlay(offlinePlayPost), new OfflinePostCallback(allRecords)
        );
    }

    @Override
    public void onTick(long second) {
        super.onTick(second);

        if (second % interval != 0) {
            return;
        }
        // The database read and the start of the request leave the caller's thread; the returned 0
        // is ignored.
        Observable.fromCallable(() -> postIfOnline())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static class OfflinePostCallback extends CallBackBinder<EmptNetData> {
        List<OfflinePlay> records;

        OfflinePostCallback(List<OfflinePlay> recordList) {
            records = recordList;
        }

        @Override
        public void onSuccess(int requestId, EmptNetData data) {
            KLog.debug("PushOfflinePlayDataCallBack onSuccess");
            // Deletes exactly the uploaded rows, off the main thread.
            Observable.fromCallable(() -> deleteRecords())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onFail(int requestId, Throwable ex) {

        }

        private Integer deleteRecords() throws Exception {
            OfflinePlayHelper.deleteOfflinePlays(records);
            return 0;
        }
    }
}
