/*
 * Tracks activities in a shared static stack of weak references, so an entry does not keep its
 * activity reachable. Callers push each activity, read or test the top, and finish the entry just
 * below the top. removeFinishedActivities drops entries whose activity was collected or is
 * finishing. All access goes through the lazily created singleton from getInstance.
 */
package com.eltalix.yanxishe.application.utils;

import android.app.Activity;

import com.eltalix.debug.klog.EltaLixLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Static, but created in the private constructor, so it exists once getInstance has run.
     */
    private static Stack<WeakReference<Activity>> activityStack;

    private ActivityStack() {
        activityStack = new Stack<WeakReference<Activity>>();
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    /**
     * Removes and returns the entry just below the top (index size-2); for example, with 3 entries
     * it removes index 1. Returns null with fewer than two entries, or when that activity was
     * already collected, even though the entry is still removed.
     */
    private Activity takePreviousActivity() {
        int count = activityStack.size();
        if (count < 2) {
            return null;
        }
        WeakReference<Activity> acts = activityStack.remove(count - 2);
        if (acts != null)
            return acts.get();
        else
            return null;
    }

    public void removeFinishedActivities() {
        if (activityStack.size() == 0) {
            return;
        }
        try {
            Iterator<WeakReference<Activity>> listIterator = activityStack.listIterator();
            while (listIterator.hasNext()) {
                WeakReference<Activity> next = listIterator.next();
                // A null entry ends the whole scan, so later entries are left unchecked.
                if (next == null) {
                    return;
                }
                // Entries whose activity was collected are dropped first; the next check also
                // removes activities that are finishing.
                if (next.get() == null) {
                    listIterator.remove();
                    continue;
                }
                Activity activity = next.get();
                // The reference is read again, so the null check repeats in case it was cleared
                // since the previous read.
                if (activity == null || activity.isFinishing()) {
                    listIterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
    }

    /**
     * Finishes the activity below the top; its entry is removed whether or not the activity was
     * still alive.
     */
    public void finishPreviousActivity() {
        try {
            Activity t = takePreviousActivity();
            if (t != null) {
                t.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
    }

    public Activity getTopActivity() {
        int count = activityStack.size();
        if (count == 0) {
            return null;
        }
        // Peek leaves the entry in place; the result is null if the top activity was already
        // collected.
        WeakReference<Activity> weakReference = activityStack.peek();
        return weakReference != null ? weakReference.get() : null;
    }

    /**
     * 判断 activity 是否为 top activity
     */
    public boolean isTopActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        Activity top = getTopActivity();
        // Compares by identity, so a null top never matches the non-null argument.
        return top == activity;
    }

    public void pushActivity(Activity activity) {
        try {
            // Nothing in this class pops entries, so the stack shrinks only through
            // removeFinishedActivities or finishPreviousActivity.
            WeakReference<Activity> reference = new WeakReference<Activity>(activity);
            activityStack.push(reference);
        } catch (Exception e) {
            e.printStackTrace();
            EltaLixLog.logThrowable(e);
        }
    }
}
