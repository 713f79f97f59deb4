package com.eltalix.yanxishe.modules.guideview.library;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for the GuideView overlay library (guide masks over a target view) that the app carries
 * under this package: the component a guide shows beside its target (its view, the highlight shape
 * and padding, and the view's offset).
 */
public interface AnimationCallback {

    View createView(LayoutInflater inflater);

    int getShape();

    int getPadding();

    int getOffsetX();

    int getOffsetY();
}
