/*
 * Shows a "course received" confirmation dialog drawn with Compose inside a plain dialog fragment.
 * initView reads a serialized ReceiveCourseSuccessNetData from the arguments into receiveData.
 * onInflaterRootView returns a ComposeView whose content draws the card only when receiveData is
 * non-null at composition time; otherwise the dialog stays empty. The card shows a bold title, a
 * centered subtitle and one button that dismisses the dialog with dismissAllowingStateLoss.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReceiveCourseSuccessNetData

class ReceiveCourseFragmentDialog : AbsBaseDialogFragment() {

    /**
     * Stays null when the "receive_course" argument is absent, and then nothing is composed.
     */
    var receiveData: ReceiveCourseSuccessNetData? = null
        private set

    companion object

    @Composable
    fun content(receiveSuccessData: ReceiveCourseSuccessNetData) {
        // remember keeps one interaction source across recompositions for the button's clickable.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // The card is capped at 290dp wide. Clip comes before background so the white fill follows
        // the 8dp corners, and padding comes after background so the spacing sits inside the white
        // area.
        Column(
            modifier = Modifier
                .widthIn(max = 290.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = receiveSuccessData.title.toString(),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0XFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )


            // lineHeight of 26sp spaces wrapped or "\n"-split subtitle lines evenly, and
            // TextAlign.Center centers each line, not just the block.
            Text(
                text = receiveSuccessData.subtitle.toString(),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0XFF333333),
                fontSize = 16.sp,
                lineHeight = 26.sp,
                textAlign = TextAlign.Center,
            )

            // Confirm button without ripple; closes the dialog
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp)
                    .size(200.dp, 40.dp)
                    .background(Color(0XFFFDCD00), RoundedCornerShape(20.dp))
                    .clickable(interactionSource = interactionSource, indication = null, onClick = {
                        dismissAllowingStateLoss()
                    })
            ) {
                // Label centered inside the fixed 200x40dp yellow pill.
                Text(
                    text = "知道了",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0XFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    /**
     * Preview feeds sample data straight into content, so it does not depend on fragment
     * arguments.
     */
    @Preview
    @Composable
    fun contentPrew() {
        content(
            ReceiveCourseSuccessNetData(
                "领取成功",
                "已加入示例App-“学习”tab，\n学习有效期3天，请尽快学习～"
            )
        )
    }

    override fun initData() {
    }

    override fun initView(contentView: View?) {
        // The cast to a nullable type turns a missing key into null; a stored value of another
        // type would throw ClassCastException.
        receiveData = arguments?.getSerializable("receive_course") as ReceiveCourseSuccessNetData?
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background leaves only the rounded white card visible instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            receiveData?.let { content(it) }
        }
        return composeView
    }
}
