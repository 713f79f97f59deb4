/*
 * A card view for one user dynamic: setData stores the data, takes its dynamic content and pushes
 * header, message, status and feedback, and optional comment data into child views reached through
 * the view binding. That binding is a lateinit assigned only in bindContext, so setData fails if
 * it runs before bindContext. bindContext also wires the more button to a popup offering edit and
 * remove. Remove calls the delete API in the view tree's lifecycle scope and posts a delete event
 * over RxBus on success. Tapping the card records a click event and routes to the dynamic's page
 * URL.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.obvotro.api.ObvoTroApi
import app.common.ScreenUtils
import app.event.RxBus
import app.http.HttpRestManager
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroDynamicWithcommonViewBinding
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicContentInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostDeletePostData
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.rxbus.event.HDDynamicDeleteEvent
import kotlinx.coroutines.launch
import popup.CustomPopWindow
import router.Router

class HDAISchoolActCommonWrapperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),ComponentLayout {
    private var userData: HDAISchoolUserDynamicData? = null
    private var eventProperties: EventProperties? = null
    /**
     * Assigned only in bindContext; setData reads it.
     */
    private lateinit var mViewBinding: ObvoTroDynamicWithcommonViewBinding
    private var popWindow: CustomPopWindow? = null
    private var dynamicContent: HDAISchoolDynamicContentInfo? = null
    /**
     * The service is created on first use, so it is only built when a delete is first requested.
     */
    private val obvoTroApi: ObvoTroApi by lazy {
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }

    init {
        initLayout(context, this)
    }

    // Object types whose dynamics can be edited
    private fun isEditable(integer: Int?):Boolean{
        // A null type matches none of these and counts as not editable. The same check sets both
        // the popup height and the visibility of the edit entry.
        return integer == 1 || integer == 5 || integer == 11
    }

    private fun removeDynamic(){
        // The id is read when remove is tapped. If it is null, the API receives 0, but the posted
        // event still carries null.
        val dynamicId = dynamicContent?.dynamic_id
        // With no lifecycle owner, for example on a detached view, nothing is sent and no toast
        // appears. The request also stops when the owner's scope is cancelled.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val res = apiCall {
                obvoTroApi.deleteDynamic(HDPostDeletePostData(dynamicId ?: 0))
            }
            // Any non-Success result shows the failure toast, and the delete event is posted only
            // after a confirmed success.
            if (res is ApiResponse.Success){
                ToastUtils.showShort("删除成功")
                RxBus.getInstance().post(HDDynamicDeleteEvent(dynamicId))
            }else{
                ToastUtils.showShort("删除失败")
            }
        }
    }

    override fun bindContext(context: Context?) {
        mViewBinding = ObvoTroDynamicWithcommonViewBinding.bind(this)

        mViewBinding.moreButton.setOnClickListener {
            // Each tap builds a new popup and replaces the stored reference. It is 108dp tall when
            // the edit entry is shown and 68dp when it is hidden.
            popWindow = CustomPopWindow.Builder(context)
                .setView(R.layout.ai_school_dynamic_more_pop)
                .size(ScreenUtils.getInstance().dpToPx(108f), ScreenUtils.getInstance().dpToPx(if (isEditable(dynamicContent?.obj_type)) 108f else 68f))
                .create()?.apply {
                    popupWindow?.contentView?.run {
                        findViewById<TextView>(R.id.tv_edit)?.apply {
                            visibility = if (isEditable(dynamicContent?.obj_type)) View.VISIBLE else View.GONE
                            setOnClickListener {
                                Router.getInstance().build("/obvotro/dynamicList/edit").withInt("dynamics_id", dynamicContent?.dynamic_id ?: 0).navigation(context)
                                popWindow?.dismiss()
                            }
                        }
                    }
                }
            // This reads the stored popWindow, so if create() returned null, no remove listener is
            // set and nothing is shown below.
            popWindow?.popupWindow?.contentView?.run {
                findViewById<TextView>(R.id.tv_remove)?.setOnClickListener {
                    removeDynamic()
                    // The popup closes right after the request is launched, before its result
                    // arrives.
                    popWindow?.dismiss()
                }
            }
            // The popup is shifted 80dp to the left of the button's left edge.
            popWindow?.showAsDropDown(mViewBinding.moreButton, ScreenUtils.getInstance().dpToPx(-80), 0)
        }
    }

    override fun getLayoutResId(): Int = R.layout.ai_school_dynamic_withcommon_view

    /**
     *根据数据绑定
     */
    fun setData(data: HDAISchoolUserDynamicData?) {
        userData = data
        // For null data, dynamicContent and the click listener keep their earlier values, while
        // the header receives null.
        data?.let {
            dynamicContent = it.dynamic
            setOnClickListener { view ->
                onCardClick(it, this@HDAISchoolActCommonWrapperView ,view)
            }
        }
        // The more button shows only when is_show_more is exactly 1. A null or any other value
        // hides it.
        mViewBinding.moreButton.visibility = if (dynamicContent?.is_show_more == 1) View.VISIBLE else View.GONE
        mViewBinding.postHeaderView.setData(userData?.head_base)
        // Event properties are passed on here, so setEventProperties must be called before setData
        // to reach the child views.
        mViewBinding.messageView.setEventProperties(eventProperties)
        mViewBinding.messageView.setData(dynamicContent)
        mViewBinding.statusInfoView.setEventProperties(eventProperties)
        mViewBinding.statusInfoView.bindFeedBack(dynamicContent?.dynamic_id, dynamicContent?.metrics_obj)
        // The comment view is hidden when there is no comment, so an earlier comment does not stay
        // visible after rebinding.
        dynamicContent?.comment?.let { commentData ->
            mViewBinding.commonView.visibility = View.VISIBLE
            mViewBinding.commonView.setEventProperties(eventProperties)
            mViewBinding.commonView.setData(commentData)
        } ?: run {
            mViewBinding.commonView.visibility = View.GONE
        }
    }

    fun setEventProperties(eventProperties: EventProperties?) {
        this.eventProperties = eventProperties
    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        super.readAttributes(context, attrs)
    }

    override fun initWithAttributes(context: Context, attrs: AttributeSet?, root: ViewGroup?) {
        super.initWithAttributes(context, attrs, root)
    }

    override fun inflateLayout(context: Context, root: ViewGroup?) {
        super.inflateLayout(context, root)
    }

    override fun initLayout(context: Context, root: ViewGroup?) {
        super.initLayout(context, root)
    }

    override fun setupListeners() {
    }

    override fun setupViews() {

    }

    private fun onCardClick(userData: HDAISchoolUserDynamicData, view: HDAISchoolActCommonWrapperView, parent: View) {
        val pageUrl = userData.dynamic?.page_url
        // A null or empty URL skips both the tracking and the navigation.
        if (pageUrl.isNullOrEmpty()) return
        val eventProperties = EventProperties()
        // page_id becomes an empty string when the context is not an AbsBaseActivity.
        eventProperties.put("page_id", (view.context as? AbsBaseActivity)?.routerPath ?: "")
        if (userData.dynamic?.view_tab?.isNotEmpty() == true) {
            eventProperties.put("view_tab", userData.dynamic?.view_tab)
        }
        eventProperties.put("element_name", userData.head_base?.name)
        eventProperties.put("content_type", "动态")
        userData.dynamic?.run {
            dynamic_id?.let {
                eventProperties.put("content_no", it.toString())
            }
        }
        eventProperties.put("card_type", "ai_yxs_home_dynamics")
        // access_level and module are added only for a non-empty card_id. The access level comes
        // from shared static state on HDAISchoolFragment.
        if (userData.dynamic?.card_id?.isNotEmpty() == true) {
            eventProperties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
            eventProperties.put("module", userData.dynamic?.card_id)
        }
        ElementTrack.trackElementClick(eventProperties)
        // The click is tracked before navigation, so the event is sent even if routing the parsed
        // URI finds no target.
        val uri = Uri.parse(pageUrl)
        Router.getInstance().build(uri).navigation(view.context)
    }
}
