/*
 * Refreshes the signed-in user's profile from the server and feeds it back into AccountManager.
 * Each sign-in event from RxBus clears the synced flag and calls syncConfig. syncConfig cancels
 * any earlier request and network watcher, then fetches user info by uid under retry rules. On the
 * main thread it patches the session, logs the user in and notifies a weakly held listener.
 * Without a network, retrying stops and a NetworkReceiver waits for a connectivity intent before
 * running syncConfig again. All these paths share synced, retryCount, disposable and
 * networkReceiver.
 */
package app.config2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account2.event.LoginStatusChangedEvent;

import app.http.HttpRestManager;
import app.network.rx.ResultDataMapper;
import app.common.NetworkUtils;
import com.eltalix.yanxishe.modules.me.api.IUserApiService;
import app.event.EventReceiver;
import app.event.RxBus;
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

public class UserConfigSync {
    private static UserConfigSync instance;

    private Context context;

    /**
     * Subscription of the request in flight. syncConfig and each terminal callback dispose and
     * clear it, so at most one request stays subscribed.
     */
    Disposable disposable;

    private WeakReference<ConfigSyncListener> listener;

    private boolean synced = false;

    /**
     * Retries continue while retryCount is at most this value, which allows 21 delayed retries
     * starting from zero.
     */
    public final int maxRetryCount = 20;

    private int retryCount;

    /**
     * Watcher for connectivity intents, created only when a failure happens while there is no
     * network.
     */
    private UserConfigSync.NetworkReceiver networkReceiver;

    public interface ConfigSyncListener {

        void onConfigSyncSuccess(User user);
    }

    private UserConfigSync(@NonNull Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();

        // loginListener is set by a field initializer, so it is already assigned when this runs
        // even though it is declared further down.
        RxBus.getInstance().observeEvents(LoginStatusChangedEvent.class)
                .subscribe(loginListener);
    }

