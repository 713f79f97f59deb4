/*
 * Decides whether a whiteboard sync string is a scroll update. It walks value.actions[0], requires
 * its numeric action to be 801 and its data.action to equal UPDATE_SCROLL_Y. Any missing step,
 * wrong type or parse error gives false, and the outcome is logged either way.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.text.TextUtils
import com.eltalix.debug.klog.KLog
import org.json.JSONObject

fun TEduBoardView.isScrollSyncMessage(syncData: String) : Boolean {
    if (syncData.isBlank()) return false

    var isScrollMessage = false
    try {
        val jsonObject = JSONObject(syncData)
        val jsonValue = jsonObject.optJSONObject("value")
        if (jsonValue != null) {
            val jsonArray = jsonValue.optJSONArray("actions")
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first action is checked. For example,
                // {"value":{"actions":[{"action":801,"data":{"action":"UPDATE_SCROLL_Y"}}]}}
                // yields true.
                val jsonObject2 = jsonArray.opt(0) as? JSONObject
                // The safe cast to Int means 801 written as 801.0 gives null here and so counts as
                // not a scroll message.
                if (jsonObject2 != null && 801 == jsonObject2.opt("action") as? Int) {
                    val jsonData = jsonObject2.opt("data") as? JSONObject
                    if (jsonData != null) {
                        val action = jsonData.opt("action") as? String
                        isScrollMessage = TextUtils.equals(action, "UPDATE_SCROLL_Y")
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }


    if (isScrollMessage) {
        KLog.logMsg("是滚动消息")
    } else {
        KLog.logMsg("不是滚动消息")
    }
    return isScrollMessage
}
