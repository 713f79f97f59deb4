/*
 * RelativeLayout that inflates its own layout containing one image and lets callers change that
 * image's height at runtime. Each of the three constructors stores the context and then runs
 * setupView. Because of this, fillImage is assigned before any public method can be called.
 */
package com.eltalix.yanxishe.modules.course.golden.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;

public class GoldenFillView extends RelativeLayout {

    private Context context;
    private ImageView fillImage;

    public GoldenFillView(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    public GoldenFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    public GoldenFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.golden_widget_fill_view, null, false);
        fillImage = view.findViewById(R.id.iv_golden_fill);
        // The inflated layout becomes this view's only child, and fillImage points into it.
        this.addView(view);
    }

    /**
     * height is in pixels, like any LayoutParams height; the special values MATCH_PARENT and
     * WRAP_CONTENT are accepted as well. The params object is changed in place and then set back,
     * so the image requests a new layout. Nothing happens if the image has no params.
     */
    public void setFillHeight(int height) {
        if (fillImage != null) {
            ViewGroup.LayoutParams layoutParams = fillImage.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                fillImage.setLayoutParams(layoutParams);
            }

        }
    }
}
