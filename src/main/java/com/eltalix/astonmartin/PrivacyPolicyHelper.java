/*
 * Reads and writes the privacy-agreement flag through SPUtils under a single key; an unset flag
 * reads as not agreed.
 */
package com.eltalix.astonmartin;

public class PrivacyPolicyHelper {
    public static boolean isPrivacyAgreed() {
        return SPUtils.getBooleanWithDefault("argree_checked", false);
    }

    public static void setPrivacyAgreed() {
        SPUtils.putBooleanCommit("argree_checked", Boolean.TRUE);
    }
}
