/*
 * Adapts a list of CommentDetail items for a banner widget: onCreateHolder inflates the
 * evaluate-item layout into a CommentHodler and sets up its views, and onBindView passes each item
 * to that holder's bindComment.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter

class CommentAdapter(list: List<CommentDetail>?) :
    BannerAdapter<CommentDetail, CommentHodler>(list) {
    override fun onBindView(holder: CommentHodler, detail: CommentDetail?, position: Int, size: Int) {
        holder.bindComment(detail)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CommentHodler {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.replay_intro_item_evaluate_item, parent, false)
        // initView has to run here, before any bindComment call, because bindComment reads the
        // lateinit view binding that initView creates.
        return CommentHodler(view).apply {
            initView()
        }
    }

}
