/*
 * Rx hook that runs when a Flowable is subscribed. It shows the page's refresh indicator unless a
 * refresh is already showing, and calls stopLoading on the load-more controller when that
 * controller is not loading more. Both targets are held weakly, so the hook does nothing for a
 * page or controller that has been collected.
 */
package app.network.rx;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import app.callback.LoadingCallback;
import app.callback.ProgressCallback;
import refresh.RefreshLayerController;
import refresh.RefreshView;

import org.reactivestreams.Subscription;

public class RefreshSubscriptionConsumer implements Consumer<Subscription> {

    WeakReference<ProgressCallback> pageRef;
    WeakReference<LoadingCallback> controllerRef;

    public RefreshSubscriptionConsumer(ProgressCallback pageRef, LoadingCallback controllerRef) {
        // A null argument yields a reference whose get returns null, which accept treats as
        // absent.
        this.pageRef = new WeakReference<>(pageRef);
        this.controllerRef = new WeakReference<>(controllerRef);
    }

    @Override
    public void accept(Subscription subscription) throws Exception {
        if (pageRef != null && pageRef.get() != null && pageRef.get().getRefreshView() != null) {
            RefreshView mPageRefreshView = pageRef.get().getRefreshView();
            if (!mPageRefreshView.isViewRefreshing()) {
                mPageRefreshView.showRefreshView(true);
            }
        }
        if (controllerRef != null && controllerRef.get() != null && controllerRef.get().getLoadMoreHelper() != null) {
            RefreshLayerController controller = controllerRef.get().getLoadMoreHelper();
            if (!controller.isLoadingMore()) {
                controller.stopLoading();
            }
        }
    }

}
