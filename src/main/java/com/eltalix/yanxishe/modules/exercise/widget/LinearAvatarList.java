/*
 * Horizontal LinearLayout for a row of avatars; each of the three constructors runs init after the
 * superclass constructor, and init sets the orientation so that children added later line up in a
 * single row.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 头像列表
 */

public class LinearAvatarList extends LinearLayout {

    public LinearAvatarList(Context context) {
        super(context);
        init(context);
    }

    public LinearAvatarList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearAvatarList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    final int maxAvatars = 20;
    final int visibleAvatars = 7;
    final int avatarSpacing = 10;


    /**
     * Public, so it can be run again later; at present it only forces horizontal orientation.
     */
    public void init(Context context) {
        setOrientation(HORIZONTAL);

        if (isInEditMode()) {
        }
    }

}
