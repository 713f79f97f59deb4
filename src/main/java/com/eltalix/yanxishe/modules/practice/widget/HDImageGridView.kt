/*
 * Shows image paths in a three-column grid with 8dp spacing, plus an optional tag label and a "+N"
 * overflow label. The adapter reads maxShowCount in getItemCount to cap how many cells appear.
 * bindImages sets that cap before giving the adapter new data. Taps on cells are forwarded as
 * adapter positions to mImageItemClickListener.
 */
package com.eltalix.yanxishe.modules.practice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.widget.GridItemDecoration
import com.makeramen.roundedimageview.RoundedImageView

/*** 图片部分
 */
class HDImageGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var rv_images: RecyclerView
    private var tv_image_tag: TextView
    private var tv_more: TextView

    private val imagePaths: ArrayList<String> = arrayListOf()
    private val imageAdapter: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * The adapter reads this on every getItemCount call, so a new value shows up on the next
     * layout of the grid.
     */
    var maxShowCount: Int = Int.MAX_VALUE

    interface OnImageClickListener {
        fun onImageClick(position: Int)
    }

    var mImageItemClickListener: OnImageClickListener? = null

    init {
        imageAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_grid, imagePaths) {
            override fun convert(holder: BaseViewHolder, item: String) {
                ImageLoader2.displayImage(mContext, item, holder.getView<RoundedImageView>(R.id.iv_image))
            }

            // With 9 paths and maxShowCount 3, this returns 3, and only the first three images get
            // cells.
            override fun getItemCount(): Int {
                val realCount = super.getItemCount()
                return if(realCount > maxShowCount)
                    maxShowCount
                else
                    realCount
            }
        }

        FrameLayout.inflate(context, R.layout.view_image_grid, this)
        rv_images = findViewById(R.id.rv_images)
        tv_image_tag = findViewById(R.id.tv_image_tag)
        tv_more = findViewById(R.id.tv_more)

        rv_images.layoutManager = GridLayoutManager(context, 3)
        rv_images.addItemDecoration(GridItemDecoration.Builder(context).horizontalSpacingRes(R.dimen.dp_8)
                .verticalSpacingRes(R.dimen.dp_8).color(rv_images.context.resources.getColor(R.color.HD_white)).build())

        // Since cells follow the list order, the position also indexes the path list passed to
        // bindImages.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            mImageItemClickListener?.onImageClick(position)
        }
    }

    fun bindImages(imagePath: List<String>, isDynamicView: Boolean, showTallImage: Boolean) {
        if (isDynamicView) {
            tv_image_tag.visibility = View.VISIBLE
        } else {
            tv_image_tag.visibility = View.GONE
        }

        //图片是否溢出的表示
        if (showTallImage) {
            // For example, 7 paths give "+4": three images are shown and four are hidden.
            tv_more.text = String.format("+%d", imagePath.size - 3)
            tv_more.visibility = View.VISIBLE
            // The cap is set before setNewData, so the adapter's first count after the data change
            // already uses it.
            maxShowCount = 3
        } else {
            tv_more.visibility = View.GONE
            maxShowCount = Int.MAX_VALUE
        }

        imageAdapter.setNewData(imagePath)
        // The adapter is attached again on every bind, so the grid always shows the current data
        // and cap.
        rv_images.adapter = imageAdapter
    }
}
