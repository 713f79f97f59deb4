/*
 * Declares an entry type that carries no fields of its own.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

class DiscussManagetTitleItem : IBaseMultiItemEntity {

}
