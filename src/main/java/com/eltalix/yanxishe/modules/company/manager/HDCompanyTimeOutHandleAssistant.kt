/*
 * Sends a user-change broadcast, then requests company info for the current account's uid2 and
 * skuQuota. On success it shows a dialog through the activity's fragment manager. If the response
 * has no parts, that is the mode-switch dialog. Otherwise it is the company check dialog, which
 * receives the whole response.
 */
package com.eltalix.yanxishe.modules.company.manager

import android.content.Context
import androidx.fragment.app.FragmentManager
import account.AccountManager
import app.company.api.CompanyApiService
import app.http.HttpResultMerger
import app.http.HttpRestManager
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyCheckDialog
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyModeSwitchDialog
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfoResponseData
import com.eltalix.yanxishe.tools.AppBroadcasts
import callback.HttpCallback

class HDCompanyTimeOutHandleAssistant {

    /**
     * Created on first use, then reused by every fetch from this assistant instance.
     */
    private val mStudyApi by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }

    class CompanyInfoCallback(
        private val fragmentManager: FragmentManager
    ) : HttpCallback<HDCompanyInfoResponseData>() {
        override fun onSuccess(code: Int, data: HDCompanyInfoResponseData?) {
            // A null body shows no dialog.
            if (data != null) {
                // No company parts to choose from: offer switching the mode instead
                if (data.parts.isNullOrEmpty()) {
                    HDCompanyModeSwitchDialog.showDialog(fragmentManager)
                } else {
                    HDCompanyCheckDialog.show(fragmentManager, data)
                }
            }
        }

        override fun onFail(code: Int, e: Throwable?) {

        }
    }

    private fun fetchCompanyInfo(context: Context) {
        // Any other Context sends no request, since a fragment manager is needed to host the
        // dialogs.
        if (context is AbsBaseActivity) {
            val fragmentManager = context.supportFragmentManager
            HttpResultMerger.subscribeWithCallback(
                mStudyApi.getCompanyInfo(
                    AccountManager.getInstance().uid2, AccountManager
                        .getInstance().skuQuota
                ), CompanyInfoCallback(fragmentManager)
            )
        }
    }

    fun checkTimeOut(context: Context) {
        // The broadcast goes out first, even when the context cannot host a dialog.
        AppBroadcasts.sendUserChange()
        fetchCompanyInfo(context)
    }

}
