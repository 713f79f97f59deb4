/*
 * A bottom-anchored, full-width dialog for new users. It shows a head icon, a content image sized
 * to its aspect ratio, a button that routes to page_url, and a day/hour/minute/second countdown.
 * The form data goes in through newInstance as a serializable argument and comes back out in
 * initData. bindData and bindListener use both formData and the views, so they depend on initData
 * and initView having run first. One countdown subscription is kept in a field: it is cancelled
 * before a restart, on dismiss and when the view is destroyed. Exposure is tracked on every
 * resume, and a click is tracked when the button routes.
 */
package com.eltalix.yanxishe.modules.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.CueTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.entity.HDNewUserXFormData
import com.eltalix.yanxishe.modules.shortVideo.bean.Img
import router.Router
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 新用户福利弹窗
 */
class HDNewUserXFormDialog : AbsBaseDialogFragment() {

    //头部icon
    private lateinit var ivHeadIcon: ImageView
    private lateinit var mIvClose: ImageView

    //内容背景
    private lateinit var ivContentBg: ImageView
    private lateinit var mIvContent: WebImageView

    //按钮
    private lateinit var mTvGo: TextView

    private lateinit var mTvDayNum: TextView
    private  lateinit var mTvHourNum: TextView
    private  lateinit var mTvMinuteNum: TextView
    private lateinit var mTvSecondNum: TextView

    /**
     * Null when the argument is missing. In that case the button text is null, no countdown runs,
     * the image is left alone and the button does nothing.
     */
    private var formData: HDNewUserXFormData? = null

    /**
     * Holds the only live timer; refreshTimePerSecond cancels the old one before starting, so two
     * timers never decrement together.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * 24 × 60 × 60 = 86400 seconds.
     */
    private val SECONDS_PER_DAY = 24 * 60 * 60

    companion object {

        fun newInstance(xFormData: HDNewUserXFormData): HDNewUserXFormDialog {
            val halfDialog = HDNewUserXFormDialog()
            val bundle = Bundle()
            bundle.putSerializable("BUNDLE_KEY_COURSE_RES_DATA", xFormData)
            halfDialog.arguments = bundle
            return halfDialog;
        }

        /**
         * Needs a FragmentActivity context for its fragment manager; any other context shows nothing.
         */
        private fun showHalfFragment(context: Context, cueListData: HDNewUserXFormData) {
            val ft = (context as? FragmentActivity ?: return).supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
            )
            val f = newInstance(cueListData)
            f.show(ft, "HDCourseRECHalfFragment")
        }

