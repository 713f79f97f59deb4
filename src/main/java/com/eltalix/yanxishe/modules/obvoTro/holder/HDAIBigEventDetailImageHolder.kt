/*
 * Binds a content item's image list into a nested RecyclerView. More than one image is laid out as
 * a three-column grid of square cells, and a single image as one full-width row sized by its
 * ratio. setData swaps the layout manager and spacing decoration, then refills the shared
 * mImageList that the inner adapter reads. Each cell loads the small image; once the cell is laid
 * out, it sets the cell's height and a click that opens the image preview route with all image
 * URLs and the tapped position.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailContentItem
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailImageItem
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import app.common.ScreenUtils

class HDAIBigEventDetailImageHolder(
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAIBigEventDetailContentItem>(view, back) {

    private lateinit var mRvImage: RecyclerView

    /**
     * The adapter is given this same list object, so it must be changed in place rather than
     * reassigned.
     */
    private val mImageList = mutableListOf<HDAIBigEventDetailImageItem>()

    private val mImageAdapter = object :
        BaseQuickAdapter<HDAIBigEventDetailImageItem, BaseViewHolder>(
            R.layout.item_ai_big_event_detail_image, mImageList
        ) {
        override fun convert(helper: BaseViewHolder, item: HDAIBigEventDetailImageItem?) {
            item?.run {
                helper.getView<RoundWebImageView>(R.id.iv_image).run {
                    setImageUrl(small_img)
                }
                // Posted so the view has a measured width before its height is derived from it; at
                // bind time the width can still be 0.
                itemView.post {
                    bindImageItem(helper = helper, item = item)
                }
            }


        }

        private fun bindImageItem(
            helper: BaseViewHolder,
            item: HDAIBigEventDetailImageItem
        ) {
            // With several images every cell is forced square, for example a 300px wide cell gets
            // a 300px height; this also overwrites the item's stored ratio.
            if (mImageList.size > 1) {
                // 多张
                item.ratio = 1F
            } else {
                // A single image with ratio 0 keeps its layout height and gets no click listener,
                // which also avoids dividing by zero.
                if (item.ratio == 0F) {
                    return
                }
            }
            helper.getView<RoundWebImageView>(R.id.iv_image).run {
                // Width divided by the width-to-height ratio: a 600px wide view with ratio 1.5
                // becomes 400px tall.
                layoutParams.height = (this.width / item.ratio).toInt()
                setOnClickListener {
                    openImagePreview(helper, it)
                }
            }
        }

        private fun openImagePreview(helper: BaseViewHolder, view: View) {
            val bundle = Bundle()
            val images = ArrayList<String?>(mImageList.size)
            for (image in mImageList) {
                images.add(image.small_img)
            }
            bundle.putStringArrayList("images", images)
            // The preview starts at the tapped cell's adapter position, which follows the order of
            // mImageList.
            bundle.putInt("index", helper.bindingAdapterPosition)
            bundle.putInt("share_source", 0)
            Router.getInstance().build("/course/preview/image").with(bundle).navigation(mContext)
        }
    }

    override fun initView() {
        mRvImage = getView(R.id.rv_image_grid) as RecyclerView
    }

    override fun setData(item: HDAIBigEventDetailContentItem?) {
        item?.run {
            val layoutManager =
                if ((item.img_list?.size ?: 0) > 1) GridLayoutManager(itemView.context, 3) else LinearLayoutManager(
                    itemView.context, LinearLayoutManager.VERTICAL, false
                )
            mRvImage.run {
                this.layoutManager = layoutManager
                adapter = mImageAdapter
                // Adds 8dp spacing between grid cells, or a transparent 8dp divider between
                // stacked rows, in place of the one an earlier bind added.
                if (itemDecorationCount > 0) removeItemDecorationAt(0)
                addItemDecoration(
                    if ((item.img_list?.size ?: 0) > 1) {
                        GridSpacingItemDecoration(
                            3, ScreenUtils.getInstance().dpToPx(8F), false
                        )
                    } else {
                        HorizontalDividerItemDecoration.Builder(itemView.context)
                            .size(ScreenUtils.getInstance().dpToPx(8F))
                            .color(Color.TRANSPARENT)
                            .build()
                    },
                )
            }
            // Refilled only after the layout manager and decoration are replaced; then the adapter
            // is told that everything changed.
            mImageList.clear()
            mImageList.addAll(item.img_list ?: emptyList())
            mImageAdapter.notifyDataSetChanged()
        }
    }
}
