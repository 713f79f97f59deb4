/*
 * Text view that can paint a small red dot near its top end corner, over its text. The dot's
 * starting state comes from the tv_RedTipsVisibility XML attribute. At runtime
 * setVisibility(boolean) changes it and redraws the view.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.course.R;

import app.common.ScreenUtils;

public class BaseRedDotTextView extends AppCompatTextView {
    private boolean showRedDot = false;


    public BaseRedDotTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public BaseRedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BaseRedDotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * With no attribute set, as when built in code, the dot stays hidden. The TypedArray is
     * recycled right after reading, as the framework requires.
     */
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BaseRedDotTextView);
            showRedDot = ta.getBoolean(R.styleable.BaseRedDotTextView_tv_RedTipsVisibility, false);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRedDot) {
            int width = getWidth();
            int paddinEnd = getPaddingEnd();
            Paint paint = new Paint();
            paint.setColor(getContext().getResources().getColor(R.color.c02_red));
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The dot's centre is paddingEnd in from the right edge and paddingEnd down from the
            // top, with a radius of 3dp. Width 100 px and paddingEnd 10 px give centre (90, 10).
            // With zero end padding the centre sits on the corner, so only a quarter of the dot
            // shows.
            canvas.drawCircle(width - paddinEnd, paddinEnd, ScreenUtils.getInstance().dp2px(3.0F), paint);
        }
    }


    /**
     * Overloads View.setVisibility(int) rather than overriding it, so only the dot is toggled and
     * the text stays shown. postInvalidate lets this be called off the UI thread.
     */
    public void setVisibility(boolean isShow) {
        showRedDot = isShow;
        postInvalidate();
    }
}
