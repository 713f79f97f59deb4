package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * description ： 带查看更多的标题
 */
class CardTitleItem(var title: String?, var checkMore: String? = null, var rightJumpUrl: String? = null) : IBaseMultiItemEntity
