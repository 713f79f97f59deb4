/*
 * Callbacks for start, received-of-total progress, a float value, and finish.
 */
package com.eltalix.yanxishe.modules.download.interfaces;

public interface OnProgressChangeListener {
    void onStart();

    void onProgress(long received, long total);

    void onPercent(float speed);

    void onFinish();
}
