/*
 * The Builder gathers options with defaults: wrap-content size, focusable, outside-touchable and
 * clipping on. create passes them to the private constructor, which builds the PopupWindow once.
 * After that, options change only through getPopupWindow. Showing and dismissing pass straight
 * through to that window.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow over a content view, set up through its Builder (size, content, focus, outside
 * touch, clipping) and shown as a drop-down under an anchor.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(Builder builder) {
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setClippingEnabled(builder.clippingEnable);
        // A background is needed for outside touches to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // A null listener leaves the window with no dismiss callback.
        popupWindow.setOnDismissListener(builder.onDismissListener);
    }

    /**
     * Gives access to window settings the Builder does not offer.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * The gravity aligns the drop-down against the anchor before the offsets apply.
     */
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    /**
     * Places the window in the parent's window by gravity, with x and y as offsets from that spot,
     * rather than under an anchor.
     */
    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Focusable by default, so the popup takes key input and a back press closes it.
         */
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        /**
         * With clipping on, the window is kept inside the screen.
         */
        private boolean clippingEnable = true;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes pixels or the LayoutParams size constants.
         */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setView(int layoutResId) {
            // The layout is inflated with no parent, so its root layout params are dropped and the
            // window's size comes from size().
            return contentView(LayoutInflater.from(context).inflate(layoutResId, null, false));
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder outsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder clippingEnable(boolean clippingEnable) {
            this.clippingEnable = clippingEnable;
            return this;
        }

        /**
         * Each call builds a new window from the Builder's current values.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
