/*
 * Describes an identity-type change for a list of user ids, plus a discussion-open value.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg

import java.io.Serializable

class RoleChange : Serializable {

    var user_identity_type = 0;

    /**
     * Null until set, so readers must handle a missing list.
     */
    var identity_user_id_list :List<String> ? = null;

    var current_discuss_open_is = 0
}
