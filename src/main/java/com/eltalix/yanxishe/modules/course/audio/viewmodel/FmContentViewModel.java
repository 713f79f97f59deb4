/*
 * Fetches the extended FM details for one course video over HTTP and publishes them through two
 * LiveData objects: one carries the bean, stamped with the requested course and video ids, and the
 * other carries the load status. load must run before reload, because load creates the API service
 * and records the ids that reload reuses. Each request's callback remembers the ids it was issued
 * for and drops a successful response once newer ids have been loaded. A static
 * ViewModelStoreOwner lets several screens share one instance.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import callback.HttpCallback;
import app.fm.FmApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.paging.LoadStatus;
import com.eltalix.template.paging.LoadStatusLiveData;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;

public class FmContentViewModel extends ViewModel {

    private MutableLiveData beanLiveData = new MutableLiveData();
    private LoadStatusLiveData loadStatusLiveData = new LoadStatusLiveData();
    private FmApi fmApi;
    private String courseId;
    private String videoId;


    /**
     * A null bean is dropped. Otherwise the bean gets the current ids, and postValue is used so
     * this works from a background thread.
     */
    private void postBean(FmExtendBean bean) {
        if (bean == null) {
            return;
        }
        bean.setCourseId(courseId);
        bean.setVideoId(videoId);

        beanLiveData.postValue(bean);
    }

    public MutableLiveData getBeanLiveData() {
        return beanLiveData;
    }

    public LoadStatusLiveData getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    public void load(String courseId, String videoId) {
        if (fmApi == null) {
            fmApi = HttpRestManager.getInstance().createService(FmApi.class);
        }
        this.courseId = courseId;
        this.videoId = videoId;

        HttpResultMerger.subscribeWithCallback(fmApi.getExtend(courseId, videoId), new FmExtendCallback());
    }

    public void reload() {
        if (fmApi != null) {
            HttpResultMerger.subscribeWithCallback(fmApi.getExtend(courseId, videoId), new FmExtendCallback());
        }
    }


    private class FmExtendCallback extends HttpCallback<FmExtendBean> {

        /**
         * These ids are captured when the callback is built, which is when the request is issued.
         * If load is called again with other ids before the earlier response arrives, that earlier
         * response is ignored.
         */
        private final String requestCourseId = courseId;
        private final String requestVideoId = videoId;

        @Override
        public void onSuccess(int code, FmExtendBean fmExtendBean) {
            if (!TextUtils.equals(requestCourseId, courseId) || !TextUtils.equals(requestVideoId, videoId)) {
                return;
            }
            postBean(fmExtendBean);
            if (loadStatusLiveData != null) {
                // Success is reported with the empty status, whether or not a bean was posted.
                loadStatusLiveData.postValue(LoadStatus.ofEmpty());
            }
        }

        @Override
        public void onFail(int errCode, Throwable e) {
            DebugLog.logDebug("onFail");
            // Failures are not checked against the current ids, so a failure from an earlier
            // request still posts the failed status.
            if (loadStatusLiveData != null) {
                loadStatusLiveData.postValue(LoadStatus.ofFailed());
            }
        }
    }

    /**
     * Creates a single ViewModelStore on the first request and returns that same store afterwards.
     * ViewModels obtained through this owner are therefore shared by every caller that uses it.
     */
    public static ViewModelStoreOwner sharedStoreOwner = new ViewModelStoreOwner() {

        private ViewModelStore store;

        @NonNull
        @Override
        public ViewModelStore getViewModelStore() {
            if (this.store == null) {
                store = new ViewModelStore();
            }
            return this.store;
        }
    };



}
