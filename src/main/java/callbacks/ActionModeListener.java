package callbacks;

/**
 * Told by WebActionModeCallback when the web long-press action mode starts and ends.
 */
public interface ActionModeListener {
    void onCreate();

    void onDestroy();
}
