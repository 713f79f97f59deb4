/*
 * Reports a share request's data or its error code and message.
 */
package app.share3;

public interface ShareCallback<T> {
    void onError(int code, String msg);
    void onSuccess(T data, int source);
}
