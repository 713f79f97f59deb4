/*
 * Requests share data from the server through a ShareInfoApi service that the singleton creates
 * once, and hands the results to a ShareCallback. Each fetch method first requires a
 * FragmentActivity, shows a loading indicator, and subscribes through HttpResultMerger bound to
 * that activity's lifecycle. It hides the indicator before invoking the callback on success or
 * failure. Outside AbsBaseActivity the loading view is a single shared field, so overlapping
 * requests share one indicator.
 */
package app.share3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareContentConversionNetData;
import com.eltalix.yanxishe.modules.share.entity.ShareReward;

public class ShareInfoLoader {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * loader.
     */
    private static volatile ShareInfoLoader instance;

    /**
     * Holds the progress view used when the context is a FragmentActivity but not an
     * AbsBaseActivity; null when none is showing.
     */
    private HDPageLoadingView loadingView;

    private ShareInfoApi api;

    private ShareInfoLoader() {
        api = HttpRestManager.getInstance().createService(ShareInfoApi.class);
    }

    public static ShareInfoLoader getInstance() {
        if (instance == null) {
            synchronized (ShareInfoLoader.class) {
                if (instance == null) {
                    instance = new ShareInfoLoader();
                }
            }
        }
        return instance;
    }

    private void showLoading(final Context context) {
        // An AbsBaseActivity draws its own loading UI, so the shared field is left alone in that
        // branch.
        if (context instanceof AbsBaseActivity) {
            ((AbsBaseActivity) context).showLoading();
        } else if (context instanceof FragmentActivity) {
            // Hides any view still showing from an earlier request before replacing it, so a
            // second call does not leave the first indicator on screen.
            if (loadingView != null) {
                loadingView.hideProgress();
            }
            loadingView = new HDPageLoadingView(context);
            loadingView.showProgress(true, "正在初始化...");
        }
    }

    private void hideLoading(Context context) {
        if (context instanceof AbsBaseActivity) {
            ((AbsBaseActivity) context).hideLoadingProgress();
        } else {
            // Clearing the field makes a second hideLoading call do nothing.
            if (loadingView != null) {
                loadingView.hideProgress();
                loadingView = null;
            }
        }
    }

    public void fetchShareContent(Context context, String videoId, int liveId, ShareCallback<ShareContentBean> callback) {
        // Non-FragmentActivity contexts return silently and the callback is never invoked; this
        // check also keeps the cast to FragmentActivity below valid.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        showLoading(context);

        HttpResultMerger.subscribeWithCallback(api.getSsliveShare(videoId, liveId), new HttpCallback<ShareContentBean>() {
            @Override
            public void onSuccess(int status, ShareContentBean shareResp) {
                hideLoading(context);

                if (callback != null) {
                    // Every successful callback in this class passes 1 as the source.
                    callback.onSuccess(shareResp, 1);
                }
            }

            @Override
            public void onFail(int status, Throwable e) {
                hideLoading(context);

                if (callback != null) {
                    // The callback gets the status and the throwable's message, which may be null.
                    callback.onError(status, e.getMessage());
                }
            }
        }.bindLifeCycle((FragmentActivity) context));
    }

    public void fetchShareConversion(Context context, CourseShareParam courseShareParam, String salt, String timestamp, ShareCallback<ShareContentConversionNetData> callback) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        showLoading(context);

        // With a null courseShareParam the request still goes out, with null ids and sku mode and
        // zeros for the company id and current timestamp.
        String courseId = null;
        String videoId = null;
        String skuMode = null;
        int companyId = 0;
        long currentTimestamp = 0L;
        if (courseShareParam != null) {
            courseId = courseShareParam.getCourseId();
            videoId = courseShareParam.getVideoId();
            skuMode = courseShareParam.getSkuMode();
            companyId = courseShareParam.getCompanyId();
            currentTimestamp = courseShareParam.getCurrentTimestamp();
        }
        HttpResultMerger.subscribeWithCallback(api.getCourseShareInfoWithTimestamp(courseId, videoId, skuMode, companyId, currentTimestamp, salt, timestamp), new HttpCallback<ShareContentConversionNetData>() {
            @Override
            public void onSuccess(int status, ShareContentConversionNetData shareResp) {
                hideLoading(context);

                if (callback != null) {
                    callback.onSuccess(shareResp, 1);
                }
            }

            @Override
            public void onFail(int status, Throwable e) {
                hideLoading(context);

                if (callback != null) {
                    callback.onError(status, e.getMessage());
                }
            }
        }.bindLifeCycle((FragmentActivity) context));
    }

    public void fetchShareConversionByCourse(Context context, String courseId, String salt, String skuMode, int companyId, String timestamp, ShareCallback<ShareContentConversionNetData> callback) {
        // Delegates to fetchShareConversion with null as the video id; salt, timestamp and
        // callback pass straight through.
        fetchShareConversion(context, new CourseShareParam(courseId, null, skuMode, companyId), salt, timestamp, callback);
    }

    public void requestShareReward(Context context, String courseId, String videoId, String skuMode,
                                   String salt, String timestamp) {
        // Unlike the other requests, this one shows no loading indicator and takes no callback.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        HttpResultMerger.subscribeWithCallback(api.getShareCallback(courseId, videoId, skuMode, salt, timestamp),
                new HttpCallback<ShareReward>() {
                    @Override
                    public void onSuccess(int status, ShareReward o) {

                    }

                    @Override
                    public void onFail(int status, Throwable e) {

                    }
                });

    }

    public void fetchShareContentByIds(Context context, String courseId, String videoId, String liveId,
                                       int shareType, int isTry, ShareCallback<ShareContentBean> callback) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        showLoading(context);

        // shareType and isTry are passed positionally alongside two nulls; liveId here is a
        // String, unlike the int in fetchShareContent.
        HttpResultMerger.subscribeWithCallback(api.getCourseShareInfoWithShorts(courseId, videoId, liveId, shareType, null, isTry, null), new HttpCallback<ShareContentBean>() {
            @Override
            public void onSuccess(int status, ShareContentBean shareResp) {
                hideLoading(context);

                if (callback != null) {
                    callback.onSuccess(shareResp, 1);
                }
            }

            @Override
            public void onFail(int status, Throwable e) {
                hideLoading(context);

                if (callback != null) {
                    callback.onError(status, e.getMessage());
                }
            }
        }.bindLifeCycle((FragmentActivity) context));
    }
}
