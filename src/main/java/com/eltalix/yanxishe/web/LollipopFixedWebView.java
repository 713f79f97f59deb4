/*
 * A WebView that takes part in nested scrolling as a child, offering each vertical drag to a
 * nested-scrolling parent before and after it scrolls, and that can swap the text-selection menu
 * for caller-supplied titles. Each constructor passes its context through createFixedContext,
 * which clears the web cache and, on API 21 and 22 only, substitutes a context built from an empty
 * Configuration. onTouchEvent drives the nested scroll: DOWN starts it, MOVE calls
 * dispatchNestedPreScroll and then dispatchNestedScroll, and UP, CANCEL or a pointer change stops
 * it. Every NestedScrollingChild3 method forwards to one lazily created
 * NestedScrollingChildHelper. Both startActionMode overloads prefer a callback given to
 * setActionModeCallback; otherwise, when setCustomMenu supplied titles, applyCustomMenu rewrites
 * the new menu so that a click reports its title and closes the mode.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import callbacks.Callback2;
import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持嵌套滑动的 WebView。
 * <p>
 * 支持自定义选中文本后的菜单，点击菜单项后关闭菜单。
 * <p>
 * 在 Android 5.x 上使用新的 Configuration 创建 Context。
 */

public class LollipopFixedWebView extends WebView implements NestedScrollingChild3 {

    /**
     * Created on first use; every caller reaches it through getNestedChildHelper, not through this
     * field.
     */
    private NestedScrollingChildHelper  nestedChildHelper;
    /**
     * Created on first use by getFixedWebViewScroll and used to allow or block ancestors from
     * intercepting this view's touches.
     */
    private ScrollParentFinder         scrollHelper;
    /**
     * The mode whose menu applyCustomMenu rewrote, kept so that a custom item click can finish it;
     * finishActionMode clears it.
     */
    private ActionMode                  actionMode;
    /**
     * When non-null, it replaces whatever callback the system passes to either startActionMode
     * overload.
     */
    private ActionMode.Callback         actionModeCallback;

    /**
     * Previous touch Y in view coordinates, corrected for the view's own movement in the window so
     * that the next delta measures only finger movement.
     */
    private int                         lastTouchY;
    /**
     * Total vertical distance the view has moved in the window during the current gesture; reset
     * on DOWN and added to each incoming event's location.
     */
    private int                         nestedYOffset;
    //自定义webview菜单，收到点击事件了丢出去。
    private List<String>                menuItems;
    /**
     * Receives the title of the clicked custom item; it may stay null.
     */
    private Callback2                   menuListener;

    /**
     * Filled by the helper with the view's shift in the window during a dispatch; only index 1
     * (vertical) is read.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Filled by dispatchNestedPreScroll with the distance the parent consumed; only index 1 is
     * read.
     */
    private final int[] scrollConsumed = new int[2];

