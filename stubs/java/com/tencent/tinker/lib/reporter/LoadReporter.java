package com.tencent.tinker.lib.reporter;

/**
 * Stands in for Tinker's LoadReporter (tinker-android-lib): told how loading a patch went. No
 * patch is loaded here, so it is never told anything.
 */
public interface LoadReporter {
}
