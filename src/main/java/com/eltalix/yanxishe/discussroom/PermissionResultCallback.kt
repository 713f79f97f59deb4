/*
 * Reduces a permission result to its granted flag and forwards it; the granted and denied lists
 * are ignored.
 */
package com.eltalix.yanxishe.discussroom

/**
 * Result callback for permission requests.
 */
internal class PermissionResultCallback(
    private val checkResultCallBack: (Boolean) -> Unit
) : (Boolean, List<String>?, List<String>?) -> Unit {
    override fun invoke(granted: Boolean, grantedList: List<String>?, denyList: List<String>?) {
        if (granted) {
            checkResultCallBack(true)
        } else {
            checkResultCallBack(false)
        }
    }
}
