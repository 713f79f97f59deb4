package com.eltalix.yanxishe.modules.share;

/**
 * Told when a share dialog starts (is shown) and stops (is dismissed).
 */
public interface ShareLifecycleListener {
    void onStart();

    void onStop();
}
