/*
 * Shows a floating write button whose tap expands or collapses a panel of up to two entries, each
 * opening its jump_url through ARouter. Separately, the whole view slides off to the right and
 * back in through two AnimatorSets that are built on first use and then reused. The two slides
 * cancel each other, so only one runs at a time. setBtnInfo decides whether anything shows, and
 * both slides do nothing until it has set a non-empty list. bindListener relies on the views that
 * initView looks up.
 */
package com.eltalix.yanxishe.modules.sytafen.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.sytafen.SytafenFragment
import com.eltalix.yanxishe.modules.course.audio.widget.IViewGroup
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerNetData

/**
 * The view is VISIBLE while shown, INVISIBLE after a dismiss and at start, and GONE when there are
 * no buttons.
 */
class CoLearingWriteFloatButton : FrameLayout, IViewGroup {
    private lateinit var mLayoutWriteGraphic: ViewGroup
    private lateinit var mLayoutWrite1: ViewGroup
    private lateinit var mIvWrite1Icon: WebImageView
    private lateinit var mIvWrite1Text: TextView
    private lateinit var mLayoutWrite2: ViewGroup
    private lateinit var mIvWrite2Icon: WebImageView
    private lateinit var mIvWrite2Text: TextView
    private lateinit var mIvWriteContent: ImageView

    /**
     * Only the first two entries are used: index 0 fills the first row and index 1 the second.
     */
    private var writeBtns: List<SquareAnswerNetData.WriteBtn>? = null

    /**
     * Built once, so the slide distance is fixed by the width at the first dismiss.
     */
    private var dismissAnimator: AnimatorSet? = null//消失动画
    private var popAnimator: AnimatorSet? = null//弹出动画

    constructor(context: Context) : super(context) {
        init(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, this)
    }

    override fun inflaterId(): Int = R.layout.matecircle_widget_sytafen_write_float_button_view

    override fun bindListener() {
        mIvWriteContent.setOnClickListener {
            onContentClick(it)
        }

        mLayoutWrite1.setOnClickListener {
            onWrite1Click(it)
        }

        mLayoutWrite2.setOnClickListener {
            onWrite2Click(it)
        }
    }

    override fun initData() {

    }

    override fun initView(context: Context?) {
        mLayoutWriteGraphic = findViewById(R.id.layout_write_graphic)
        mLayoutWrite1 = findViewById(R.id.layout_write1)
        mIvWrite1Icon = findViewById(R.id.iv_write1_icon)
        mIvWrite1Text = findViewById(R.id.tv_write1_text)
        mLayoutWrite2 = findViewById(R.id.layout_write2)
        mIvWrite2Icon = findViewById(R.id.iv_write2_icon)
        mIvWrite2Text = findViewById(R.id.tv_write2_text)
        mIvWriteContent = findViewById(R.id.iv_write_content)

        // The panel starts collapsed and the whole view hidden until setBtnInfo makes it visible.
        mLayoutWriteGraphic.visibility = View.GONE
        visibility = View.INVISIBLE
    }

    /**
     * 按钮点击
     */
    private fun onContentClick(view: View) {
        toggleGraphic()
    }

