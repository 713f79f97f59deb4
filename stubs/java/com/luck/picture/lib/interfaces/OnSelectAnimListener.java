package com.luck.picture.lib.interfaces;

import android.view.View;

/**
 * Stand-in of PictureSelector's selection animation hook (see README): plays the animation on a checked item and
 * answers its length in ms.
 */
public interface OnSelectAnimListener {
    long onSelectAnim(View view);
}
