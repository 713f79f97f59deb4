/*
 * Serializable column image entry; as a plain class, equality is by identity.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import java.io.Serializable

class ColumnNewCardData(
        val img_url: String? = null
): Serializable
