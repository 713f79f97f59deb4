package callback;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.LifeCycleCallback;

/**
 * The usual request callback: pages override onSuccess, and onFail where a failure changes what
 * they show (the shared handler reports the error either way). A callback bound to a page with
 * bindLifeCycle is dropped when that page goes away.
 */
public abstract class HttpCallback<R> implements LifeCycleCallback<R> {

    private Object contextWithLifeCycle;

    @Override
    public void onFail(int requestCode, Throwable t) {
    }

    public HttpCallback<R> bindLifeCycle(FragmentActivity activity) {
        contextWithLifeCycle = activity;
        return this;
    }

    public HttpCallback<R> bindLifeCycle(Fragment fragment) {
        contextWithLifeCycle = fragment;
        return this;
    }

    public HttpCallback<R> bindLifeCycle(ViewGroup viewGroup) {
        contextWithLifeCycle = viewGroup;
        return this;
    }

    @Override
    public Object getContextWithLifeCycle() {
        return contextWithLifeCycle;
    }

    void setContextWithLifeCycle(Object context) {
        contextWithLifeCycle = context;
    }
}
