/*
 * Runs a half-second burst effect for a badge: the constructor cuts a snapshot bitmap into a grid
 * of coloured particles placed around a centre point, then recycles that bitmap. As the animated
 * value goes from 0 to 1, each frame invalidates the badge view, and draw paints the current frame
 * onto a given canvas, jittering every particle at random and shrinking its circle toward nothing.
 * The badge is held weakly, and once the animation ends or is cancelled a still-live badge is
 * reset.
 */
package app.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.eltalix.yanxishe.widget.verticaltablayout.widget.QBadgeView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ExplodeAnimator extends ValueAnimator {

    private Particle[][] particles;
    /**
     * Weak, so the animator alone does not keep the badge view reachable.
     */
    private WeakReference<QBadgeView> badgeRef;

    public ExplodeAnimator(Bitmap bitmap, PointF center, QBadgeView badgeView) {
        badgeRef = new WeakReference<>(badgeView);
        setFloatValues(0f, 1.0f);
        setDuration(500);
        particles = createParticles(bitmap, center);

        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stops once the view has been collected or is no longer shown;
                // ValueAnimator.cancel also fires onAnimationEnd, so the reset below still runs
                // for a live view.
                QBadgeView qBadgeView = badgeRef.get();
                if (qBadgeView != null && qBadgeView.isShown()) {
                    qBadgeView.invalidate();
                } else {
                    cancel();
                }
            }
        });

        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView qBadgeView = badgeRef.get();
                if (qBadgeView != null) {
                    qBadgeView.reset();
                }
            }
        });
    }

    // Splits the bitmap into a grid of particles, each taking the colour of its cell's corner pixel
    private Particle[][] createParticles(Bitmap bitmap, PointF center) {
        int wdt = bitmap.getWidth();
        int hgt = bitmap.getHeight();
        // Cell side is a sixth of the shorter edge; e.g. a 60x30 bitmap gives 5, so the grid is
        // 30/5 = 6 rows by 60/5 = 12 columns, 72 particles.
        float partSize = Math.min(wdt, hgt) / 6f;
        // These offsets shift the grid so the bitmap's middle lands on center.
        float centerOffsetX = center.x - bitmap.getWidth() / 2f;
        float centerOffsetY = center.y - bitmap.getHeight() / 2f;
        Particle[][] particles = new Particle[(int) (hgt / partSize)][(int) (wdt / partSize)];
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle particle = new Particle();
                float drawX = j * partSize;
                float drawY = i * partSize;
                particle.color = bitmap.getPixel((int) drawX, (int) drawY);
                particle.x = drawX + centerOffsetX;
                particle.y = drawY + centerOffsetY;
                particle.size = partSize;
                particle.range = Math.max(wdt, hgt);
                particles[i][j] = particle;
            }
        }
        // The bitmap is recycled here, so callers must not use it after constructing the animator.
        bitmap.recycle();
        return particles;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                // The current animated value is the 0..1 progress passed to every particle.
                particles[i][j].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    private class Particle {
        Paint paint;
        Random random;
        float x, y;
        float size;
        int color;
        int range;

        public Particle() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        /**
         * Positions accumulate across frames, so how far particles drift depends on how many
         * frames get drawn.
         */
        public void draw(float time, Canvas canvas) {
            paint.setColor(color);
            // Each step moves at most just under 0.05 × range per axis; with range 60, under 3
            // pixels either way.
            x += 0.1f * random.nextInt(range) * (random.nextFloat() - 0.5f);
            y += 0.1f * random.nextInt(range) * (random.nextFloat() - 0.5f);
            // Radius falls linearly from size at progress 0 to 0 at progress 1; at 0.5 a size-5
            // particle gets radius 2.5.
            float drawSize = size - time * size;
            canvas.drawCircle(x, y, drawSize, paint);

        }
    }
}
