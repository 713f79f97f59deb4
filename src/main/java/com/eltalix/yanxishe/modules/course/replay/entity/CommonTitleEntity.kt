/*
 * Multi-list item for a section title with an optional right-hand label and page url.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class CommonTitleEntity(
        val title: String,
        val titleRight: String? = null,
        val rightPageUrl: String? = null
): IBaseMultiItemEntity {

    /**
     * Builds a title with both optional fields left null.
     */
    constructor(title: String) : this(title, null, null)
}
