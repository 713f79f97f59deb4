package com.eltalix.yanxishe.modules.guideview.library;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for the GuideView overlay library's older component type: the view a guide shows beside
 * its target, where it is anchored to the target, how it fits there, and its offsets.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
