/*
 * Posts a request to add yanzhi for the user and reacts to the result. A CallBackBinder bound to
 * the activity's lifecycle handles the response. HttpRxCom.doApi runs the Flowable from
 * CoinRequestApi.addUserCoin through that binder. On success it reloads the user when a nonzero
 * amount was obtained and shows any notice; failures are ignored.
 */
package com.eltalix.yanxishe.modules.coin.export;

import android.support.v4.app.FragmentActivity;

import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.CoinAddedResult;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.ToastUtils;

import io.reactivex.Flowable;

public class CoinAddHelper {
    /**
     * 请求增加研值；获得研值时刷新用户信息，有提示时弹出提示
     *
     * @param activity 请求绑定其生命周期
     * @param coinGet  {@link CoinGet} 请求参数
     */
    public static void addCoinReq(FragmentActivity activity, CoinGet coinGet) {
        CoinRequestApi coinRequestApi = HttpRestManager.getInstance().create(CoinRequestApi.class);
        CallBackBinder<CoinAddedResult> callBackBinder = new CallBackBinder<CoinAddedResult>() {
            @Override
            public void onSuccess(int requestCode, CoinAddedResult coinAddedResult) {
                // A zero obtained value means nothing was added, so the user reload is skipped.
                if (coinAddedResult.getObtain_value() != 0) {
                    BroadcastUtils.loadUserOnly();
                }
                if (coinAddedResult.getNotice() != null) {
                    // The notice is shown against the same activity whose lifecycle the binder is
                    // tied to.
                    ToastUtils.addCoin(activity, coinAddedResult.getNotice());
                }
            }

            // Errors are swallowed: the caller gets no result and no message is shown.
            @Override
            public void onFail(int requestCode, Throwable e) {

            }
        }.bindLifeCycle(activity);
        Flowable<HttpResult<CoinAddedResult>> addCoinDataFlowable = coinRequestApi.addUserCoin(coinGet);
        HttpRxCom.doApi(addCoinDataFlowable, callBackBinder);
    }
}
