package com.eltalix.astonmartin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Waits for a fixed set of images (any objects that stand for them, such as their views) to report
 * loaded or failed. Once each has reported, the listener hears {@link Listener#onAllLoaded()} when
 * none failed, else {@link Listener#onAnyFailed(List)} with the failed ones. A second report of the
 * same image, or one of an image not tracked, is ignored.
 */
public class ImageLoadTracker {

    public interface Listener {
        void onAllLoaded();

        void onAnyFailed(List<Object> errorList);
    }

    private final Listener listener;
    private final Set<Object> pending = new LinkedHashSet<>();
    private final List<Object> failed = new ArrayList<>();

    public ImageLoadTracker(Listener listener, Object... images) {
        this.listener = listener;
        for (Object image : images) {
            pending.add(image);
        }
    }

    public void markLoaded(Object image) {
        report(image, false);
    }

    public void markFailed(Object image) {
        report(image, true);
    }

    private void report(Object image, boolean isFailed) {
        if (!pending.remove(image)) {
            return;
        }
        if (isFailed) {
            failed.add(image);
        }
        if (pending.isEmpty() && listener != null) {
            if (failed.isEmpty()) {
                listener.onAllLoaded();
            } else {
                listener.onAnyFailed(new ArrayList<>(failed));
            }
        }
    }
}
