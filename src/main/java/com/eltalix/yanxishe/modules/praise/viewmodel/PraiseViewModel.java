/*
 * Sends a praise request to the server and at once republishes that same request through an
 * UnPeekLiveData, so observers update before any reply arrives. Both the server's success and
 * failure are ignored.
 */
package com.eltalix.yanxishe.modules.praise.viewmodel;

import androidx.lifecycle.ViewModel;

import callback.HttpCallback;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.praise.entity.post.PraiseRequest;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import com.eltalix.yanxishe.modules.praise.api.PraiseApi;

public class PraiseViewModel extends ViewModel {
    private PraiseApi praiseApi;

    UnPeekLiveData<PraiseRequest> praiseLiveData = new UnPeekLiveData.Builder<PraiseRequest>().create();

    public UnPeekLiveData<PraiseRequest> getPraiseLiveData() {
        return praiseLiveData;
    }

    /**
     * Posts the request before the call completes, so observers see every submitted request
     * whatever the server answers; setValue must run on the main thread.
     */
    public void submitPraise(PraiseRequest praiseRequest) {
        if(null == praiseApi){
            praiseApi = HttpRestManager.getInstance().createService(PraiseApi.class);
        }
        HttpResultMerger.subscribeWithCallback(praiseApi.addPraise(praiseRequest),new EmptyObserver());
        praiseLiveData.setValue(praiseRequest);
    }

    /**
     * Both callbacks are empty, so the response changes no state in this ViewModel.
     */
    private class EmptyObserver extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {

        }

        @Override
        public void onFail(int code, Throwable error) {

        }
    }
}
