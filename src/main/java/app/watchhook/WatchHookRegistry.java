/*
 * Collects hooks in one static copy-on-write list, skipping null and any hook already present by
 * equals, with no way to remove one.
 */
package app.watchhook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the watch hooks that started plugins add.
 */
public final class WatchHookRegistry {
    private static final List<WatchHook> HOOKS = new CopyOnWriteArrayList<>();

    private WatchHookRegistry() {
    }

    public static void register(WatchHook hook) {
        if (hook != null && !HOOKS.contains(hook)) {
            HOOKS.add(hook);
        }
    }
}
