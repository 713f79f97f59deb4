/*
 * Tests for the shortcut trampoline package by exact string match. A null package returns false.
 */
package shortcut

import android.text.TextUtils

class TrampolineShortcuts {

    companion object {
        fun isTrampolinePackage(pkg: String?): Boolean {
            return TextUtils.equals("com.eltalix.yanxishe.shortcuts.trampoline", pkg)
        }
    }
}
