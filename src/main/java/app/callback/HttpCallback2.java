package app.callback;

/**
 * Receives the result of one request: the data on success, the error on failure, each with the
 * request code the request was subscribed with.
 */
public interface HttpCallback2<R> {

    void onSuccess(int requestCode, R response);

    void onFail(int requestCode, Throwable t);
}
