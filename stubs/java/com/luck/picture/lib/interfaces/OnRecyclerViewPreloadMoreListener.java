package com.luck.picture.lib.interfaces;

/**
 * Stand-in of PictureSelector's list preload listener (see README):
 * the list calls onRecyclerViewPreloadMore when it nears its end.
 */
public interface OnRecyclerViewPreloadMoreListener {
    void onRecyclerViewPreloadMore();
}