    public LollipopFixedWebView(Context context) {
        super(createFixedContext(context));
        // With an empty list, startActionMode keeps the default menu until setCustomMenu is
        // called.
        menuItems = new ArrayList<>();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createFixedContext(context), attrs);
        menuItems = new ArrayList<>();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createFixedContext(context), attrs, defStyleAttr);
        menuItems = new ArrayList<>();
    }

    /**
     * 在 Android 5.x 上返回使用新 Configuration 创建的 Context，其余版本返回原 Context。
     */
    private static Context createFixedContext(Context context) {
        // This runs on every construction, before the WebView superclass constructor, so the cache
        // is cleared each time one of these views is created.
        WebCacheCleaner.clearWebViewCache();
        // The range covers API 21 and 22 only; API 23 and later get the caller's context
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context
                    .createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    /**
     * 触发自定义菜单选项时
     */
    private boolean onCustomMenuItemSelected(MenuItem item) {

        if (menuListener != null) {
            // Items are identified only by their title text, so two items with the same title
            // cannot be told apart.
            menuListener.accept(item.getTitle().toString());
        }
        finishActionMode();
        // Returning true marks the click as handled, so the item's default action does not run.
        return true;
    }

    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            // Clearing the field makes a second call do nothing.
            actionMode = null;
        }
    }


    /**
     * 添加自定义 菜单
     */
    private ActionMode applyCustomMenu(ActionMode actionMode) {
        // With no custom titles, the mode is returned untouched and the stored actionMode is left
        // as it was.
        if (CollectionUtils.isEmpty(menuItems)) {
            return actionMode;
        }
        // A null mode means the superclass started none; in that case the menu is skipped and the
        // stored mode becomes null below.
        if (actionMode != null) {
            // 获取菜单引用
            Menu menu = actionMode.getMenu();
            this.actionMode = actionMode;

            // 清空
            menu.clear();
            // Titles are added in list order, after the menu has been cleared of its default
            // items.
            for (int i = 0; i < menuItems.size(); i++) {
                menu.add(menuItems.get(i));
            }

            // 处理每一项
            for (int i = 0; i < menu.size(); i++) {
                // 替换（覆盖）默认点击事件
                menu.getItem(i).setOnMenuItemClickListener(item -> onCustomMenuItemSelected(item));
            }
        }
        // Stored even when null, so a later finishActionMode never acts on an old mode.
        this.actionMode = actionMode;
        return actionMode;
    }

    private ScrollParentFinder getFixedWebViewScroll() {
        if (scrollHelper == null) {
            scrollHelper = new ScrollParentFinder();
        }
        return scrollHelper;
    }

    private NestedScrollingChildHelper getNestedChildHelper() {
        if (nestedChildHelper == null) {
            nestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return nestedChildHelper;
    }

    /**
     * Zeroes the stored window offset so that a later gesture does not begin from a stale shift.
     */
    public void resetScrollOffset() {
        if (scrollOffset != null && scrollOffset.length == 2) {
            scrollOffset[0] = 0;
            scrollOffset[1] = 0;
        }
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
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    /**
     * 添加自定义菜单
     *
     * @param items    选项
     * @param listener 当有点击时
     */
    public void setCustomMenu(ArrayList<String> items, Callback2 listener) {
        this.menuListener = listener;
        this.menuItems = items;
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getNestedChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getNestedChildHelper().isNestedScrollingEnabled();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        //当滑动到边界的时候就恢复为可以被父控件拦截。
        if (clampedX) {
            // Only horizontal clamping releases the parent; reaching the top or bottom edge does
            // not.
            getFixedWebViewScroll().setDisallowIntercept(this, false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //当DOWN的时候让父控件不要拦截。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getFixedWebViewScroll().setDisallowIntercept(this, true);
        }
        // With nested scrolling off, the event goes straight to the WebView and nothing is
        // dispatched to a parent.
        if (!isNestedScrollingEnabled()) {
            return super.onTouchEvent(ev);
        }
        boolean returnValue = false;
        // A copy that collects the offset corrections; on MOVE this copy, not ev, is handed to the
        // superclass.
        MotionEvent trackedEvent = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        // Y is read before the offset below is applied, so y stays in raw view coordinates.
        final int y = (int) ev.getY();
        ev.offsetLocation(0, nestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; for example, lastTouchY 500 and y 480 give
                // deltaY 20.
                int deltaY = lastTouchY - y;
                // Dispatch up to the nested parent first
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // If the parent consumed 8 of those 20 pixels, 12 remain for this view.
                    deltaY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // Subtracting the window shift keeps the next delta from counting the view's own
                // movement as finger travel.
                lastTouchY = y - scrollOffset[1];
                final int oldY = getScrollY();
                // Only the top is clamped. For example, oldY 5 and deltaY -12 give newScrollY 0,
                // dyConsumed -5 and dyUnconsumed -7, which is offered to the parent. The page
                // itself is scrolled by the superclass call below, not here.
                final int newScrollY = Math.max(0, oldY + deltaY);
                final int dyConsumed = newScrollY - oldY;
                final int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // The superclass sees the event moved by the accumulated window offsets.
                returnValue = super.onTouchEvent(trackedEvent);
                trackedEvent.recycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger going down or up also ends the nested scroll; the superclass still
            // handles the event.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                //记录最后一次DOWN Y方向的位置
                lastTouchY = y;
                // The single-argument overload fixes the type to TYPE_TOUCH.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            // Other masked actions are not passed to the superclass, and the method reports false
            // for them.
            default:
                break;
        }
        return returnValue;
    }

    /**
     * Takes precedence over the custom menu in both startActionMode overloads.
     */
    public void setActionModeCallback(ActionMode.Callback actionModeCallback) {
        this.actionModeCallback = actionModeCallback;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getNestedChildHelper().setNestedScrollingEnabled(enabled);
        if (!enabled) {
            // Disabling also zeroes the stored window offset.
            resetScrollOffset();
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {

        // When an override callback is set, the callback the system supplied is not used.
        if (actionModeCallback != null)
            return super.startActionMode(actionModeCallback, type);

        if (!CollectionUtils.isEmpty(menuItems)) {
            // The superclass may return null; applyCustomMenu passes null through.
            return applyCustomMenu(super.startActionMode(callback, type));
        }
        return super.startActionMode(callback, type);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {

        if (actionModeCallback != null)
            return super.startActionMode(actionModeCallback);

        if (!CollectionUtils.isEmpty(menuItems)) {
            return applyCustomMenu(super.startActionMode(callback));
        }
        return super.startActionMode(callback);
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
     * These shorter overloads fix the scroll type to TYPE_TOUCH before calling the full forms.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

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

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
}
