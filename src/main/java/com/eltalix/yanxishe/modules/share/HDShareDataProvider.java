/*
 * Lazily created singleton that fetches the different kinds of share data through one ShareInfoApi
 * service. Each fetch returns silently, with no callback, unless the context is a
 * FragmentActivity; most then show a loading indicator, build the request, and subscribe a
 * callback passed through bindLifeCycleWithActivity. Both callback branches hide the indicator
 * before forwarding to the optional HDFetchDataListener, passing 1 as the second argument on
 * success, and on failure the error code with the throwable's message. A single loadingView field
 * is shared by all calls whose context is not an AbsBaseActivity.
 */
package com.eltalix.yanxishe.modules.share;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareContentConversionNetData;
import com.eltalix.yanxishe.modules.share.entity.ShareReward;

import io.reactivex.Flowable;

/**
 * 分享页面 获取对应分享信息
 *
 */
public class HDShareDataProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HDShareDataProvider instance;
    /**
     * This is held on the singleton, so when calls overlap the earlier loading view is hidden
     * before a new one takes its place.
     */
    private HDPageLoadingView loadingView;
    /**
     * Created once in the constructor and reused by every fetch.
     */
    private ShareInfoApi shareInfoApi;

    /**
     * Private, so instances come only from getInstance.
     */
    private HDShareDataProvider() {
        shareInfoApi = HttpRestManager.getInstance().createService(ShareInfoApi.class);
    }

    /**
     * The second null check under the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static HDShareDataProvider getInstance() {
        if (instance == null) {
            synchronized (HDShareDataProvider.class) {
                if (instance == null) {
                    instance = new HDShareDataProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 显示加载进度
     */
    private void showLoading2(Context context) {
        // AbsBaseActivity contexts use their own loading UI; other FragmentActivity contexts get a
        // shared HDPageLoadingView, and any other context shows nothing.
        if (context instanceof AbsBaseActivity) {
            ((AbsBaseActivity) context).showLoading();
        } else if (context instanceof FragmentActivity) {
            if (loadingView != null) {
                loadingView.hideProgress();
            }
            loadingView = new HDPageLoadingView(context);
            loadingView.showProgress(true, "正在初始化...");
        }
    }

    /**
     * 隐藏加载进度
     */
    private void hideLoading(Context context) {
        // The shared view is cleared for any context that is not an AbsBaseActivity, whichever
        // call created it; nulling it makes a second hide do nothing.
        if (context instanceof AbsBaseActivity) {
            ((AbsBaseActivity) context).hideLoadingProgress();
        } else {
            if (loadingView != null) {
                loadingView.hideProgress();
                loadingView = null;
            }
        }
    }

    /**
     * 获取完整的分享信息
     *
     * @param listener 异步返回数据
     */
    public void fetchShare(final Context context, String topicId, final HDFetchDataListener<BaseShare> listener) {
        final FragmentActivity activity;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            return;
        }

        // Requests share info for the topic with 0 as the second argument; no loading indicator is
        // shown first, yet both outcomes still call hideLoading.
        Flowable<HttpResult<BaseShare>> baseShareFlowable = shareInfoApi.getShareInfo(topicId, 0);
        CallBackBinder<BaseShare> baseShareCallback = new CallBackBinder<BaseShare>() {
            @Override
            public void onSuccess(int statusCode, BaseShare baseShare) {
                // Hiding before notifying means a listener that starts another fetch does not have
                // its new indicator removed afterwards.
                hideLoading(context);
                if (listener != null) {
                    listener.onSuccess(baseShare, 1);
                }
            }

            @Override
            public void onFail(int errCode, Throwable throwable) {
                hideLoading(context);
                if (listener != null) {
                    // The text is the throwable's message, which is null for exceptions created
                    // without one.
                    listener.onFail(errCode, throwable.getMessage());
                }
            }
        };
        HttpRxCom.subscribeWithCallback(baseShareFlowable, baseShareCallback.bindLifeCycleWithActivity(activity));
    }

    /**
     * 通过接口获得指定分享页面的分享内容
     * <p>
     * {@link ShareContentBean}
     */
    public void fetchShareContent(final Context context,
                                  String shareId,
                                  int shareType,
                                  HDFetchDataListener<ShareContentBean> listener) {
        // Same flow as the other fetches, keyed by a share id and type and answered with a
        // ShareContentBean.
        final FragmentActivity activity;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            return;
        }

        showLoading2(context);
        Flowable<HttpResult<ShareContentBean>> baseShareFlowable = shareInfoApi.getSsliveShare(shareId, shareType);
        CallBackBinder<ShareContentBean> baseShareCallback = new CallBackBinder<ShareContentBean>() {
            @Override
            public void onSuccess(int statusCode, ShareContentBean baseShare) {
                hideLoading(context);
                if (listener != null) {
                    listener.onSuccess(baseShare, 1);
                }
            }

            @Override
            public void onFail(int errCode, Throwable throwable) {
                hideLoading(context);
                if (listener != null) {
                    listener.onFail(errCode, throwable.getMessage());
                }
            }
        };
        HttpRxCom.subscribeWithCallback(baseShareFlowable, baseShareCallback.bindLifeCycleWithActivity(activity));
    }


    /**
     * 获得指定分享页面的分享内容
     *
     * @param listener 成功失败回调
     */
    public void fetchShareConversion(final Context context,
                                     CourseShareParam courseShareParam,
                                     String shareSourceCon,
                                     String channel,
                                     HDFetchDataListener<ShareContentConversionNetData> listener) {
        final FragmentActivity activity;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            return;
        }

        showLoading2(context);
        // Defaults used when no parameter object is given: the request then carries null ids and
        // sku mode with companyId 0 and timestamp 0.
        String courseId = null, videoId = null, skuMode = null;
        int companyId = 0;
        long timestamp = 0;
        if (courseShareParam != null) {
            courseId = courseShareParam.getCourseId();
            videoId = courseShareParam.getVideoId();
            skuMode = courseShareParam.getSkuMode();
            companyId = courseShareParam.getCompanyId();
            timestamp = courseShareParam.getCurrentTimestamp();
        }

        // shareSourceCon and channel are passed through unchanged after the course fields.
        Flowable<HttpResult<ShareContentConversionNetData>> baseShareFlowable = shareInfoApi.getCourseShareInfoWithTimestamp(courseId, videoId, skuMode,
                companyId, timestamp,
                shareSourceCon, channel);
        CallBackBinder<ShareContentConversionNetData> baseShareCallback = new CallBackBinder<ShareContentConversionNetData>() {
            @Override
            public void onSuccess(int statusCode, ShareContentConversionNetData baseShare) {
                hideLoading(context);
                if (listener != null) {
                    // The listener receives the conversion data exactly as the server sent it,
                    // with no checks on its content.
                    listener.onSuccess(baseShare, 1);
                }
            }

            @Override
            public void onFail(int errCode, Throwable throwable) {
                hideLoading(context);
                if (listener != null) {
                    listener.onFail(errCode, throwable.getMessage());
                }
            }
        };
        HttpRxCom.subscribeWithCallback(baseShareFlowable, baseShareCallback.bindLifeCycleWithActivity(activity));
    }


    /**
     * 获得指定分享页面的分享内容
     */
    public void fetchShareConversionByParams(Context context,
                                             String courseId,
                                             String sourceType,
                                             String skuMode,
                                             int companyId,
                                             String channel,
                                             HDFetchDataListener<ShareContentConversionNetData> listener) {
        // Wraps the loose values in a CourseShareParam with a null videoId and passes sourceType
        // on as the share source; the context check, loading and callbacks all come from
        // fetchShareConversion.
        fetchShareConversion(context, new CourseShareParam(courseId, null, skuMode, companyId), sourceType, channel, listener);
    }


    /**
     * 获得指定分享页面的分享内容
     *
     * @param courseShareParam 课程、直播回放、练习作品id
     * @param channel          平台名称
     * @param answerId         回答id
     */
    public void fetchShareContentByParams(Context context,
                                          String channel,
                                          String courseShareParam,
                                          String skuMode,
                                          int companyId,
                                          int answerId,
                                          HDFetchDataListener<ShareContentBean> dataListener) {
        final FragmentActivity activity;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            return;
        }

        showLoading2(context);
        // courseShareParam is a plain id string here, sent as the second request argument; the
        // fifth and seventh arguments are always null.
        Flowable<HttpResult<ShareContentBean>> baseShareFlowable = shareInfoApi.getCourseShareInfoWithShorts(channel, courseShareParam, skuMode,
                companyId, null, answerId, null);
        CallBackBinder<ShareContentBean> baseShareCallback = new CallBackBinder<ShareContentBean>() {
            @Override
            public void onSuccess(int statusCode, ShareContentBean baseShare) {
                hideLoading(context);
                if (dataListener != null) {
                    dataListener.onSuccess(baseShare, 1);
                }
            }

            @Override
            public void onFail(int errCode, Throwable throwable) {
                hideLoading(context);
                if (dataListener != null) {
                    dataListener.onFail(errCode, throwable.getMessage());
                }
            }
        };
        HttpRxCom.subscribeWithCallback(baseShareFlowable, baseShareCallback.bindLifeCycleWithActivity(activity));
    }

    /**
     * Reports a completed share to the server; the response is ignored, no loading indicator
     * appears, and the context serves only for the FragmentActivity check.
     */
    public void fetchShareReward(final Context context,
                                 String shareId,
                                 String shareType,
                                 String sourceCon,
                                 String courseId,
                                 String channel) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // The argument order differs from this method's parameters: courseId, sourceCon and
        // channel come before shareType.
        Flowable<HttpResult<ShareReward>> shareFlowable = shareInfoApi.getShareCallback(shareId, courseId, sourceCon, channel, shareType);
        CallBackBinder<ShareReward> callback = new CallBackBinder<ShareReward>() {
            @Override
            public void onSuccess(int statusCode, ShareReward shareReward) {

            }

            @Override
            public void onFail(int errCode, Throwable throwable) {
            }
        };
        // Subscribed with the bare callback, without bindLifeCycleWithActivity; both of its
        // branches are empty.
        HttpRxCom.subscribeWithCallback(shareFlowable, callback);
    }
}
