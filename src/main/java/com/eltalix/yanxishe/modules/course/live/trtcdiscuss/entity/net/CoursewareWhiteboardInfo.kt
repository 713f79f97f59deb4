/*
 * Serializable record linking one courseware item's id, name, type and a user id to its whiteboard
 * details in CwWhiteboardInfo.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import java.io.Serializable

data class CoursewareWhiteboardInfo(
    var courseware_id: String? = null,
    var courseware_name: String? = null,
    var courseware_type: Int = 0,
    var user_id: String? = null,
    var whiteboard_obj: CwWhiteboardInfo? = null
) : Serializable
