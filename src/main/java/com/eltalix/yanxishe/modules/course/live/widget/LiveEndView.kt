/*
 * Shows the end-of-live-course screen in one of two modes chosen by bind. In summary mode it hides
 * the end text and the other-live group. It then fetches summary data through CourseApi and stores
 * it in Compose state that the embedded ComposeView reads, so the screen redraws when the data
 * arrives. Otherwise it shows the end text. When the message has a title, it also shows a group
 * with that title and a back label that counts down and then opens the message's page through
 * Router. The summary fetch runs only if the view tree already has a lifecycle owner when bind is
 * called, and detaching cancels the countdown.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.course.api.CourseApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.databinding.WidgetLiveEndViewBinding
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData
import app.http.HttpRestManager
import kotlinx.coroutines.launch
import router.Router

/**
 * 直播结束页
 */
class LiveEndView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null
) : FrameLayout(context, attributes) {
    private val binding: WidgetLiveEndViewBinding

    /**
     * Set by bind; its page_url is the navigation target, and its title and close_countdown drive
     * the other-live group.
     */
    private var msgData: Chat.MsgData? = null
    /**
     * Non-null only after a countdown was started; cleared on detach.
     */
    private var countDownTimer: CountDownTimer? = null

    private var courseId: String? = null

    /**
     * Compose state, so assigning it from the fetch makes the ComposeView content recompose; it
     * stays null until a fetch succeeds.
     */
    private var mLiveSummaryInfoNetData: LiveSummaryInfoNetData? by mutableStateOf(null)

    private val mApi: CourseApi by lazy {
        HttpRestManager.getInstance().createService(CourseApi::class.java)
    }

    init {
        binding = WidgetLiveEndViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.otherLiveGroup.visibility = View.GONE

        binding.backText.setOnClickListener(::onMsgClick)
        // Registering a listener makes the root clickable, so taps on empty areas are consumed
        // here instead of reaching views underneath.
        binding.root.setOnClickListener(::onRootClick)
        binding.closeIcon.setOnClickListener(::onCloseClick)

        binding.composeView.setContent {
            val summaryInfo = mLiveSummaryInfoNetData
            liveSummaryInfoComposeUi(Modifier, summaryInfo)
        }

        binding.endText.visibility = View.VISIBLE
    }

    private fun onMsgClick(view: View) {
        openMsgPage()
    }

    private fun onCloseClick(view: View) {
        // Only a FragmentActivity host is finished; with any other context the close icon does
        // nothing.
        val activity = context as? FragmentActivity
        activity?.finish()
    }

    private fun onRootClick(view: View) {
        // 空点击事件
    }

    private fun openMsgPage() {
        // No navigation happens when msgData or its page_url is null.
        msgData?.page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(context)
        }
    }

    private fun loadLiveSummaryInfo() {
        // Without a view-tree lifecycle owner, such as before the view is attached, the fetch is
        // skipped silently; otherwise the request is cancelled when that lifecycle is destroyed.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val scope = lifecycleOwner.lifecycleScope
        scope.launch {
            launch {
                val htResponse = apiCall(showError = false) { mApi.getLiveSummaryInfo(courseId) }
                // Failures are not shown to the user and leave the previous summary state in
                // place.
                if (htResponse is ApiResponse.Success) {
                    val data = htResponse.data
                    mLiveSummaryInfoNetData = data
                }
            }
        }
    }

    fun bind(
        courseId: String, isSummary: Boolean, msgData: Chat.MsgData?
    ) {
        this.msgData = msgData
        this.courseId = courseId

        if (isSummary) {
            // 直播课摘要模式
            binding.otherLiveGroup.visibility = View.GONE
            binding.endText.visibility = View.GONE

            loadLiveSummaryInfo()
        } else {
            // 直播课结束页逻辑

            binding.endText.visibility = View.VISIBLE
            // A missing or empty title hides the group entirely, so no countdown starts either.
            if (this.msgData?.title.isNullOrEmpty()) {
                binding.otherLiveGroup.visibility = View.GONE
            } else {
                binding.otherLiveGroup.visibility = View.VISIBLE
                binding.liveTitle.text = this.msgData?.title
                // With a null close_countdown the label becomes just " 返回" and no timer starts.
                binding.backText.text = "${this.msgData?.close_countdown ?: ""} 返回"
                val countdown = this.msgData?.close_countdown

                if (countdown != null && countdown > 0) {
                    // Seconds become milliseconds: a countdown of 5 gives a 5000 ms timer ticking
                    // each second, and when it ends the message page opens automatically.
                    countDownTimer = object : CountDownTimer(countdown * 1000, 1000) {
                        override fun onFinish() {
                            openMsgPage()
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // Integer division truncates, so 4999 ms left shows as 4.
                            binding.backText.text = "${(millisUntilFinished / 1000)} 返回"
                        }

                    }.start()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so it cannot update the label or navigate after the view leaves the
        // window.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
