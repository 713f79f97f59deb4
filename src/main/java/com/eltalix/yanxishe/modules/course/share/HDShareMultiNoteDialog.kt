/*
 * Builds a share dialog around a multi-note content view, then saves or shares that view through
 * the base dialog's helpers. initData reads the ShareWayInfo and the event JSON from the fragment
 * arguments. createContentView then passes that ShareWayInfo to the view, so the view gets null if
 * initData has not run yet. The same content view is the source for both saveViewLocal and the
 * captured bitmap given to shareBitmap.
 */
package com.eltalix.yanxishe.modules.course.share

import android.text.TextUtils
import android.view.View
import com.eltalix.yanxishe.modules.course.share.view.HDShareMultiNoteContentView
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import org.json.JSONException
import org.json.JSONObject

class HDShareMultiNoteDialog : HDBaseShareDialog() {

    companion object

    private var shareWayInfo: ShareWayInfo? = null

    private var eventJson: JSONObject? = null

    private var contentView: HDShareMultiNoteContentView? = null

    /**
     * Saves only when both the content view and its share view exist, and returns true either way.
     */
    override fun shouldDismissOnSave(): Boolean {
        contentView?.getShareContentView()?.let {
            saveViewLocal(it)
        }
        return true
    }

    /**
     * Captures the share view as a bitmap and hands it to shareBitmap with the chosen media; if
     * either view is missing nothing is shared, yet it still returns true.
     */
    override fun shouldDismissAfterShare(share_media: SHARE_MEDIA?): Boolean {
        contentView?.getShareContentView()?.let {
            shareBitmap(share_media, captureView(it))
        }
        return true
    }

    override fun loadData() {
        super.loadData()

        setBoardRadius(true)
        setBroadStyle(0)
    }

    override fun initData() {
        arguments?.run {
            // With no arguments or no such key, shareWayInfo stays null.
            shareWayInfo = getSerializable("bundle_key_share_content") as ShareWayInfo?
            val eventJsonStr = getString("event_json_obj")
            // A null or empty string skips parsing; malformed JSON is only printed, and eventJson
            // stays null.
            if (!TextUtils.isEmpty(eventJsonStr)) {
                try {
                    eventJson = JSONObject(eventJsonStr)
                    // Tags the event with a fixed share_obj_type before getEventObject hands it
                    // out.
                    eventJson?.put("share_obj_type", "笔记海报")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getShareId(): String? {
        return null
    }

    override fun getEventObject(): JSONObject? {
        return eventJson
    }


    override fun createContentView(): View? {
        // The view is built once, but its data and cancel listener are reapplied on every call.
        if (contentView == null) {
            contentView = HDShareMultiNoteContentView(requireContext())
        }
        contentView?.setData(shareWayInfo)
        contentView?.setCancelListener {
            dismiss()
        }
        return contentView
    }

}
