package com.eltalix.yanxishe.modules.guideview.library;

/**
 * Stand-in for the GuideView overlay library (guide masks over a target view) that the app carries
 * under this package: the component a guide shows beside its target.
 */
public interface AnimationCallback {
}
