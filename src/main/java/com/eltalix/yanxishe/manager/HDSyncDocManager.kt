/*
 * Singleton holding one mutable syncing flag, false at start and shared by all callers.
 */
package com.eltalix.yanxishe.manager

object HDSyncDocManager {

    var syncing: Boolean = false
}
