/*
 * Carries an optional Spark load URL that defaults to null.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg

import java.io.Serializable

data class CloseDiscussGroupMsg(
        // Spark的加载url
        val spark_url : String? = null,
       ) : Serializable
