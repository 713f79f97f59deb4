package com.luck.picture.lib.interfaces;

import android.view.View;

/**
 * Stands in for PictureSelector's item-selection animation (see README): onSelectItemAnim animates a list item's
 * picture as it is checked or unchecked.
 */
public interface OnGridItemSelectAnimListener {
    void onSelectItemAnim(View view, boolean selected);
}
