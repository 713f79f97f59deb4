/*
 * Serializable pair of a nullable subtitle and a nullable Float title defaulting to 0.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class LearnObj(
        var sub_title:String? = null,
        var title:Float? = 0f
):Serializable
