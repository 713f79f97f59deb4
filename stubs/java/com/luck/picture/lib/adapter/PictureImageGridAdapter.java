package com.luck.picture.lib.adapter;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Stands in for PictureSelector's media grid (see README) with the one member the app's list uses, its item listener
 * OnItemClickListener.
 */
public final class PictureImageGridAdapter {

    private PictureImageGridAdapter() {
    }

    /**
     * onSelected: the check box of an item was tapped; answers -1 to leave it, 0 when it became checked, 1 when
     * unchecked. onItemClick: an item is to be previewed. onItemLongClick: an item was long-pressed. openCameraClick: the
     * camera item was tapped (the quick list's camera holder takes no tap: none calls it).
     */
    public interface OnItemClickListener {
        int onSelected(View view, int position, LocalMedia media);

        void openCameraClick();

        void onItemClick(View view, int position, LocalMedia media);

        void onItemLongClick(View view, int position);
    }
}
