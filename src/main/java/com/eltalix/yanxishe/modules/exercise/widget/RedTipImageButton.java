package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.eltalix.yanxishe.R;

import app.common.ScreenUtils;

/**
 * Image button with a red tip: a small red dot at its top-right corner, shown by
 * {@link #setVisibility(boolean)} (the button itself stays visible), as {@code BaseRedDotTextView}
 * does for text.
 */
public class RedTipImageButton extends AppCompatImageButton {

    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipShown;

    public RedTipImageButton(Context context) {
        this(context, null);
    }

    public RedTipImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.imageButtonStyle);
    }

    public RedTipImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipPaint.setColor(ContextCompat.getColor(context, R.color.c02_red));
    }

    public void setVisibility(boolean shown) {
        tipShown = shown;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipShown) {
            float radius = ScreenUtils.getInstance().dp2px(4);
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, tipPaint);
        }
    }
}
