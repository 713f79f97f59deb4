package app.markdown;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Utility class for creating common path shapes.
 */
public class PathShapes {

    /**
     * Creates a path for a shape with rounded bottom corners.
     *
     * @param rect   The bounding rectangle.
     * @param radius The radius for the corners.
     * @return The created Path object.
     */
    public static Path createRoundedBottomPath(RectF rect, float radius) {
        // Top corners stay square. radius should not exceed half the width or height, or the
        // bottom and side segments cross.
        Path roundRectPath = new Path();
        roundRectPath.moveTo(rect.left, rect.top);
        roundRectPath.lineTo(rect.right, rect.top);

        // Bottom Right
        roundRectPath.lineTo(rect.right, rect.bottom - radius);
        // A quadratic curve with the corner as control point approximates a quarter arc. For rect
        // (0,0,100,50) with radius 10, the corner spans from (100,40) to (90,50).
        roundRectPath.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom);

        // Bottom Left
        roundRectPath.lineTo(rect.left + radius, rect.bottom);
        roundRectPath.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius);

        // Closes from (left, bottom - radius) straight up to the starting top-left point.
        roundRectPath.close();
        return roundRectPath;
    }

    /**
     * Creates a path for a shape with rounded top corners.
     *
     * @param rect   The bounding rectangle.
     * @param radius The radius for the corners.
     * @return The created Path object.
     */
    public static Path createRoundedTopPath(RectF rect, float radius) {
        // Mirror of createRoundedBottomPath: only the top corners are rounded, with the same
        // radius limit.
        Path roundRectPath = new Path();
        roundRectPath.moveTo(rect.left, rect.top + radius);

        // Top Left
        roundRectPath.quadTo(rect.left, rect.top, rect.left + radius, rect.top);
        roundRectPath.lineTo(rect.right - radius, rect.top);

        // Top Right
        roundRectPath.quadTo(rect.right, rect.top, rect.right, rect.top + radius);

        // Bottom Right
        roundRectPath.lineTo(rect.right, rect.bottom);

        // Bottom Left
        roundRectPath.lineTo(rect.left, rect.bottom);

        // Closes from the bottom-left corner back up to (left, top + radius).
        roundRectPath.close();
        return roundRectPath;
    }
}
