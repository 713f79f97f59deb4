package com.luck.picture.lib.adapter;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Stands in for PictureSelector's media grid (see README) with the one member the app's list uses, its item listener
 * under the shrunk name a_2.
 */
public final class PictureImageGridAdapter {

    private PictureImageGridAdapter() {
    }

    /**
     * a: the check box of an item was tapped; answers -1 to leave it, 0 when it became checked, 1 when unchecked.
     * c: an item is to be previewed. d: an item was long-pressed. b: the camera item was tapped (the quick list's
     * camera holder takes no tap: none calls it).
     */
    public interface a_2 {
        int a(View view, int position, LocalMedia media);

        void b();

        void c(View view, int position, LocalMedia media);

        void d(View view, int position);
    }
}
