/*
 * Holds the optional hope text for the must-see list's title row.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

class SytafenMustSeeTitleItem : IBaseMultiItemEntity {
    var hope: String? = null
}
