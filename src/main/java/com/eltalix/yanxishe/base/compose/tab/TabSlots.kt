/*
 * Enumerates three internal slot keys: Tabs, TabsResize and Indicator.
 */
package com.eltalix.yanxishe.base.compose.tab

internal enum class TabSlots {
    Tabs, TabsResize, Indicator
}
