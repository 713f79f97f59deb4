/*
 * Binds one PPT page row inside a group: its image, its owner name, and a splitter shown only on
 * the group's last page. The binding is made once in init. setData keeps the item for later reads,
 * and each bind registers the image click with the adapter passed in when the holder is built.
 */
package com.eltalix.yanxishe.modules.course.live.viewholder

import android.content.Context
import android.view.View
import callback.DataCallback
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseLivepptGroupChildBinding
import com.eltalix.yanxishe.modules.course.live.entity.PptChildItem
import com.eltalix.yanxishe.modules.course.live.entity.PptItem

class PptItemViewHolder(
    view: View,
    var adapter: BaseMultiItemQuickAdapter<PptItem, BaseViewHolder>
) : BaseViewHolder(view), DataCallback<PptChildItem> {
    private lateinit var context: Context
    private lateinit var viewBinding: CourseLivepptGroupChildBinding
    var pptItem: PptChildItem? = null

    init {
        initView()
    }

    override fun setData(data: PptChildItem?) {
        pptItem = data
        pptItem?.apply {
            viewBinding.pptImage.setImageUrlRes(imageUrl, R.mipmap.ic_default_white_16_9)
            viewBinding.ownerName.text = ownerName
            // getLastOfGroup is nullable, and only true shows the splitter; null hides it just as
            // false does.
            viewBinding.splitter.visibility = if (getLastOfGroup() == true) View.VISIBLE else View.GONE
        }
        // Registered on each bind, even when data is null; the adapter here is non-null by type,
        // so no check is needed.
        addOnClickListener(R.id.iv_ppt_img)
    }

    fun initView() {
        context = itemView.context
        viewBinding = CourseLivepptGroupChildBinding.bind(itemView)
        setAdapter(adapter)
    }
}
