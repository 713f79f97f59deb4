/*
 * Renders one comment: bindComment builds the comment text with an optional tag prefix, loads the
 * author avatar, and shows the star rating and score only when the rating is positive. initView
 * must be called before bindComment, since bindComment uses the binding it creates.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.spans.RoundedTagSpan
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemEvaluateItemBinding
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail

class CommentHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the last bound item; when bindComment gets null, no view is touched, so the views keep
     * what the previous item showed.
     */
    private var detail: CommentDetail? = null
    private lateinit var viewBinding: ReplayIntroItemEvaluateItemBinding

    fun bindComment(detail: CommentDetail?) {
        this.detail = detail
        if (this.detail != null) {
            viewBinding.apply {
                val builder = SpannableStringBuilder()
                // The tag is added only when spec_words is non-empty. It goes first, so the span
                // covers exactly the appended tag, for example 0 to 4 for a four-character tag.
                // With SPAN_INCLUSIVE_EXCLUSIVE, the content appended after it falls outside the
                // span.
                if (!detail?.spec_words.isNullOrEmpty() && detail?.spec_words?.isNotEmpty() == true) {
                    val roundedTagSpan =
                        RoundedTagSpan.Builder()
                            .setTextSize(10f)
                            .setStyle(Paint.Style.FILL)
                            .setLeftInset(1)
                            .setPadding(2)
                            .setFillColor(Color.parseColor("#d9e7fe"))
                            .setBackgroundColor(Color.parseColor("#4287fb"))
                            .build()
                    val startLength: Int = builder.length
                    builder.append(detail?.spec_words)
                    val endLength: Int = builder.length
                    builder.setSpan(roundedTagSpan, startLength, endLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                builder.append(detail?.content)
                // SpannedString makes an immutable copy of the builder's text and spans for the
                // TextView.
                tvEvaluateContent.text = SpannedString(builder)
                ivAuthor.setImageUrlRes(detail?.author_head_img, R.mipmap.ic_default_avatar)
                // A missing or zero rating counts as none. With user_star 4.5, the name gets the
                // rated suffix, the bar is set to 4.5, and the score reads "4.5". Otherwise only
                // the name is shown and both rating views are hidden.
                if ((detail?.user_star ?: 0f) > 0f) {
                    tvAuthorInfo.text = "${detail?.author_name} 评了"
                    ratingBarUserStar.setRate(detail?.user_star ?: 0f)
                    tvScore.text = detail?.user_star.toString()
                    ratingBarUserStar.visibility = View.VISIBLE
                    tvScore.visibility = View.VISIBLE
                } else {
                    tvAuthorInfo.text = detail?.author_name.toString()
                    ratingBarUserStar.visibility = View.GONE
                    tvScore.visibility = View.GONE
                }
            }

        }
    }

    fun initView() {
        viewBinding = ReplayIntroItemEvaluateItemBinding.bind(itemView)
    }
}
