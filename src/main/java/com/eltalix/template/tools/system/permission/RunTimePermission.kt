/*
 * Entry point that starts a PermissionBuilder bound to either a Fragment or a FragmentActivity.
 */
package com.eltalix.template.tools.system.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object RunTimePermission {
    fun forFragment(fragment: Fragment): PermissionBuilder {
        return PermissionBuilder(fragment)
    }

    fun forActivity(activity: FragmentActivity): PermissionBuilder {
        return PermissionBuilder(activity)
    }
}
