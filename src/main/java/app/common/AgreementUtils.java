/*
 * Stores and reads one saved flag in the shared preference file that records whether the user
 * accepted the agreement; the flag reads false until it is set.
 */
package app.common;

public class AgreementUtils {
    private static final String AGREE_CHECKED = "argree_checked";

    /**
     *
     * 是否同意协议
     * @return boolean
     */
    public static boolean isAgreed() {
        return PreferenceUtils.getBooleanOrDefault(AGREE_CHECKED, false);
    }

    /**
     *
     * 设置同意协议
     */
    public static void setAgreed() {
        PreferenceUtils.commitBoolean(AGREE_CHECKED, true);
    }
}
