/*
 * Periodically uploads stored common events. On a tick whose count is a multiple of
 * intervalSeconds, and with network connectivity, up to 100 stored rows are converted to JSON
 * objects and posted. A callback holding exactly that batch deletes it on an io thread once the
 * server accepts it. The static uploadEnabled flag is cleared when a post starts and set again by
 * either callback outcome, so ticks during a pending post do nothing.
 */
package app.stats;

import com.google.gson.JsonObject;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.data.entity.CommonEventModel;
import com.eltalix.yanxishe.modules.data.entity.post.CommonEventPost;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.common.CollectionUtils;
import app.common.NetworkUtils;

import com.eltalix.yanxishe.modules.data.api.DataApi;
import callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommonEventUploader extends BaseTickRecorder {
    /**
     * Tick divisor: with 60, ticks 60, 120 and 180 attempt an upload, and every other tick returns
     * early.
     */
    private long intervalSeconds = 60;

    private static boolean uploadEnabled = true;
    private DataApi apiService = HttpRestManager.getInstance().createService(DataApi.class);
    private static class CommonEventHolder {
        private static CommonEventUploader instance = new CommonEventUploader();
    }

    public static CommonEventUploader getInstance() {
        return CommonEventHolder.instance;

    }
    private void uploadEvents() {
        if (!uploadEnabled) {
            return;
        }
        if (CommonEventModel.getCount() > 0) {
            // One request carries at most 100 rows. Any remaining rows wait for later qualifying
            // ticks.
            List<CommonEventModel> commonEventList = CommonEventModel.getDataLimit(100);
            if (CollectionUtils.isEmpty(commonEventList)) {
                return;
            }
            CommonEventPost eventPost = new CommonEventPost();
            List<JsonObject> jsonObjectList = new ArrayList<>();
            for (CommonEventModel commonEventModel : commonEventList) {
                jsonObjectList.add(CommonEventPost.createJsonObject(commonEventModel));
            }
            eventPost.setData(jsonObjectList);
            // Cleared before the request is issued, so a tick that arrives before the callback
            // runs exits at the check above.
            uploadEnabled = false;
            HttpResultMerger.subscribeWithCallback(
                    apiService.postCommonEvent(eventPost),
                    new CommonEventCallback(commonEventList)
            );
        }
    }

    @Override
    public void onTick(long tick) {
        super.onTick(tick);
        if (tick % intervalSeconds != 0) {
            return;
        }
        if (NetworkUtils.isNetworkConnected()) {
            uploadEvents();
        }
    }

    private static class CommonEventCallback extends HttpCallback<EmptNetData> {
        List<CommonEventModel> events;

        CommonEventCallback(List<CommonEventModel> events) {
            this.events = events;
        }

        private Integer deleteEvents() throws Exception {
            CommonEventModel.delete(events);
            return 0;
        }

        @Override
        public void onSuccess(int statusCode, EmptNetData netData) {
            DebugLog.logDebug("CommonEventPostCallBack onSuccess");
            uploadEnabled = true;
            // Deletion runs on the io scheduler and is passed only the rows of this batch.
            Observable.fromCallable(() -> deleteEvents())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onFail(int netCode, Throwable throwable) {
            // A failure only re-enables posting. The rows stay stored and are read again on the
            // next qualifying tick.
            uploadEnabled = true;
        }
    }
}
