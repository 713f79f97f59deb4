/*
 * Renders one dynamic post card: title, text, a three-column image grid, an optional video, a
 * "same question" counter, one document link and one interact link. setData stores the item in
 * contentInfo, and the click handlers and PostMediaResAdapter read it when tapped, not when bound.
 * Image entries are padded to full rows of three. Padding cells show no image, and tapping one
 * opens the post page like the video does. Real cells open the image preview with the full-size
 * list. A same-question tap posts likeDynamic in the view tree's lifecycle scope and updates the
 * counts only on success.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import account.AccountManager
import app.obvotro.api.ObvoTroApi
import analytics.ElementTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicContentInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicImageInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicLinkInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicSLink
import com.eltalix.yanxishe.modules.obvoTro.bean.HDDynamicLikePostData
import com.eltalix.yanxishe.tools.TextMixUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.common.ScreenUtils
import app.http.HttpRestManager
import app.permission.ImageLoader2
import kotlinx.coroutines.launch

class HDAIPostMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val tag: String = "HDAIPostMessageView"

    /**
     * Created lazily, so the service is only built on the first same-question tap.
     */
    private val obvoTroApi: ObvoTroApi by lazy { HttpRestManager.getInstance().createService(ObvoTroApi::class.java) }

    /**
     * The adapter gets this view so it can read contentInfo when a cell is tapped.
     */
    private val mediaResAdapter: PostMediaResAdapter =
        PostMediaResAdapter(context, this, R.layout.item_post_media_res)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the layout must
     * be inflated here, before the findViewById properties below run.
     */
    init {
        inflate(context, R.layout.ai_post_message_view, this)
    }

    private val titleView: TextView = findViewById(R.id.tv_title)
    private val contentView: TextView = findViewById(R.id.tv_content)
    private val videoView: HDAiPostVideoView =findViewById(R.id.cv_video)
    private val linkView : TextView = findViewById<TextView>(R.id.tv_link).apply {
        setClickableTag(HDAISchoolFragment.sharedAccessLevel)
    }
    private val linkDocView: TextView = findViewById(R.id.tv_link_doc)
    private val askSameIcon: ImageView = findViewById(R.id.iv_ask_same)
    private val askCountView: TextView = findViewById(R.id.tv_ask_count)
    private val askSameGroup: Group = findViewById(R.id.gp_ask_same)
    private val imageGrid: RecyclerView = findViewById(R.id.cv_image_grid)
    private val imageCover = findViewById<View>(R.id.v_image_cover)
    private var eventProperties: EventProperties? = null

    init {
        // Three columns with 8dp gaps and no outer edge spacing, matching the row-of-three padding
        // in padImageList.
        imageGrid.layoutManager = GridLayoutManager(context, 3)
        imageGrid.addItemDecoration(
            GridSpacingItemDecoration(
                3, ScreenUtils.getInstance().dpToPx(8f), false
            )
        )
        imageGrid.adapter = mediaResAdapter
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its scrolling parent.
        imageGrid.isNestedScrollingEnabled = false
    }

    /**
     * Only onLinkClick uses this object, and it writes element_name into it, so the caller's
     * instance is changed.
     */
    fun setEventProperties(properties: EventProperties?) {
        this.eventProperties = properties
    }

    /**
     * Public read lets PostMediaResAdapter build tracking and preview data from the bound item.
     */
    var contentInfo: HDAISchoolDynamicContentInfo? = null
        private set
    fun setData(item: HDAISchoolDynamicContentInfo?) {
        this.contentInfo = item
        val base = item?.base
        // A null item or a null base hides the whole card, but the same-question and link blocks
        // below still run on the item.
        if (base != null) {
            isVisible = true
            titleView.isVisible = !base.title.isNullOrEmpty()
            contentView.isVisible = !base.content.isNullOrEmpty()
            titleView.text = base.title
            contentView.text = base.content
            padImageList(base.img_list)
            // Each small image URL is rewritten, for example "a.jpg?x-oss-process=image/resize"
            // becomes "a.jpg?x-oss-process=gif/resize". A null small_img stays null, and the
            // adapter binds nothing for it.
            val imgList = base.img_list?.map {
               it.small_img?.replace("x-oss-process=image", "x-oss-process=gif")
            }
            mediaResAdapter.setNewData(imgList)
            if (base.video_info != null) {
                // The post's page_url is copied into the video info before it is handed to the
                // video view.
                base.video_info?.page_url = contentInfo?.page_url
                videoView.show(base.video_info?.video_url,base.video_info?.cover_img)
                videoView.isVisible = true
            }else{
                videoView.isVisible = false
            }
            // The listener is set even when the video is hidden, and it reads contentInfo at tap
            // time. It sends an element click and then routes to page_url if one is present.
            videoView.setOnVideoClickListener {

                val properties = EventProperties()
                val page_id = (context as? AbsBaseActivity)?.routerPath.orEmpty()
                properties.put("page_id", page_id)
                contentInfo?.view_tab?.let { if (it.isNotEmpty()) properties.put("view_tab", it) }
                properties.put("element_name",contentInfo?.head_name)
                properties.put("content_type", "动态")
                contentInfo?.dynamic_id?.let { properties.put("content_id", it.toInt().toString()) }
                properties.put("access_level",HDAISchoolFragment.sharedAccessLevel.toString())
                properties.put("card_type", "ai_yxs_home_dynamics")
                contentInfo?.card_id?.let { if (it.isNotEmpty()) properties.put("module", it) }
                ElementTrack.trackElementClick(properties)

                contentInfo?.page_url?.let { ARouter.getInstance().build(Uri.parse(it)).navigation(context) }
            }
        } else {
            isVisible = false
        }
        // The click listener captures this item, and doSameQuestion applies its result to the
        // contentInfo current at the tap, refreshing the views only if it is still bound.
        if (item?.obj_type == 3) {
            askSameGroup.isVisible = true
            setAskSameInfo(item)

            askSameIcon.setOnClickListener {
                onAskSameClick(this, item)
            }
        } else {
            askSameGroup.isVisible = false
        }
        // Only the first hyperlink is shown. An empty or absent list hides the document link.
        val link = item?.base?.hyperlink?.getOrNull(0)
        if(link != null){
            linkDocView.isVisible = true
            linkDocView.text = link.text
            linkDocView.setOnClickListener {
                onLinkClick(this,link)
            }
        }else{
        linkDocView.isVisible = false
       }
        val interactLink = item?.interact_obj
        if(interactLink != null){
            linkView.isVisible = true
            // The interact title is formatted as rich text with two colour and size pairs.
            linkView.text = TextMixUtils.formatRichTextNoContext(interactLink.title, R.color.color_ff7801, R.dimen.sp_12, R.color.grey03,R.dimen.sp_12, false)
            linkView.setOnClickListener {
                onInteractClick(interactLink,this)
            }
        }else{
            linkView.isVisible = false
        }

    }
    /**
     * A null or empty page_url ignores the tap. Otherwise ARouter resolves the URI with the view's
     * context.
     */
    private fun onInteractClick(link: HDAISchoolDynamicLinkInfo,view: HDAIPostMessageView?) {
        if (link.page_url.isNullOrEmpty()) return
        ARouter.getInstance().build(Uri.parse(link.page_url)).navigation(view?.context)
    }


    private fun onLinkClick(view:HDAIPostMessageView?,link: HDAISchoolUserDynamicSLink) {
        // The click is tracked before the URL check, so it is recorded even when there is nowhere
        // to navigate.
        view?.eventProperties?.apply {
            this.put("element_name","开源资料")
            ElementTrack.trackElementClick(this)
        }
        if (link.page_url.isNullOrEmpty()) return
        ARouter.getInstance().build(Uri.parse(link.page_url)).navigation(view?.context)
    }


    // Pads the list with empty entries so the grid rows of three are filled.
    private fun padImageList(imgList: MutableList<HDAISchoolDynamicImageInfo>?) {
        // Null or empty lists are left alone. Worked example: 4 images gives mod 1, so 2 entries
        // are added for 6. 5 images gets 1 entry. Because the list is changed in place, binding
        // the same item again finds mod 0 and adds nothing.
        if (imgList.isNullOrEmpty()) return
        val size = imgList.size
        val mod = size % 3
        if (mod == 0) return
        for (i in 0 until (3 - mod)) {
            imgList.add(HDAISchoolDynamicImageInfo("", ""))
        }
    }

    private fun onAskSameClick(view: HDAIPostMessageView?, item: HDAISchoolDynamicContentInfo?) {
        // State is read from the captured item at tap time, so a second tap after a success sends
        // the opposite action. A missing count counts as 0.
        val dynamicId = item?.dynamic_id
        val sameQuestion = item?.metrics_obj?.same_question ?: 0
        val isSameQuestion = item?.metrics_obj?.is_same_question == 1
        view?.doSameQuestion(dynamicId, sameQuestion, isSameQuestion)
    }

    private fun setAskSameInfo(item: HDAISchoolDynamicContentInfo?) {
        val sameQuestion = item?.metrics_obj?.same_question
        // The text is the count followed by the label. The icon state depends only on
        // is_same_question being 1.
        askCountView.text = "$sameQuestion" + "人同问"
        val isSameQuestion = item?.metrics_obj?.is_same_question == 1
        askSameIcon.setImageResource(
            if (isSameQuestion) R.mipmap.ic_dynamic_same_question_yes
            else R.mipmap.icon_dynamic_same_question_no
        )
    }

    private fun doSameQuestion(dynamicId: Int?, sameQuestion: Int, isSameQuestion: Boolean) {
        // Returns with no request if there is no id, or if the view has no lifecycle owner in its
        // tree, for example while detached.
        if (dynamicId == null) return
        val currentView = this@HDAIPostMessageView
        val lifecycleOwner = currentView.findViewTreeLifecycleOwner() ?: return

        // Captures the item current at the tap so the result is applied to that item even if the
        // view is rebound meanwhile.
        val clickedInfo = contentInfo
        // The request is tied to the owner's lifecycle scope, so it is cancelled with that scope.
        lifecycleOwner.lifecycleScope.launch {
            val result = apiCall {
                obvoTroApi.likeDynamic(
                    HDDynamicLikePostData(
                        AccountManager.getInstance().uid2,
                        dynamicId,
                        if (isSameQuestion) 2 else 1,
                        2
                    )
                )
            }
            // Failures change nothing. Worked example: count 5 and marked gives 4 and flag 0.
            // Count 5 and unmarked gives 6 and flag 1.
            if (result is ApiResponse.Success) {
                clickedInfo?.metrics_obj?.same_question =
                    clickedInfo?.metrics_obj?.same_question?.plus(if (isSameQuestion) -1 else 1)
                clickedInfo?.metrics_obj?.is_same_question = if (isSameQuestion) 0 else 1
                if (contentInfo === clickedInfo) setAskSameInfo(clickedInfo)
            }
        }
    }
}

