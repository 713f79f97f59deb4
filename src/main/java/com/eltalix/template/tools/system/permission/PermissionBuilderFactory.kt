/*
 * Creates a PermissionBuilder bound to either a fragment or an activity; the fragment form
 * inherits that constructor's need for an attached fragment.
 */
package com.eltalix.template.tools.system.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object PermissionBuilderFactory {
    fun forFragment(fragment: Fragment): PermissionBuilder {
        return PermissionBuilder(fragment)
    }

    fun forActivity(activity: FragmentActivity): PermissionBuilder {
        return PermissionBuilder(activity)
    }

}
