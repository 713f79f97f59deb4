package com.eltalix.yanxishe.modules.course.content.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list whose own scrolling can be switched off, so that an outer list scrolls instead
 * (the recommended tabs turn it on once the outer list has reached them).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
