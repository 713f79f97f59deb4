/*
 * Callback pair receiving an ActionResultSource after loading succeeds or fails.
 */
package app.callback;

import app.dlna.ActionResultSource;

public interface DataCallback<T> {
    void onLoaded(ActionResultSource<T> source);

    void onFailed(ActionResultSource<T> source);
}
