/*
 * Sends a live-course booking request and passes the outcome to an optional callback; the
 * companion function is the only entry point and keeps no state between calls.
 */
package app.animation

import com.google.gson.JsonObject
import app.company.api.CompanyCourseApiService
import app.http.HttpRestManager
import app.http.HttpResultMerger
import callback.HttpCallback
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost

class LiveOrderBooker {
    interface BookCallback {
        fun onSuccess(order: LiveOrder?)
        fun onFailure()
    }

    /*预约直播课程*/
    companion object {
        fun bookLiveOrder(obj: JsonObject?, callback: BookCallback?) {
            // A null object makes no request and never calls the callback.
            if (obj == null) return
            val service = HttpRestManager.getInstance().createService(CompanyCourseApiService::class.java)
            val data = LiveOrderPost().apply { bespeak_obj = obj }
            HttpResultMerger.subscribeWithCallback(
                service.bookLiveCourse(data),
                object : HttpCallback<LiveOrder?>() {
                    override fun onSuccess(code: Int, data: LiveOrder?) {
                        // A null order ends here, so the caller hears of neither success nor
                        // failure.
                        if (data == null) return
                        callback?.onSuccess(data)
                    }

                    override fun onFail(code: Int, t: Throwable) {
                        callback?.onFailure()
                    }
                }
            )
        }
    }
}
