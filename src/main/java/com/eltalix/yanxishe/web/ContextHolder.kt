/*
 * Keeps an Android Context in a private field; nothing reads it back.
 */
package com.eltalix.yanxishe.web

import android.content.Context

class ContextHolder  constructor( private val context: Context) {

}
