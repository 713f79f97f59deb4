/*
 * Serializable holder of two optional color strings, both null by default.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

class ColorConfig(var color: String? = null, var musk_color: String? = null) : Serializable
