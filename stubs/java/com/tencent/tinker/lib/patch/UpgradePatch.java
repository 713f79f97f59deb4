package com.tencent.tinker.lib.patch;

/**
 * Stands in for Tinker's UpgradePatch (tinker-android-lib), the default way to apply a patch; no
 * patch is received here, so it never runs.
 */
public class UpgradePatch extends AbstractPatch {
}
