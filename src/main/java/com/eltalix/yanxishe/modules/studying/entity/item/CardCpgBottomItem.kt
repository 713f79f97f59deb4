/*
 * Bottom entry of a package card, holding the expend flag and a cached list of MyStudyingModel
 * entries.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.yanxishe.modules.studying.model.MyStudyingModel

data class CardCpgBottomItem(
    var expend: Boolean = false,
    var mCachedPkgModelList: MutableList<MyStudyingModel>? = null
) : CardCpgBaseData()
