/*
 * Callback for a page that loads course lists; pageNo may be null.
 */
package com.eltalix.yanxishe.course

interface CousePoolPage {
    fun loadCouseList(pageNo: Int?)
}
