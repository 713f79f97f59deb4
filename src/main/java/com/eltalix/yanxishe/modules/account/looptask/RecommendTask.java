/*
 * Uploads stored course recommendation clicks. On a tick whose second is a multiple of 300, the
 * work moves to the io scheduler. If the network is up, all CourseRecommendModel rows are read,
 * converted to CourseRecommend entries and posted as one CourseRecommendPost. A single shared
 * RecommendCallback handles every request, so the static canPost flag and sentRecords list carry
 * the request state between postRecommends and the callback.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.database.helper.CourseRecommendHelper;
import com.eltalix.yanxishe.database.model.CourseRecommendModel;
import com.eltalix.yanxishe.modules.data.api.DataApi;
import com.eltalix.yanxishe.modules.data.entity.CourseRecommend;
import com.eltalix.yanxishe.modules.data.entity.post.CourseRecommendPost;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐点击上报
 **/

public class RecommendTask extends BaseLoopTask {
    /**
     * With 300, ticks at second 300 and 600 post, while second 301 returns early.
     */
    private long interval = 300;

    private final DataApi dataApi;

    /**
     * One callback object is reused for all requests; it is static, and each constructor call
     * replaces it.
     */
    private static RecommendCallback callback;
    /**
     * The records of the open request; only these are deleted when it succeeds.
     */
    private static List<CourseRecommendModel> sentRecords;
    /**
     * True when no request is open; it is cleared before sending and set again by either callback
     * outcome.
     */
    private static boolean canPost = true;

    public RecommendTask() {
        callback = new RecommendCallback();
        dataApi = HttpRestManager.getInstance().createService(DataApi.class);
    }

    public static RecommendTask getInstance() {
        return RecommendTask.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static RecommendTask instance = new RecommendTask();
    }

    private Integer postIfOnline() throws Exception {
        // 如果网络正常时，上报信息
        if (NetUtils.isNetworkConnected()) {
            postRecommends();
        }
        return 0;
    }

    private void postRecommends() {
        // 1.获取数据
        if (CourseRecommendHelper.countRecommendModels() <= 0) {
            return;
        }

        // Reads every stored row, with no batch limit.
        List<CourseRecommendModel> allRecords = CourseRecommendHelper.getAllRecommendModels();
        if (allRecords == null || allRecords.size() <= 0) {
            return;
        }

        // 2.进行类型转换
        CourseRecommendPost coursePost = new CourseRecommendPost();
        List<CourseRecommend> actionList = new ArrayList<>();
        for (CourseRecommendModel item : allRecords) {
            CourseRecommend action = new CourseRecommend();
            action.setAction_time(item.getAction_time());
            action.setAction_type(item.getAction_type());
            action.setCourse_id(item.getCourse_id());
            action.setRequest_id(item.getRequest_id());
            action.setScene_type(item.getScene_type());
            action.setItem_type(item.getItem_type());
            actionList.add(action);
        }
        coursePost.setAction_list(actionList);

        // 3.上传数据
        if (!canPost) {
            return;
        }
        canPost = false;
        // Stored before the request starts, so the callback deletes the batch that was sent, not
        // rows read later.
        sentRecords = allRecords;
        HttpRxCom.subscribeWithCallback(dataApi.postCourseRecommend(coursePost), callback);
    }


    @Override
    public void onTick(long second) {
        super.onTick(second);

        if (second % interval != 0) {
            return;
        }
        // Database access and the start of the request run on the io scheduler; the returned 0 is
        // ignored.
        Observable.fromCallable(() -> postIfOnline())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private static class RecommendCallback extends CallBackBinder<EmptNetData> {
        @Override
        public void onSuccess(int requestId, EmptNetData data) {
            KLog.debug("CourseRecommendPostCallBack onSuccess");
            canPost = true;
            // Deletes only the sent records on the io scheduler; clicks stored since wait for the
            // next interval.
            List<CourseRecommendModel> sent = sentRecords;
            Observable.fromCallable(() -> deleteRecords(sent))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onFail(int requestId, Throwable ex) {
            // On failure the rows stay stored, and the next interval reads and sends them again.
            canPost = true;
        }

        private static Integer deleteRecords(List<CourseRecommendModel> sent) throws Exception {
            for (CourseRecommendModel record : sent) {
                // Each row is removed through its own delete call, one at a time.
                record.delete();
            }
            return 0;
        }
    }
}