        fun showNewUserXFormHalfFragment(context: Context, xFormData: HDNewUserXFormData) {
            // DialogFragment.show commits a transaction, which throws once the activity state is
            // saved. So for these activities, launchWhenResumed holds the call until the activity
            // is RESUMED.
            if (context is AbsBaseActivity) {
                context.lifecycleScope.launchWhenResumed {
                    //能走到这里，说明当前Activity是RESUMED状态
                    showHalfFragment(context, xFormData)
                }
            } else {
                showHalfFragment(context, xFormData)
            }
        }
    }

    /**
     * These four overrides tell the base dialog to use full width, wrap height, no full screen and
     * bottom gravity.
     */
    override
    fun isWrapWidth(): Boolean {
        return false
    }

    override
    fun isWrapHeight(): Boolean {
        return true
    }

    override
    fun isFullScreen(): Boolean {
        return false
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Calling it again, or with no timer, does nothing.
     */
    private fun cancelCountDown() {
        val d = countDownDisposable
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
    }

    override
    fun dismiss() {
        super.dismiss()
        // onDestroyView cancels too, so the timer stops however the dialog goes away.
        cancelCountDown()
    }

    override
    fun onDestroyView() {
        // Stops the timer so ticks no longer touch detached views.
        cancelCountDown()
        super.onDestroyView()
    }

    override
    fun initData() {
        // A missing key gives null; a value of another type would throw ClassCastException.
        formData = arguments?.getSerializable("BUNDLE_KEY_COURSE_RES_DATA") as HDNewUserXFormData?
    }

    override
    fun initView(rootView: View) {
        ivHeadIcon = rootView.findViewById(R.id.iv_head_icon)
        mIvClose = rootView.findViewById(R.id.iv_close)
        ivContentBg = rootView.findViewById(R.id.iv_content_bg)
        mIvContent = rootView.findViewById(R.id.iv_content)
        mTvGo = rootView.findViewById(R.id.tv_go)
        mTvDayNum = rootView.findViewById(R.id.tv_day_num)
        mTvHourNum =  rootView.findViewById(R.id.tv_hour_num)
        mTvMinuteNum =  rootView.findViewById(R.id.tv_minute_num)
        mTvSecondNum =  rootView.findViewById(R.id.tv_second_num)

    }

    override
    fun bindData() {
       //图片宽高比适配屏幕
        mIvContent.post {
            adjustContentImage()
        }

        mTvGo.text = formData?.btn_text
        //倒计时
        refreshTimePerSecond()

    }

    //调整图片宽高比展示，保证图片全部显示
    private fun adjustContentImage() {
        if (null == formData || formData?.img == null) {
            return
        }
        val imgInfo: Img? = formData?.img
        // A ratio of exactly 0 skips resizing, which also avoids dividing by zero; the URL is
        // still set below.
        val mayAdjustRatio = imgInfo?.ratio == 0.0f
        if (mayAdjustRatio.not()) {
            val layoutParam: ViewGroup.LayoutParams =
                mIvContent.getLayoutParams() ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            layoutParam.width = mIvContent.measuredWidth
            // Width over ratio: a measured width of 1080 with ratio 1.5 gives a height of 720.
            layoutParam.height = (layoutParam.width / imgInfo!!.ratio).toInt()
            mIvContent.layoutParams = layoutParam
        }
        mIvContent.setImageUrl(imgInfo?.img_url)
    }

    override
    fun bindListener() {
        mIvClose.setOnClickListener {
            dismiss()
        }

        mTvGo.setOnClickListener {
            // With a null page_url the click does nothing. Otherwise it navigates, tracks the
            // click, then dismisses.
            formData?.page_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(context)
                trackClickEvent()
                dismiss()
            }

        }
    }

    override
    fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return  inflater.inflate(R.layout.fragment_new_user_xtrom, null, false)
    }

    override
    fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to a visible dialog reports another exposure.
        trackExposureEvent()

    }

    private fun trackExposureEvent() {
        val properties = EventProperties()
        properties.put("page_id", "/home/home")
        properties.put("pop_name", "新用户福利弹窗")
        CueTrack.trackPopView(properties)
    }

    private fun trackClickEvent() {
        val properties = EventProperties()
        properties.put("page_id", "/home/home")
        properties.put("pop_name", "新用户福利弹窗")
        properties.put("element_name", formData?.btn_text)
        CueTrack.trackPopClick(properties)
    }

    private fun refreshTimePerSecond() {
        cancelCountDown()
        // Elvis binds tighter than <=, so this reads (count_down ?: 0) <= 0 and returns for null
        // data or a non-positive count.
        if (formData?.count_down?:0 <= 0) {
            //不需要倒计时
            return
        }
        val dataCopy = formData
        if (null != dataCopy) {
            // The interval fires at once and then every second, and each tick runs on the main
            // thread. It decrements the same object held in formData, so a restart resumes from
            // what is left. For example, a count_down of 3 shows 2, 1 and 0 at 0 s, 1 s and 2 s,
            // then cancels.
            countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    dataCopy.count_down = dataCopy.count_down - 1
                    updateCountDownView(dataCopy.count_down)
                    if (dataCopy.count_down <= 0) {
                        cancelCountDown()
                    }
                }
                .subscribe()
        }
    }

    private fun updateCountDownView(countDown: Int) {
        // For example, 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second, each shown
        // as "01".
        mTvDayNum.text = padZero((countDown / SECONDS_PER_DAY).toString())
        mTvHourNum.text = padZero((countDown % SECONDS_PER_DAY / (60 * 60)).toString())
        mTvMinuteNum.text = padZero((countDown % (60 * 60) / 60).toString())
        mTvSecondNum.text = padZero((countDown % 60).toString())
    }

    /**
     * Pads only one-character strings, so a day count above 99 shows all its digits.
     */
    private fun padZero(num: String): String {
        if (num.length == 1) {
            return "0$num"
        } else {
            return num
        }
    }
}
