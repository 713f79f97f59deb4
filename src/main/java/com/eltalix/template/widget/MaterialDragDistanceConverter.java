/*
 * Maps between a raw drag amount and an eased on-screen distance. dragDistance halves the input
 * and caps it with a curve that approaches six times the max drag, and inverseDragDistance tries
 * to undo that mapping. A total drag distance of zero or less is replaced by 1.
 */
package com.eltalix.template.widget;

public class MaterialDragDistanceConverter {

    /**
     * Scales maxDragDistance to the ceiling of the curve; for example a max of 100 gives a ceiling
     * of 600.
     */
    private static float dragMultiplier = 6.0f;

    public static double inverseDragDistance(double screenDistance, double maxDragDistance, double totalDragDistance) {
        if(totalDragDistance<=0){
            totalDragDistance = 1.0f;
        }
        try {
            final double mMaxDragDistance = maxDragDistance * dragMultiplier;
            final double currentDragPercent = screenDistance/0.5;
            final double maxDragPercent = 0.5;
            double extraOS = Math.max(0.0, currentDragPercent*0.5);
            // The smaller of the halved input and the curve value wins; when the halved value
            // wins, no easing was applied.
            final double slingshotDist = Math.min(mMaxDragDistance * (1.0d - Math.pow(100.0, -(extraOS / totalDragDistance))), extraOS);
            // currentDragPercent is twice screenDistance, the raw input whenever the plain halving
            // branch produced it.
            if(slingshotDist == screenDistance){
                return currentDragPercent;
            }
            // Solves s = M(1 - 100^(-x/T)) for x, giving x = -T·log100(1 - s/M), then doubles it
            // by dividing by 0.5; an infinite result, when s equals M, becomes 0.
            double x = -totalDragDistance * (Math.log10((1.0f - (screenDistance / mMaxDragDistance))) / Math.log10(100.0));
            x = Double.isInfinite(x)?0.0d:( x / maxDragPercent);
            return x;
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0.0f;
    }

    public static double dragDistance(float percent, float maxDragDistance, double currentDragPercent) {
        try {
            double totalDragDistance = currentDragPercent;
            if(totalDragDistance<=0){
                totalDragDistance = 1.0f;
            }

            final double mMaxDragDistance = maxDragDistance * dragMultiplier;

            // Example: percent 10, max 100 and total 1 give extraOS 5 and a curve value near 600,
            // so the result is 5.
            double extraOS = Math.max(0f, percent*0.5f);
            final double slingshotDist = Math.min(mMaxDragDistance * (1.0d - Math.pow(100.0, -(extraOS / totalDragDistance))), extraOS);
            return slingshotDist;
        }catch (Exception e){
            e.printStackTrace();
        }
        return percent*0.5f;
    }
}
