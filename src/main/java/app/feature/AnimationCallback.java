package app.feature;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds {@link DownloadDispatcher}, the connected client that a {@link FeatureCheck} runs against.
 */
public final class AnimationCallback {

    private AnimationCallback() {
    }

    /**
     * A connected client: the state of each API registered on it, filed under its key.
     * {@link #release()} lets every registration go.
     */
    public static class DownloadDispatcher<T> {

        private final Map<e2.e<?>, ClientState> clientMap = new HashMap<>();

        public Map<e2.e<?>, ClientState> getClientMap() {
            return clientMap;
        }

        public void release() {
            clientMap.clear();
        }
    }
}
