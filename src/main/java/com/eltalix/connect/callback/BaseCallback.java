package com.eltalix.connect.callback;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.loading.ILoadMore;
import com.eltalix.connect.loading.ILoadingView;
import com.eltalix.connect.loadui.IXRefreshView;

import callback.HttpCallback;
import refresh.RefreshLayerController;
import refresh.RefreshView;

/**
 * The older screens' request callback (run by {@code RequestExecutor}): bound to its page with
 * bind/attach (an activity, fragment or view group; its request is dropped when the page goes
 * away). A failure goes to onFail, which hands it on to onFailure and then onError, so a screen
 * overrides whichever of the three it names.
 */
public abstract class BaseCallback<E extends BaseNetData> extends HttpCallback<E> {

    @Override
    public abstract void onSuccess(int code, E data);

    @Override
    public void onFail(int code, Throwable t) {
        onFailure(code, t);
    }

    public void onFailure(int code, Throwable t) {
        onError(code, t);
    }

    public void onError(int code, Throwable t) {
    }

    public BaseCallback<E> bind(Object owner) {
        if (owner instanceof FragmentActivity) {
            bindLifeCycle((FragmentActivity) owner);
        } else if (owner instanceof Fragment) {
            bindLifeCycle((Fragment) owner);
        } else if (owner instanceof ViewGroup) {
            bindLifeCycle((ViewGroup) owner);
        }
        return this;
    }

    public BaseCallback<E> attach(Object owner) {
        return bind(owner);
    }

    public BaseCallback<E> attachTo(Object owner) {
        return bind(owner);
    }

    public BaseCallback<E> bindTo(Object owner) {
        return bind(owner);
    }

    public BaseCallback<E> bindLifecycle(Object owner) {
        return bind(owner);
    }

    public BaseCallback<E> bindToLifeCycle(Object owner) {
        return bind(owner);
    }

    public BaseCallback<E> bindActivity(Object owner) {
        return bind(owner);
    }

    public BaseCallback<E> bindView(Object owner) {
        return bind(owner);
    }

    /**
     * A screen's loading view as the refresh view the request's subscriber shows and hides: a
     * refresh view as it is, an older loading view or a connect refresh view wrapped.
     */
    static RefreshView asRefreshView(Object loadingView) {
        if (loadingView instanceof RefreshView || loadingView == null) {
            return (RefreshView) loadingView;
        }
        if (loadingView instanceof IXRefreshView) {
            IXRefreshView view = (IXRefreshView) loadingView;
            return new RefreshView() {
                @Override
                public void showRefreshView() {
                    view.showRefreshView();
                }

                @Override
                public void showRefreshView(boolean fadeIn) {
                    view.showRefreshView(fadeIn);
                }

                @Override
                public boolean isViewRefreshing() {
                    return view.isViewRefreshing();
                }

                @Override
                public void hideRefreshView() {
                    view.hideRefreshView();
                }
            };
        }
        ILoadingView view = (ILoadingView) loadingView;
        return new RefreshView() {
            @Override
            public void showRefreshView() {
                view.show(true);
            }

            @Override
            public void showRefreshView(boolean fadeIn) {
                view.show(true);
            }

            @Override
            public boolean isViewRefreshing() {
                return view.isShowing();
            }

            @Override
            public void hideRefreshView() {
                view.hide();
            }
        };
    }

    /** The older adapter's load-more as the controller the request's subscriber ends or re-arms. */
    static RefreshLayerController asLoadMore(Object loadMore) {
        if (loadMore instanceof RefreshLayerController || loadMore == null) {
            return (RefreshLayerController) loadMore;
        }
        ILoadMore adapter = (ILoadMore) loadMore;
        return new RefreshLayerController() {
            @Override
            public void reset() {
                adapter.onLoadMoreFail();
            }

            @Override
            public void stopLoading() {
            }

            @Override
            public void startLoading() {
                adapter.onLoadMoreComplete();
            }

            @Override
            public void setLoadingEnabled(boolean enabled) {
                adapter.onLoadMoreEnd();
            }

            @Override
            public void setLoadMoreEnabled(boolean enabled) {
                adapter.setLoadMoreEnabled(enabled);
            }

            @Override
            public boolean isLoadingMore() {
                return adapter.isLoadingMore();
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        };
    }
}
