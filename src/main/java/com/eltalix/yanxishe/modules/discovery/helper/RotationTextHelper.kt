/*
 * Cycles a TextView through a list of strings, changing the text every three seconds with an out
 * and in animation pair. startRotation starts an RxJava interval, which plays outAnimation on the
 * main thread. When outAnimation ends, its listener advances the shared index, sets the next
 * string and plays inAnimation. stopRotation disposes the timer.
 */
package com.eltalix.yanxishe.modules.discovery.helper

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.eltalix.yanxishe.course.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @Description  轮询文案辅助类
 */
class RotationTextHelper(mContext: Context, val textView: TextView, strList: List<String>) {

    private val texts: List<String> = strList
    /**
     * Keeps growing; the string shown is picked by taking it modulo the text count.
     */
    private var rotationIndex = 0
    val outAnimation: Animation
    val inAnimation: Animation
    private var timerSubscription: Disposable? = null

    init {
        outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_course_pre_list_out)
        inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_course_pre_list_in)
        outAnimation.setAnimationListener(RotationAnimationListener())
        // Shows the first string at once, so a single-string list is still displayed even though
        // it never rotates.
        if (texts.isNotEmpty()) {
            textView.text = texts[0]
        }
    }

    private fun showNextText() {
        rotationIndex++
        if (texts.isNotEmpty()) {
            // With 3 texts, rotationIndex 4 maps to position 1.
            val index = rotationIndex % texts.size
            if (index >= 0 && index < texts.size) {
                textView.text = texts[index]
            }
        }
    }

    /**
     * 停止轮询
     *
     */
    fun stopRotation() {
        if (timerSubscription != null && !(timerSubscription?.isDisposed ?: true)) {
            timerSubscription?.dispose()
        }
    }

    /**
     * 启动轮询
     *
     */
    fun startRotation() {
        // With fewer than two texts, no timer starts.
        if (texts.size > 1) {
            timerSubscription = Observable.interval(3000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { textView.startAnimation(outAnimation) }
        }
    }

    private inner class RotationAnimationListener : Animation.AnimationListener {
        /**
         * The text changes only after the out animation finishes, and then the new text animates
         * in.
         */
        override fun onAnimationEnd(animation: Animation) {
            showNextText()
            textView.startAnimation(inAnimation)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    }
}
