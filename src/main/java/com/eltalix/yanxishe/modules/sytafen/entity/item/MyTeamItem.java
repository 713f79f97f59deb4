/*
 * A list item for one TeamObj that also builds the gradient background for its top area from the
 * team's back_color strings. It caches that background on first use.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;
import com.eltalix.yanxishe.tools.GradientDrawableUtils;

public class MyTeamItem extends SquareBaseMultiItem {
    private TeamObj teamObj;
    private GradientDrawable mTopBackDrawable;

    public MyTeamItem(TeamObj teamObj) {
        this.teamObj = teamObj;
    }

    public TeamObj getTeamObj() {
        return teamObj;
    }

    public Drawable getTopBackDrawableInstance() {
        // Built once and then reused, so later changes to the team's back_color are not reflected.
        if(mTopBackDrawable != null){
            return mTopBackDrawable;
        }
        final int startColor,endColor;
        String[] backColor = teamObj.getBack_color();
        // Two colors give a gradient from the first to the second. One color gives a flat fill
        // with equal ends. A null array or any other length falls back to the fixed gray pair.
        // Color.parseColor throws IllegalArgumentException on an unparseable string.
        if (backColor != null && backColor.length == 2) {
            startColor = Color.parseColor(backColor[0]);
            endColor = Color.parseColor(backColor[1]);
        } else if (backColor != null && backColor.length == 1) {
            startColor = Color.parseColor(backColor[0]);
            endColor = startColor;
        } else {
            startColor = Color.parseColor("#5d6478");
            endColor = Color.parseColor("#9ca3b8");
        }

        mTopBackDrawable = GradientDrawableUtils.createCornerRadiiGradient(startColor, endColor,  0,  0,
                GradientDrawable.Orientation.TOP_BOTTOM, 8, 8,0,  0,0, 0);
        // Overrides the TOP_BOTTOM orientation passed above, so the colors blend from left to
        // right.
        mTopBackDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return mTopBackDrawable;
    }

}
