/*
 * Carries one nullable title as a multi-list item, overriding no interface member.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class HDMemberTitleCardData(
        val title: String?
) : IBaseMultiItemEntity {
}
