/*
 * Shared vocabulary for scrollable widgets: over-scroll modes, the scroll states a widget moves
 * through, and listeners told about state and dragging changes.
 */
package com.eltalix.yanxishe.widget.scrollview.gesture;

public interface Scrollable {

    public enum OverScrollMode {ALWAYS, AUTO, NEVER}

    public enum ScrollState {IDLE, SEEK, DRAG, FLING, SMOOTH;}

    /**
     * Adds no methods to OnScrollListener.
     */
    public static interface ExtendedScrollListener extends OnScrollListener {
    }

    public static interface OnScrollListener {

        public void onDraggingChanged(final Scrollable scrollable, final boolean dragging);

        public void onScrollStateChanged(final Scrollable scrollable, final ScrollState oldState, final ScrollState newState);
    }
}
