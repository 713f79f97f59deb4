/*
 * A Compose debug screen shows the user id, the push alias result and the push registration id in
 * rows that copy their value to the clipboard when tapped. Below them are three token buttons: one
 * runs epiredToken, which sends the stored refresh token to TokenService on an IO thread and
 * reports the reply, one asks TokenRefresher to refresh, and one prepares WebTools and then routes
 * to the default web page. The registration id is fetched once into remembered state, so its row
 * starts blank and fills in on recomposition. The user id and alias are read from their singletons
 * each time the rows compose.
 */
package com.eltalix.yanxishe.modules.debug

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.astonmartin.ClipboardUtils
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.modules.push.jiguang.JPushCallbackReceiver
import com.eltalix.yanxishe.tools.WebTools
import network.ServiceLocator
import network.TokenRefresher
import network.TokenService
import router.Router
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen supplies its body and title by overriding content and topBarTitle from the base
 * compose activity.
 */
class AppInfoDebugActivity: AbsBaseComposeActivity() {


    @SuppressLint("SuspiciousIndentation")
    @Composable
    override fun content(modifier: Modifier) {
        // Starts as an empty string, so the Registration ID row renders blank until the effect
        // below assigns the value. remember keeps it across recompositions but not across activity
        // recreation.
        var registrationId by remember { mutableStateOf("") }
        // Keyed on Unit, the effect runs once when content enters composition and is not
        // relaunched by later recompositions. Assigning to the state triggers the recomposition
        // that shows the id.
        LaunchedEffect(Unit, block = {
            registrationId =   JPushInterface.getRegistrationID(mContext)
        })
            Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {

                Text(text = "每条信息都可点击复制")

                //****************** 用户id**************************
                Row (modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray)
                    .height(80.dp)
                    .clickable {
                        // The lambda reads userId at tap time, so it copies the current value even
                        // if it changed after the row was drawn.
                        ClipboardUtils.copy("复制", UserManager.getInstance().userId)
                    },
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text("用户id:", fontSize = 16.sp )
                    Text(UserManager.getInstance().userId)
                }
                // The hint tells testers to close and reopen the page to see updated push values
                // after an automatic retry.
                Text("极光推送相关信息 错误信息里面出现 会自动重试 信息 请关闭当前页面重新打开")

                //******************极光别名**************************
                Row (modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray)
                    .height(80.dp)
                    .clickable {
                        // A null alias result falls back to an empty string, so both the copy and
                        // the Text below always receive a non-null value.
                        ClipboardUtils.copy(
                            "复制",
                            JPushCallbackReceiver.setAliasResult ?: ""
                        )
                    },
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text("Alias 别名:" )
                    Text( JPushCallbackReceiver.setAliasResult ?: "")
                }

                //******************极光RegistrationId**************************
                Row (modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray)
                    .height(80.dp)
                    .clickable {
                        // This copies the remembered state, so a tap before the effect completes
                        // copies an empty string.
                        ClipboardUtils.copy("复制", registrationId)
                    },
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text("Registration ID: ")
                    Text(registrationId)
                }
                //******************token 相关**************************
                Column (modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start){

                    // The label says the refresh token stays valid when the token is made to
                    // expire.
                    Text(text = "token 相关(使token过期 refreshToken 还是有效的)", fontSize = 11.sp)
                    Row (modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(text = "使token过期", modifier =
                        Modifier
                            .width(100.dp)
                            .background(Color.Gray)
                            .padding(vertical = 20.dp)
                            .clickable {
                                epiredToken()
                            })
                        Text(
                            text = "刷新token(会保存token)",
                            modifier = Modifier
                                .background(Color.Gray)
                                .padding(vertical = 20.dp)
                                .clickable {

                                    // The label says this refresh also saves the new token.
                                    TokenRefresher.instance.refresh()
                                })
                        Text(text = "访问h5 触发获取token 逻辑", modifier = Modifier
                            .background(Color.Gray)
                            .padding(vertical = 20.dp)
                            .clickable {
                                // WebTools.prepare is called before navigation so its setup is
                                // done before the web route opens.
                                WebTools.prepare()
                            Router
                                .getInstance()
                                .build("/web/default")
                                .withString(
                                    "url",
                                    "https://tools.sample.example/h5Bin/course/doc/a666fba57c5e05ee01633fe386cc0020"
                                )
                                .navigation(mContext)

                            })

                    }
                }
            }
    }

    /**
     * Returns early with a toast when there is no refresh token. Otherwise it posts the token to
     * TokenService.refresh under a loading indicator and shows a success toast only when error_no
     * is 0.
     */
    fun epiredToken() {

        val currentUser = ServiceLocator.getInstance().getCurrentUser()
        val refreshToken = currentUser?.session?.refreshToken
        // TextUtils.isEmpty is true for both null and "". A missing user, session or blank token
        // all stop here, which guarantees the !! below cannot throw.
        if (TextUtils.isEmpty(refreshToken)) {
            ToastUtils.show("refreshToken 为空")
            return
        }


        val tokenService = ServiceLocator.getInstance()
            .getService(TokenService::class.java)


                // lifecycleScope cancels this job when the activity is destroyed. Dispatchers.Main
                // allows the loading and toast calls to touch the UI.
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoading()
                    try {
                    // execute() is a blocking call, so it runs on the IO dispatcher to keep it off
                    // the main thread.
                    val refreshRspBean = withContext(Dispatchers.IO) {
                        val refreshTokenMap = mapOf("refresh_token" to refreshToken!!)
                        // body() is null for an unsuccessful HTTP response. That makes
                        // refreshRspBean null, so the error_no check below fails and no toast is
                        // shown.
                        return@withContext tokenService.refresh(refreshTokenMap).execute().body()
                    }


                    val data = refreshRspBean?.data
                    // The returned access token is only logged here; nothing in this method stores
                    // it.
                    KLog.d("TokenRefresh", "refreshToken response->${data?.accessToken}")
                    hideLoadingProgress()
                    // Only error_no 0 counts as success. Any other code, or a null body, just
                    // closes the loading indicator silently.
                    if (refreshRspBean?.error_no == 0) {
                        ToastUtils.show("过期 成功")
                    }
                    } catch (e: Exception) {
                        // Hiding the loading indicator here too keeps it from staying on screen
                        // when the request throws.
                        hideLoadingProgress()
                        KLog.error("TokenRefresh", "refreshToken Exception->${e.message}")
                    }
                }
        }






    /**
     * This is the title shown in the screen's top bar.
     */
    override fun topBarTitle(): String {
        return "App Debug 信息"
    }
}
