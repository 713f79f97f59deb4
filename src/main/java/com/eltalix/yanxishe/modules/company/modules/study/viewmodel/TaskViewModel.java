/*
 * Fetches one task's plan info. loadTask subscribes the request by task id and then shows the
 * loading state. The callback posts the task info to taskData or hands the error to postError,
 * hiding loading in both cases.
 */
package com.eltalix.yanxishe.modules.company.modules.study.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskInfo;
import com.eltalix.yanxishe.viewmodel.BaseViewModel;

import app.company.api.CompanyApiService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;

public class TaskViewModel extends BaseViewModel {

    private MutableLiveData<CompanyTaskInfo> taskData = new MutableLiveData<>();

    public MutableLiveData<CompanyTaskInfo> getTaskData() {
        return taskData;
    }

    /**
     * Each call starts another request with a fresh callback and nothing cancels an earlier one,
     * so results post in arrival order and the last to arrive is the value observers keep.
     */
    public void loadTask(String taskId) {
        HttpResultMerger
                .subscribeWithCallback(HttpRestManager.getInstance().createService(CompanyApiService.class).getStudyPlanInfo(taskId), new TaskCallback());
        showLoading();
    }

    private class TaskCallback extends HttpCallback<CompanyTaskInfo> {

        @Override
        public void onSuccess(int page, CompanyTaskInfo taskInfo) {
            // Observers of getTaskData receive the posted value later, on the main thread.
            if (taskData != null) {
                taskData.postValue(taskInfo);
            }
            hideLoading();
        }

        @Override
        public void onFail(int errorType, Throwable error) {
            postError(error);
            hideLoading();
        }
    }
}
