package com.tencent.tinker.lib.listener;

/**
 * Stands in for Tinker's PatchListener (tinker-android-lib): asked whether a received patch may be
 * applied. No patch is received here.
 */
public interface PatchListener {
}
