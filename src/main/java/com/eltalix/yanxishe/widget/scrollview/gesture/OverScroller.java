/*
 * Animates a scroll position on two independent ScrollerAxis objects, in a mode set by the last
 * start call. startScroll selects SCROLL_MODE, where computeScrollOffset eases both axes together
 * over one fixed duration, using the supplied interpolator or else ViscousFluidInterpolator. fling
 * and springBack select FLING_MODE, where each axis steps through its own phases: a table-driven
 * deceleration curve, a constant-deceleration overshoot past a bound, and a cubic settle onto a
 * bound. Callers poll computeScrollOffset once per frame and then read getCurrX and getCurrY. The
 * physics coefficient is static and is set from display density by every constructor, so all
 * instances share it.
 */
package com.eltalix.yanxishe.widget.scrollview.gesture;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import app.gesture.ViscousFluidInterpolator;

public class OverScroller {

  private static final int SCROLL_MODE = 0;
  private static final int FLING_MODE = 1;

  /**
   * Starts at 0, which is SCROLL_MODE, until a start method sets it.
   */
  private int mode;

  private final ScrollerAxis scrollerX;
  private final ScrollerAxis scrollerY;

  private Interpolator interpolator;

  private final boolean useFlywheel;

  public OverScroller(Context context) {
    this(context, null);
  }

  public void abortAnimation() {
    scrollerX.finish();
    scrollerY.finish();
  }

  public boolean computeScrollOffset() {
    if (isFinished()) {
      return false;
    }

    switch (mode) {

      case SCROLL_MODE: {
        long time = AnimationUtils.currentAnimationTimeMillis();
        // Any scroller can be used for time, since they were started
        // together in scroll mode. We use X here.
        final long elapsedTime = time - scrollerX.startTime;

        // Example: with a duration of 250 and 100 ms elapsed, alpha is 0.4 before the easing curve
        // is applied.
        final int duration = scrollerX.duration;
        if (elapsedTime < duration) {
          float alpha = elapsedTime / (float) duration;

          if (interpolator == null) {
            alpha = ViscousFluidInterpolator.interpolate(alpha);
          } else {
            alpha = interpolator.getInterpolation(alpha);
          }

          scrollerX.interpolate(alpha);
          scrollerY.interpolate(alpha);
        } else {
          // Past the duration, both axes jump to their finish and are marked finished. This call
          // still returns true, so the caller draws the final position once.
          abortAnimation();
        }
      } break;

      case FLING_MODE: {
        // Each axis runs on its own: update moves it within its current phase, advance starts the
        // next phase once that phase's time is over, and finish snaps it to its end when no phase
        // remains.
        if (!scrollerX.finished) {
          if (!scrollerX.update()) {
            if (!scrollerX.advance()) {
              scrollerX.finish();
            }
          }
        }

        if (!scrollerY.finished) {
          if (!scrollerY.update()) {
            if (!scrollerY.advance()) {
              scrollerY.finish();
            }
          }
        }
      } break;

    }

    return true;
  }

  public void fling(int startX,
                    int startY,
                    int velocityX,
                    int velocityY,
                    int minX,
                    int maxX,
                    int minY,
                    int maxY,
                    int overX,
                    int overY) {
    // Continue a scroll or fling in progress
    if (useFlywheel && !isFinished()) {
      // Velocities are added only when the signs match on both axes. Example: a running 800 px/s
      // on x plus a new 1000 px/s fling gives 1800.
      float velocityCurrX = scrollerX.currVelocity;
      float velocityCurrY = scrollerY.currVelocity;

      if (Math.signum(velocityX) == Math.signum(velocityCurrX)
          && Math.signum(velocityY) == Math.signum(velocityCurrY)) {
        velocityY = (int) (velocityY + velocityCurrY);
        velocityX = (int) (velocityX + velocityCurrX);
      }
    }

    mode = FLING_MODE;

    // startWithBounds restarts each axis's clock, so any running animation on that axis is
    // replaced rather than blended.
    scrollerX.startWithBounds(startX, velocityX, minX, maxX, overX);
    scrollerY.startWithBounds(startY, velocityY, minY, maxY, overY);
  }

  public final void setFinished(boolean finished) {
    // Unlike abortAnimation, this does not move the current position to the finish.
    scrollerX.finished = scrollerY.finished = finished;
  }

