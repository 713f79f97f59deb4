/*
 * Refreshes the signed-in user's profile from the server and pushes it into AccountManager. The
 * singleton subscribes to login-status events when it is built, and a signed-in event starts
 * refreshUser. refreshUser cancels any earlier request and network watcher, fetches user info by
 * uid, retries only non-API, non-parse errors while online, and when offline installs a
 * NetworkReceiver that calls refreshUser again once the network returns. A successful reply keeps
 * the local session when the server's is missing or incomplete, logs the user in, sets signedIn
 * and tells the weakly held listener, and setListener replays that result to listeners added
 * later.
 */
package com.eltalix.yanxishe.application.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.actions.DoOnGDataRetrun;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account2.event.LoginStatusChangedEvent;
import com.eltalix.yanxishe.modules.me.api.IUserApiService;
import account.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ConfigSyncServer {
    private static ConfigSyncServer instance;

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static ConfigSyncServer getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new ConfigSyncServer(context);
        }
        return instance;
    }

    private WeakReference<ConfigSynListener> listenerRef;
    private Context appContext;

    private ConfigSyncServer(@NonNull Context context) {
        // Only the application context is kept, so this long-lived instance does not hold on to
        // the caller's Activity.
        appContext = context.getApplicationContext();
        RxBus.getInstance().toFlowable(LoginStatusChangedEvent.class)
                .subscribe(loginReceiver);
    }

    private EventReceiver loginReceiver = new EventReceiver<LoginStatusChangedEvent>() {
        @Override
        public void onReceive(LoginStatusChangedEvent loginStatusChangedEvent) {
            if (loginStatusChangedEvent.isSigned()) {
                // Cleared before refreshing so setListener does not replay the previous login's
                // user before the new refresh succeeds.
                signedIn = false;
                refreshUser();
            }
        }
    };

    private boolean signedIn = false;

    /**
     * The listener is held weakly, so callers must keep their own reference. If a refresh already
     * succeeded since the last login and a user is still signed in, it is told at once with the
     * current user.
     */
    public void setListener(ConfigSynListener listener) {
        if (null == listener) {
            if (listenerRef != null) {
                listenerRef.clear();
            }
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<>(listener);
            if (signedIn && AccountManager.getInstance().isLoggedIn()) {
                listener.onConfigSyncSuccess(AccountManager.getInstance().getUser());
            }
        }
    }

    /**
     * 网络错误的重试次数
     */
    public final int maxRetryCount = 20;
    /**
     * 当前已重试的次数
     */
    private int retryCount;


    Disposable disposable;

    @SuppressLint("CheckResult")
    public synchronized void refreshUser() {

        KLog.d("config_test", "touch request");
        // Cancelling the earlier request and network watcher keeps at most one refresh chain
        // running at a time.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (networkReceiver != null) {
            networkReceiver.dispose();
            networkReceiver = null;
        }
        String userId = AccountManager.getInstance().getUid2();
        // Without a uid nothing is requested and signedIn keeps its value.
        if (TextUtils.isEmpty(userId)) {
            KLog.D("config_test", "return with no request;reseason user_id==null");
            return;
        }
        Observable request = HttpRestManager.getInstance().createService(IUserApiService.class)
                .getUserInfoObservable(userId);
        request
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {

                                // Each error is judged here: the retry decision is made only while
                                // the network is up.
                                if (NetUtils.isNetworkConnected()) {
                                    if (throwable instanceof ApiException) {
                                        ApiException e = (ApiException) throwable;
                                        int errorCode = e.getErrorCode();
                                        String msg = e.getMessage();
                                        KLog.D("config_test", "errorCode:" + errorCode, "message:" + msg);
                                        // Errors reported by the API fail the chain at once;
                                        // retrying would get the same answer.
                                        return Observable.error(throwable);
                                    } else if (throwable instanceof JsonSyntaxException) {
                                        RuntimeException e = (JsonSyntaxException) throwable;
                                        KLog.D("config_test", "JsonSyntaxException message:" + e.getMessage());
                                        // A reply that cannot be parsed also fails at once without
                                        // retrying.
                                        return Observable.error(throwable);
                                    } else {
                                        // retryCount values 0 to 20 each allow one retry, so up to
                                        // 21 retries run before the error passes on.
                                        if (retryCount <= ConfigSyncServer.this.maxRetryCount) {
                                            // Delay grows by 500 ms per retry and is capped at
                                            // 8000 ms: count 0 waits 0 ms, count 3 waits 1500 ms,
                                            // count 16 and later wait 8000 ms.
                                            long next = Math.min((long) retryCount * 500, 8000);
                                            retryCount++;

                                            KLog.d("config_test", "发生错误，" + throwable.toString() + " \n 尝试等待时间=" + next + ",当前重试次数=" + retryCount);
                                            return Observable.timer(next, TimeUnit.MILLISECONDS);
                                        } else {
                                            KLog.D("config_test", throwable.toString(), "错误重试次数超过了" + maxRetryCount);
                                            return Observable.error(throwable);
                                        }
                                    }
                                } else {
                                    // Offline: the chain fails now, and this receiver, fed every
                                    // Intent event on the bus, starts a fresh refresh when
                                    // connectivity comes back.
                                    networkReceiver = new NetworkReceiver();
                                    RxBus.getInstance().toFlowable(Intent.class).subscribe(networkReceiver);
                                    KLog.d("config_test", "发生错误 net disable");
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .timeout(120, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DoOnGDataRetrun<User>())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so a later refreshUser call, or the terminal callbacks below, can
                        // cancel this request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(User user) {
                        retryCount = 0;
                        // The reply arrived, so there is no more need to wait for the network.
                        if (null != networkReceiver) {
                            networkReceiver.dispose();
                        }

                        // The server copy may lack a session or carry one without sid or token;
                        // the local session is then kept so the login stays valid. If there is no
                        // local user, the server copy is stored as it is.
                        User localUser = AccountManager.getInstance().getUser();
                        if (localUser != null && user != null) {
                            if (user.getSession() != null) {
                                if (TextUtils.isEmpty(user.getSession().getSid()) ||
                                        TextUtils.isEmpty(user.getSession().getToken())) {
                                    user.setSession(localUser.getSession());
                                }
                            } else {
                                user.setSession(localUser.getSession());
                            }
                        }

                        AccountManager.getInstance().login(user);
                        signedIn = true;
                        // The listener may already be collected, in which case nobody is told, but
                        // signedIn still lets setListener replay the result.
                        if (null != listenerRef && null != listenerRef.get()) {
                            listenerRef.get().onConfigSyncSuccess(user);
                        }

                        // Only one user is expected, so the request is cancelled after the first
                        // one.
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        retryCount = 0;
                        KLog.d("config_test", "onError:" + e.toString());
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }

                    }

                    @Override
                    public void onComplete() {
                        retryCount = 0;
                        KLog.d("config_test", "onComplete");
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });

    }


    /**
     * Called on the main thread when a refresh succeeds, or on the caller's thread from
     * setListener.
     */
    public interface ConfigSynListener {
        void onConfigSyncSuccess(User user);
    }

    /**
     * 网络状态监听
     */
    private NetworkReceiver networkReceiver;

    /**
     * Reacts only to the "network_state_changed" action; when the connected extra is missing it
     * defaults to true and a refresh starts.
     */
    class NetworkReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals("network_state_changed", intent.getAction())) {
                boolean netEnable = intent.getBooleanExtra("network_connected", true);
                KLog.d("config_test", "网络状态监听 net enable：" + netEnable);
                if (netEnable) {
                    refreshUser();
                }
            }
        }
    }

}
