/*
 * A ProgressBar that acts as an ILoadingView by switching its own visibility. show makes it
 * VISIBLE, and hide sets it to GONE so it also gives up its layout space. isShowing reports
 * whether the bar is currently VISIBLE.
 */
package com.eltalix.yanxishe.base.simplelist.widget;

import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.eltalix.connect.loading.ILoadingView;

public class XProgressBar extends ProgressBar implements ILoadingView {
    public XProgressBar(Context context) {
        super(context);
    }

    public XProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21 onward.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public XProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void show(boolean hasCover) {
        // hasCover is ignored here; the bar is shown either way.
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        // Both INVISIBLE and GONE count as not showing.
        return getVisibility() == VISIBLE;
    }
}
