/*
 * Loads the study home data. loadData may show a loading state, then subscribes the home request
 * with a callback. The callback posts the result or the error to observers and then hides the
 * loading state.
 */
package com.eltalix.yanxishe.modules.company.modules.study.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyHomeBean;
import com.eltalix.yanxishe.viewmodel.BaseViewModel;

import app.company.api.CompanyApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;

public class StudyViewModel extends BaseViewModel {

    private MutableLiveData<CompanyStudyHomeBean> homeData = new MutableLiveData<>();

    public MutableLiveData<CompanyStudyHomeBean> getHomeData() {
        return homeData;
    }

    public void loadData(boolean showLoading) {
        // With showLoading false no indicator is shown, yet both callback paths still call
        // hideLoading.
        if (showLoading) {
            showLoading();
        }
        HttpResultMerger
                .subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService.class).getCollegeStudyHome(), new HomeDataCallback());
        // This is logged right after subscribing, not when the response arrives.
        DebugLog.logDebug("StudyViewModel loadData");
    }

    private class HomeDataCallback extends HttpCallback<CompanyStudyHomeBean> {

        @Override
        public void onSuccess(int page, CompanyStudyHomeBean companyStudyHomeBean) {
            if (homeData != null) {
                homeData.postValue(companyStudyHomeBean);
            }
            hideLoading();
        }

        @Override
        public void onFail(int errorType, Throwable error) {
            // Success and failure both end with the same hideLoading call.
            postError(error);
            hideLoading();
        }
    }
}
