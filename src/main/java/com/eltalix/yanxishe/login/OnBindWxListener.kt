/*
 * Serializable callback with separate methods for bind success and bind failure.
 */
package com.eltalix.yanxishe.login

import java.io.Serializable

interface OnBindWxListener: Serializable {
    fun onBindWxSuccess()

    fun onBindWxFail()
}
