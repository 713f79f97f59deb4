/*
 * Uploads stored common events in batches. On a tick whose second is a multiple of the interval,
 * and while the network is up, it reads at most 100 CommonEventModel records, turns each into a
 * JsonObject and posts them together. The static uploading flag is shared with the static
 * callback, so only one request is open at a time and either outcome reopens it. Records are
 * deleted only after a successful post, on the io scheduler, so a failed batch is read again on a
 * later tick.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.google.gson.JsonObject;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.data.api.DataApi;
import com.eltalix.yanxishe.modules.data.entity.CommonEventModel;
import com.eltalix.yanxishe.modules.data.entity.post.CommonEventPost;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 各类通用事件 POST
 */

public class CommonEventPostTask extends BaseLoopTask {
    /**
     * Seconds between upload attempts: with 60, second 120 posts and second 121 returns early.
     */
    private long interval = 60;

    private DataApi dataApi;
    // true 表示当前没有正在进行的上报，可以发起新的请求
    private static boolean uploading = true;

    public CommonEventPostTask() {
        dataApi = HttpRestManager.getInstance().createService(DataApi.class);
    }

    public static CommonEventPostTask getInstance() {
        return SingletonHolder.instance;
    }


    private static class SingletonHolder {
        private static CommonEventPostTask instance = new CommonEventPostTask();
    }

    private void postEvents() {
        if (!uploading) return;

        if (CommonEventModel.getCount() <= 0) {
            return;
        }
        // The batch is capped at 100 records; any remainder goes out on later intervals.
        List<CommonEventModel> allRecords = CommonEventModel.getDataLimit(100);
        if (ArrayUtils.isEmpty(allRecords)) {
            return;
        }

        CommonEventPost commonEventPost = new CommonEventPost();
        List<JsonObject> actionList = new ArrayList<>();
        for (CommonEventModel item : allRecords) {
            actionList.add(CommonEventPost.createJsonObject(item));
        }
        commonEventPost.setData(actionList);
        // Cleared right before the request, so ticks that arrive before the callback return at the
        // first check in postEvents.
        uploading = false;
        HttpRxCom.subscribeWithCallback(dataApi.postCommonEvent(commonEventPost), new CommonEventCallback(allRecords));
    }

    @Override
    public void onTick(long second) {
        super.onTick(second);

        if (second % interval != 0) {
            return;
        }

        if (!NetUtils.isNetworkConnected()) {
            return;
        }

        postEvents();
    }

    private static class CommonEventCallback extends CallBackBinder<EmptNetData> {
        List<CommonEventModel> records;

        CommonEventCallback(List<CommonEventModel> recordList) {
            records = recordList;
        }

        @Override
        public void onSuccess(int requestId, EmptNetData data) {
            KLog.debug("CommonEventPostCallBack onSuccess");
            uploading = true;
            // Deletes exactly the batch that was sent, off the main thread; events stored after
            // the read remain for the next post.
            Observable.fromCallable(() -> deleteRecords())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onFail(int requestId, Throwable ex) {
            uploading = true;
        }

        private Integer deleteRecords() throws Exception {
            CommonEventModel.delete(records);
            return 0;
        }
    }
}
