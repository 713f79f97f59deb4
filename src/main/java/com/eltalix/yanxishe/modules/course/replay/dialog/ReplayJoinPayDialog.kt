/*
 * A Compose-drawn dialog fragment that asks the user to open a membership to keep learning.
 * Launcher.show passes the button label in the arguments under "BTN_TEXT", and initData copies it
 * into buttonText. onAttach takes the join listener from the host context when that context
 * implements CourseBuyButtonView.JoinListener. The join button calls the listener and then
 * dismisses the dialog. The close icon only dismisses. Both dismiss with dismissAllowingStateLoss.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.course.replay.widget.CourseBuyButtonView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.course.R

class ReplayJoinPayDialog : AbsBaseDialogFragment() {

    /**
     * Stays null unless the host context implements JoinListener; in that case a join click only
     * dismisses the dialog.
     */
    private var joinListener: CourseBuyButtonView.JoinListener? = null
    /**
     * Backed by Compose state, so the content that reads it recomposes whenever it is assigned.
     */
    private var buttonText: String by mutableStateOf("")

    override fun initData() {
        // Missing arguments and a missing key both give an empty string, which the content
        // replaces with its default label.
        buttonText = arguments?.getString("BTN_TEXT","") ?: ""
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }

    override fun initView(root: View?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked. A parent fragment that implements the interface
        // is never picked up.
        if (context is CourseBuyButtonView.JoinListener) {
            joinListener = context
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The listener is notified before the dismiss. dismissAllowingStateLoss avoids the
                // state-loss exception when a click arrives after state has been saved.
                ReplayJoinPayContent(btnText = buttonText, joinClick = {
                    joinListener?.onJoin()
                    dismissAllowingStateLoss()
                }, closeClick = {
                    dismissAllowingStateLoss()
                })
            }
        }
    }


    override fun onStart() {
        super.onStart()
    }

    companion object Launcher {

        fun show(manager: FragmentManager, btnText: String){
            // Arguments are set before show so the label survives recreation of the fragment. The
            // tag is the simple class name, "ReplayJoinPayDialog".
            ReplayJoinPayDialog().apply {
                arguments = Bundle().apply { putString("BTN_TEXT",btnText) }
            }.show(manager, ReplayJoinPayDialog::class.java.simpleName)
        }

    }
}

/**
 * The card is at least 290dp wide. Box stacks its children, so the 28dp close icon at TopEnd
 * overlays the top-right corner of the column.
 */
@Composable
private fun ReplayJoinPayContent(btnText: String, joinClick: (() -> Unit)? = null, closeClick: (() -> Unit)? = null) {
    // 弹窗主体
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 290.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(top = 0.dp, bottom = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 关闭按钮
        Image(
            painter = painterResource(id = R.mipmap.ic_close_999999),
            contentDescription = "",
            modifier = Modifier
                .size(28.dp)
                .align(Alignment.TopEnd)
                .clickable { closeClick?.invoke() },
            contentScale = ContentScale.Inside
        )

        // 内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 18.dp, end = 12.dp),
            verticalArrangement = Arrangement.spacedBy(19.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "开通会员后可继续学习",
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
            // The 18dp corners on a 36dp height make a pill shape. A null indication means clicks
            // show no ripple. defaultMinSize comes after the 16dp horizontal padding, so it
            // applies inside that padding: the minimum total width is 226 + 2×16 = 258dp.
            Box(
                modifier = Modifier
                    .background(
                        color = Color(0xFFFDCD00),
                        shape = RoundedCornerShape(18.dp)
                    )
                    .height(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { joinClick?.invoke() }
                    )
                    .padding(horizontal = 16.dp)
                    .defaultMinSize(minWidth = 226.dp),
                contentAlignment = Alignment.Center
            ) {
                // An empty label falls back to the built-in text. For example, show(manager, "")
                // displays the default offer.
                val text = btnText.takeIf { it.isNotEmpty() } ?: "开通在线会员 学600+好课"
                Text(
                    text = text,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}


@Composable
@Preview
private fun ReplayJoinPayContentPre() {
    // Previews the dialog with an empty label, so the fallback text shows. No callbacks are
    // passed, so clicks do nothing.
    ReplayJoinPayContent("")
}
