package app.callback;

/**
 * A callback bound to a page: its requests are dropped when the activity, fragment or view group
 * it returns goes away.
 */
public interface LifeCycleCallback<R> extends HttpCallback2<R> {

    Object getContextWithLifeCycle();
}
