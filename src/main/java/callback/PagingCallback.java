package callback;

import androidx.fragment.app.FragmentActivity;

import refresh.RefreshLayerController;

/**
 * The callback of a next page of a list: bound to the list adapter that loads it (bindAdapter),
 * which the request's subscriber stops or re-arms, and to the page (bindActivity).
 */
public abstract class PagingCallback<R> extends BaseListCallback<R> {

    public PagingCallback<R> bindAdapter(RefreshLayerController adapter) {
        bindLoadMoreAdapter(adapter);
        return this;
    }

    public PagingCallback<R> bindActivity(FragmentActivity activity) {
        bindLifeCycle(activity);
        return this;
    }
}
