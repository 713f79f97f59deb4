package com.eltalix.yanxishe.base.ui;

/**
 * The activities' screen services under the package the older fragments import them from (see
 * {@link com.eltalix.yanxishe.base.callback.ActivityUiCallback}).
 */
public interface ActivityUiCallback extends com.eltalix.yanxishe.base.callback.ActivityUiCallback {
}
