/*
 * Signals that the current list changed; the default does nothing, so overriding is optional.
 */
package com.eltalix.yanxishe.discussroom.listener

interface AnchorV2DataListener {

    fun onCurrentListChanged() {}
}
