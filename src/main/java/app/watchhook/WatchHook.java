package app.watchhook;

/**
 * The hook the watch plugin adds once its watch is started.
 */
public class WatchHook {
}