    /**
     * The context matters only on the first call, which creates the instance; later calls ignore
     * it.
     */
    public static UserConfigSync getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new UserConfigSync(context);
        }

        return instance;
    }

    private EventReceiver<LoginStatusChangedEvent> loginListener = new EventReceiver<LoginStatusChangedEvent>() {
        @Override
        public void onReceive(LoginStatusChangedEvent event) {
            // Sign-out events are ignored; a sign-in forces a fresh sync even if one already
            // succeeded.
            if (event.isSigned()) {
                UserConfigSync.this.synced = false;
                UserConfigSync.this.syncConfig();
            }
        }
    };


    /**
     * The listener is held weakly, so the caller must keep its own strong reference. If a sync
     * already succeeded since the last login and a user is still signed in, it is called at once
     * with AccountManager's current user. Passing null clears it.
     */
    public void setListener(ConfigSyncListener l) {
        if (l == null) {
            if (listener != null) {
                listener.clear();
            }
            listener = null;
        } else {
            listener = new WeakReference(l);
            if (synced && AccountManager.getInstance().isLoggedIn()) {
                User data = AccountManager.getInstance().getUser();
                l.onConfigSyncSuccess(data);
            }
        }
    }

    @SuppressLint({"CheckResult"})
    public synchronized void syncConfig() {
        EltaLixLog.logDebugFormat("config_test", "touch request");
        // Cancelling the previous request and watcher first keeps a repeated sync, such as one
        // started by NetworkReceiver, from running alongside an older one.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (networkReceiver != null) {
            networkReceiver.dispose();
            networkReceiver = null;
        }

        String user_id = AccountManager.getInstance().getUid2();
        // Without a uid no request is made and synced keeps its current value.
        if (TextUtils.isEmpty(user_id)) {
            EltaLixLog.logWarnFormat("config_test", "return with no request;reseason user_id==null");
        } else {
            final Observable request = HttpRestManager.getInstance().createService(IUserApiService.class).getUserInfoObservable(user_id);
            final Function retryFun = new Function<Observable<Throwable>, ObservableSource<?>>() {
                public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                    // Each failure is sorted here: returning an error ends the chain, while
                    // returning a timer resubscribes to the request once the delay has passed.
                    return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                        public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                            if (NetworkUtils.isNetworkConnected()) {
                                // API errors and malformed JSON are treated as final and are never
                                // retried.
                                if (throwable instanceof ApiException) {
                                    ApiException e = (ApiException) throwable;
                                    int code = e.getErrorCode();
                                    String message = e.getMessage();
                                    EltaLixLog.logWarnFormat("config_test", new String[]{"errorCode:" + code, "message:" + message});
                                    return Observable.error(e);
                                } else if (throwable instanceof JsonSyntaxException) {
                                    RuntimeException e = (RuntimeException) throwable;
                                    EltaLixLog.logWarnFormat("config_test", new String[]{"JsonSyntaxException message:" + e.getMessage()});
                                    return Observable.error(e);
                                } else if (UserConfigSync.this.retryCount <= UserConfigSync.this.maxRetryCount) {
                                    // 退避等待，最长 8 秒
                                    long delay = Math.min((long) (UserConfigSync.this.retryCount * 500), 8000L);
                                    // The delay uses the count before it is incremented: the first
                                    // retry waits 0 ms, the second 500 ms, and from the
                                    // seventeenth on the wait stays capped at 8000 ms.
                                    UserConfigSync.this.retryCount++;
                                    EltaLixLog.logDebugFormat("config_test", new String[]{"发生错误，" + throwable.toString() + " \n 尝试等待时间=" + delay + ",当前重试次数=" + UserConfigSync.this.retryCount});
                                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                                } else {
                                    EltaLixLog.logWarnFormat("config_test", new String[]{throwable.toString(), "错误重试次数超过了" + UserConfigSync.this.maxRetryCount});
                                    return Observable.error(throwable);
                                }
                            } else {
                                // 无网络时监听网络状态，恢复后重新同步
                                UserConfigSync.this.networkReceiver = UserConfigSync.this.new NetworkReceiver();
                                // The error ends this request; the registered receiver starts a
                                // new syncConfig once connectivity returns.
                                RxBus.getInstance().observeEvents(Intent.class).subscribe(UserConfigSync.this.networkReceiver);
                                EltaLixLog.logDebugFormat("config_test", new String[]{"发生错误 net disable"});
                                return Observable.error(throwable);
                            }
                        }
                    });
                }
            };
            // The whole retrying request is capped at 120 minutes. Network work runs on the io
            // scheduler, and results are delivered on the main thread after ResultDataMapper maps
            // them to a User.
            request.retryWhen(retryFun).timeout(120L, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultDataMapper()).subscribe(new Observer<User>() {
                public void onSubscribe(Disposable d) {
                    // Storing the subscription lets the next syncConfig or a terminal callback
                    // cancel it.
                    UserConfigSync.this.disposable = d;
                }

                public void onNext(User u) {
                    // Success resets the retry budget and stops any pending network watcher.
                    UserConfigSync.this.retryCount = 0;
                    if (UserConfigSync.this.networkReceiver != null) {
                        UserConfigSync.this.networkReceiver.dispose();
                    }

                    User current = AccountManager.getInstance().getUser();
                    // If AccountManager has no current user, the response is dropped: synced is
                    // not set and the listener is not called.
                    if (current != null) {
                        // 返回的会话信息不完整时沿用本地会话
                        if (u != null) {
                            if (u.getSession() != null) {
                                // A session missing any of sid, token or access token is replaced
                                // whole by the local one. For example, a response with an empty
                                // token keeps the stored session.
                                if (TextUtils.isEmpty(u.getSession().getSid()) || TextUtils.isEmpty(u.getSession().getToken()) || TextUtils.isEmpty(u.getSession().getAccessToken())) {
                                    u.setSession(current.getSession());
                                }
                            } else {
                                u.setSession(current.getSession());
                            }
                        }

                        // The fetched user is saved through login before synced is set, so a
                        // listener added later through setListener receives this stored user.
                        AccountManager.getInstance().login(u);
                        UserConfigSync.this.synced = true;
                        if (UserConfigSync.this.listener != null && UserConfigSync.this.listener.get() != null) {
                            UserConfigSync.this.listener.get().onConfigSyncSuccess(u);
                        }

                        if (UserConfigSync.this.disposable != null) {
                            UserConfigSync.this.disposable.dispose();
                            UserConfigSync.this.disposable = null;
                        }

                    }
                }

                public void onError(Throwable e) {
                    // A failure also resets retryCount, so the next sync starts again with zero
                    // delay.
                    UserConfigSync.this.retryCount = 0;
                    EltaLixLog.logDebugFormat("config_test", new String[]{"onError:" + e.toString()});
                    if (UserConfigSync.this.disposable != null) {
                        UserConfigSync.this.disposable.dispose();
                        UserConfigSync.this.disposable = null;
                    }

                }

                public void onComplete() {
                    UserConfigSync.this.retryCount = 0;
                    EltaLixLog.logDebugFormat("config_test", new String[]{"onComplete"});
                    if (UserConfigSync.this.disposable != null) {
                        UserConfigSync.this.disposable.dispose();
                        UserConfigSync.this.disposable = null;
                    }

                }
            });
        }
    }

    class NetworkReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent data) {
            // Only the network change action is handled. A missing connected extra counts as
            // connected and triggers a sync.
            if (TextUtils.equals("network_state_changed", data.getAction())) {
                boolean isNetWorkConnected = data.getBooleanExtra("network_connected", true);
                EltaLixLog.logDebugFormat("config_test", "网络状态监听 net enable：" + isNetWorkConnected);
                if (isNetWorkConnected) {
                    UserConfigSync.this.syncConfig();
                }
            }

        }
    }
}
