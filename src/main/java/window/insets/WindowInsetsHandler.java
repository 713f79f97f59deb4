/*
 * Turns the system window insets that reach a ViewGroup into a left/top/right/bottom Rect, keeps
 * the latest one and passes it to an optional callback. On API 21 and up the constructor installs
 * a compat listener on the view, so inset changes flow through handleInsetsCompat into
 * dispatchInsets. handleWindowInsets offers the same path for platform WindowInsets obtained
 * elsewhere.
 */
package window.insets;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.eltalix.debug.klog.KLog;

import com.eltalix.yanxishe.modules.course.replay.screen.listener.OnWindowInsetListener;

/**
 * 窗口 Insets 处理器
 */
public class WindowInsetsHandler {

    private ViewGroup viewGroup;

    private Rect insets;

    // 回调
    private OnWindowInsetListener callback;

    /**
     * Returns the insets unchanged after reading them; because it is set through ViewCompat, it
     * takes the place of the view's own inset handling.
     */
    private OnApplyWindowInsetsListener insetsListener = new OnApplyWindowInsetsListener() {
        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            handleInsetsCompat(insets);
            return insets;
        }
    };

    /**
     * The listener is installed here, so insets may arrive before setCallback; those are stored
     * but not forwarded.
     */
    public WindowInsetsHandler(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        installInsetsListener();
    }

    public void installInsetsListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup, insetsListener);
    }

    /**
     * 处理非compat WindowInsets
     * @param systemWindowInsets
     */
    public void handleWindowInsets(WindowInsets systemWindowInsets) {
        // Any failure while reading the insets is printed and swallowed, leaving the stored rect
        // unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // 获取系统颁发的Insets
                Rect rect = new Rect(
                        systemWindowInsets.getSystemWindowInsetLeft(),
                        systemWindowInsets.getSystemWindowInsetTop(),
                        systemWindowInsets.getSystemWindowInsetRight(),
                        systemWindowInsets.getSystemWindowInsetBottom());
                KLog.logVerbose(rect.toShortString());
                // 分配inset
                dispatchInsets(rect);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 处理 WindowInsetsCompat
     * @param windowInsetsCompat
     */
    public void handleInsetsCompat(WindowInsetsCompat windowInsetsCompat) {
        // Calls from the installed listener always pass this check, since the listener is
        // installed only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                Rect rect = new Rect(
                        windowInsetsCompat.getSystemWindowInsetLeft(),
                        windowInsetsCompat.getSystemWindowInsetTop(),
                        windowInsetsCompat.getSystemWindowInsetRight(),
                        windowInsetsCompat.getSystemWindowInsetBottom());
                dispatchInsets(rect);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void setCallback(OnWindowInsetListener callback) {
        this.callback = callback;
    }

    public void dispatchInsets(Rect rect) {
        // A null rect is ignored, so the last stored insets stay in place.
        if (null == rect) {
            return;
        }
        // 存储
        this.insets = rect;
        if(callback != null) {
            callback.onWindowInset(rect);
        }
    }
}
