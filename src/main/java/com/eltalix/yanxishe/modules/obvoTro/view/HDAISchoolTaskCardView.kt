/*
 * Fills a task card from one task record: the image, the titles and a status button whose colours
 * depend on the task status. The button and the whole card each route to their own url when
 * tapped. Each does nothing when its url is null or empty. A null record returns early and leaves
 * the card showing whatever it showed before.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroTaskCardChildBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolTaskCardInfo
import router.Router

class HDAISchoolTaskCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this frame in init, and public so callers can reach the child
     * views.
     */
    val binding: ObvoTroTaskCardChildBinding

    init {
        binding = ObvoTroTaskCardChildBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(item: HDAISchoolTaskCardInfo?) {
        item ?: return
        binding.imageView.setImageUrl(item.image_url)
        binding.titleView.text = item.title
        binding.subTitleView.text = item.sub_title
        binding.statusButton.apply {
            text = item.button_text
            // The text is assigned even when it is empty; in that case the button is just hidden.
            visibility = if (item.button_text.isNullOrEmpty()) GONE else VISIBLE
            // Status 2 gets the orange background and text. Statuses 3 and 4 share the grey
            // background with grey03 text. Every other value uses the grey background with grey01
            // text.
            when(item.task_status) {
                2 -> {
                    setBackgroundResource(R.drawable.shape_cr_fff1e5_r15)
                    setTextColor(ContextCompat.getColor(context, R.color.color_ff7801))
                }
                3, 4 -> {
                    setBackgroundResource(R.drawable.shape_cr_f5f5f5_r15)
                    setTextColor(ContextCompat.getColor(context, R.color.HD_grey03))
                }
                else -> {
                    setBackgroundResource(R.drawable.shape_cr_f5f5f5_r15)
                    setTextColor(ContextCompat.getColor(context, R.color.HD_grey01))
                }
            }
            // Each setData call replaces both click listeners, so they always capture the latest
            // item.
            setOnClickListener {
                if (!item.button_page_url.isNullOrEmpty()) {
                    Router.getInstance().build(Uri.parse(item.button_page_url)).navigation(this@HDAISchoolTaskCardView.context)
                }
            }
        }
        binding.root.setOnClickListener {
            if (!item.page_url.isNullOrEmpty()) {
                Router.getInstance().build(Uri.parse(item.page_url)).navigation(context)
            }
        }
    }
}
