/*
 * Routes one request's RxJava results to an HTTP callback and to the optional pull-to-refresh and
 * load-more controls that the callback supplies. The constructor picks these up from the
 * callback's extra interfaces and, when the callback carries a lifecycle owner, subscribes itself
 * to the matching strategy. onComplete and onError then cancel upstream and unsubscribe, and all
 * stream methods are final.
 */
package app.http;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import io.reactivex.subscribers.DisposableSubscriber;

import app.callback.HttpCallback2;
import app.callback.LifeCycleCallback;
import app.callback.LoadingCallback;
import app.callback.ProgressCallback;
import network.NetworkExceptionHandler;
import com.eltalix.connect.uilifecycle.ActivityLifeCycleStrategy;
import valvato.lifecycle.FragmentValvaToStrategy;
import valvato.lifecycle.ViewGroupValvaToStrategy;
import refresh.RefreshLayerController;
import refresh.RefreshView;

public class RequestSubscriber<R extends BaseNetData> extends DisposableSubscriber<R> {

    HttpCallback2<R> callback;
    AbsValvaToUiLifeCycleStrategy lifeCycleStrategy;
    private int requestCode;
    private boolean printErrors;
    RefreshLayerController loadMoreHelper = null;
    RefreshView refreshView = null;

    public RequestSubscriber(HttpCallback2<R> callback, int requestCode, boolean printErrors) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.printErrors = printErrors;
        // FragmentActivity is tested first; a context of any other type leaves lifeCycleStrategy
        // null, so no lifecycle binding happens.
        if (null != callback && callback instanceof LifeCycleCallback) {
            Object context = ((LifeCycleCallback<?>) callback).getContextWithLifeCycle();
            if (null != context) {
                if (context instanceof FragmentActivity) {
                    bindToActivity(((FragmentActivity) context));
                } else if (context instanceof Fragment) {
                    bindToFragment(((Fragment) context));
                } else if (context instanceof ViewGroup) {
                    bindToView(((ViewGroup) context));
                }
            }
        }
        // A callback may implement both ProgressCallback and LoadingCallback, and then supplies
        // both controls.
        if (null != callback) {
            if (callback instanceof ProgressCallback) {
                refreshView = ((ProgressCallback<?>) callback).getRefreshView();
            }
            if (callback instanceof LoadingCallback) {
                loadMoreHelper = ((LoadingCallback<?>) callback).getLoadMoreHelper();
            }
        }
    }

    private void bindToView(ViewGroup context) {
        lifeCycleStrategy = ViewGroupValvaToStrategy.getInstance();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.subscribe(context, this);
        }
    }

    private void bindToFragment(Fragment context) {
        lifeCycleStrategy = FragmentValvaToStrategy.getInstance();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.subscribe(context, this);
        }
    }

    private void bindToActivity(FragmentActivity context) {
        lifeCycleStrategy = ActivityLifeCycleStrategy.getInstance();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.subscribe(context, this);
        }
    }

    @Override
    protected final void onStart() {
        // DisposableSubscriber's default onStart requests an unbounded amount, and final keeps
        // subclasses from changing that.
        super.onStart();
    }

    @Override
    public final void onNext(R r) {
        // Stamps the request code on the response before the callback sees it.
        r.setRequestCode(requestCode);
        if (null != callback) {
            callback.onSuccess(requestCode, r);
        }
        if (null != loadMoreHelper) {
            // With no more data, loading stays enabled only when the helper is empty; otherwise
            // load-more is enabled and loading starts.
            if (!r.hasMoreData()) {
                loadMoreHelper.setLoadingEnabled(loadMoreHelper.isEmpty());
            } else {
                loadMoreHelper.setLoadMoreEnabled(true);
                loadMoreHelper.startLoading();
            }
        }
        if (null != refreshView) {
            refreshView.hideRefreshView();
        }
    }

    /**
     * Only swaps the callback used for results; the lifecycle binding and the refresh and
     * load-more controls stay those found in the constructor.
     */
    public void setCallback(HttpCallback2<R> callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        cancel();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.unSubscibe(this);
        }
    }

    @Override
    public final void onError(Throwable t) {

        // Failure order is: callback first, then hiding refresh and resetting load-more, then the
        // shared network error handler (which also gets printErrors and the callback), and finally
        // cancel and unsubscribe.
        if (null != callback) {
            callback.onFail(requestCode, t);
        }
        if (null != refreshView) {
            refreshView.hideRefreshView();
        }
        if (null != loadMoreHelper) {
            loadMoreHelper.reset();
        }
        NetworkExceptionHandler.handleError(t, printErrors, callback);
        cancel();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.unSubscibe(this);
        }
    }


}
