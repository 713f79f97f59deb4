/*
 * Carries a button label and an optional jump URL as a multi-list entity.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

class CardCheckMoreItem constructor(
    var moreBtnTxt: String?,
    var moreBtnJumpUrl: String? = null) : IBaseMultiItemEntity
