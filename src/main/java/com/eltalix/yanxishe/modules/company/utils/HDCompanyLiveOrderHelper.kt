/*
 * Books a live course by wrapping a JSON bespeak object in a LiveOrderPost and sending it through
 * the company home service. The outcome goes to an optional listener. HttpRxCom subscribes with a
 * CallBackBinder, so results arrive in its onSuccess or onFail.
 */
package com.eltalix.yanxishe.modules.company.utils

import com.google.gson.JsonObject
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.HttpRxCom
import com.eltalix.connect.uicallback.CallBackBinder
import com.eltalix.yanxishe.modules.company.api.ICompanyHomeApi
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost

/**
 * 描述：G端 预约直播工具类
 */
class HDCompanyLiveOrderHelper {
    interface OnOrderResultListener {

        fun onOrderSucceeded(liveOrder: LiveOrder?)

        fun onOrderFailed()

    }

    companion object {
        fun orderLiveCourse(bespeakObj: JsonObject?, orderResultListener: OnOrderResultListener?) {
            // A null object sends no request and calls no listener method.
            if (bespeakObj == null) {
                return
            }

            val host = HttpRestManager.getInstance().createService(ICompanyHomeApi::class.java)
            val liveOrderPost = LiveOrderPost()
            liveOrderPost.bespeak_obj = bespeakObj
            val observable = host.postCourseBespeak(liveOrderPost)
            HttpRxCom.subscribeWithCallback(observable, object : CallBackBinder<LiveOrder>() {

                override fun onSuccess(requestCode: Int, data: LiveOrder?) {
                    // If the response succeeds but has null data, neither listener callback fires.
                    if (data == null) {
                        return
                    }
                    orderResultListener?.onOrderSucceeded(data)
                }

                // Every failure maps to onOrderFailed, and both the throwable and the request code
                // are dropped.
                override fun onFail(requestCode: Int, throwable: Throwable) {
                    orderResultListener?.onOrderFailed()
                }
            })
        }
    }
}
