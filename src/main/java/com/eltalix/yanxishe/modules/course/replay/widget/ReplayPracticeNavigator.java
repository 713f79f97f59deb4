package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The replay practice tab's topic strip: a row of topic titles that scrolls to keep the selected
 * one in view, with the tab's trapezoid indicator under it.
 */
public class ReplayPracticeNavigator extends CommonNavigator {

    public ReplayPracticeNavigator(Context context) {
        super(context);
    }
}
