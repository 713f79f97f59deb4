/*
 * Callback that receives a single boolean, isFrontCamera, when the camera switch changes.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight.listen;

public interface OnCameraSwitchChangedListener {
    void onCameraSwitchChanged(boolean isFrontCamera);
}
