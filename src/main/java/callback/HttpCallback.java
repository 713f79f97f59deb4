package callback;

import app.callback.HttpCallback2;

/**
 * The usual request callback: pages override onSuccess, and onFail where a failure changes what
 * they show (the shared handler reports the error either way).
 */
public abstract class HttpCallback<R> implements HttpCallback2<R> {

    @Override
    public void onFail(int requestCode, Throwable t) {
    }
}
