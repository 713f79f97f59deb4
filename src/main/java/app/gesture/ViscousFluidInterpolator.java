/*
 * Provides a static easing curve used by FlingScroller's timed scroll. interpolate stretches t by
 * viscousScale, applies an exponential rise whose formula switches at 1, and scales the result so
 * interpolate(1) returns 1.
 */
package app.gesture;

public class ViscousFluidInterpolator {

  private static float viscousScale = 8.0f;
  private static float viscousNorm = 1.0f;
  private static float decelRatio = (float)(Math.log(0.75) / Math.log(0.9));
  private static float velocityScale = 800f;
  private static final int count = 101;
  private static final float[] viscousList = new float[count];

  private static float tension = 0.4f;
  private static float ratio = 1f - tension;

  static {
    float b = 0;
    float min = 0;
    for (int i = 0; i <= 100; ++i) {
      float time = i / (float) 100;
      float max = 1f;
      b = 0f;
      float powerA = 0f;
      float powerB = 0f;
      while (true) {
        b = min + (max - min) / 2.f;
        powerA = 3.f * b * (1f - b);
        powerB = b * b * b;
        final float dt = powerA * (tension * (1.f - b) + ratio * b) + powerB;
        if (Math.abs(dt - time) < 1E-5) break;
        if (dt > time) {
          max = b;
        } else {
          min = b;
        }
      }
      viscousList[i] = powerA + powerB;
    }
    viscousList[100] = 1f;

    viscousScale = 8f;
    viscousNorm = 1.0f;

    // viscousNorm must be 1 while interpolate(1) runs, because interpolate multiplies by it. The
    // raw value is about 0.99942, which makes the norm about 1.00058.
    viscousNorm = 1f / interpolate(1f);
  }

  /**
   * Example: t 0.5 scales to 4, takes the second branch and returns about 0.969.
   */
  public static float interpolate(float t) {
    t *= viscousScale;
    float result = 0f;
    if (t < 1.0f) {
      result = t - (1.0f - (float)Math.exp(-t));
    } else {
      float start = 0.36787945f;
      result = start + 0.63212055f * (1.0f - (float) Math.exp(1.0f - t));
    }

    return result * viscousNorm;
  }
}
