package touchrange;

/**
 * The vertical touch range that scroll.BaseTouchRatio maps a touch's y into a ratio over.
 */
public interface TouchRangeProvider {
    float getMinY();

    float getMaxY();
}
