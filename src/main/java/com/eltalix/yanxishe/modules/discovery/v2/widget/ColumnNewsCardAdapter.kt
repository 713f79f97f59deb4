package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.ImageLoader2
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemColumnNewCardItemBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.ColumnNewCardData

/**
 * The endless list of [ColumnNewsCardHorizontalRecyclerView]: the cards repeat, so the view can
 * scroll on without end; [realItemCount] is the number of cards and [startPosition] the first
 * card's place in the middle of the list.
 */
class ColumnNewsCardAdapter(private val datas: List<ColumnNewCardData>) :
    RecyclerView.Adapter<ColumnNewsCardAdapter.ColumnNewsCardHolder>() {

    fun realItemCount(): Int = datas.size

    fun startPosition(): Int {
        val realCount = realItemCount()
        if (realCount == 0) return 0
        val middle = Int.MAX_VALUE / 2
        return middle - middle % realCount
    }

    override fun getItemCount(): Int = if (datas.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnNewsCardHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.course_discovery_item_column_new_card_item, parent, false)
        return ColumnNewsCardHolder(CourseDiscoveryItemColumnNewCardItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ColumnNewsCardHolder, position: Int) {
        val data = datas[position % datas.size]
        ImageLoader2.loadImage(holder.itemView.context, data.img_url, holder.binding.ivCoverImg)
    }

    class ColumnNewsCardHolder(val binding: CourseDiscoveryItemColumnNewCardItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