  public float getCurrVelocityX() {
    return scrollerX.currVelocity;
  }

  public float getCurrVelocityY() {
    return scrollerY.currVelocity;
  }

  public final int getCurrX() {
    return scrollerX.current;
  }

  public final int getCurrY() {
    return scrollerY.current;
  }

  public final int getFinalX() {
    // In fling mode, finish is rewritten for each phase, so this value can change while the
    // animation runs, for example from the overshoot peak to the bound.
    return scrollerX.finish;
  }

  public final int getFinalY() {
    return scrollerY.finish;
  }

  public final boolean isFinished() {
    return (scrollerX.finished) && (scrollerY.finished);
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  public boolean springBack(int startX,
                            int startY,
                            int minX,
                            int maxX,
                            int minY,
                            int maxY) {
    mode = FLING_MODE;

    // Make sure both methods are called.
    final boolean spingbackX = scrollerX.springBack(startX, minX, maxX);
    final boolean spingbackY = scrollerY.springBack(startY, minY, maxY);
    // True when either axis lay outside its bounds and started a settle animation.
    return spingbackX || spingbackY;
  }

  public OverScroller(Context context, Interpolator interpolator) {
    this(context, interpolator, true);
  }

  /**
   * Creates an OverScroller.
   * @param context The context of this application.
   * @param interpolator The interpolator used in scroll mode; null uses the default curve.
   * @param flywheel If true, a fling in the direction of a running one adds the current velocity.
   */
  public OverScroller(Context context, Interpolator interpolator, boolean flywheel) {
    this.interpolator = interpolator;
    useFlywheel = flywheel;
    scrollerX = new ScrollerAxis();
    scrollerY = new ScrollerAxis();

    // initPhysics writes a static field, so the density of the most recently constructed
    // scroller's context applies to every instance.
    ScrollerAxis.initPhysics(context);
  }

  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    mode = SCROLL_MODE;
    scrollerX.startScroll(startX, dx, duration);
    scrollerY.startScroll(startY, dy, duration);
  }

  /**
   * Per-axis motion state. In fling mode, advance moves it from SPLINE_MODE to BALLISTIC_MODE when
   * a bound cut the fling short, and from BALLISTIC_MODE to CUBIC_MODE to settle back. In scroll
   * mode, only start, finish, startTime, duration and interpolate are used.
   */
  static class ScrollerAxis {
    private static final int SPLINE_MODE = 0;
    private static final int CUBIC_MODE = 1;
    private static final int BALLISTIC_MODE = 2;

    private int start;
    private int finish;

    /**
     * In px/s², signed against the direction of motion. Ballistic and cubic phases use a magnitude
     * of 6000 unless startOvershoot raises it.
     */
    private float acceleration;
    private float currVelocity;
    /**
     * In startWithBounds this is the overshoot allowance passed in from fling. startOvershoot caps
     * its stopping distance to it, and the cubic phase stores its own length here.
     */
    private int distance;

    private int current;
    private int velocity;

    /**
     * advance adds each finished phase's duration, so the next phase's clock begins where the
     * previous phase ended rather than at the current frame.
     */
    private long startTime;
    private int duration;

    /**
     * The full spline duration for the fling's speed. duration becomes shorter only when
     * scaleDuration clips the fling at a bound, which is the test advance uses.
     */
    private int splineDuration;
    private int splineDistance;
    private float threshold = 0.005f;
    private static final float INFLEXION = 0.35f;

    private int state = SPLINE_MODE;

    private boolean finished = true;

    /**
     * A fixed exponent, log(0.78)/log(0.9), about 2.36, used to turn the deceleration log into
     * both the spline distance and the spline duration.
     */
    private static float decelerationRate =
        (float) (Math.log(0.78) / Math.log(0.9));

