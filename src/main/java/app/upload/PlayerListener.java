package app.upload;

/**
 * Told once the projector takes the listener.
 */
public interface PlayerListener {
    void onAttached();
}
