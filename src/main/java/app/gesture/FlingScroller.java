/*
 * Drives a two-axis scroll animation that callers poll with computeScrollOffset and then read back
 * with getCurrX and getCurrY. Mode 0 is a timed scroll: both axes are placed by one eased progress
 * value taken from the horizontal axis's start time and duration. Mode 1 is a physics fling. There
 * each OneAxisScroller runs its own phases (spline deceleration, deceleration past an edge, spring
 * back) and chains to the next phase when one ends. The spline tables and density in
 * OneAxisScroller are static and shared by every instance, so initDensity must run before any
 * fling; the constructor does this.
 */
package app.gesture;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    private OneAxisScroller horizontalScroller;
    private OneAxisScroller verticalScroller;
    private Interpolator interpolator;

    /**
     * 0 selects the timed-scroll branch of computeScrollOffset and 1 the fling and spring branch.
     * Only the start methods set it.
     */
    private int mode;
    /**
     * When true, a fling started while another is running adds the current velocities, provided
     * both axes keep their direction.
     */
    private final boolean adjustOverlap;

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean adjustOverlap) {
        this.interpolator = interpolator;
        this.adjustOverlap = adjustOverlap;
        horizontalScroller = new OneAxisScroller();
        verticalScroller = new OneAxisScroller();

        // density is static, so the most recently constructed FlingScroller's context sets it for
        // all instances.
        OneAxisScroller.initDensity(context);
    }

    public void abortAnimations() {
        horizontalScroller.finish();
        verticalScroller.finish();
    }

    /**
     * Returns true on every call while an axis is running, including the call that finishes the
     * animation. Callers therefore get one more read of the final position before it returns
     * false.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }

        switch (mode) {
            case 0: {
                // Only the horizontal axis's start time and duration decide progress, and that
                // progress places both axes.
                long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - horizontalScroller.startTime;
                final int duration = horizontalScroller.duration;
                if (elapsedTime >= duration) {
                    abortAnimations();
                } else {
                    // Example: 150 ms into a 300 ms scroll gives a ratio of 0.5 before easing.
                    // With no interpolator set, the viscous curve maps this to about 0.97.
                    float ratio = (float) elapsedTime / duration;
                    if (interpolator == null) {
                        ratio = ViscousFluidInterpolator.interpolate(ratio);
                    } else {
                        ratio = interpolator.getInterpolation(ratio);
                    }
                    horizontalScroller.updateFromProgress(ratio);
                    verticalScroller.updateFromProgress(ratio);
                }

                break;
            }

            case 1: {
                // When an axis's phase has run out, update returns false and continueFling may
                // chain the next phase. Only when that also declines is the axis snapped to its
                // final position.
                if (!horizontalScroller.finished && !horizontalScroller.update() && !horizontalScroller.continueFling()) {
                    horizontalScroller.finish();
                }

                if (!verticalScroller.finished && !verticalScroller.update() && !verticalScroller.continueFling()) {
                    verticalScroller.finish();
                }

                break;
            }

            default: {
                break;
            }
        }

        return true;
    }

    public float getCurrVelocityX() {
        return horizontalScroller.currVelocity;
    }

    public float getCurrVelocityY() {
        return verticalScroller.currVelocity;
    }

    public final int getCurrX() {
        return horizontalScroller.current;
    }

    public final int getCurrY() {
        return verticalScroller.current;
    }

    public final int getFinalX() {
        return horizontalScroller.finalPos;
    }

    public final int getFinalY() {
        return verticalScroller.finalPos;
    }

    public final boolean isFinished() {
        return horizontalScroller.finished && verticalScroller.finished;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startFling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overboundsX, int overboundsY) {
        if (adjustOverlap && !isFinished()) {
            final float velocityCurrX = horizontalScroller.currVelocity;
            final float velocityCurrY = verticalScroller.currVelocity;
            // signum gives zero its own sign, so a zero component only matches zero. Example: a
            // running 400 px/s fling hit again at 1000 px/s on the same axis becomes 1400 px/s.
            if (Math.signum(velocityX) == Math.signum(velocityCurrX) && Math.signum(velocityY) == Math.signum(velocityCurrY)) {
                velocityX += velocityCurrX;
                velocityY += velocityCurrY;
            }
        }
        mode = 1;
        horizontalScroller.startFling(startX, velocityX, minX, maxX, overboundsX);
        verticalScroller.startFling(startY, velocityY, minY, maxY, overboundsY);
    }

    /**
     * Returns true if either axis was outside its range and began springing back. An axis already
     * inside its range stays finished where it is.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        mode = 1;
        boolean horizontalBack = horizontalScroller.startSpringBackTo(startX, minX, maxX);
        boolean verticalBack = verticalScroller.startSpringBackTo(startY, minY, maxY);
        return horizontalBack || verticalBack;
    }

    public void startScroll(int startX, int startY, int deltaX, int deltaY, int duration) {
        mode = 0;
        horizontalScroller.startScroll(startX, deltaX, duration);
        verticalScroller.startScroll(startY, deltaY, duration);
    }

    public final void setFinished(boolean finished) {
        // Sets both axes at once and leaves current positions and phases as they are.
        horizontalScroller.finished = verticalScroller.finished = finished;
    }

    /**
     * Animates one coordinate in pixels, with times in ms from AnimationUtils. Inside its range,
     * startFling runs a spline deceleration (phase 0); outside it, updateSpring chooses a spring
     * back, an inward fling or an outward deceleration. The chosen phase sets start, finalPos,
     * duration and velocity, and update then moves current along that phase.
     */
    static class OneAxisScroller {
        private static float density;
        /**
         * Ratio of two logarithms, used in the exponents of both the spline distance and the
         * spline duration.
         */
        private static float decelRatio = (float) (Math.log(0.78) / Math.log(0.9));

        private float threshold = 0.005f;
        /**
         * SCROLL_START and SCROLL_CHANGE bound the spline table index range 0 to 300. The FLING_
         * constants are phase values, and FLING_DECEL shares 0 with SCROLL_START, so update's
         * SCROLL_START case is the spline deceleration.
         */
        private final static int SCROLL_START = 0;
        private final static int SCROLL_CHANGE = 300;
        private final static int FLING_DECEL = 0;
        private final static int FLING_SPRING_BACK = 1;
        private final static int FLING_DECEL_BACK = 2;
        /**
         * splineX maps a time fraction i/300 to a distance fraction, and splineY maps a distance
         * fraction back to a time fraction. The 301 entries keep index + 1 valid for any index up
         * to 299.
         */
        private static final float[] splineX = new float[SCROLL_CHANGE + 1];
        private static final float[] splineY = new float[SCROLL_CHANGE + 1];

        static {
            float x_min = 0f;
            float y_min = 0f;

            // Each pass bisects for the curve parameter whose time curve equals alpha, then reads
            // the distance curve at that parameter; the second loop does the same with the roles
            // swapped. x_min and y_min carry over between passes, which works because alpha only
            // grows.
            for (int i = SCROLL_START; i < SCROLL_CHANGE; ++i) {
                float alpha = i / (float) SCROLL_CHANGE;
                float x_max = 1.f;
                float x = 0.0f;
                float tx = 0.0f;
                float coefX = 0.0f;
                while (true) {
                    x = x_min + (x_max - x_min) / 2f;
                    coefX = 3.f * x * (1f - x);
                    tx = coefX * ((1f - x) * 0.175f + x * 0.35000002f) + x * x * x;
                    if (Math.abs(tx - alpha) < 1E-5) break;
                    if (tx > alpha) {
                        x_max = x;
                    } else {
                        x_min = x;
                    }
                }

                splineX[i] = coefX * ((1f - x) * 0.5f + x) + x * x * x;
                float y_max = 1.f;
                float y = 0.0f;
                float dy = 0.0f;
                float coefY = 0.0f;
                while (true) {
                    y = y_min + (y_max - y_min) / 2f;
                    coefY = 3.f * y * (1f - y);
                    dy = coefY * ((1f - y) * 0.5f + y) + y * y * y;
                    if (Math.abs(dy - alpha) < 1E-5) break;
                    if (dy > alpha) {
                        y_max = y;
                    } else {
                        y_min = y;
                    }
                }

                splineY[i] = coefY * ((1f - y) * 0.175f + y * 0.35000002f) + y * y * y;
            }

            // The last entries are set to exactly 1 rather than solved.
            splineX[SCROLL_CHANGE] = splineY[SCROLL_CHANGE] = 1f;
        }

        private int start;
        private int finalPos;
        private int current;
        private int duration;
        /**
         * Signed, in px/s². In the deceleration and spring phases it opposes the motion.
         */
        private float acceleration;
        private long startTime;
        private int phase = 0;
        private boolean finished = true;
        /**
         * Float px/s as last computed by update. velocity is the integer starting velocity of the
         * current phase.
         */
        private float currVelocity;
        private int velocity;
        /**
         * During a fling, the distance allowed past an edge. During a spring back, the distance
         * still to travel.
         */
        private int slowdown;
        /**
         * Signed distance and ms length of the unclamped spline. update reads both even when
         * finalPos was clamped.
         */
        private int splineDistance;
        private int splineDuration;

        /**
         * Shortens the spline phase so it ends when the curve reaches the clamped position.
         * Example: a 1000 px spline clamped to an edge 500 px away gives fraction 0.5 and index
         * 150. duration is then multiplied by the time fraction interpolated between splineY[150]
         * and splineY[151]. A fraction of 1 or more leaves duration unchanged.
         */
        private void adjustDuration(int origStart, int origEnd, int finalPos) {
            final int oldDistance = origEnd - origStart;
            final int proposedDistance = finalPos - origStart;
            final float x_max = Math.abs(proposedDistance / (float) oldDistance);
            int index = (int) (SCROLL_CHANGE * x_max);
            if (index < SCROLL_CHANGE) {
                final float x_min = index / (float) SCROLL_CHANGE;
                final float x_max1 = (index + 1) / (float) SCROLL_CHANGE;
                final float t_min = splineY[index];
                final float t_max = splineY[index + 1];
                final float t = t_min + (x_max - x_min) / (x_max1 - x_min) * (t_max - t_min);
                duration *= t;
            }
        }

        /**
         * Recasts the current outward motion as a deceleration that began at the edge.
         * totalDistance is the overshoot so far plus the remaining stopping distance. The edge
         * speed that reaches the same stopping point is -acceleration*totalDuration. startTime
         * moves back by the time the axis would already have spent since leaving the edge.
         */
        private void startDeceleration(int origin, int destination, int velocity) {
            final float accelX = acceleration;
            final float totalDistance = ((float) velocity * velocity / 2.f / Math.abs(accelX)) + (Math.abs(destination - origin));
            final float totalDuration = (float) Math.sqrt(totalDistance * 2.0 / Math.abs(acceleration));
            final float newDuration = -velocity / accelX;
            startTime -= (int) ((totalDuration - newDuration) * 1000.f);
            start = destination;
            this.velocity = (int) (-acceleration * totalDuration);
        }

        private double computeDeceleration(int velocity) {
            // Log term shared by the spline distance and duration. A zero velocity would give
            // log(0); startFling checks for zero first, and updateSpring only gets here with a
            // nonzero velocity.
            return Math.log(Math.abs(velocity) * 0.35f / (threshold * density));
        }

        private double getSplineDeceleration(int velocity) {
            final double decel = computeDeceleration(velocity);
            // Stopping distance in px for the given velocity. Only the magnitude counts, so
            // callers apply the sign.
            return threshold * density * Math.exp((decelRatio / (decelRatio - 1.0)) * decel);
        }

        private int getSplineDuration(int velocity) {
            final double decel = computeDeceleration(velocity);
            // Stopping time in ms for the same velocity.
            return (int) (1000.0 * Math.exp(decel / (decelRatio - 1.0)));
        }

        static void initDensity(Context context) {
            // Scales the display density into the factor used by the spline formulas. This is the
            // only place density is written, so it must run before any fling.
            density = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        }

        private static float getVelocityFor(int direction) {
            // Returns an acceleration opposing direction: -6000 for a positive direction, +6000
            // for zero or a negative one.
            return (direction > 0) ? -2000 * 3f : 2000 * 3f;
        }

        /**
         * Decelerates to rest, but no further than slowdown: if that limit is exceeded, the
         * acceleration is raised until the stop lands exactly there. Example: velocity 6000,
         * acceleration -6000 and slowdown 100 need 3000 px. The acceleration therefore becomes
         * -180000, finalPos is start + 100 and duration is 33 ms.
         */
        private void startFlingDecel() {
            final float vel2 = (float) velocity * velocity;
            float requiredSlowdown = vel2 / (2 * Math.abs(acceleration));
            float signum = Math.signum(velocity);

            if (requiredSlowdown > slowdown) {
                acceleration = -signum * velocity * velocity / (2f * slowdown);
                requiredSlowdown = slowdown;
            }

            slowdown = (int) requiredSlowdown;

            phase = FLING_DECEL_BACK;

            // position after the deceleration to zero speed
            finalPos = start + (int) (velocity <= 0 ? -requiredSlowdown : requiredSlowdown);

            // the duration is simply "final speed"/"acceleration"
            duration = -(int) (1000.f * velocity / acceleration);
        }

        /**
         * Chooses the motion for a position outside or on the range. A position strictly inside
         * simply finishes.
         */
        private void updateSpring(int currentPos, int rangeLeft, int rangeRight, int currVel) {
            final boolean up = (currentPos > rangeLeft) && (currentPos < rangeRight);
            if (up) {
                finished = true;
                return;
            }
            final boolean over_left = currentPos > rangeRight;
            final int relPos = over_left ? rangeRight : rangeLeft;
            final int diff = currentPos - relPos;
            // True when the velocity points further from the range or is zero; the axis then
            // decelerates outward before coming back.
            final boolean alignCurve = (diff * currVel) >= 0;
            if (alignCurve) {
                // if align with the same direction of the velocity
                // initiate spring decel
                startAfterSpring(currentPos, relPos, currVel);
            } else {
                final double distAfterDecel = getSplineDeceleration(currVel);
                final boolean overDist = distAfterDecel > Math.abs(diff);
                if (overDist) {
                    // The current position becomes one bound, so the fling starts inside its range
                    // and is clamped at the far edge of the real range.
                    startFling(currentPos, currVel, over_left ? rangeLeft : currentPos, over_left ? currentPos : rangeRight, slowdown);
                } else {
                    startSpringBack(currentPos, relPos, currVel);
                }
            }
        }

        private void startAfterSpring(int start, int end, int startVelocity) {
            // With zero velocity, the direction comes from the offset start - end instead.
            acceleration = getVelocityFor(startVelocity == 0 ? start - end : startVelocity);
            startDeceleration(start, end, startVelocity);
            startFlingDecel();
        }

        /**
         * Eases from start to end at rest at both ends. Example: start 600, end 500 gives delta
         * 100, acceleration -6000 and duration 1000*sqrt(200/6000), which is 182 ms; update then
         * moves current by -100 over that time.
         */
        private void startSpringBack(int start, int end, int startVelocity) {
            finished = false;

            phase = FLING_SPRING_BACK;

            this.start = start;
            finalPos = end;
            final int delta = start - end;

            acceleration = getVelocityFor(delta);
            velocity = -delta;
            slowdown = Math.abs(delta);
            double k = delta * -2.0 / acceleration;
            duration = (int) (1000 * Math.sqrt(k));
        }

        /**
         * Called when update reports the phase over. Returns true if a new phase was started and
         * positioned, and false if the axis should finish.
         */
        boolean continueFling() {
            switch (phase) {
                case FLING_DECEL: {
                    // A duration shorter than splineDuration means startFling clamped the fling at
                    // an edge, so the remaining speed carries past it. Otherwise the fling ended
                    // naturally.
                    if (duration >= splineDuration) {
                        return false;
                    }
                    start = finalPos;
                    velocity = (int) currVelocity;
                    acceleration = getVelocityFor(velocity);
                    // Advancing startTime by the finished phase's length keeps the next phase
                    // continuous in time.
                    startTime += duration;
                    startFlingDecel();
                    update();
                    return true;
                }

                case FLING_SPRING_BACK: {
                    return false;
                }

                case FLING_DECEL_BACK: {
                    startTime += duration;
                    // Springs from the overshoot point back to the edge that was stored in start,
                    // beginning at rest.
                    startSpringBack(finalPos, start, 0);
                    update();
                    return true;
                }

                default: {
                    update();
                    return true;
                }
            }
        }

        /**
         * Snaps to the phase's target so the last reported position is exact.
         */
        void finish() {
            current = finalPos;
            finished = true;
        }

        /**
         * Velocity 0 inside the range gives duration 0 and finalPos equal to start. update then
         * returns false at once, and continueFling finds 0 >= 0 and lets the axis finish.
         */
        void startFling(int start, int velocity, int rangeLeft, int rangeRight, int overscroll) {
            this.slowdown = overscroll;
            finished = false;
            current = this.start = start;
            this.velocity = velocity;
            currVelocity = velocity;
            duration = 0;
            splineDuration = 0;
            startTime = AnimationUtils.currentAnimationTimeMillis();

            // Edges count as inside here, while updateSpring treats them as outside.
            final boolean up = (start <= rangeRight) && (start >= rangeLeft);
            if (!up) {
                updateSpring(start, rangeLeft, rangeRight, velocity);
                return;
            }

            phase = FLING_DECEL;
            splineDuration = 0;
            duration = splineDuration;
            double totalDistance = 0.0;
            if (velocity != 0) {
                splineDuration = getSplineDuration(velocity);
                duration = splineDuration;
                totalDistance = getSplineDeceleration(velocity);
            }
            splineDistance = (int) (totalDistance * Math.signum(currVelocity));
            finalPos = start + splineDistance;

            // Clamping to an edge shortens duration, which is how continueFling later detects the
            // hit.
            if (finalPos < rangeLeft) {
                adjustDuration(this.start, finalPos, rangeLeft);
                finalPos = rangeLeft;
            }

            if (finalPos > rangeRight) {
                adjustDuration(this.start, finalPos, rangeRight);
                finalPos = rangeRight;
            }
        }

        /**
         * finished starts true, and only startSpringBack clears it, so the return value tells
         * whether a spring began. A position inside the range leaves the axis at rest there.
         */
        boolean startSpringBackTo(int position, int rangeLeft, int rangeRight) {
            this.finished = true;
            finalPos = start = position;
            velocity = 0;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            duration = 0;
            if (position < rangeLeft) {
                startSpringBack(position, rangeLeft, 0);
            } else if (position > rangeRight) {
                startSpringBack(position, rangeRight, 0);
            }
            return !finished;
        }

        /**
         * Used only in mode 0, where computeScrollOffset moves current through updateFromProgress;
         * update is not called, so phase is left alone.
         */
        void startScroll(int start, int distance, int duration) {
            finished = false;
            this.start = start;
            finalPos = start + distance;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            acceleration = 0f;
            velocity = 0;
        }

        /**
         * Returns false, leaving current unchanged, once the phase's duration has passed or when
         * the phase has no duration.
         */
        boolean update() {
            final long currTime = AnimationUtils.currentAnimationTimeMillis();
            final long currStaticTime = currTime - startTime;

            // Once the phase duration has passed, or the phase has none, current is left alone.
            // computeScrollOffset then chains a phase, or finish sets current to finalPos.
            if (currStaticTime > duration || duration == 0) return false;

            double p = 0.0;
            switch (phase) {
                case SCROLL_START: {
                    // Time fraction of the untrimmed spline. A clamped fling stops early because
                    // its duration is shorter. Example: 250 ms into a 1000 ms spline gives t 0.25
                    // and index 75, and the distance fraction is interpolated between splineX[75]
                    // and splineX[76]. currVelocity is that segment's slope scaled to px per
                    // second.
                    final float t = currStaticTime / (float) splineDuration;
                    final int index = (int) (SCROLL_CHANGE * t);
                    float distCoef = 1.f;
                    float velCoef = 0.f;
                    if (index < SCROLL_CHANGE) {
                        final float t_min = index / (float) SCROLL_CHANGE;
                        final float t_max = (index + 1) / (float) SCROLL_CHANGE;
                        final float d_min = splineX[index];
                        final float d_max = splineX[index + 1];
                        velCoef = (d_max - d_min) / (t_max - t_min);
                        distCoef = d_min + (t - t_min) * velCoef;
                    }

                    p = distCoef * splineDistance;
                    currVelocity = velCoef * splineDistance / splineDuration * 1000f;
                    break;
                }

                case FLING_SPRING_BACK: {
                    // 3t²-2t³ rises from 0 to 1 with zero slope at both ends. The offset therefore
                    // reaches sign*slowdown at the end of duration, and velocity only supplies the
                    // sign.
                    final float t = currStaticTime / (float) duration;
                    final float t2 = t * t;
                    final float sign = Math.signum(velocity);
                    p = sign * slowdown * (3 * t2 - 2 * t * t2);
                    currVelocity = sign * slowdown * 6 * (-t + t2);
                    break;
                }

                case FLING_DECEL_BACK: {
                    // Constant-acceleration motion from velocity at the phase start, with t in
                    // seconds.
                    final float t = currStaticTime / 1000f;
                    final float v = velocity;
                    final float a = acceleration;
                    p = v * t + a * t * t / 2f;
                    currVelocity = v + a * t;
                    break;
                }

                default:
                    break;
            }

            // p is an offset from the phase's start position, rounded to the nearest pixel.
            current = start + (int) Math.round(p);
            return true;
        }

        void updateFromProgress(float ratio) {
            // Example: start 100, finalPos 300 and ratio 0.25 give 150.
            current = start + Math.round(ratio * (finalPos - start));
        }
    }
}
