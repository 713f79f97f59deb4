/*
 * Fades one edge of a RecyclerView by masking its drawn content with a gradient. onDraw opens an
 * offscreen layer before the items are drawn, and the items render into it. onDrawOver then paints
 * a gradient rectangle over the chosen edge with DST_IN, which keeps the content only as opaque as
 * the gradient is at each point, and restores the layer. The two calls must pair within one frame
 * because they share saveCount. The gradient is cached and rebuilt when the list's size changes.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.common.ScreenUtils;

/**
 * Description: 控件渐变遮罩效果
 */
public class GradualEffectItemDecoration extends RecyclerView.ItemDecoration {

    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * Overwritten by both constructors, which take the size in dp and convert it to pixels.
     */
    private int gradientSize = ScreenUtils.getInstance().dp2px(50); //渐变区域尺寸, 即控件需要透明显示的大小
    private Paint paint = new Paint();
    /**
     * Any other value builds no gradient and draws no mask, so the layer is restored unchanged.
     */
    private int direction; // 1: 左侧, 2: 顶部, 3: 右侧, 4: 底部
    private int[] colors;
    private int saveCount;
    private LinearGradient gradient; // 渐变
    private boolean invalidated = false;    //只invalidate一次
    private int lastWidth;
    private int lastHeight;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {
    }

    public GradualEffectItemDecoration(@Gravity int direction, int gradientSize) {
        this(direction, gradientSize, 0x00000000, 0xff000000);
    }

    public GradualEffectItemDecoration(@Gravity int direction, int gradientSize, int startColor, int endColor) {
        this.direction = direction;
        paint.setXfermode(xfermode);
        this.gradientSize = ScreenUtils.getInstance().dp2px( gradientSize);
        // Colors run from the edge inward. For left and top the start color sits at the edge; for
        // right and bottom the array is reversed because their gradient runs toward the edge. With
        // the defaults (transparent at the edge, opaque black inside), the outermost pixels vanish
        // and full opacity returns gradientSize in.
        if (direction == 1 || direction == 2) {
            colors = new int[]{startColor, endColor};
        } else {
            colors = new int[]{endColor, startColor};
        }
    }

    public GradualEffectItemDecoration(@Gravity int direction, int gradientSize, int startColor, int midColor, int endColor) {
        this.direction = direction;
        paint.setXfermode(xfermode);
        this.gradientSize = ScreenUtils.getInstance().dp2px( gradientSize);
        if (direction == 1 || direction == 2) {
            colors = new int[]{startColor, midColor, endColor};
        } else {
            colors = new int[]{endColor, midColor, startColor};
        }
    }

    /**
     * 在item绘制之前调用, 开启离屏图层
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent == null) return;
        saveCount = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
    }

    /**
     * 在内容和item分隔线绘制之后调用
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent == null) return;
        // Right and bottom gradients use the absolute width and height, so a resize needs a new
        // shader. lastWidth starts at 0, so the first frame always builds one.
        if (lastWidth != parent.getWidth() || lastHeight != parent.getHeight()) {
            // rv的大小发生变化, 则需要更新渐变的LinearGradient
            gradient = null;
        }
        lastWidth = parent.getWidth();
        lastHeight = parent.getHeight();
        if (gradient == null) {
            if (direction == 2) {
                gradient = new LinearGradient(0, 0, 0, gradientSize, colors, null, Shader.TileMode.CLAMP);

            } else if (direction == 1) {
                gradient = new LinearGradient(0, 0, gradientSize, 0, colors, null, Shader.TileMode.CLAMP);

            } else if (direction == 3) {
                // For a list 1080 px wide and a 150 px gradient, the ramp runs from x = 930 to x =
                // 1080.
                gradient = new LinearGradient(parent.getWidth() - gradientSize, 0, parent.getWidth(), 0, colors, null, Shader.TileMode.CLAMP);

            } else if (direction == 4) {
                gradient = new LinearGradient(0, parent.getHeight() - gradientSize, 0, parent.getHeight(), colors, null, Shader.TileMode.CLAMP);
            }
        }
        paint.setXfermode(xfermode);
        paint.setShader(gradient);
        if (direction == 2) {
            c.drawRect(0, 0, parent.getRight(), gradientSize, paint);

        } else if (direction == 1) {
            c.drawRect(0, 0, gradientSize, parent.getHeight(), paint);

        } else if (direction == 3) {
            c.drawRect(parent.getWidth() - gradientSize, 0, parent.getWidth(), parent.getHeight(), paint);

        } else if (direction == 4) {
            c.drawRect(0, parent.getHeight() - gradientSize, parent.getWidth(), parent.getHeight(), paint);
        }

        // Cleared so the paint carries no transfer mode until the next onDrawOver sets it again.
        paint.setXfermode(null);
        c.restoreToCount(saveCount);

        //只invalidate一次
        if (!invalidated) {
            // The flag lasts for the life of the decoration, so at most one extra redraw is
            // requested, after the first frame.
            invalidated = true;
            parent.postInvalidate();
        }
    }
}
