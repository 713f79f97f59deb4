package ui;

import android.view.View;

/**
 * Stand-in of PictureSelector's padding helper (its shrunk name ViewPaddingUtils in the package ui; see README).
 */
public final class ViewPaddingUtils {

    private ViewPaddingUtils() {
    }

    public static void setPaddingTop(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
