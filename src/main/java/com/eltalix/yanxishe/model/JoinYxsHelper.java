/*
 * Starts a membership join or SKU purchase for the current activity and routes the result to an H5
 * page, a web join page or the pay screen. The activity and join listener are held only through
 * weak references, so every action first resolves the activity and silently does nothing when it
 * is unset or collected; setActivity must therefore come before any join call. The singleton
 * instance subscribes once to RxBus and turns pay-success intents into a success screen, a
 * listener callback and a user-changed broadcast. The public constructor copies its activity and
 * listener onto that singleton so the receiver can reach them.
 */
package com.eltalix.yanxishe.model;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.old.RequestUrl;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.modules.me.ui.SkuBuyActivity;
import com.eltalix.yanxishe.modules.pay.JoinPayActivity;
import com.eltalix.yanxishe.modules.pay.JoinPaySuccessActivity;
import com.eltalix.yanxishe.modules.pay.api.JoinPayApiService;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ResUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.web.WebViewActivity;

import java.lang.ref.WeakReference;

public class JoinYxsHelper {
    /**
     * Weak so that a finished activity can be collected while this helper lives on; every use
     * null-checks both the reference and its target.
     */
    private WeakReference<AbsBaseActivity> mActivityWeakReference;
    /**
     * Notified of success by the singleton's receiver and of failure by VipCallBack.
     */
    private WeakReference<OnJoinSucceedListener> mOnJoinSucceedWeakReference;

    /**
     * The holder class is loaded on the first call, so the singleton and its RxBus subscription
     * are created lazily and exactly once.
     */
    public static JoinYxsHelper instant() {
        return JoinPayHelperInner.instant;
    }

    private JoinYxsHelper() {
        // Only the private constructor subscribes, so only the singleton receives pay-success
        // events.
        RxBus.getDefault().subscribe(new MyReceiver());
    }

    /**
     * The older screens' form: a helper bound to one activity, joining the yxs membership with
     * joinYxs(channel) and told of a paid join through setOnJoinSucceed.
     */
    public JoinYxsHelper(AbsBaseActivity activity) {
        setActivity(activity);
        instant().setActivity(activity);
    }

    public void joinYxs(String app_channel) {
        initJoinYxs("yxs", app_channel);
    }

    /**
     * Stored on both this instance and the singleton: VipCallBack on this instance reports errors,
     * and the singleton's receiver reports success.
     */
    public void setOnJoinSucceed(OnJoinSucceed onJoinSucceed) {
        setOnJoinSuccessListener(onJoinSucceed);
        instant().setOnJoinSuccessListener(onJoinSucceed);
    }

    public void setOnJoinSuccessListener(OnJoinSucceedListener joinSuccess) {
        mOnJoinSucceedWeakReference = new WeakReference<>(joinSuccess);
    }

