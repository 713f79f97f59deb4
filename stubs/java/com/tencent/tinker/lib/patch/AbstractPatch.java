package com.tencent.tinker.lib.patch;

/**
 * Stands in for Tinker's AbstractPatch (tinker-android-lib): the way a received patch is applied.
 */
public abstract class AbstractPatch {
}