    private static final int NUM_SAMPLES = 300;
    private static final float[] splinePositions;
    private static final float[] splineTimes;
    static {
      splinePositions = new float[NUM_SAMPLES + 1];
      splineTimes = new float[NUM_SAMPLES + 1];

      float minX = 0.0f;
      float minY = 0.0f;

      for (int i = 0; i < NUM_SAMPLES; i++) {
        float alpha = i / (float) NUM_SAMPLES;

        float xMax = 1.0f;
        float x, tx, coef;

        while (true) {
          x = minX + (xMax - minX) / 2.0f;
          coef = 3.0f * x * (1.0f - x);
          tx = coef * ((1.0f - x) * 0.175f + x * 0.35000002f) + x * x * x;
          if (Math.abs(tx - alpha) < 1E-5) break;

          if (tx > alpha) {
            xMax = x;
          } else {
            minX = x;
          }
        }
        splinePositions[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

        float yMax = 1.0f;
        float y, dy, coef1;

        while (true) {
          y = minY + (yMax - minY) / 2.0f;
          coef1 = 3.0f * y * (1.0f - y);
          dy = coef1 * ((1.0f - y) * 0.5f + y) + y * y * y;
          if (Math.abs(dy - alpha) < 1E-5) break;
          if (dy > alpha) {
            yMax = y;
          } else {
            minY = y;
          }
        }
        splineTimes[i] = coef1 * ((1.0f - y) * 0.175f + y * 0.35000002f) + y * y * y;
      }
      // The last entries are pinned to 1, so a fraction of exactly 1 means full distance and full
      // time.
      splinePositions[NUM_SAMPLES] = splineTimes[NUM_SAMPLES] = 1.0f;
    }

    private static float physicalCoeff;

    /**
     * Shortens duration to the time the spline takes to cover the part of the distance before the
     * bound. Example: a fling planned from 0 to 1000 with a bound at 500 gives t 0.5, index 150,
     * and duration is multiplied by splineTimes interpolated there.
     */
    private void scaleDuration(int oldStart, int oldFinish, int newFinish) {
      float t = Math.abs((newFinish - oldStart) / (float)(oldFinish - oldStart));

      int index = (int) (t * NUM_SAMPLES);

      if (index < NUM_SAMPLES) {
        float tentativeStart = index / (float) NUM_SAMPLES;
        float tentativeEnd = (index + 1) / (float) NUM_SAMPLES;
        float timeCoef = splineTimes[index];

        t = timeCoef + (t - tentativeStart) / (tentativeEnd - tentativeStart) *
            (splineTimes[index + 1] - timeCoef);
        duration *= t;
      }
    }

    /**
     * Recasts an axis outside a bound and moving away from it (or at rest) as a ballistic arc that
     * left the bound earlier. totalDuration is the time from that arc's peak back down to the
     * bound. start becomes the bound, velocity becomes the launch speed that reaches the same
     * peak, and startTime moves back by the time needed to climb from the bound to the current
     * position, so the next update continues from here.
     */
    private void flingToEdge(int start, int end, int velocity) {
      float totalDuration = (float) Math.sqrt(
          ((float) velocity * velocity / 2.0f / Math.abs(acceleration) + Math.abs(end - start))
              * 2.0 / Math.abs(acceleration));
      startTime -= (int) ((totalDuration - -velocity / acceleration) * 1000.0f);
      this.start = end;
      this.velocity = (int) (-acceleration * totalDuration);
    }

    /**
     * Natural log of the speed relative to threshold times physicalCoeff. Both the spline distance
     * and the duration are exponentials of this value, so both grow with speed. Callers avoid zero
     * velocity, whose log would be infinite.
     */
    private double getSplineDeceleration(int velocity) {
      return Math.log(INFLEXION * Math.abs(velocity) / (threshold * physicalCoeff));
    }

    private double getSplineFlingDistance(int velocity) {
      double logValue = getSplineDeceleration(velocity);
      return threshold * physicalCoeff * Math.exp(decelerationRate / (decelerationRate - 1.0) * logValue);
    }

    private int getSplineFlingDuration(int velocity) {
      double logValue = getSplineDeceleration(velocity);
      return (int) (1000.0 * Math.exp(logValue / (decelerationRate - 1.0)));
    }

    boolean advance() {
      switch (state) {
        case SPLINE_MODE:
          // When equal, the spline ran its full course with no bound in the way, so the fling
          // simply ends. When shorter, a bound clipped it and the remaining speed drives an
          // overshoot.
          if (duration >= splineDuration) {
            return false;
          }

          start = finish;
          int velocity = (int) currVelocity;
          acceleration = ((velocity > 0) ? -6000.0f : 6000.0f);
          this.velocity = velocity;
          // The overshoot begins at the bound, with the spline's velocity at that moment and its
          // clock at the spline's end time.
          startTime += duration;
          startOvershoot();
          break;

        case CUBIC_MODE:
          return false;

        case BALLISTIC_MODE:
          startTime += duration;
          // Settles from the overshoot peak (finish) back to where the overshoot began (start),
          // which is the bound.
          startCubic(finish, start, 0);
          break;
      }

      // Computes the new phase's first position right away, so current never shows the stale end
      // of the old phase.
      update();
      return true;
    }

    void finish() {
      current = finish;
      finished = true;
    }

    void startWithBounds(int start,
                         int velocity,
                         int minBound,
                         int maxBound,
                         int distance) {
      this.distance = distance;
      finished = false;
      this.velocity = velocity;
      currVelocity = velocity;
      splineDuration = 0;
      duration = 0;
      startTime = AnimationUtils.currentAnimationTimeMillis();
      this.start = start;
      current = start;

      // A start outside the bounds needs either an overshoot, a spring back or a fling back across
      // the range, not a plain spline.
      if (start > maxBound || start < minBound) {
        startFromOutside(start, minBound, maxBound, velocity);
        return;
      }
      state = SPLINE_MODE;

      double totalDistance = 0.0;

      if (velocity != 0) {
        duration = splineDuration = getSplineFlingDuration(velocity);
        totalDistance = getSplineFlingDistance(velocity);
      }

      // The spline distance is truncated to an int and carries the velocity's sign. A zero
      // velocity gives a zero distance, so finish equals start.
      splineDistance = (int) (totalDistance * Math.signum(velocity));
      finish = start + splineDistance;

      // Example: a start of 100 with finish -300 and minBound 0 clips at a quarter of the
      // distance, so duration shrinks by scaleDuration and finish becomes 0.
      if (finish < minBound) {
        scaleDuration(this.start, finish, minBound);
        finish = minBound;
      }

      if  (finish > maxBound) {
        scaleDuration(this.start, finish, maxBound);
        finish = maxBound;
      }
    }

    private void startCubic(int start, int end, int velocity) {
      finished = false;
      state = CUBIC_MODE;
      this.start = start;
      this.finish = end;

      int delta = start - end;
      acceleration = acceleration(delta);
      // Only the sign of velocity is used here, so that update moves from start toward end along
      // 3t²-2t³, which begins and ends at rest.
      this.velocity = -delta;

      distance = Math.abs(delta);

      // acceleration(delta) opposes delta, so the radicand is positive. This is the time to cover
      // |delta| from rest at 6000 px/s². Example: a delta of 60 gives about 141 ms.
      duration = (int) (1000.0 * Math.sqrt(-2.0 * delta / acceleration));
    }

    private void startOvershoot() {
      // The stopping distance at this deceleration. Example: 1200 px/s at 6000 gives 120 px. With
      // an allowance of 50, acceleration rises to 1200²/100 = 14400 and the distance is capped at
      // 50.
      float distance = ((float) velocity * velocity) / (2.0f * Math.abs(acceleration));
      float signum = Math.signum(velocity);
      if (distance > this.distance) {
        acceleration = -signum * velocity * velocity / (2.0f * this.distance);
        distance = this.distance;
      }

      this.distance = (int) distance;

      this.state = BALLISTIC_MODE;
      finish = start + (int) ((velocity <= 0) ? -distance : distance);
      // The time to stop, positive because acceleration opposes velocity. Example: 1200/6000 gives
      // 200 ms.
      duration = -(int) (1000.0f * velocity / acceleration);
    }

    private void startFromOutside(int start,
                                  int minBound,
                                  int maxBound,
                                  int velocity) {
      if (start > minBound && start < maxBound) {
        finished = true;
        return;
      }
      boolean mode = start > maxBound;
      int resultBound = mode ? maxBound : minBound;
      int delta = start - resultBound;
      // True when the velocity points away from the range or is zero; the arc then goes out
      // further and comes back through overshootTo.
      boolean flag = delta * velocity >= 0;
      if (flag) {
        overshootTo(start, resultBound, velocity);
        return;
      }

      // Moving back toward the range: if the spline would travel past the near bound, it flings
      // again with that side opened up to the current start. Because start now equals a bound,
      // this inner startWithBounds call does not come back here.
      double totalDistance = getSplineFlingDistance(velocity);
      boolean reachesEdge = totalDistance > Math.abs(delta);
      if (reachesEdge) {
        startWithBounds(start, velocity, mode ? minBound : start, mode ? start : maxBound, distance);
      } else {
        // spring back to the edge
        startCubic(start, resultBound, velocity);
      }
    }

    private void overshootTo(int start, int bound, int velocity) {
      // The deceleration opposes the velocity or, when the velocity is zero, points from start
      // toward the bound.
      acceleration = acceleration(velocity != 0 ? velocity : (start - bound));
      flingToEdge(start, bound, velocity);
      startOvershoot();
    }

    private static float acceleration(int value) {
      return value > 0 ? -6000.0f : 6000.0f;
    }

    static void initPhysics(Context context) {
      // Dots per inch from density times 160, scaled by fixed factors. This sets physicalCoeff,
      // which the spline distance and duration are measured against.
      float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
      physicalCoeff = ppi
          * 386.0878f
          * 0.84f;
    }

    boolean springBack(int start, int minBound, int maxBound) {
      // finished stays true unless startCubic runs, so the return value tells whether a settle
      // animation started. Example: a start of -30 with minBound 0 settles to 0.
      finished = true;
      this.start = finish = start;
      velocity = 0;
      startTime = AnimationUtils.currentAnimationTimeMillis();
      duration = 0;

      if (start < minBound) {
        startCubic(start, minBound, 0);
      } else if (start > maxBound) {
        startCubic(start, maxBound, 0);
      }

      return !finished;
    }

    void startScroll(int start, int distance, int duration) {
      finished = false;
      this.start = start;
      this.finish = start + distance;
      startTime = AnimationUtils.currentAnimationTimeMillis();
      this.duration = duration;
      // These are cleared because scroll mode takes positions from interpolate, not update.
      acceleration = 0f;
      velocity = 0;
    }

    boolean update() {
      long time = AnimationUtils.currentAnimationTimeMillis();
      long elapsedTime = time - startTime;

      // An elapsed time past the duration, or a zero duration, means this phase is over, and
      // computeScrollOffset then calls advance.
      if (elapsedTime > duration || duration == 0) {
        return false;
      }

      double distance = 0.0;
      switch (state) {
        case SPLINE_MODE:
        {
          // t is a fraction of the full spline duration. The table is interpolated linearly
          // between entries, and velocityCoef is that segment's slope, turned into px/s by
          // splineDistance/splineDuration*1000. Example: t 0.5 uses entries 150 and 151.
          float t = elapsedTime / (float) splineDuration;
          int index = (int) (NUM_SAMPLES * t);
          float distanceCoef = 1.0f;
          float velocityCoef = 0.0f;

          // The index reaches NUM_SAMPLES only when t is at least 1, giving the full distance and
          // zero velocity.
          if (index < NUM_SAMPLES) {
            float tentativeStart = (float) index / NUM_SAMPLES;
            float tentativeEnd = (float) (index + 1) / NUM_SAMPLES;
            distanceCoef = splinePositions[index];
            float nextDistanceCoef = splinePositions[index + 1];
            velocityCoef = (nextDistanceCoef - distanceCoef) /
                (tentativeEnd - tentativeStart);
            distanceCoef += (t - tentativeStart) * velocityCoef;
          }

          distance = distanceCoef * splineDistance;
          currVelocity = velocityCoef * splineDistance / splineDuration * 1000.0f;
      } break;

      case CUBIC_MODE:
      {
        float t = elapsedTime / (float) duration;
        float tt = t * t;
        float sign = Math.signum(velocity);
        currVelocity = sign * this.distance * 6.0f * (-t + tt);
        distance = this.distance * sign * (3.0f * tt - 2.0f * t * tt);
      } break;

      case BALLISTIC_MODE:
      {
        // Constant acceleration, with t in seconds: v = v0 + a t and d = v0 t + a t²/2.
        float t = elapsedTime / 1000.0f;
        float velocityDelta = acceleration * t;
        currVelocity = velocity + velocityDelta;
        distance = velocity * t + velocityDelta * t / 2.0f;
      } break;

      default:
        break;
      }

      // The offset is relative to the current phase's start and is rounded to whole pixels.
      current = start + (int) Math.round(distance);

      return true;
    }

    void interpolate(float alpha) {
      // Example: start 0, finish 300 and an eased alpha of 0.4 give 120.
      current = start + Math.round(alpha * (finish - start));
    }
  }
}
