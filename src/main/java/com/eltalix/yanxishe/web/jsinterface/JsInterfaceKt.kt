package com.eltalix.yanxishe.web.jsinterface

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.http.HttpRestManager
import app.http.TokenRefreshInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JsInterfaceKt {

    companion object {

        // Refreshes the token off the main thread, then passes the current access token to the callback on the main thread.
        fun jsRefreshToken(activity: FragmentActivity, call: (String) -> Unit) {

            // Tied to the activity's lifecycle, so the refresh and callback are cancelled if the
            // activity is destroyed.
            activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    TokenRefreshInterceptor.refreshToken()
                }

                val user = HttpRestManager.getInstance().listener

                withContext(Dispatchers.Main) {
                    // Read only after the refresh step completes, so the callback sees the token
                    // it produced.
                    val accessToken = user.session.accessToken
                    call(accessToken)
                }
            }

        }

    }

}
