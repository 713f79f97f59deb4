/*
 * Loads the home tab configuration over HTTP and exposes it as LiveData. loadTabs builds the
 * HomeApi service on first use and subscribes to getHomeTab through HttpResultMerger. TabCallback
 * then passes a successful response to postTabData, which publishes it only when it is non-null
 * and has a non-empty tab list.
 */
package com.eltalix.yanxishe.modules.main.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;

import app.common.CollectionUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import callback.HttpCallback;

import com.eltalix.yanxishe.modules.main.api.HomeApi;

public class HomeTabViewModel extends ViewModel {

    private MutableLiveData<HomeTabNetData> tabData = new MutableLiveData<>();
    private HomeApi tabService;

    /**
     * A null response or one with no tabs is dropped, so observers keep the last value they got
     * instead of an empty one.
     */
    private void postTabData(HomeTabNetData tabNetData) {
        if (tabNetData == null) {
            return;
        }
        if (CollectionUtils.isEmpty(tabNetData.getTab_list())) {
            return;
        }
        tabData.postValue(tabNetData);
    }

    public MutableLiveData<HomeTabNetData> getTabData() {
        return tabData;
    }

    public void loadTabs() {
        if (tabService == null) {
            tabService = HttpRestManager.getInstance().createService(HomeApi.class);
        }
        HttpResultMerger.subscribeWithCallback(tabService.getHomeTab(), new TabCallback());
    }

    private class TabCallback extends HttpCallback<HomeTabNetData> {
        @Override
        public void onSuccess(int retCode, HomeTabNetData response) {
            postTabData(response);
        }

        @Override
        public void onFail(int retCode, Throwable t) {
            // Failure is only logged, and tabData is left unchanged.
            Log.w("HomeTabViewModel", "Loading home tabs failed, code " + retCode, t);
        }
    }
}
