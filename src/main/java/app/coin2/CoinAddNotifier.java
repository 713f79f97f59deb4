/*
 * Asks the server to grant coins for the given request and reacts to the reply. A non-zero
 * obtained value triggers a user-change broadcast, and a non-empty notice is shown in a custom
 * toast layout. Failures are ignored.
 */
package app.coin2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import callback.HttpCallback;
import app.coin.api.CoinApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinAddedResult;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;

public class CoinAddNotifier {

    public static void showCoinAddedToast(FragmentActivity fragmentActivity, CoinGetPost coinGetPost) {

        // The toast is inflated and shown from the application context rather than from the
        // activity.
        final Context applicationContext = fragmentActivity.getApplicationContext();
        CoinApi coinApi = HttpRestManager.getInstance().createService(CoinApi.class);

        HttpCallback<CoinAddedResult> httpCallback = new HttpCallback<CoinAddedResult>() {

            @Override
            public void onSuccess(int i, CoinAddedResult coinAddedResult) {
                // The broadcast goes out for any non-zero amount, even when no notice is shown.
                if (coinAddedResult.getObtain_value() != 0) {
                    AppBroadcasts.sendUserChange();
                }
                if (!TextUtils.isEmpty(coinAddedResult.getNotice())) {
                    //显示toast
                    View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.toast_coin_add, null);
                    TextView textViewContent = (TextView) toastView.findViewById(R.id.text_toast_coin_add);
                    if (coinAddedResult.getNotice() != null) {
                        textViewContent.setText(coinAddedResult.getNotice());
                    }
                    ToastUtils.showCustomView(applicationContext, toastView);
                }
            }

            @Override
            public void onFail(int i, Throwable throwable) {

            }
        }.bindLifeCycle(fragmentActivity);
        // The callback is passed through bindLifeCycle with the activity before the request is
        // subscribed.
        HttpResultMerger.subscribeWithCallback(coinApi.obtainCoin(coinGetPost), httpCallback);
    }
}
