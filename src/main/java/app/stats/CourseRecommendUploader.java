/*
 * Uploads cached course-recommendation actions every intervalSeconds ticks. onTick moves the work
 * to an io thread, where uploadWithCheck checks connectivity. uploadRecommends then reads all
 * cached rows, copies each into a CourseRecommend and posts the list through one shared
 * RecommendCallback. The static canPost flag and sentRecommends list link the sender to that
 * callback: canPost admits one request at a time, and sentRecommends tells the callback which rows
 * to delete on success.
 */
package app.stats;

import app.common.NetworkUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.store.CourseRecommendCache;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.database.model.CourseRecommendModel;
import com.eltalix.yanxishe.modules.data.entity.CourseRecommend;
import com.eltalix.yanxishe.modules.data.entity.post.CourseRecommendPost;

import com.eltalix.yanxishe.modules.data.api.DataApi;
import callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程埋点上传类
 *
 */
public class CourseRecommendUploader extends BaseTickRecorder {
    /**
     * 300 ticks between attempts, so ticks 300, 600 and 900 qualify.
     */
    private long intervalSeconds = 5 * 60;
    private DataApi apiService;
    private static boolean canPost = true;
    /**
     * A single callback instance is reused for every request, so per-request data must reach it
     * through the static sentRecommends field.
     */
    private static RecommendCallback callback;
    /**
     * The rows of the request in flight; only these are deleted when it succeeds.
     */
    private static List<CourseRecommendModel> sentRecommends;

    private static class RecommendHolder {
        private static CourseRecommendUploader instance = new CourseRecommendUploader();
    }

    public static CourseRecommendUploader getInstance() {
        return RecommendHolder.instance;

    }
    /**
     * Returns 0 only so that it can serve as the Callable passed to Observable.fromCallable.
     */
    private Integer uploadWithCheck() throws Exception {
        // Check network
        if (NetworkUtils.isNetworkConnected()) {
            uploadRecommends();
        }
        return 0;
    }

    /**
     * The constructor is public, and each construction replaces the static callback and creates
     * its own api service.
     */
    public CourseRecommendUploader () {
        callback = new RecommendCallback();
        apiService = HttpRestManager.getInstance().createService(DataApi.class);
    }
    private void uploadRecommends() {
        if (CourseRecommendCache.countRecommend() > 0) {
            // Reads every cached row with no batch limit, unlike the 100- and 200-row limits in
            // the other uploaders.
            List<CourseRecommendModel> recommendModelList = CourseRecommendCache.findAllRecommend();
            if (recommendModelList == null || recommendModelList.size() <= 0) {
                return;
            }
            CourseRecommendPost courseRecommendPost = new CourseRecommendPost();
            List<CourseRecommend> recommendList = new ArrayList<>();
            for (CourseRecommendModel recommendModel : recommendModelList) {
                CourseRecommend courseRecommend = new CourseRecommend();
                courseRecommend.setAction_time(recommendModel.getAction_time());
                courseRecommend.setAction_type(recommendModel.getAction_type());
                courseRecommend.setCourse_id(recommendModel.getCourse_id());
                courseRecommend.setRequest_id(recommendModel.getRequest_id());
                courseRecommend.setScene_type(recommendModel.getScene_type());
                courseRecommend.setItem_type(recommendModel.getItem_type());

                recommendList.add(courseRecommend);
            }
            courseRecommendPost.setAction_list(recommendList);
            // The flag is tested only after the request body is built, so a blocked attempt still
            // does that mapping work before returning.
            if (!canPost) {
                return;
            } else {
                canPost = false;
            }
            // Recorded before subscribing so that the callback can find this batch on success.
            sentRecommends = recommendModelList;
            HttpResultMerger.subscribeWithCallback(
                    apiService.postCourseRecommend(courseRecommendPost),
                    callback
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

    private static class RecommendCallback extends HttpCallback<EmptNetData> {
        private static Integer saveRecommends(List<CourseRecommendModel> sent) throws Exception {
            // Deletes only the sent rows, so rows cached after the batch was read wait for the
            // next upload.
            for (CourseRecommendModel recommendModel : sent) {
                recommendModel.delete();
            }
            return 0;
        }

        @Override
        public void onSuccess(int statusCode, EmptNetData netData) {
            DebugLog.logDebug("CourseRecommendPostCallBack onSuccess");
            canPost = true;
            // Copied into a local before the lambda is created, so the io task deletes this
            // request's rows even if a later upload reassigns the field first.
            List<CourseRecommendModel> sent = sentRecommends;
            Observable.fromCallable(() -> saveRecommends(sent))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onFail(int netCode, Throwable throwable) {
            // On failure sentRecommends is left as it is. The next upload overwrites it before
            // posting.
            canPost = true;
        }
    }
}
