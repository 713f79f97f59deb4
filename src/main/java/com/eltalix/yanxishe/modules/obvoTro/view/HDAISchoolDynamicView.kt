/*
 * Shows one dynamic post as a card and offers edit and remove actions for it. setData hides the
 * card on null input; otherwise it stores the dynamic content, passes its parts to the child views
 * and sets a click that tracks an event and routes to page_url. The more icon builds a popup: edit
 * routes to an edit page with the dynamic id, and remove calls the delete API and posts a delete
 * event on success. dynamicInfo is the shared state: setData writes it, and the popup and
 * removeDynamic read it when they run, so they act on the most recently bound item.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicContentInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostDeletePostData
import com.eltalix.yanxishe.rxbus.event.HDDynamicDeleteEvent
import app.obvotro.api.ObvoTroApi
import app.http.HttpRestManager
import app.event.RxBus
import popup.CustomPopWindow
import analytics.ElementTrack
import app.common.ScreenUtils
import kotlinx.coroutines.launch

class HDAISchoolDynamicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Null until setData receives non-null data; a later null call hides the card but leaves this
     * value in place.
     */
    private var dynamicInfo: HDAISchoolDynamicContentInfo? = null
    /**
     * The service is created on first use (the first delete), not when the view is built.
     */
    private val obvoTroApiDelegate by lazy { HttpRestManager.getInstance().createService(ObvoTroApi::class.java) }
    private val obvoTroApi get() = obvoTroApiDelegate
    private var morePopup: CustomPopWindow? = null
    private var headerView: HDAIPostHeaderView
    private var messageView: HDAIPostMessageView
    private var exploreFlowView: HDAIPostExploreFlowView
    private var courseView: HDAIPostCourseView
    private var reportView: HDAIPostExploreReportView
    private var actStatusView: HDAISchooActStatusInfoView
    private var actCommonView: HDAISchooActCommonView
    private var commentView: HDPostCommentView
    private var feedBackView: TextView
    private var refLayout: ConstraintLayout
    private var moreIcon: ImageView

    init {
        // Must run before the findViewById calls below, because every child view comes from this
        // layout.
        inflate(context, R.layout.ai_school_dynamic_view, this)
        headerView = findViewById<HDAIPostHeaderView>(R.id.cv_post_header)
        messageView = findViewById<HDAIPostMessageView>(R.id.cv_message)
        exploreFlowView = findViewById<HDAIPostExploreFlowView>(R.id.cv_explore_flow)
        courseView = findViewById<HDAIPostCourseView>(R.id.cv_course)
        reportView = findViewById<HDAIPostExploreReportView>(R.id.cv_report)
        feedBackView = findViewById<TextView>(R.id.tv_feed_back)
        actStatusView = findViewById<HDAISchooActStatusInfoView>(R.id.act_status_view)
        actCommonView = findViewById<HDAISchooActCommonView>(R.id.act_common_view)
        commentView = findViewById<HDPostCommentView>(R.id.cv_comment)
        refLayout = findViewById<ConstraintLayout>(R.id.cl_ref)
        moreIcon = findViewById<ImageView>(R.id.iv_more)
        // A new popup is built on each click and replaces the morePopup reference, so edit
        // visibility follows the current obj_type.
        moreIcon.setOnClickListener { v ->
            val contentView = CustomPopWindow.Builder(context).setView(R.layout.ai_school_dynamic_more_pop)
            val width = ScreenUtils.getInstance().dpToPx(108f)
            // The popup is taller when the edit row is shown: obj_type 5 gives 108dp, while a null
            // or other type gives 68dp with only the remove row.
            val height = if (isEditableType(dynamicInfo?.obj_type)) {
                108f
            } else {
                68f
            }
            morePopup = contentView.size(width, ScreenUtils.getInstance().dpToPx(height))
                .create()
            morePopup?.getPopupWindow()?.contentView?.findViewById<TextView>(R.id.tv_edit)?.let { tv ->
                tv.visibility = if (isEditableType(dynamicInfo?.obj_type)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tv.setOnClickListener {
                    ARouter.getInstance().build("/obvotro/dynamicList/edit")
                        .withInt("dynamics_id", dynamicInfo?.dynamic_id ?: 0)
                        .navigation(context)
                    morePopup?.dismiss()
                }
            }
            morePopup?.getPopupWindow()?.contentView?.findViewById<TextView>(R.id.tv_remove)?.setOnClickListener {
                removeDynamic()
                morePopup?.dismiss()
            }
            // The popup is 108dp wide and shifted 80dp left, so it lines up near the more icon.
            morePopup?.showAsDropDown(moreIcon, ScreenUtils.getInstance().dpToPx(-80), 0)
        }
    }

    /**
     * True only for types 1, 5 and 11; null is false.
     */
    private fun isEditableType(type: Int?): Boolean {
        return type == 1 || type == 5 || type == 11
    }

    private fun removeDynamic() {
        // The id is captured before launching, so a setData call during the request does not
        // change which post is deleted or reported.
        val dynamicId = dynamicInfo?.dynamic_id
        // If no lifecycle owner is found, for example when the view is detached, nothing is sent
        // and no toast appears; otherwise the request is cancelled with that owner's lifecycle.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val deletePost = apiCall {
                obvoTroApi.deleteDynamic(HDPostDeletePostData(dynamicId ?: 0))
            }
            if (deletePost is ApiResponse.Success) {
                ToastUtils.showShort("删除成功")
                // Listeners receive the captured id, which may be null even though the request
                // sent 0.
                RxBus.getInstance().post(HDDynamicDeleteEvent(dynamicId))
            } else {
                ToastUtils.showShort("删除失败")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: HDAISchoolDynamicCardInfo?) {
        if (data == null) {
            visibility = GONE
            return
        }
        // The popup and removeDynamic read this field, so it is stored before the child views are
        // bound.
        dynamicInfo = data.dynamic
        visibility = VISIBLE
        headerView.setData(data.head_base)
        headerView.setClickableTag(data.allow_jump)
        // Mutates the shared bean, copying the header name into the dynamic before messageView
        // reads it.
        data.dynamic?.head_name = data.head_base?.name
        messageView.setData(data.dynamic)
        // The reference area is shown if any one of flow, course or report is present; each child
        // view still receives its own value, which may be null.
        refLayout.visibility = when {
            data.dynamic?.flow_obj != null -> {
                View.VISIBLE
            }

            data.dynamic?.course_obj != null -> {
                View.VISIBLE
            }

            data.dynamic?.report != null -> {
                View.VISIBLE
            }

            else -> View.GONE
        }
        // card_id and view_tab are copied onto the flow and course objects before binding, which
        // lets those views use them.
        data.dynamic?.flow_obj?.card_id = data.dynamic?.card_id
        data.dynamic?.flow_obj?.view_tab = data.dynamic?.view_tab
        exploreFlowView.setData(data.dynamic?.flow_obj)
        data.dynamic?.course_obj?.card_id = data.dynamic?.card_id
        data.dynamic?.course_obj?.view_tab = data.dynamic?.view_tab
        courseView.setData(data.dynamic?.course_obj)
        reportView.setData(data.dynamic?.report)
        // For obj_type 11 the normal comment section is hidden; if metrics exist, actCommonView
        // shows the comment instead.
        if (data.dynamic?.obj_type != 11) {
            commentView.setData(data.dynamic?.comment)
        } else {
            commentView.visibility = GONE
        }
        // With metrics, type 11 shows actStatusView and, when a comment exists, actCommonView;
        // other types show the feedback text. Without metrics, all three are hidden.
        if (data.dynamic?.metrics_obj != null) {
            actStatusView.visibility = if (data.dynamic?.obj_type == 11) {
                VISIBLE
            } else {
                GONE
            }
            actStatusView.bindFeedBack(dynamicInfo?.dynamic_id, dynamicInfo?.metrics_obj)
            feedBackView.visibility = if (data.dynamic?.obj_type != 11) {
                VISIBLE
            } else {
                GONE
            }
            // For example, like_num 3 and comment_num 2 give "3 <like_num_str> · 2
            // <comment_num_str>".
            feedBackView.text = "${data.dynamic?.metrics_obj?.like_num} ${data.dynamic?.metrics_obj?.like_num_str} · ${data.dynamic?.metrics_obj?.comment_num} ${data.dynamic?.metrics_obj?.comment_num_str}"

            actCommonView.visibility = if (data.dynamic?.obj_type == 11 && dynamicInfo?.comment != null) {
                VISIBLE
            } else {
                GONE
            }
            actCommonView.setData(dynamicInfo?.comment)
        } else {
            feedBackView.visibility = GONE
            actStatusView.visibility = GONE
            actCommonView.visibility = GONE
        }
        // The more icon appears only when is_show_more is exactly 1.
        moreIcon.visibility = if (data.dynamic?.is_show_more == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Each setData call replaces the listener, which captures this call's data.
        setOnClickListener {
            // With a null or empty page_url, the click does nothing: no tracking and no
            // navigation.
            if (data.dynamic?.page_url.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val properties = EventProperties()
            // When the context is not an AbsBaseActivity, page_id is recorded as an empty string.
            val activity = context as? AbsBaseActivity
            properties.put("page_id", activity?.getRouterPath() ?: "")
            if (data.dynamic?.view_tab.isNullOrEmpty().not()) {
                properties.put("view_tab", data.dynamic?.view_tab)
            }
            properties.put("element_name", data.head_base?.name)
            properties.put("content_type", "动态")
            data.dynamic?.dynamic_id?.let {
                properties.put("content_no", it.toInt().toString())
            }
            // On the user home route, the event also carries the course id and a different card
            // type.
            if (activity?.getRouterPath() == "/user/home") {
                properties.put("course_id", data.dynamic?.course_obj?.course_id)
                properties.put("card_type", "探索流卡")
            } else {
                properties.put("card_type", "ai_yxs_home_dynamics")
            }
            // access_level and module are added only when card_id is non-empty, and
            // sharedAccessLevel is read at click time.
            if (data.dynamic?.card_id.isNullOrEmpty().not()) {
                properties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
                properties.put("module", data.dynamic?.card_id)
            }
            ElementTrack.trackElementClick(properties)
            // Navigation runs after the click event has been tracked.
            ARouter.getInstance().build(Uri.parse(data.dynamic?.page_url))
                .navigation(context)
        }
    }
}
