/*
 * Fills a chat tip card with the chat's common card title, content and button label. When the card
 * has a page URL, the button's click sends a tracking event and then opens that URL through the
 * router. The view binding is created once and reused each time setData is called.
 */
package com.eltalix.yanxishe.modules.chat.viewholder

import android.net.Uri
import android.view.View
import analytics.ElementTrack
import callback.DataCallback
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.course.databinding.ChatItemCommonTipBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.chat.entity.Chat
import router.Router

class ChatCommonTipViewHolder(
    val view: View,
    val courseDetail: CourseDetail
) : BaseChatViewHolder(view, null), DataCallback<Chat> {
    var binding = ChatItemCommonTipBinding.bind(view)
    fun initView() {
    }

    override fun setData(chat: Chat) {
        val data = chat.data.common_card_data
        if (data != null) {
            binding.tvTitle.text = data.title
            binding.tvContent.text = data.content
            binding.btnText.text = data.btn_text
            // Clears the click listener left by an earlier chat, because a reused view would
            // otherwise keep the old card's target. Without a page_url the button does nothing.
            binding.btnText.setOnClickListener(null)
            data.page_url?.let { page_url ->
                binding.btnText.setOnClickListener {
                    ElementTrack.trackElementClick(EventProperties().apply {
                        put("element_name", data.btn_text)
                        put("page_id", "/course/live")
                        put("card_type", data.title)
                        put("course_id", courseDetail.courseId)
                    })
                    Router.getInstance().build(Uri.parse(page_url)).navigation()
                }
            }
        }
    }
}
