/*
 * Process-wide singleton that holds at most one text-selection Listener. setListener replaces any
 * earlier listener, and clear drops the reference so a screen that goes away is not kept
 * reachable.
 */
package com.eltalix.yanxishe.modules.course.replay;

public class ReplayCallbackHolder {
    /** The synced document's text: what its selection menu asks of it. */
    public interface Listener {
        void notifyShare(int start, int end);

        void notifyUnderline(int start, int end);

        void notifyWriteNote(int start, int end);

        void copyText(String substring);
    }

    private volatile static ReplayCallbackHolder instance = null;

    private Listener listener;

    private ReplayCallbackHolder() {
    }

    public static ReplayCallbackHolder getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see only a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (ReplayCallbackHolder.class) {
                if (instance == null) {
                    instance = new ReplayCallbackHolder();
                }
            }
        }
        return instance;
    }

    public void clear() {
        listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
