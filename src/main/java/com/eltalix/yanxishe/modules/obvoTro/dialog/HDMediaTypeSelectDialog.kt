/*
 * Shows a bottom-anchored sheet sized to its content that offers picture or video. Views are
 * looked up in initView and wired in bindListener, so bindListener relies on initView having run
 * first. Picking an option reports a numeric type through the registered MediaTypeListener and
 * then dismisses; cancel only dismisses.
 */
package com.eltalix.yanxishe.modules.obvoTro.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.R

class HDMediaTypeSelectDialog : AbsBaseDialogFragment() {

    private lateinit var mTvPicture: TextView
    private lateinit var mTvVideo: TextView
    private lateinit var mDivider: View
    private lateinit var mTvCancel: TextView

    /**
     * Optional; if none was set, choosing an option just closes the sheet.
     */
    private var listener: MediaTypeListener? = null

    override fun initView(view: View) {
        mTvPicture = view.findViewById(R.id.tv_picture)
        mTvVideo = view.findViewById(R.id.tv_video)
        mDivider = view.findViewById(R.id.v_divider)
        mTvCancel = view.findViewById(R.id.tv_cancel)
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        group: ViewGroup?,
        b: Bundle?
    ): View? {
        // Inflated with a null parent, so the root's layout width and height attributes are not
        // resolved against a container.
        return layoutInflater.inflate(R.layout.dialog_media_type_select, null)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true;
    }

    override fun bindData() {
    }

    override fun initData() {
    }

    override fun bindListener() {
        mTvPicture.setOnClickListener { onPictureClick(it) }
        mTvVideo.setOnClickListener { onVideoClick(it) }
        mTvCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onPictureClick(view: View) {
        listener?.onMediaTypeSelected(0)
        dismiss()
    }

    private fun onVideoClick(view: View) {
        listener?.onMediaTypeSelected(1)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Replaces any earlier listener, so only one receives the selection.
     */
    fun setOnMediaTypeListener(listener: MediaTypeListener) {
        this.listener = listener
    }

    interface MediaTypeListener {
        // mediaType: 0 for picture, 1 for video
        fun onMediaTypeSelected(mediaType: Int)
    }
}
