/*
 * Shows a list of image URLs as a three-column vertical grid inside a frame. The init block
 * inflates the layout and connects the grid's RecyclerView to an adapter that reads straight from
 * this class's own URL list. setImageList refills that list and asks the adapter to redraw, or
 * only hides the grid when given null or empty input.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.course.R

class HDAIPostImageGrid @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The adapter is built on this same list object, so it must be changed in place and never
     * reassigned.
     */
    private val imageUrls = mutableListOf<String>()
    private val imageAdapter = object :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_post_image, imageUrls) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            // A null item is skipped, so the recycled cell keeps whatever image it last showed.
            item?.let {
                helper.getView<RoundWebImageView>(R.id.iv_image).setImageUrl(item)
            }
        }
    }

    private val recyclerView: RecyclerView

    init {
        inflate(context, R.layout.ai_post_image_grid, this)
        recyclerView = findViewById<RecyclerView>(R.id.rv_image).apply {
            val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            this.layoutManager = layoutManager
            adapter = imageAdapter
        }
    }

    /**
     *  指定要设置的图片列表
     */
    fun setImageList(imageList: List<String>?) {
        // On null or empty input the previous URLs stay in imageUrls; the grid is only hidden.
        if (imageList.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }
        recyclerView.visibility = View.VISIBLE
        imageUrls.clear()
        // toList() copies the caller's list, so later changes by the caller do not reach the
        // adapter.
        imageUrls.addAll(imageList.toList())
        imageAdapter.notifyDataSetChanged()
    }
}
