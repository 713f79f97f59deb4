/*
 * Serializable title, value and page_url triple; every field is nullable and fixed after
 * construction.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

class HDAIDataBean(val title: String?,
                   val value: String?,
                   val page_url: String?) : Serializable