    public void setActivity(AbsBaseActivity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Dispatches on the SKU mode: "qkl" only shows an error toast, "yxs" orders the membership,
     * "cxy" opens a fixed H5 page, "cxy18_join" opens the pay screen directly, and any other mode,
     * including null, goes to initJoinSXY with join type "0", use_month "0" and an empty success
     * url.
     */
    public void initJoinSku(String skuMode, String app_channel) {
        if (TextUtils.equals(skuMode, "qkl")) {
            ToastUtils.toastShort(ResUtils.getString(R.string.join_buy_error));
        } else if ("yxs".equals(skuMode)) {
            initJoinYxs(skuMode, app_channel);
        } else if ("cxy".equals(skuMode)) {
            // For example, with an H5 base url of B this opens B + "/cxy180205/app_index.html"
            // through the web router.
            joinSkuH5(RequestUrl.getH5Url() + "/cxy180205/app_index.html");
        } else if ("cxy18_join".equals(skuMode)) {
            initJoinCommon(skuMode, app_channel);
        } else {
            initJoinSXY(skuMode, "0", "0", "", app_channel);
        }
    }

    /**
     * Opens the SKU purchase screen, passing the channel along under "app_channel".
     */
    public void goCentreJoinPage(String app_channel) {
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("app_channel", app_channel);
                activity.startNewActivity(SkuBuyActivity.class, false, bundle);
            }
        }
    }

    /**
     * suc_url is handed to VipCallBack and later passed to JoinPayActivity under "url".
     */
    public void initJoinSXY(String skuMode, String joinType, String use_month, String suc_url, String app_channel) {
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                PayApiService mApiService = HttpRestManager.getInstance().create(PayApiService.class);
                HttpRxCom.doApi(mApiService.buyPeriod(skuMode, joinType, use_month, app_channel, null, null, 0)
                        , new VipCallBack(skuMode, suc_url).bindLifeCycle(activity));
            }
        }
    }

    /**
     * The bundle is built first but only used once a live activity is found; the page opens
     * through the router's default web protocol.
     */
    public void joinSkuH5(String url) {
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                RouterGo routerGo = new RouterGo.Builder().context(activity).uri(Protocol.WEB_DEFAULT).bundle(mBundle).build();
                HDRouter.getIntance().openUrl(routerGo);
            }
        }
    }

    /**
     * The VipCallBack here has no url, so a pay-screen launch from it carries a null "url".
     */
    private void initJoinYxs(String skuMode, String app_channel) {
        JoinPayApiService mApiService = HttpRestManager.getInstance().create(JoinPayApiService.class);
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                HttpRxCom.doApi(mApiService.buyAppMember(app_channel, null, null, null, 0), new VipCallBack(skuMode).bindLifeCycle(mActivityWeakReference.get()));
            }
        }
    }

    private void initJoinCxy(String skuMode, String app_channel) {
        JoinPayApiService mApiService = HttpRestManager.getInstance().create(JoinPayApiService.class);
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                HttpRxCom.doApi(mApiService.buyCxy18Member(app_channel), new VipCallBack(skuMode).bindLifeCycle(mActivityWeakReference.get()));
            }
        }
    }

    /**
     * Skips the order request and opens JoinPayActivity with just the order type and channel.
     */
    public void initJoinCommon(String skuMode, String app_channel) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("order_type", skuMode);
        mBundle.putSerializable("app_channel", app_channel);
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                activity.startNewActivity(JoinPayActivity.class, mBundle);
            }
        }
    }

    /**
     * Handles the order response; it reads the weak references of the helper instance that created
     * it, not the singleton's.
     */
    private class VipCallBack extends CallBackBinderWithMultipage<PayMent> {
        private String skuMode;
        private String url;

        public VipCallBack(String skuMode) {
            this.skuMode = skuMode;
        }

        public VipCallBack(String skuMode, String url) {
            this.skuMode = skuMode;
            this.url = url;
        }

        @Override
        public void onSuccess(int requestCode, PayMent mBank) {
            // goto_type 0 sends the user to the returned join url in a titled web view, 1 opens
            // the pay screen with the payment info, and any other value does nothing.
            if (mBank.getGoto_type() == 0) {
                if (mActivityWeakReference != null) {
                    AbsBaseActivity activity = mActivityWeakReference.get();
                    if (activity != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", mBank.getJoin_url());
                        mBundle.putString("title", activity.getResources().getString(R.string.personal_join_eltalix));
                        mActivityWeakReference.get().startNewActivity(WebViewActivity.class, false, mBundle);
                    }
                }
            } else if (mBank.getGoto_type() == 1) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", mBank.getPayment_info());
                mBundle.putString("order_type", skuMode);
                mBundle.putString("url", url);
                if (mActivityWeakReference != null) {
                    AbsBaseActivity activity = mActivityWeakReference.get();
                    if (activity != null) {
                        activity.startNewActivity(JoinPayActivity.class, mBundle);
                    }
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            // The error message reaches only listeners that implement onJoinError; OnJoinSucceed
            // listeners ignore it.
            if (mOnJoinSucceedWeakReference != null) {
                OnJoinSucceedListener listener = mOnJoinSucceedWeakReference.get();
                if (listener != null) {
                    listener.onJoinError(e.getMessage());
                }
            }
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // Only "RESULT_PAY_SUCCESS" intents are handled; any other action is ignored.
            if (TextUtils.equals(intent.getAction(), "RESULT_PAY_SUCCESS")) {
                Bundle bundle = intent.getExtras();
                String channel = bundle.getString("channel");
                String url = bundle.getString("url");
                String order_type = bundle.getString("order_type");
                PayInfo data = (PayInfo) bundle.getSerializable("data");

                // A non-empty url takes precedence: its page is opened and neither the success
                // screen nor the user-changed broadcast happens.
                if (!TextUtils.isEmpty(url)) {
                    joinSkuH5(url);
                } else {
                    // Without a channel the listener and success screen are skipped, but the
                    // user-changed broadcast below still fires.
                    if (channel != null) {
                        if (mOnJoinSucceedWeakReference != null) {
                            OnJoinSucceedListener listener = mOnJoinSucceedWeakReference.get();
                            if (listener != null) {
                                listener.onJoinSucceed();
                            }
                        }
                        toSuccessActivity(channel, data, order_type);
                    }
                    AppBroadcasts.onUserChanged();
                }
            }
        }
    }

    /**
     * Opens the success screen with the pay channel, order type and payment info from the event,
     * on the singleton's current activity.
     */
    private void toSuccessActivity(String payType, PayInfo data, String order_type) {
        Bundle mBundle = new Bundle();
        mBundle.putString("order_type", order_type);
        mBundle.putString("pay_channel", payType);
        mBundle.putSerializable("data", data);
        if (mActivityWeakReference != null) {
            AbsBaseActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                mActivityWeakReference.get().startNewActivity(JoinPaySuccessActivity.class, false, mBundle);
            }
        }
    }

    /**
     * Holder idiom: the JVM initialises this class on first access, which makes the singleton's
     * creation thread-safe without locking.
     */
    private static class JoinPayHelperInner {
        private static JoinYxsHelper instant = new JoinYxsHelper();
    }

    /**
     * onJoinSucceed comes from the singleton's pay-success receiver, onJoinError from a failed
     * order request.
     */
    public interface OnJoinSucceedListener {
        void onJoinSucceed();

        void onJoinError(String mess);
    }

    /**
     * The older screens' listener: a failed join is not reported to them.
     */
    public interface OnJoinSucceed extends OnJoinSucceedListener {
        @Override
        default void onJoinError(String mess) {
        }
    }
}
