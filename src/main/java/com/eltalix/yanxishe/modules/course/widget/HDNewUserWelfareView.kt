/*
 * Shows a dismissible welfare bar whose title, subtitle, button text and click target come from
 * the HDNewUserWelfare passed to setData. When count_down is positive, setData starts a one-second
 * Rx interval that decrements count_down on that same object. Each tick rewrites the subtitle as
 * the subtitle plus a red days-hours-minutes-seconds countdown, and the bar hides when the
 * countdown reaches zero. Closing the bar stores its type in dismissedType, so a later setData
 * with that type keeps the bar hidden and sends no exposure event.
 */
package com.eltalix.yanxishe.modules.course.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.entity.HDNewUserWelfare
import com.eltalix.yanxishe.tools.TextMixUtils
import router.Router
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import analytics.StoreReviewTrack

class HDNewUserWelfareView : FrameLayout {
    private val closeIcon: ImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val commitView: TextView

    private var welfare: HDNewUserWelfare? = null
    private var refreshDisposable: Disposable? = null
    private val secondsPerDay = 24 * 60 * 60

    // Type of the welfare the user closed; the bar stays hidden while the same type is set again
    private var dismissedType: Int = -1

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.view_welfare_bar, this)
        closeIcon = findViewById(R.id.iv_close)
        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_sub_title)
        commitView = findViewById(R.id.tv_commit)

        closeIcon.setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * Stores the current type, or -1 when no data is set, for setData to compare against; this
     * lasts only as long as this view instance.
     */
    private fun onCloseClick() {
        setVisibility(View.GONE)
        dismissedType = welfare?.type ?: -1
    }

    /**
     * Disposes the running interval if there is one and clears the reference, so calling it again,
     * or with no countdown running, has no effect.
     */
    private fun cancelCountDown() {
        refreshDisposable?.apply {
            if (!this.isDisposed) {
                dispose()
            }
        }
        refreshDisposable = null
    }


    /**
     * Pads only single characters, so "5" becomes "05", while a three-digit day count such as
     * "123" stays as it is.
     */
    private fun padTwoDigits(text: String): String {
        return if (text.length == 1) {
            "0${text}"
        } else {
            text
        }
    }

    /**
     * Cancels any earlier interval first, so two timers never decrement the same object; it
     * returns without starting a timer when count_down is zero or less.
     */
    private fun startCountDown() {
        cancelCountDown()

        val data = welfare
        if (data?.count_down ?: 0 <= 0) {
            return
        }

        // interval(0, 1, SECONDS) fires at once and then every second on RxJava's computation
        // scheduler, so observeOn moves the ticks to the main thread before views are touched.
        refreshDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                data?.apply {
                    // Decrements before displaying, so the first shown value is one second below
                    // the value passed in; this mutates the caller's object, so reusing that
                    // object continues from here.
                    count_down--

                    setDayLimitTip(count_down)

                    // At zero the bar hides and the subscription disposes itself from inside its
                    // own callback.
                    if (count_down <= 0) {
                        setVisibility(View.GONE)
                        cancelCountDown()
                    }

                }
            }
            .subscribe()

    }

    /**
     * Reports the page route when the context is an AbsBaseActivity (null otherwise), the button
     * text, and a fixed label for types 1 to 4 or an empty label for any other type.
     */
    private fun trackClick(type: Int, btnText: String?) {
        val properties = EventProperties()
        properties.put("page_id", (context as? AbsBaseActivity)?.routerPath)
        properties.put("element_name", btnText)
        val cueName = when (type) {
            1 -> "优惠券浮层"
            2 -> "定制课单浮层"
            3 -> "添加导学师浮层"
            4 -> "引导入学浮层"
            else -> ""
        }

        properties.put("cue_name", cueName)

        StoreReviewTrack.trackClickCue(properties)
    }

    /**
     * Uses the same page and type-label mapping as trackClick, without the button text, and
     * reports it as an exposure.
     */
    private fun trackExposure(type: Int) {
        val properties = EventProperties()

        properties.put("page_id", (context as? AbsBaseActivity)?.routerPath)

        val cueName = when (type) {
            1 -> "优惠券浮层"
            2 -> "定制课单浮层"
            3 -> "添加导学师浮层"
            4 -> "引导入学浮层"
            else -> ""
        }

        properties.put("cue_name", cueName)

        StoreReviewTrack.trackCueExplore(properties)
    }

    /**
     * Navigation and hiding happen only when page_url is non-null, but the click is tracked in
     * either case.
     */
    private fun onBannerClick(data: HDNewUserWelfare) {
        data.page_url?.let {
            Router.getInstance().build(Uri.parse(it))
                .navigation(context)
            setVisibility(View.GONE)
        }

        trackClick(data.type, data.btn_text)
    }

    /**
     * Example: countDown 90060 gives day 90060 / 86400 = 1, hour 3660 / 3600 = 1, minute 90060 %
     * 3600 / 60 = 1 and second 0, shown after the subtitle as 01天01时01分00秒 with the numbers in
     * red.
     */
    private fun setDayLimitTip(countDown: Int) {
        val day = padTwoDigits(((countDown) / secondsPerDay).toString())
        val hour = padTwoDigits("${(countDown) % secondsPerDay / 3600}")
        val min = padTwoDigits("${countDown % 3600 / 60}")
        val sec = padTwoDigits("${countDown % 60}")

        subtitleView.text = SpannableStringBuilder(welfare?.subtitle)
            .append(
                day,
                ForegroundColorSpan(
                    Color.parseColor(
                        "#f04343"
                    )
                ),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            .append("天")
            .append(
                hour,
                ForegroundColorSpan(
                    Color.parseColor(
                        "#f04343"
                    )
                ),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            .append("时")
            .append(
                min,
                ForegroundColorSpan(Color.parseColor("#f04343")),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            .append("分")
            .append(
                sec,
                ForegroundColorSpan(Color.parseColor("#f04343")),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE
            )
            .append("秒")

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticker when the view leaves the window; otherwise the interval would keep
        // running and keep updating a detached view.
        cancelCountDown()
    }


    /**
     * A null argument stores null but leaves the current texts, listener and visibility as they
     * were.
     */
    fun setData(data: HDNewUserWelfare?) {
        welfare = data

        data?.let {
            titleView.text = TextMixUtils.richTextOrString(data.title, R.color.red01, R.color.grey01)

            // A positive count_down switches the subtitle to the live countdown; otherwise any
            // running countdown stops and the plain subtitle is shown.
            if ((data.count_down ?: 0) > 0) {
                startCountDown()
            } else {
                cancelCountDown()
                subtitleView.text = data.subtitle
            }

            commitView.text = data.btn_text

            setOnClickListener {
                onBannerClick(data)
            }

            // Only the path that shows the bar reports exposure, so a dismissed type stays hidden
            // and silent on every later setData.
            if (data.type == dismissedType) {
                setVisibility(View.GONE)
            } else {
                trackExposure(data.type)
                setVisibility(View.VISIBLE)
            }
        }

    }

}
