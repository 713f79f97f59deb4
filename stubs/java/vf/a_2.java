package vf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stand-in for the CustomPopWindow library under its shrunk names (a_2 the pop window, c_2 its
 * builder), with the members the app calls: a PopupWindow of the given view and size, shown below
 * an anchor (t) or at a place in a parent (u), dismissed by p, handed out by q.
 */
public class a_2 {
    private final PopupWindow window;

    private a_2(c_2 builder) {
        window = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        window.setClippingEnabled(builder.clipping);
    }

    /** The PopupWindow. */
    public PopupWindow q() {
        return window;
    }

    /** Dismisses the window. */
    public void p() {
        window.dismiss();
    }

    /** Shows the window below the anchor, offset by x and y, aligned by gravity. */
    public a_2 t(View anchor, int x, int y, int gravity) {
        window.showAsDropDown(anchor, x, y, gravity);
        return this;
    }

    /** Shows the window in the parent's window at the gravity's place, offset by x and y. */
    public a_2 u(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /** The builder. */
    public static class c_2 {
        private View view;
        private int width;
        private int height;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean clipping = true;

        public c_2(Context context) {
        }

        /** The content view. */
        public c_2 h(View view) {
            this.view = view;
            return this;
        }

        /** The size in pixels. */
        public c_2 i(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Whether the window takes focus. */
        public c_2 c(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Whether a touch outside the window reaches it (and dismisses it). */
        public c_2 b(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** Whether the window is kept within the screen. */
        public c_2 d(boolean clipping) {
            this.clipping = clipping;
            return this;
        }

        /** Whether a touch outside the window dismisses it. */
        public c_2 f(boolean outsideTouchable) {
            return b(outsideTouchable);
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
