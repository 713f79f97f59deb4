package com.tencent.tinker.lib.reporter;

/**
 * Stands in for Tinker's PatchReporter (tinker-android-lib): told how applying a patch went. No
 * patch is applied here, so it is never told anything.
 */
public interface PatchReporter {
}
