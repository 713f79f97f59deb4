/*
 * Callback passed to bindSdk that has a single notification with no arguments.
 */
package com.eltalix.yanxishe.modules.course.projector.listener

interface OnProjectSDKBindListener {

    fun onBind()
}
