/*
 * A header for a followed-feed list with two tappable entries, each opening a page through ARouter
 * and reporting an element-click event. The three constructors all call initViews, which inflates
 * the layout and wires both click handlers. The host fills the event fields with setPageInfo;
 * until then, page_id and view_tab are sent as empty strings. The second entry's destination comes
 * from initClassmateJumpUrl; while that is null or blank, tapping it neither navigates nor tracks.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack

/**
 * 我的关注动态列表的头部
 */
class MyAttentionDynamicHeader : FrameLayout {

    /**
     * Both layouts are assigned in initViews, which every constructor runs, so they are set before
     * any click can occur.
     */
    private lateinit var excellentLayout: ViewGroup//优秀同学
    private lateinit var allClassmateLayout: ViewGroup//同学库

    //同学库跳转地址
    private var classmateJumpUrl: String? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Holds the constructor's context and is passed to ARouter as the navigation context.
     */
    private var context: Context? = null

    private fun initViews(c: Context) {
        context = c
        // With attachToRoot set to true, the returned view is this FrameLayout, so the lookups
        // below search the inflated children.
        val view = LayoutInflater.from(c).inflate(R.layout.myattention_dynamic_widget_header, this, true)
        excellentLayout = view.findViewById(R.id.layout_excellent_classmate)
        allClassmateLayout = view.findViewById(R.id.layout_all_classmate)

        excellentLayout.setOnClickListener{ navigateExcellentClassmate(it) }
        allClassmateLayout.setOnClickListener{ navigateClassmateLibrary(it) }
    }

    /**
     * Defaults to an empty string and is overwritten only by setPageInfo.
     */
    private var pageId: String = ""
    private var viewTab: String = ""

    /**
     * 跳转优秀同学
     */
    private fun navigateExcellentClassmate(it: View) {
        // Uses a fixed route path, so this entry always navigates and then tracks, whatever the
        // jump URL is.
        ARouter.getInstance().build("/learncircle/excellent")
            .navigation(context)

        EventProperties().also { properties ->
            properties.put("page_id", pageId)
            properties.put("view_tab", viewTab)
            properties.put("element_name", "优秀同学")
            AppElementTrack.trackElementClick(properties)
        }
    }

    /**
     * 跳转同学库
     */
    private fun navigateClassmateLibrary(it: View) {
        // A null or blank URL skips both navigation and tracking, so no click event is logged for
        // a tap that goes nowhere.
        classmateJumpUrl?.let { url ->
            if (url.isNotBlank()) {
                ARouter.getInstance().build(Uri.parse(url))
                    .navigation(context)

                EventProperties().also { properties ->
                    properties.put("page_id", pageId)
                    properties.put("view_tab", viewTab)
                    properties.put("element_name", "同学库")
                    AppElementTrack.trackElementClick(properties)
                }
            }
        }
    }

    /**
     * 初始化同学库跳转地址
     */
    fun initClassmateJumpUrl(jumpUrl: String?) {
        classmateJumpUrl = jumpUrl
    }

    /**
     * 设置埋点必须的信息
     */
    fun setPageInfo(pageId: String, viewTab: String) {
        this.pageId = pageId
        this.viewTab = viewTab
    }

}