/**
 * Each item is a rewritten small-image URL from setData. An empty string marks a padding cell.
 */
class PostMediaResAdapter(
    private val context: Context,
    private val view: HDAIPostMessageView,
    layoutResId: Int,
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null item binds nothing, not even a click listener. An empty string hides the image
        // but keeps the cell clickable.
        item?.run {

            if (isNotEmpty()) {
                helper.setVisible(R.id.iv_image, true)
                ImageLoader2.displayImage(mContext, this, helper.getView(R.id.iv_image))
            } else {
                helper.setVisible(R.id.iv_image, false)
            }
            helper.itemView.setOnClickListener {
                onMediaItemClick(item, view, helper,context,this@PostMediaResAdapter)
            }
        }
    }

    private fun onMediaItemClick(item: String?,view: HDAIPostMessageView, helper: BaseViewHolder,context: Context,mediaResAdapter: PostMediaResAdapter) {
        // A padding cell sends the same tracking as a video tap and opens the post's page_url.
        if (item.isNullOrEmpty()) {
            val eventProperties = EventProperties()

            val page_id = (context as? AbsBaseActivity)?.routerPath.orEmpty()
            eventProperties.put("page_id", page_id)
            view.contentInfo?.view_tab?.let {  if (it.isNotEmpty()) eventProperties.put("view_tab", it) }
            eventProperties.put("element_name",view.contentInfo?.head_name)
            eventProperties.put("content_type", "动态")
            view.contentInfo?.dynamic_id?.let { eventProperties.put("content_id", it.toInt().toString()) }
            eventProperties.put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
            eventProperties.put("card_type", "ai_yxs_home_dynamics")
            view.contentInfo?.card_id?.let { if (it.isNotEmpty()) eventProperties.put("module", it) }

            ElementTrack.trackElementClick(eventProperties)


            view.contentInfo?.page_url?.let { ARouter.getInstance().build(Uri.parse(it)).navigation(context) }

        } else {
            val bundle = Bundle()
            // Builds the preview list from the full-size img field and drops empty ones. The !!
            // below relies on this filter.
            val imgList = view.contentInfo?.base?.img_list?.filter {
                !it.img.isNullOrEmpty()
            }?.map {
                it.img!!
            }
            bundle.putStringArrayList("images", imgList?.let { ArrayList(it) })
            // The start index is the tapped cell's adapter position in the grid.
            bundle.putInt("index", helper.bindingAdapterPosition)
            bundle.putInt("share_source",0)
            ARouter.getInstance().build("/course/preview/image").with(bundle)
                .navigation(mediaResAdapter.mContext)
        }
    }
}
