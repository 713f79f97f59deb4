/*
 * Draws a square checkbox with rounded corners, sized from its bounds: outlined when unchecked,
 * and filled with a check mark when checked. onBoundsChange computes the box size, stroke width
 * and check path, onStateChange tracks the checked state, and draw centers the precomputed box in
 * the bounds. TaskListSpan sets the bounds and state before each draw.
 */
package tasklist;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckBoxDrawable extends Drawable {

    /**
     * Check mark vertices as fractions of an 18-unit grid, scaled to the box size when the path is
     * rebuilt.
     */
    private static final CheckPoint startPoint = new CheckPoint(2.75f / 18f, 8.25f / 18f);
    private static final CheckPoint midPoint = new CheckPoint(7f / 18f, 12.5f / 18f);
    private static final CheckPoint endPoint = new CheckPoint(15.25f / 18f, 4.75f / 18f);

    private final int checkedColor;

    private final int uncheckedColor;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF boxRect = new RectF();

    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path checkPath = new Path();

    private boolean checked;

    public CheckBoxDrawable(@ColorInt int checkedColor, @ColorInt int uncheckedColor,
                            @ColorInt int checkColor) {
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;


        // Only the check paint gets a fixed color; draw chooses the box paint's color from the
        // checked state.
        checkPaint.setColor(checkColor);
        checkPaint.setStyle(Style.STROKE);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void draw(@NonNull Canvas canvas) {
        final Style style;
        final int color;
        if (checked) {
            style = Style.FILL_AND_STROKE;
            color = checkedColor;
        } else {
            style = Style.STROKE;
            color = uncheckedColor;
        }
        boxPaint.setStyle(style);
        boxPaint.setColor(color);

        final Rect bounds = getBounds();
        // The box size comes from onBoundsChange, so the bounds must be set before drawing or the
        // box is empty.
        final float validW = boxRect.width();
        final float validH = boxRect.height();

        // Centers the box; e.g. bounds 48 by 40 give a box of 35, dx 6.5 and dy 2.5.
        final float dx = (bounds.width() - validW) / 2;
        final float dy = (bounds.height() - validH) / 2;

        // radius
        final float r = validW / 8f;

        final int restore = canvas.save();
        try {
            canvas.translate(dx, dy);

            canvas.drawRoundRect(boxRect, r, r, boxPaint);

            if (checked) {
                canvas.drawPath(checkPath, checkPaint);
            }
        } finally {
            canvas.restoreToCount(restore);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final float w = bounds.width();
        final float h = bounds.height();
        final float min = Math.min(w, h);

        // The stroke width is an eighth of the smaller side, and the box is one stroke width
        // smaller, so half a stroke on each edge stays inside the bounds; e.g. a min of 40 gives s
        // 5 and a box of 35.
        final float s = min / 8f;
        final float validSize = min - s;

        boxRect.set(0, 0, validSize, validSize);

        boxPaint.setStrokeWidth(s);
        checkPaint.setStrokeWidth(s);

        // path
        checkPath.reset();
        // The check path is rebuilt each time from the box size, not from the full bounds.
        startPoint.moveTo(checkPath, validSize);
        midPoint.lineTo(checkPath, validSize);
        endPoint.lineTo(checkPath, validSize);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // A null state set counts as empty, which means unchecked.
        final int N = stateSet != null ? stateSet.length : 0;
        boolean result = false;
        if (N > 0) {
            for (int i = 0; i < N; i++) {
                if (android.R.attr.state_checked == stateSet[i]) {
                    result = true;
                    break;
                }
            }
        }
        final boolean stateChanged = result != checked;
        // Returns true only when the checked flag flips, which tells the caller the look changed.
        if (stateChanged) {
            invalidateSelf();
            checked = result;
        }
        return stateChanged;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Alpha and the color filter apply to the box paint only; the check mark keeps its own
        // paint.
        boxPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        boxPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    private static class CheckPoint {
        final float x;
        final float y;

        CheckPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        void moveTo(@NonNull Path path, float scale) {
            path.moveTo(x * scale, y * scale);
        }

        void lineTo(@NonNull Path path, float scale) {
            path.lineTo(x * scale, y * scale);
        }
    }
}
