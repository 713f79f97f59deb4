package com.eltalix.yanxishe.widget.banner;

import bannerkit.AnimationCallback;

/**
 * Click on a banner page for hosts that take the item untyped: the clicked item and its position.
 */
@SuppressWarnings("rawtypes")
public interface BannerClickListener extends AnimationCallback {
}
