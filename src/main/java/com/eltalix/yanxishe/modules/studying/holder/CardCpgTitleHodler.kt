package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.bugatti.ImageLoaderUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyItemCouserBatchBinding
import analytics.ElementTrack
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.studying.CommonConfirmDialog
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyingAdapter
import com.eltalix.yanxishe.modules.studying.entity.item.CardCPgTitleItem

/**
 * Binds one course-package title card in the studying list: it shows the title, cover, blurred
 * background and progress, and routes taps to navigation, the award page or hiding the package.
 */
class CardCpgTitleHodler(view: View?, callBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardCPgTitleItem>(view, callBack) {

    /**
     * Assigned in initView, so initView must run before setData touches any view.
     */
    private lateinit var viewBinding: MatecircleStudyItemCouserBatchBinding
    /**
     * The item from the latest setData; click listeners are attached once in initView but read
     * this field at click time, so a recycled holder acts on its current item.
     */
    var mCardTitleItem: CardCPgTitleItem? = null

    override fun initView() {
        viewBinding = MatecircleStudyItemCouserBatchBinding.bind(itemView)

        // Does nothing when the item or its page_url is null; the click is tracked only after the
        // navigation call is made.
        viewBinding.layoutContent.setOnClickListener {
            mCardTitleItem?.let {
                it.page_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                    onCoursePkgClickTrack(mCardTitleItem!!.package_id, mCardTitleItem!!.name)
                }
            }
        }

        // Opens award_url when present; the button's visibility is decided in setData.
        viewBinding.tvAward.setOnClickListener {
            mCardTitleItem?.let {
                it.award_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }

        // Caps the title width at the screen width minus two 16dp margins and 122dp; e.g. a 1080px
        // screen at density 3 gives 1080 - (48*2 + 366) = 618px.
        viewBinding.tvTitle.maxWidth = DisplayUtil.getInstance().getScreenWidth(mContext) -
                (DisplayUtil.getInstance().dpToPx(16f) * 2 + DisplayUtil.getInstance().dpToPx(122f))
    }

    override fun setData(cardTitleItem: CardCPgTitleItem?) {
        mCardTitleItem = cardTitleItem

        // The last item of a package gets a 72dp background with no bottom margin; every other
        // item gets 80dp with a -8dp bottom margin and a different content background.
        if (mCardTitleItem?.isLastItemOfPkg == true) {
            val layoutParams = viewBinding.rwebimgBg.getLayoutParams() as ViewGroup.LayoutParams
            // Only FrameLayout params are resized; any other params type is reapplied unchanged.
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = DisplayUtil.getInstance().dpToPx(72f)
                layoutParams.bottomMargin = 0
            }
            viewBinding.rwebimgBg.setLayoutParams(layoutParams)

            viewBinding.layoutContent.setBackgroundResource(R.drawable.shape_cr_44000000_r8)
        } else {
            val layoutParams = viewBinding.rwebimgBg.getLayoutParams() as ViewGroup.LayoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = DisplayUtil.getInstance().dpToPx(80f)
                layoutParams.bottomMargin = DisplayUtil.getInstance().dpToPx(-8f)
            }
            viewBinding.rwebimgBg.setLayoutParams(layoutParams)

            viewBinding.layoutContent.setBackgroundResource(R.drawable.shape_cr_44000000_tl_r8_tr_r8)
        }

        mCardTitleItem?.let {
            viewBinding.tvTitle.text = it.name
            viewBinding.ivCover.setImageUrl(it.img_url_small)
            // The tag holds the URL of the last blurred image, so a recycled view bound again to
            // the same item skips the reload.
            var tag = viewBinding.rwebimgBg.getTag()
            // The blurred background loads only when the background's tag is not already this small
            // image URL.
            if (!(tag is String && tag == it.img_url_small)) {
                viewBinding.rwebimgBg.setTag(it.img_url_small)
                ImageLoaderUtils.loadBlurredImage(mContext, viewBinding.rwebimgBg, it.img_url_small, 25, 2)
            }

            // With has_right == 1, progress is shown; e.g. finish_percent 100 with
            // has_finish_award 0 shows the award button, with has_finish_award 1 hides it, and
            // anything below 100 hides it. Without rights, the text shows course_num instead.
            if (it.has_right == 1) {
                viewBinding.pbProgress.visibility = View.VISIBLE
                viewBinding.tvProgress.visibility = View.VISIBLE
                viewBinding.pbProgress.progress = it.finish_percent
                viewBinding.tvProgress.text = "已学${it.finish_percent}%"
                if (it.finish_percent == 100) {
                    viewBinding.tvAward.visibility = if (it.has_finish_award == 1) View.GONE else View.VISIBLE
                } else {
                    viewBinding.tvAward.visibility = View.GONE
                }
            } else {
                viewBinding.pbProgress.visibility = View.GONE
                viewBinding.tvProgress.visibility = View.VISIBLE
                viewBinding.tvProgress.text = it.course_num
                viewBinding.tvAward.visibility = View.GONE
            }
        }

        viewBinding.btnHide.setOnClickListener {
            mCardTitleItem?.let {
                it.package_id?.let {
                    (mIBaseItemCallBack as? MyStudyingAdapter.OnStudyItemListener)?.onCoursePkgRemove(it)
                }
            }
        }

        // Set on every bind, this listener replaces the one set just above it; it confirms through
        // a dialog only when the context resolves to a FragmentActivity, then passes package_id to
        // the callback if that callback is an OnStudyItemListener.
        viewBinding.btnHide.setOnClickListener {
            val pageContext = WidgetBinder.findActivity(mContext)
            if (pageContext is FragmentActivity) {
                CommonConfirmDialog.show("确认隐藏此课包？", pageContext.supportFragmentManager) {
                    mCardTitleItem?.let {
                        it.package_id?.let {
                            (mIBaseItemCallBack as? MyStudyingAdapter.OnStudyItemListener)?.onCoursePkgRemove(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a click on the course package; a null id is sent as 0.
     */
    private fun onCoursePkgClickTrack(coursePkgId: Long?, coursePkgTitle: String?) {
        val eventProperties = EventProperties()
        eventProperties.put("page_id", getRouterPath())
        eventProperties.put("module", "正在学习")
        eventProperties.put("content_type", "精品课课包")
        eventProperties.put("element_name", coursePkgTitle)
        eventProperties.put("content_no", coursePkgId ?: 0L)
        ElementTrack.trackElementClick(eventProperties)
    }

    /**
     * Fixed page id used as page_id in the tracking event.
     */
    private fun getRouterPath(): String {
        return "/home/study"
    }
}
