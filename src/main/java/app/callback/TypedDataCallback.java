/*
 * Raw-typed DataCallback that adds a third notification for raw loaded results.
 */
package app.callback;

import app.dlna.ActionResultSource;

public interface TypedDataCallback extends DataCallback {
    void onRawLoaded(ActionResultSource source);
}
