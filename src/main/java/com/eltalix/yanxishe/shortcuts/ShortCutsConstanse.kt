/*
 * Identifies shortcut trampoline intents by comparing an action string against one constant, and a
 * null action never matches.
 */
package com.eltalix.yanxishe.shortcuts

import android.text.TextUtils

class ShortCutsConstanse {
    companion object {
        const val ACTION_TRAMPOLINE = "com.eltalix.yanxishe.shortcuts.trampoline"

        fun isTrampolineAction(theAction: String?): Boolean {
            return TextUtils.equals(ACTION_TRAMPOLINE, theAction)
        }
    }
}
