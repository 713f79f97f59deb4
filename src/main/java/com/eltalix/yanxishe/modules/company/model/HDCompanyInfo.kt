/*
 * One company's name, logo, id and sku status, Serializable for passing around.
 */
package com.eltalix.yanxishe.modules.company.model

import java.io.Serializable

data class HDCompanyInfo(
    val company_name: String?,
    val company_logo: String?,
    val company_id: Int,
    val company_sku_status: Int
) : Serializable
