/*
 * Builds a share dialog around a single-note content view, using the same flow as the multi-note
 * dialog. The ShareWayInfo and event JSON come from the fragment arguments in initData.
 * createContentView feeds that ShareWayInfo to the view, and the view's share content is then
 * saved with saveViewLocal or captured and passed to shareBitmap.
 */
package com.eltalix.yanxishe.modules.course.share

import android.text.TextUtils
import android.view.View
import com.eltalix.yanxishe.modules.course.share.view.HDShareNoteContentView
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import org.json.JSONException
import org.json.JSONObject

class HDShareNoteDialog : HDBaseShareDialog() {
    companion object

    private var shareWayInfo: ShareWayInfo? = null

    private var eventJson: JSONObject? = null

    private var contentView: HDShareNoteContentView? = null

    /**
     * Does nothing when the content view or its share view is absent, but still returns true.
     */
    override fun shouldDismissOnSave(): Boolean {
        contentView?.getShareContentView()?.let {
            saveViewLocal(it)
        }
        return true
    }

    /**
     * The share view is captured as a bitmap at share time, so it reflects the view's current
     * state; it returns true even when there is no view to capture.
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
            // The nullable cast lets missing arguments or a missing key leave the field null.
            shareWayInfo = getSerializable("bundle_key_share_content") as ShareWayInfo?
            val eventJsonStr = getString("event_json_obj")
            // Parsing happens only for a non-empty string; a JSONException is printed and leaves
            // eventJson null.
            if (!TextUtils.isEmpty(eventJsonStr)) {
                try {
                    eventJson = JSONObject(eventJsonStr)
                    // This fixed share_obj_type value is what getEventObject returns with the
                    // event.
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
        // Later calls reuse the existing view but still reset its data and cancel listener.
        if (contentView == null) {
            contentView = HDShareNoteContentView(requireContext())
        }
        contentView?.setData(shareWayInfo)
        contentView?.setCancelListener {
            dismiss()
        }
        return contentView
    }

}
