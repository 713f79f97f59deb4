package com.eltalix.astonmartin;

/**
 * Agreement is a stored preference that defaults to false. Nothing here clears it once set.
 */
public class PrivacyPolicyHelper {
    public static boolean isPrivacyAgreed() {
        boolean isAgreed = SPUtils.getBooleanWithDefault("argree_checked", false);
        return isAgreed;
    }

    public static void setPrivacyAgreed() {
        SPUtils.putBooleanCommit("argree_checked", Boolean.TRUE);
    }
}
