/*
 * Fills a header panel with a user's ability score, level name, field score, star rating, star
 * progress and badge image, all from one UserAbilityInfoNetData. A null value hides the top layout
 * instead.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.permission.ImageLoader2
import com.eltalix.yanxishe.course.databinding.WidgetLiveEchoHeaderViewBinding
import com.eltalix.yanxishe.modules.course.live.entity.net.UserAbilityInfoNetData

class LiveEchoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: WidgetLiveEchoHeaderViewBinding

    init {
        binding = WidgetLiveEchoHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: UserAbilityInfoNetData?) {
        // Null only hides topLayout; the child views keep whatever values they showed before.
        if (data == null) {
            binding.topLayout.visibility = View.GONE
            return
        }
        binding.topLayout.visibility = View.VISIBLE
        binding.scoreValue.text = data.user_ability.toString()
        // A missing level name shows as empty text rather than "null".
        binding.levelValue.text = data.level_name ?: ""
        binding.fieldLevelValue.text = data.this_field_score.toString()
        binding.ratingBar.setStars(data.stars_num, data.level_stars_num)
        // Max is set before progress because ProgressBar clamps progress to the current max.
        binding.progressBar.max = data.stars_score
        binding.progressBar.progress = data.stars_progress_score
        ImageLoader2.loadImage(context,data.badge_url ,binding.badgeImage)
    }
}
