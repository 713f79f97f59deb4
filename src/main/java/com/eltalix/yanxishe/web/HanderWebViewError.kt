package com.eltalix.yanxishe.web

import android.content.Context

/**
 * tip:webview加载错误处理类
 */
class HanderWebViewError(private val context: Context)
