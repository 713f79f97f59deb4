/*
 * Posted scene and object ids plus op_type and obj_type, defaulting to 0 and 7.
 */
package com.eltalix.yanxishe.modules.chat.entity.post

import com.eltalix.yanxishe.base.BasePost

data class ThumbUpPostData(val scene_id: String? = null, val obj_id: String? = null,
                           val op_type: Int = 0,
                           val obj_type: Int = 7): BasePost(){

}
