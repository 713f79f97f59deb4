package dispatchutil;

/**
 * Settings of the dispatch queues: a key set as a system property overrides the default.
 */
public final class DispatchConfig {

    private DispatchConfig() {
    }

    public static int getInt(String key, int defaultValue) {
        return Integer.getInteger(key, defaultValue);
    }
}
