/*
 * Loads the company "mine" home data for observers. loadHomeData builds the API service,
 * subscribes getMineHome with a HomeCallback and shows loading. The callback then either posts the
 * result into homeData or forwards the error, and it hides loading in both cases.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.eltalix.yanxishe.modules.company.modules.mine.entity.CompanyMineHomeBean;
import com.eltalix.yanxishe.viewmodel.BaseViewModel;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.company.api.CompanyApiService;

import callback.HttpCallback;

public class MineViewModel extends BaseViewModel {

    /**
     * Created once with the view model and never reassigned in this class, so observers from
     * getHomeData keep the same instance across repeated loads.
     */
    private MutableLiveData<CompanyMineHomeBean> homeData = new MutableLiveData<>();

    public MutableLiveData<CompanyMineHomeBean> getHomeData() {
        return homeData;
    }

    public void loadHomeData() {
        CompanyApiService apiService = HttpRestManager.getInstance().createService(CompanyApiService.class);
        HttpResultMerger.subscribeWithCallback(apiService.getMineHome(), new HomeCallback());
        showLoading();
    }

    private class HomeCallback extends HttpCallback<CompanyMineHomeBean>{

        @Override
        public void onSuccess(int code, CompanyMineHomeBean data) {
            if (homeData != null) {
                // postValue, unlike setValue, can deliver the data from whatever thread the
                // callback runs on.
                homeData.postValue(data);
            }
            hideLoading();
        }

        @Override
        public void onFail(int code, Throwable error) {
            postError(error);
            hideLoading();
        }
    }

}
