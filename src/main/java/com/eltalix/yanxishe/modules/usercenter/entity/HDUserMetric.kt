/*
 * Holds one cumulative user statistic: a name, a count kept as text rather than a number, and a
 * page link, all nullable.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class HDUserMetric(
        val name: String?,
        val num: String?,
        val page_url: String?
): Serializable
