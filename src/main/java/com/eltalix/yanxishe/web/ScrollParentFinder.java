/*
 * Finds the nearest ancestor that can scroll horizontally and forwards
 * requestDisallowInterceptTouchEvent to it, so a child view can keep horizontal gestures from that
 * ancestor. The search runs once per instance, and its result, even null, is reused for every
 * later call.
 */
package com.eltalix.yanxishe.web;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.eltalix.debug.klog.EltaLixLog;

public class ScrollParentFinder {
    private boolean scrollParentResolved = false;
    private ViewGroup scrollParent;


    /**
     * Only the sign of the direction matters to View.canScrollHorizontally, so this is true if the
     * view can move either left or right.
     */
    private boolean canScrollHorizontally(View view) {
        return view.canScrollHorizontally(100) || view.canScrollHorizontally(-100);
    }

    /**
     * Starting at depth 10, at most 11 ancestors are checked before giving up.
     */
    private ViewGroup findScrollParent(View view, int depth) {
        if (depth < 0) {
            return null;
        }

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            if (canScrollHorizontally((View) parent)) {
                return (ViewGroup) parent;
            } else {
                return findScrollParent((View) parent, depth - 1);
            }
        }
        return null;
    }

    public void setDisallowIntercept(View view, boolean flag) {
        if (!scrollParentResolved && scrollParent == null) {
            try {
                ViewGroup parent = findScrollParent(view, 10);
                scrollParent = parent;
            } catch (Exception e) {
                e.printStackTrace();
                EltaLixLog.logThrowable(e);
            }
            // Set even when nothing was found or the search threw, so no later call searches
            // again.
            scrollParentResolved = true;
        }

        if (scrollParent != null) {
            scrollParent.requestDisallowInterceptTouchEvent(flag);
        }
    }
}
