/*
 * Pairs a ConnMikeUserInfo with the viewer's identity type, as an entry implementing
 * IBaseMultiItemEntity.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ConnMikeUserInfo

class DiscussManagetLianMaiItem : IBaseMultiItemEntity {

    /**
     * Starts at 3 and keeps that value until a caller assigns another.
     */
    var myIdentityType = 3
    /**
     * Null until set.
     */
    var connMikeUserInfo: ConnMikeUserInfo? = null

}
