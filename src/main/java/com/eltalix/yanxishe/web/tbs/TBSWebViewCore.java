/*
 * Subclasses the Tencent TBS WebView so that the X5 core's scroll, touch and over-scroll hooks
 * come back into this view: they arrive through the client extension and the callback client, and
 * each override hands off to the matching super_ method. The view also acts as a
 * NestedScrollingChild3 and delegates that protocol to a lazily made NestedScrollingChildHelper.
 * When nested scrolling is enabled, onTouchEvent offers each vertical move to the parent both
 * before and after the WebView scrolls, and shifts a copy of the event by what the parent took.
 * startActionMode can swap in a fixed callback or rebuild the selection menu from menuItemTitles.
 */
package com.eltalix.yanxishe.web.tbs;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.eltalix.yanxishe.web.ScrollParentFinder;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import app.common.CollectionUtils;
import callbacks.Callback2;

import java.util.ArrayList;
import java.util.List;

public class TBSWebViewCore extends WebView implements WebViewCallbackClient, NestedScrollingChild3 {

    /**
     * Titles that replace the text-selection menu items; while empty, startActionMode leaves the
     * menu as the system built it.
     */
    private List<String> menuItemTitles = new ArrayList<>();

    /**
     * Set by setupActionMode when the menu is customised, and cleared by finishActionMode so that
     * a second finish does nothing.
     */
    private ActionMode activeActionMode;

    /**
     * Receives the title string of the custom item that was clicked; null means clicks only close
     * the mode.
     */
    private Callback2 menuItemClickListener;

    private ScrollParentFinder fixedWebViewScroll;

    /**
     * When non-null, startActionMode passes this in place of the caller's callback and ignores
     * menuItemTitles.
     */
    private ActionMode.Callback actionModeCallback;


    //嵌套滑动时用
    private NestedScrollingChildHelper nestedChildHelper;
    /**
     * Y of the previous touch event, minus what the parent consumed; ACTION_MOVE uses it to work
     * out the step delta.
     */
    private int lastY;
    //滚动的偏移
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * Total Y shift applied to every event of the current gesture; it is reset to 0 on
     * ACTION_DOWN.
     */
    private int nestedOffsetY;


    private ScrollParentFinder getFixedWebViewScroll() {
        if (fixedWebViewScroll == null) {
            fixedWebViewScroll = new ScrollParentFinder();
        }
        return fixedWebViewScroll;
    }

