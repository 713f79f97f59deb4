/*
 * A router interceptor that takes over navigation to "/share/open" and sends the user where the
 * server says the shared content belongs. For that path, process reads the share string from the
 * URI and starts fetchLimitInfo for the current user. It then interrupts the original navigation.
 * Every other path continues unchanged. The lookup runs in a main-thread coroutine. On success,
 * dispatchShareUrl compares the returned app_type with the current mode. It then either asks in a
 * dialog whether to switch mode, or selects the returned company and routes to page_url.
 */
package com.eltalix.yanxishe.modules.company.interceptor

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.dialog.HDCommonTipDialog
import com.eltalix.yanxishe.modules.company.api.KCompanyStudyApi
import com.eltalix.yanxishe.modules.company.entity.bean.SharePageUrl
import com.eltalix.yanxishe.modules.company.event.HDCompanyChangeEvent
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfo

import account.AccountManager
import app.event.RxBus
import app.http.HttpRestManager
import app.http.UriUtils2
import app.mode.HDModeSwitchManager
import router.Router
import app.settings2.AppPrefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @描述 权限判断重定向
 */
@Interceptor(name = "权限重定向拦截器", priority = 60)
class HDLimitCheckInterceptor : IInterceptor{

    /**
     * The service is created on first use, the first time a share link is handled.
     */
    private val studyApi: KCompanyStudyApi by lazy {
        HttpRestManager.getInstance().createService(KCompanyStudyApi::class.java)
    }

    override fun init(context: Context?) {

    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard == null || !TextUtils.equals(postcard.path, "/share/open")) {
            callback?.onContinue(postcard)
            return
        }

        // A missing query param or uid makes !! throw here. The exception is only printed, and the
        // interrupt below still runs.
        try {
            val shareInfoString = UriUtils2.getQueryParam(postcard.uri, "share_info_string")
            val userId = AccountManager.getInstance().uid2
            // If the postcard has no context, nothing is fetched, but the route is still
            // interrupted.
            postcard.context?.let {
                fetchLimitInfo(it, userId!!, shareInfoString!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached on every share-open path, whatever happened above, so the "/share/open" route
        // itself is never opened.
        callback?.onInterrupt(HandlerException("权限重定向"))
    }

    private fun fetchLimitInfo(context: Context, uid: String, shareInfoString: String) {
        // GlobalScope binds the request to no screen lifecycle. The reply is handled on the main
        // thread, so dialogs and navigation can start straight from it.
        GlobalScope.launch(Dispatchers.Main) {
            val response = apiCall(showError = false) { studyApi.getSharePageUrl(uid, shareInfoString) }
            // Any non-success response is dropped without a message, since apiCall is told not to
            // show errors.
            when(response) {
                is ApiResponse.Success -> {
                    dispatchShareUrl(context, response.data)
                }

                else -> {

                }
            }
        }
    }

    private fun dispatchShareUrl(context: Context, url: SharePageUrl?) {
        if (url == null) return
        // app_type 1 acts only when isModeTwo is true, and then shows the personal dialog.
        // app_type 2 shows the enterprise dialog when isModeTwo is false, or switches company
        // directly when it is true. Any other value, including null, leads nowhere.
        if (url.app_type == 1 && HDModeSwitchManager.getInstance().isModeTwo) {
            // 跳去个人版内页
            showPersonalVersionDialog(context, url.page_url)
        } else if (url.app_type == 2 && !HDModeSwitchManager.getInstance().isModeTwo) {
            // 跳去企业版内页
            showEnterpriseVersionDialog(context, url.tob_share_info, url.page_url)
        } else if (url.app_type == 2 && HDModeSwitchManager.getInstance().isModeTwo) {
            // 选择新的企业
            url.tob_share_info?.let { switchCompanyAndNavigate(context, it, url.page_url) }
        }
    }

    private fun showEnterpriseVersionDialog(context: Context, info: HDCompanyInfo?, pageUrl: String?) {
        if (pageUrl == null) return
        // Only the confirm button is handled. It sets mode 2 before switching company, so the
        // navigation that follows happens in that mode.
        HDCommonTipDialog.show(context, "内容需要切换至“企业版”查看", "切换", "不切换",
            object : HDCommonTipDialog.SureCancelListener {
                override fun onSureClick() {
                    HDModeSwitchManager.getInstance().mode = 2
                    switchCompanyAndNavigate(context, info, pageUrl)
                }
            })
    }

    /**
     * The stored company is rewritten only when info is present and its company_id differs from
     * skuQuota. The prefs for the current uid are written before HDCompanyChangeEvent is posted,
     * so anything reading them after the event sees the new company. Navigation to pageUrl still
     * happens when info is null or unchanged.
     */
    private fun switchCompanyAndNavigate(context: Context, info: HDCompanyInfo?, pageUrl: String?) {
        // 跳转分享链接页
        // 先选择该企业
        if (info != null && AccountManager.getInstance().skuQuota != info.company_id) {
            AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().uid2, info.company_id)
            AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().uid2, info.company_sku_status)
            RxBus.getInstance().post(HDCompanyChangeEvent())
        }
        // 跳去企业版内页
        pageUrl?.let { Router.getInstance().build(Uri.parse(it)).navigation(context) }
    }

    private fun showPersonalVersionDialog(context: Context, pageUrl: String?) {
        if (pageUrl == null) return
        // Nothing is done here for the decline button.
        HDCommonTipDialog.show(context, "内容需要切换至“个人版”查看", "切换", "不切换",
            object : HDCommonTipDialog.SureCancelListener {
                override fun onSureClick() {
                    // The mode is changed before routing, so pageUrl opens under mode 1.
                    HDModeSwitchManager.getInstance().mode = 1
                    // 跳去个人版内页
                    Router.getInstance().build(Uri.parse(pageUrl)).navigation(context)
                }
            })
    }
}