    /**
     * 一思维思考
     */
    private fun onWrite1Click(view: View) {
        // With no button data nothing navigates and the panel stays open, but the click is still
        // tracked.
        writeBtns?.let { item ->
            if (ArrayUtils.isValidIndex(item, 0)){
                item[0].jump_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(context)
                }
            }
            // The panel collapses whether or not index 0 existed or had a URL.
            hideGraphic()
        }
        trackElementClick("一思维思考")
    }

    /**
     * 图文思考
     */
    private fun onWrite2Click(view: View) {
        writeBtns?.let { item ->
            if (ArrayUtils.isValidIndex(item, 1)){
                item[1].jump_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(context)
                }
            }
            hideGraphic()
        }
        trackElementClick("图文思考")
    }

    /**
     * 切换动画
     */
    private fun toggleGraphic() {
        // The panel still counts as open during a hide animation, because GONE is set only when
        // that animation ends or is cancelled.
        if (mLayoutWriteGraphic.visibility == View.VISIBLE) {
            hideGraphic()
        } else {
            showGraphic()
            // Only expanding is tracked; collapsing sends no event.
            trackElementClick("发布思考")
        }
    }

    /**
     * 显示动画
     */
    private fun showGraphic() {
        if (mLayoutWriteGraphic.visibility == View.VISIBLE) return
        // The expanded icon is swapped in at once, while the collapsed icon returns only after the
        // hide animation finishes.
        mIvWriteContent.setImageResource(R.mipmap.matecircle_ic_team_write_content_expand_icon)
        mLayoutWriteGraphic.visibility = View.VISIBLE
        // The panel rises from 20 dp below its place while fading in, over 300 ms.
        val animatorY = ObjectAnimator.ofFloat(mLayoutWriteGraphic,
                "translationY",
                DisplayUtil.getInstance().dpToPx(20).toFloat(),
                0f)
        val animatorAlpha = ObjectAnimator.ofFloat(mLayoutWriteGraphic,
                "alpha",
                0f,
                1f)
        val set = AnimatorSet()
        set.playTogether(animatorY, animatorAlpha)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.duration = 300
        set.start()
    }

    /**
     * 隐藏动画
     */
    private fun hideGraphic() {
        if (mLayoutWriteGraphic.visibility == View.GONE) return
        val animatorY = ObjectAnimator.ofFloat(mLayoutWriteGraphic,
                "translationY",
                0f,
                DisplayUtil.getInstance().dpToPx(20).toFloat())
        val animatorAlpha = ObjectAnimator.ofFloat(mLayoutWriteGraphic,
                "alpha",
                1f,
                0f)
        val set = AnimatorSet()
        // End and cancel do the same work, so a hide cut short still leaves the panel gone and the
        // icon collapsed.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mLayoutWriteGraphic.visibility = View.GONE
                mIvWriteContent.setImageResource(R.mipmap.matecircle_ic_team_write_content_icon)
            }

            override fun onAnimationCancel(animation: Animator) {
                mLayoutWriteGraphic.visibility = View.GONE
                mIvWriteContent.setImageResource(R.mipmap.matecircle_ic_team_write_content_icon)
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        set.playTogether(animatorY, animatorAlpha)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.duration = 300
        set.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the dismiss runs its cancel listener, which leaves the view INVISIBLE.
        dismissAnimator?.cancel()
        popAnimator?.cancel()
    }

    /**
     * 向右飞出屏幕
     */
    fun dismissToRight(){
        //没有 消失
        if (!isAttachedToWindow) return
        // With no buttons there is nothing to slide, so null and empty lists both return here.
        if (writeBtns == null || writeBtns!!.isEmpty()) return

        //消失过了
        if (visibility != View.VISIBLE) return

        //正在消失
        dismissAnimator?.let {
            // A dismiss already running is left to finish rather than restarted.
            if (it.isRunning){
                return@dismissToRight
            }
        }

        //正在弹动
        popAnimator?.let {
            if (it.isRunning){
                // The pop's cancel listener does nothing, and the dismiss below begins from its
                // own start values.
                popAnimator!!.cancel()
            }
        }

        //执行动画
        if (dismissAnimator == null){
            // Moves right by the width plus 16 dp. For example, a 120 px wide view with 16 dp
            // equal to 48 px travels from 0 to 168 px.
            val translationX = ObjectAnimator.ofFloat(this, "translationX",
                    0f, width.toFloat() + DisplayUtil.getInstance().dpToPx(16))
            val alpha = ObjectAnimator.ofFloat(this, "alpha",
                    1f,0f)
            val set = AnimatorSet()
            set.playTogether(translationX, alpha)
            set.interpolator = AccelerateDecelerateInterpolator()
            set.duration = 500L
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the layout space, and popFromRight reads any state other
                    // than VISIBLE as dismissed.
                    visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator) {

                }

            })

            dismissAnimator = set
        }

        dismissAnimator?.start()

    }

    /**
     * 从右侧飞入屏幕
     */
    fun popFromRight() {
        //没有 不弹出
        if (!isAttachedToWindow) return
        // After this check, a pop goes ahead only when the view is hidden, or while a dismiss is
        // still running and the view is still VISIBLE.
        if (writeBtns == null || writeBtns!!.isEmpty()) return

        //没消失,不弹出
        if (visibility == View.VISIBLE && dismissAnimator?.isRunning != true) return

        //正在弹动
        popAnimator?.let {
            if (it.isRunning) return@popFromRight
        }

        //正在消失
        dismissAnimator?.let {
            if (it.isRunning){
                //停止消失动画
                dismissAnimator!!.cancel()
            }
        }

        //执行动画
        if (popAnimator == null){
            val translationX = ObjectAnimator.ofFloat(this, "translationX",
                    width.toFloat() + DisplayUtil.getInstance().dpToPx(16),0f)

            val alpha = ObjectAnimator.ofFloat(this, "alpha",
                    0f,1f)

            val set = AnimatorSet()
            set.playTogether(translationX, alpha)
            // The view first pulls a little further right, then overshoots past 0 before it
            // settles.
            set.interpolator = AnticipateOvershootInterpolator()
            set.duration = 500L
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    // The view turns VISIBLE only as the slide starts, so it appears already at
                    // its offscreen start.
                    visibility = View.VISIBLE
                }

            })
            popAnimator = set

        }

        // A dismiss cancelled above has already set INVISIBLE through its listener; this start
        // sets VISIBLE again.
        popAnimator?.start()

    }

    fun setBtnInfo(btnInfo: List<SquareAnswerNetData.WriteBtn>?){
        writeBtns = btnInfo

        // An empty or null list is still stored, which makes popFromRight and dismissToRight
        // return early.
        if (btnInfo == null || btnInfo.isEmpty()){
            visibility = View.GONE
            return
        }

        // Only visibility is set here; translationX and alpha keep whatever the last slide left.
        visibility = View.VISIBLE
        //默认隐藏按钮
        mLayoutWrite1.visibility = View.GONE
        mLayoutWrite2.visibility = View.GONE

        // Extra entries are skipped. With three items, indexes 0 and 1 fill the rows and index 2
        // matches no branch.
        var index = 0
        writeBtns?.forEach { item ->
            when(index){
                0 -> {
                    mLayoutWrite1.visibility = View.VISIBLE
                    mIvWrite1Text.text = item.txt
                    mIvWrite1Icon.setImageUrl(item.icon_url)
                }
                1 -> {
                    mLayoutWrite2.visibility = View.VISIBLE
                    mIvWrite2Text.text = item.txt
                    mIvWrite2Icon.setImageUrl(item.icon_url)
                }
            }

            index++
        }

    }

    /**
     * 埋点：点击事件
     */
    private fun trackElementClick(elementName: String){
        val properties = EventProperties()
        // page_id is null when the view's context is not an AbsBaseActivity.
        properties.put("page_id", (context as? AbsBaseActivity)?.routerPath)
        properties.put("element_name", elementName)
        properties.put("view_tab", SytafenFragment.TAB_KNOWLEDGE_TITLE)
        properties.put("module", "学习交流区")
        AppElementTrack.trackElementClick(properties)
    }

}
