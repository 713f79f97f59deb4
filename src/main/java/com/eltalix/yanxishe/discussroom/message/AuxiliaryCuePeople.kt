/*
 * Serializable holder for an optional list of cued-user entries, null by default.
 */
package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

data class AuxiliaryCuePeople(
        val be_cued_users: List<CuedPeopleInfo>? = null
) : Serializable
