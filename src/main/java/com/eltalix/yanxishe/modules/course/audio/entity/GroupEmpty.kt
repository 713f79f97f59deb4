/*
 * Payload of the empty card, holding the page URL it leads to.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class GroupEmpty(
    var pageUrl: String? = ""
): IBaseMultiItemEntity
