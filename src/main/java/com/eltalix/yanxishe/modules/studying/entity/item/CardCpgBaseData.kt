/*
 * Base for package card entries, with the package id and name and isLastItemOfPkg to mark a
 * package's final entry.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

open class CardCpgBaseData(
    var package_id: Long? = 0,
    var package_name: String? = "",

    var isLastItemOfPkg: Boolean = false
) : IBaseMultiItemEntity
