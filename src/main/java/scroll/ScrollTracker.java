package scroll;

/**
 * Keeps the one view that asked to follow scrolling (a playing video in a list) and tells it when
 * the page scrolls, so it can stop once it has left the screen. track(null) stops following.
 */
public final class ScrollTracker {

    public interface Listener {
        void onScrollChanged();
    }

    private static Listener tracked;

    private ScrollTracker() {
    }

    public static void track(Listener listener) {
        tracked = listener;
    }

    public static void onScrollChanged() {
        Listener listener = tracked;
        if (listener != null) {
            listener.onScrollChanged();
        }
    }
}
