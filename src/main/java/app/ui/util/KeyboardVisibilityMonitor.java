/*
 * Detects the soft keyboard by watching layout passes on the window's decor view and comparing its
 * height with the last recorded one. A drop of at least 200 pixels is reported as shown and a rise
 * of at least 200 as hidden, each with the size of the change. The constructor registers the
 * layout listener, and destroy removes it and clears the callback.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 监听键盘弹出的工具类
 *
 * Usage:
 * <pre>
 * {@code
 * // in the activity
 * KeyboardVisibilityMonitor keyboardVisibilityMonitor = new KeyboardVisibilityMonitor(activity.getWindow());
 * }
 * </pre>
 */
public class KeyboardVisibilityMonitor {

    private View decorView;

    private GlobalLayoutListener layoutListener;
    private boolean useDecorHeight;
    private KeyboardListener listener;
    /**
     * Zero means no baseline yet; the first layout pass only records the height and reports
     * nothing.
     */
    int lastHeight;

    /**
     * {@link KeyboardVisibilityMonitor#KeyboardVisibilityMonitor(Window, boolean)}
     */
    public KeyboardVisibilityMonitor(Window window) {
        this(window, false);
    }

    public void destroy(){
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        setListener(null);
    }

    /**
     * Construct KeyboardVisibilityMonitor
     *
     * @param window         window
     * @param useDecorHeight when set to true uses window#getDecorView#getHeight method to detect keyboard visibility,
     *                       when false uses Window#getDecorView#getWindowVisibleDisplayFrame#getHeight method
     */
    public KeyboardVisibilityMonitor(Window window, boolean useDecorHeight) {
        this.useDecorHeight = useDecorHeight;
        // With a null window nothing is registered and no event is ever reported; destroy still
        // works because decorView stays null.
        if (window == null) {
            return;
        }
        this.decorView = window.getDecorView();
        layoutListener = new GlobalLayoutListener();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            int height;
            if (useDecorHeight) {
                height = decorView.getHeight();
            } else {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                height = r.height();
            }

            if (lastHeight == 0) {
                lastHeight = height;
                return;
            }

            // Changes under 200 pixels leave lastHeight unchanged, so small shifts keep being
            // measured against the old baseline until one of them crosses the threshold.
            if (lastHeight == height) {
                return;
            }

            // Example: with a baseline of 1800, a layout at 1100 gives 700, so keyBoardShow(700)
            // fires and 1100 becomes the new baseline; returning to 1800 then reports
            // keyBoardHide(700).
            if (lastHeight - height >= 200) {  // keyboard is shown
                if (listener != null) {
                    listener.keyBoardShow(lastHeight - height);
                }
                lastHeight = height;
            } else if (height - lastHeight >= 200) {// keyboard is hidden
                if (listener != null) {
                    listener.keyBoardHide(height - lastHeight);
                }
                lastHeight = height;
            }
        }
    }

    public interface KeyboardListener {
        public void keyBoardShow(int height);
        void keyBoardHide(int height);
    }
}
