/*
 * Claims coins for an action. It sends a CoinGetPost through obtainCoin and ties the callback to
 * the activity's lifecycle. On success it broadcasts a user change when coins were granted, and it
 * shows a custom toast when the server supplies a notice. Failures are ignored silently.
 */
package com.eltalix.yanxishe.modules.coin.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinAddedResult;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.BroadcastUtils;

import io.reactivex.Flowable;

public class CoinAddHelper {
    public static void addCoin(final FragmentActivity activity, CoinGetPost point) {
        // The application context is used for inflating and showing the toast, so the toast holds
        // no reference to the activity.
        final Context context = activity.getApplicationContext();
        HttpRestManager manager = HttpRestManager.getInstance();
        CoinRequestApi coinRequestApi = manager.createService(CoinRequestApi.class);
        CallBackBinder<CoinAddedResult> callBackBinder = new CallBackBinder<CoinAddedResult>() {
            @Override
            public void onSuccess(int requestWhat, CoinAddedResult result) {
                // The user-change broadcast is sent only when the reported obtained value is
                // non-zero.
                if (result.getObtain_value() != 0) {
                    BroadcastUtils.sendUserChange();
                }
                if (!TextUtils.isEmpty(result.getNotice())) {
                    // Inflated with no parent because the view becomes the toast's own content.
                    View toastView = LayoutInflater.from(context).inflate(R.layout.toast_coin_add, null);
                    TextView textView = toastView.findViewById(R.id.text_toast_coin_add);
                    if (result.getNotice() != null) {
                        textView.setText(result.getNotice());
                    }
                    ToastUtils.showCustomToast(context, toastView);
                }
            }

            @Override
            public void onFail(int requestWhat, Throwable throwable) {
            }
        }.bindLifeCycle(activity);

        Flowable<HttpResult<CoinAddedResult>> flowable = coinRequestApi.obtainCoin(point);
        HttpRxCom.subscribeWithCallback(flowable, callBackBinder);
    }
}
