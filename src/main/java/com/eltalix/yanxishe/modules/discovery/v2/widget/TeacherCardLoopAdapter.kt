package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.ImageLoader2
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemTeacherCardItemBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.TeacherCardData

/**
 * The looping list of [TeacherCardLoopHorizontalRecyclerView]: the cards repeat [totalItemCount]
 * rounds of [realItemCount] cards; the view starts at [startPosition], the first card of the
 * middle round, and jumps back toward the middle when either end comes into view.
 */
class TeacherCardLoopAdapter(private val datas: List<TeacherCardData>) :
    RecyclerView.Adapter<TeacherCardLoopAdapter.TeacherCardHolder>() {

    fun realItemCount(): Int = datas.size

    fun totalItemCount(): Int = LOOP_COUNT

    fun startPosition(): Int = totalItemCount() / 2 * realItemCount()

    override fun getItemCount(): Int = realItemCount() * totalItemCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherCardHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.course_discovery_item_teacher_card_item, parent, false)
        return TeacherCardHolder(CourseDiscoveryItemTeacherCardItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: TeacherCardHolder, position: Int) {
        val data = datas[position % datas.size]
        ImageLoader2.loadImage(holder.itemView.context, data.avatar, holder.binding.ivAvatar)
        holder.binding.tvName.text = data.name ?: ""
        holder.binding.tvTitle.text = data.title ?: ""
    }

    class TeacherCardHolder(val binding: CourseDiscoveryItemTeacherCardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /** The rounds of the loop (the view's own example: ten rounds of five cards). */
        private const val LOOP_COUNT = 10
    }
}