    private NestedScrollingChildHelper getNestedChildHelper() {
        if (nestedChildHelper == null) {
            nestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return nestedChildHelper;
    }

    /**
     * Only on API 21 and 22 is the context swapped for a configuration context built from an empty
     * Configuration; every other level gets the caller's context back.
     */
    private static Context wrapContext(Context context) {
        //5.0 ~ 6.0 之间使用新的 Configuration 创建 Context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    public TBSWebViewCore(Context context, AttributeSet attrs, int defStyle) {
        // Field initialisers such as clientExtension run after super returns and before init, so
        // init can register the extension.
        super(wrapContext(context), attrs, defStyle);
        init(context);
    }

    public TBSWebViewCore(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        init(context);
    }

    public TBSWebViewCore(Context paramContext) {
        super(wrapContext(paramContext));
        init(paramContext);
    }

    private void init(Context context) {
        // Marks the SDK's inner view, from getView(), as clickable.
        getView().setClickable(true);
        // Registers this view, so the SDK calls back into the View-argument overloads below.
        setWebViewCallbackClient(this);
        setWebViewClientExtension(clientExtension);
    }

    public void setMenuItems(ArrayList<String> titles, Callback2 listener) {
    }

    /**
     * Each override forwards to this view's method with the same signature, and those methods
     * reach the engine's default handling through the super_ calls.
     */
    private IX5WebViewClientExtension clientExtension = new ProxyWebViewClientExtension() {

        @Override
        public void computeScroll(View view) {
            TBSWebViewCore.this.computeScroll(view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return TBSWebViewCore.this.dispatchTouchEvent(event, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return TBSWebViewCore.this.onInterceptTouchEvent(event, view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            TBSWebViewCore.this.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);

        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            TBSWebViewCore.this.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            return TBSWebViewCore.this.onTouchEvent(event, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
            return TBSWebViewCore.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

    };

    /**
     * Returning true marks the click as handled. Duplicate titles reach the listener as the same
     * string, so they can't be told apart.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (menuItemClickListener != null) {
            menuItemClickListener.accept(item.getTitle().toString());
        }
        finishActionMode();

        return true;
    }

    private void finishActionMode() {
        if (activeActionMode != null) {
            activeActionMode.finish();
            activeActionMode = null;
        }
    }

    /**
     * With no titles the mode comes back unchanged and activeActionMode is left alone. Otherwise
     * the menu is cleared and refilled in list order, and each item's click goes to
     * onMenuItemSelected. A null mode is still stored and returned.
     */
    private ActionMode setupActionMode(ActionMode actionMode) {
        if (CollectionUtils.isEmpty(menuItemTitles)) {
            return actionMode;
        } else {
            if (actionMode != null) {
                Menu menu = actionMode.getMenu();
                activeActionMode = actionMode;
                menu.clear();

                for (int i = 0; i < menuItemTitles.size(); i++) {
                    menu.add(menuItemTitles.get(i));
                }
                // The loop walks the menu rather than the list, so every item added above gets the
                // listener.
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setOnMenuItemClickListener(item -> onMenuItemSelected(item));
                }
            }
            activeActionMode = actionMode;
            return actionMode;
        }
    }

    @Override
    public void computeScroll(View view) {
        // The X5 core calls these View-argument hooks, and each one runs the engine's default
        // behaviour.
        super_computeScroll();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getNestedChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getNestedChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return super_dispatchTouchEvent(event);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getNestedChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getNestedChildHelper().isNestedScrollingEnabled();
    }

    /**
     * Zeroes both entries so that consumption left from an earlier gesture doesn't shift the next
     * one.
     */
    public void resetScrollConsumed() {
        if (scrollConsumed != null && scrollConsumed.length == 2) {
            scrollConsumed[0] = 0;
            scrollConsumed[1] = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return super_onInterceptTouchEvent(event);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        // When a horizontal scroll hits its limit, the disallow request made on ACTION_DOWN is
        // withdrawn by passing false.
        if (clampedX) {
            getFixedWebViewScroll().setDisallowIntercept(this, false);
        }
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        super_onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // Each new gesture begins by calling setDisallowIntercept(this, true) on the finder.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getFixedWebViewScroll().setDisallowIntercept(this, true);
        }

        // With nested scrolling disabled the event goes straight to the engine, with no offsets
        // and no parent dispatch.
        if (!isNestedScrollingEnabled()) {
            return super_onTouchEvent(event);
        }

        //本方法采用获得 偏移事件的方法来处理
        boolean returnValue = false;
        // vtev is an owned copy that gets offsets of its own; it must be recycled before
        // returning.
        MotionEvent vtev = MotionEvent.obtain(event);

        int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            //重置额外偏移坐标
            nestedOffsetY = 0;
        }
        // The raw Y is read before the accumulated offset is applied, so the lastY arithmetic
        // stays in unshifted coordinates.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        vtev.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录moveY 坐标
                lastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super_onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:

                // A positive delta means the finger moved up; for example lastY 500 and eventY 480
                // give deltaY 20.
                int deltaY = lastY - eventY;
                // scrollOffset sits in the consumed slot and scrollConsumed in the window-offset
                // slot. The helper fills them that way, so deltaY is cut by scrollOffset[1] and
                // the copy is moved by scrollConsumed[1].
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)
                ) {//发生滑动

                    deltaY -= scrollOffset[1];//实际的滑动值
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }

                //重置Y值
                lastY = eventY - scrollConsumed[1];
                int oldY = getScrollY();
                // The WebView's share is clamped so its scrollY can't drop below 0, and the rest
                // goes to the parent. With oldY 10 and deltaY -30: max(0, -20) - 10 = -10 is
                // scrolled here and -20 is left unconsumed.
                int scrolledDeltaY = Math.max(0, oldY + deltaY) - oldY;
                int unconsumedY = deltaY - scrolledDeltaY;
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollConsumed)
                ) {
                    // Whatever the parent took after the scroll is taken off lastY, so the next
                    // move doesn't count that distance again.
                    lastY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                // Only the offset copy goes to X5 here.
                returnValue = super_onTouchEvent(vtev);
                break;
            // Lifting a finger, adding or removing a pointer, or cancelling all end the nested
            // scroll. Any masked action not named in this switch is not passed on, and the method
            // returns false.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                returnValue = super_onTouchEvent(event);
                break;
        }
        // The copy is recycled on every path, including actions the switch ignores.
        vtev.recycle();
        return returnValue;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setActionModeCallback(ActionMode.Callback callback) {
        this.actionModeCallback = callback;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getNestedChildHelper().setNestedScrollingEnabled(enabled);
        // Disabling also clears the shared consumed array so that stale values can't leak into a
        // later gesture.
        if (!enabled) {
            resetScrollConsumed();
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The stored callback takes priority over customising the menu; with neither, the call
        // behaves like the plain WebView.
        if (actionModeCallback != null) {
            return super.startActionMode(actionModeCallback, type);
        }
        if (!CollectionUtils.isEmpty(menuItemTitles)) {
            ActionMode actionMode = super.startActionMode(callback, type);
            return setupActionMode(actionMode);
        }
        return super.startActionMode(callback, type);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getNestedChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        getNestedChildHelper().stopNestedScroll(type);
    }

    /**
     * Follows the same order as the typed overload above, for callers that use the older
     * one-argument form.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (actionModeCallback != null) {
            return super.startActionMode(actionModeCallback);
        }
        if (!CollectionUtils.isEmpty(menuItemTitles)) {
            ActionMode actionMode = super.startActionMode(callback);
            return setupActionMode(actionMode);
        }
        return super.startActionMode(callback);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Each no-type overload defaults to TYPE_TOUCH, the same type the touch handler uses.
     */
    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
