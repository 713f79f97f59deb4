/*
 * Fetches study progress for one task. loadTaskPro subscribes the request and then shows the
 * loading state. The inner callback posts the progress bean to taskProData or passes the error to
 * postError, and hides the loading state either way.
 */
package com.eltalix.yanxishe.modules.company.modules.study.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProBean;
import com.eltalix.yanxishe.viewmodel.BaseViewModel;

import app.company.api.CompanyApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;

public class TaskProViewModel extends BaseViewModel {

    private MutableLiveData<CompanyTaskProBean> taskProData = new MutableLiveData<>();

    public MutableLiveData<CompanyTaskProBean> getTaskProData() {
        return taskProData;
    }

    /**
     * taskId is passed to getStudyProgress as given. Each call issues a new request with its own
     * callback, and nothing here cancels an earlier one.
     */
    public void loadTaskPro(String taskId) {
        HttpResultMerger
                .subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService.class).getStudyProgress(taskId), new TaskProCallback());
        // Loading is shown only after the request is subscribed, the reverse of the order in
        // StudyViewModel.loadData.
        showLoading();
    }

    private class TaskProCallback extends HttpCallback<CompanyTaskProBean> {

        @Override
        public void onSuccess(int page, CompanyTaskProBean taskProBean) {
            if (taskProData != null) {
                taskProData.postValue(taskProBean);
            }
            hideLoading();
        }

        @Override
        public void onFail(int errorType, Throwable error) {
            // The error goes to postError first, then the loading state is cleared, as on success.
            postError(error);
            hideLoading();
        }
    }
}
