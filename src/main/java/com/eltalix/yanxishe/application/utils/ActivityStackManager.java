/*
 * Tracks open activities as weak references in a static stack, so the top screen can be checked
 * and the screen beneath it finished without keeping either alive. Activities are added with
 * pushActivity, and getTopActivity and isTopActivity read the top entry. finishPreviousActivity
 * removes and finishes the entry second from the top, and removeFinishedActivities prunes entries
 * whose activity is collected or finishing. The stack is created by the private constructor, which
 * getInstance runs only while no instance exists.
 */
package com.eltalix.yanxishe.application.utils;

import android.app.Activity;

import com.eltalix.debug.klog.KLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {

    /**
     * Newest activity at the top; an entry whose activity was garbage-collected returns null from
     * get() until it is pruned.
     */
    private static Stack <WeakReference <Activity>> activityStack;
    private static ActivityStackManager instance;

    private ActivityStackManager()
    {
        activityStack = new Stack <WeakReference <Activity>>();
    }

    // 单例模式
    public static ActivityStackManager getInstance()
    {
        if ( instance == null )
        {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 删除上一个activity
     *
     */
    private Activity popPreviousActivity() {

        int size = activityStack.size();

        if ( size < 2 ) {

            return null;
        }

        // The previous activity sits right under the top: with size 3, index 1 is removed. It
        // leaves the stack even if its activity is already collected and null is returned.
        WeakReference <Activity> previousActivity = activityStack.remove( size - 2 );

        if ( previousActivity == null ) {

            return null;
        }

        return previousActivity.get();
    }

    /**
     * 删除弱引用对象为空的activity
     */
    public void removeFinishedActivities() {

        if ( activityStack.size() == 0 ) {

            return ;
        }

        try {

            Iterator <WeakReference<Activity>> it = activityStack.listIterator();

            while ( it.hasNext() ) {

                WeakReference<Activity> weakActivity = it.next();

                // A null entry ends the scan at once, leaving the entries after it unchecked.
                if ( weakActivity == null ) {
                    return ;
                }

                // 处理弱引用对象为空的activity
                if ( weakActivity.get() == null ) {
                    it.remove();
                    continue;
                }

                Activity activity = weakActivity.get();

                // Besides collected activities, ones that are already finishing are dropped too.
                if ( activity == null || activity.isFinishing() ) {
                    it.remove();
                }
            }

        } catch ( Exception e ) {

            e.printStackTrace();
            KLog.m( e );
        }
    }

    /**
     * 处理上一个activity
     */
    public void finishPreviousActivity() {

        try {

            Activity previousActivity = popPreviousActivity();

            if ( previousActivity != null ) {

                previousActivity.finish();
            }

        } catch ( Exception e ) {

            e.printStackTrace();
            KLog.m( e );
        }
    }

    public Activity getTopActivity() {

        if ( activityStack.size() == 0 ) {

            return null;
        }

        WeakReference <Activity> weakActivity = activityStack.peek();

        if ( weakActivity == null ) {

            return null;
        }

        return weakActivity.get();
    }

    /**
     * Compares by identity with the top entry, so the result is also false when the stack is empty
     * or the top activity was collected.
     */
    public boolean isTopActivity( Activity activity ) {

        if ( activity == null ) {

            return false;
        }

        Activity topActivity = getTopActivity();

        if ( topActivity == activity ) {

            return true;
        }

        return false;
    }

    public void pushActivity( Activity activity )
    {
        try {

            WeakReference <Activity> activityRef = new WeakReference <Activity> ( activity );

            activityStack.push( activityRef );

        } catch ( Exception e ) {

            e.printStackTrace();
            KLog.m( e );
        }
    }
}
