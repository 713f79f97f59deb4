/*
 * Shows a centred popup on the live course page, taking its picture and link from a
 * Chat.CommonParam. newInstance stores the param in the fragment arguments, and initData reads it
 * back into commonParam. bindCover then sizes and loads the image, and tapping the image routes to
 * the param's page_url through ARouter before the dialog closes. Showing the popup and tapping it
 * each report an analytics event carrying the page id, the course id from CourseDetailHolder and
 * the popup name. Back presses and outside touches are disabled, so only the close button or a tap
 * on the cover dismisses it.
 */
package com.eltalix.yanxishe.modules.course.live.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.chat.entity.Chat
import analytics.CueTrack
import app.course.detail.CourseDetailHolder

class HDLiveCommonDialog : AbsBaseDialogFragment() {

    /**
     * Stays null until initData runs, and remains null if the arguments lack the key.
     */
    private var commonParam: Chat.CommonParam? = null
    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.dialog_live_common, null, false)
    }


    private lateinit var ivCover: WebImageView
    private lateinit var ivClose: ImageView


    /**
     * The view event is tracked even when the param is null and no image is shown.
     */
    override fun bindData() {
        val param = commonParam
        bindCover(param)
        val properties = EventProperties()
        properties.put("page_id", "/course/live")
        properties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
        properties.put("pop_name", "通用弹窗")
        CueTrack.trackPopView(properties)
    }

    override fun bindListener() {
        ivClose.setOnClickListener { onCloseClicked(it) }
        ivCover.setOnClickListener { onCoverClicked(it) }
    }

    override fun initData() {

        val arguments = arguments
        // This key must match the one newInstance writes.
        commonParam = arguments?.getSerializable("BUNDLE_KEY_PARAM") as Chat.CommonParam?
    }

    override fun initView(rootView: View) {
        ivCover = rootView.findViewById(R.id.iv_cover)
        ivClose = rootView.findViewById(R.id.iv_close)
    }


    private fun onCloseClicked(v: View) {
        dismiss()
    }

    /**
     * Navigation happens only when both the param and page_url are non-null. The click event and
     * the dismiss happen in every case.
     */
    private fun onCoverClicked(v: View) {

        val param = commonParam
        if (param != null) {
            val pageUrl = param.page_url
            if (pageUrl != null) {
                ARouter.getInstance()
                        .build(Uri.parse(pageUrl))
                        .navigation(context)
            }
        }


        val properties = EventProperties()
        properties.put("page_id", "/course/live")
        properties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
        properties.put("pop_name", "通用弹窗")
        CueTrack.trackPopClick(properties)
        dismiss()
    }

    private fun bindCover(param: Chat.CommonParam?) {
        if (param != null) {
            // A ratio of 0 skips both the resize and the image load, which also avoids dividing by
            // zero.
            val yxsRatio = param.img_ratio
            if (yxsRatio != 0f) {
                val params = ivCover.layoutParams
                if (params != null) {
                    // The height is derived from the width held in the layout params. For example,
                    // a width of 600 with ratio 1.5 gives a height of 400, and toInt truncates any
                    // fraction.
                    params.height = (params.width / yxsRatio).toInt()
                    ivCover.layoutParams = params
                }
                ivCover.setImageUrl(param.img_url)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialogWindow = dialog!!.window
            val p = dialogWindow!!.attributes
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //transparent dialog background
            dialogWindow.attributes = p

            // Together with isCancelable = false set in newInstance, this keeps outside touches
            // and the back key from closing the popup.
            dialog!!.setCanceledOnTouchOutside(false)
        }
    }

    companion object {

        /**
         * Passing the param through the arguments bundle lets the fragment recover it when the
         * system re-creates the fragment.
         */
        fun newInstance(param: Chat.CommonParam): HDLiveCommonDialog {
            val fragment = HDLiveCommonDialog()
            val bundle = Bundle()
            bundle.putSerializable("BUNDLE_KEY_PARAM", param)
            fragment.arguments = bundle
            fragment.isCancelable = false
            return fragment
        }

    }


}
