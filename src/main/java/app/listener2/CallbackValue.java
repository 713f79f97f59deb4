package app.listener2;

import android.content.Context;

/**
 * The value a NamedCallback (a plugin of the HA SDK, such as app.watch.WatchPlugin) is applied
 * to: the app's context and its app key.
 */
public class CallbackValue {
    public Context context;
    public String appKey;
}
