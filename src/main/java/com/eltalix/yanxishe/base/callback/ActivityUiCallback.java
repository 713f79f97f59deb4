package com.eltalix.yanxishe.base.callback;

import com.eltalix.template.context.HDContext;

/**
 * The screen services the older views and fragments ask their activity for (loading view,
 * progress bar, keyboard, messages): the activities' {@link HDContext} under the name they use;
 * the app's activities implement it.
 */
public interface ActivityUiCallback extends HDContext {
}
