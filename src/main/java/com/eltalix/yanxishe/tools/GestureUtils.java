package com.eltalix.yanxishe.tools;

import android.view.GestureDetector;

/**
 * The older players' gesture listener base: their control overlays extend it and override the
 * gestures they use (a drag for light, volume and progress); the others do nothing.
 */
public class GestureUtils extends GestureDetector.SimpleOnGestureListener {
}
