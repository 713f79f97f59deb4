package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stand-in for the CustomPopWindow library (the pop window and its PopupWindowBuilder), with the
 * members the app calls: a PopupWindow of the given view and size, shown below an anchor or at a
 * place in a parent, dismissed, handed out.
 */
public class CustomPopWindow {
    private final PopupWindow window;

    private CustomPopWindow(PopupWindowBuilder builder) {
        window = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        window.setClippingEnabled(builder.clipping);
    }

    /** The PopupWindow. */
    public PopupWindow getPopupWindow() {
        return window;
    }

    /** Dismisses the window. */
    public void dissmiss() {
        window.dismiss();
    }

    /** Shows the window below the anchor, offset by x and y, aligned by gravity. */
    public CustomPopWindow showAsDropDown(View anchor, int x, int y, int gravity) {
        window.showAsDropDown(anchor, x, y, gravity);
        return this;
    }

    /** Shows the window in the parent's window at the gravity's place, offset by x and y. */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /** The builder. */
    public static class PopupWindowBuilder {
        private View view;
        private int width;
        private int height;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean clipping = true;

        public PopupWindowBuilder(Context context) {
        }

        /** The content view. */
        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /** The size in pixels. */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Whether the window takes focus. */
        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Whether a touch outside the window reaches it (and dismisses it). */
        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** Whether the window is kept within the screen. */
        public PopupWindowBuilder setClippingEnable(boolean clipping) {
            this.clipping = clipping;
            return this;
        }

        /** Whether a touch outside the window dismisses it. */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean outsideTouchable) {
            return setOutsideTouchable(outsideTouchable);
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
