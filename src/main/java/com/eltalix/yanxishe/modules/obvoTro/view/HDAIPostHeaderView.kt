/*
 * Fills the author header of a post from a HDAISchoolDynamicHeadInfo: avatar with pendant, name,
 * position, an optional creator-level icon and dynamic tag, and a description line built as a
 * two-color spannable. flow_status decides whether a looping small animation and an exploring icon
 * are shown. A click routes to page_url when one is present. setData hides the whole header for
 * null input and otherwise sets each of these parts again, so it can be called repeatedly on the
 * same view.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicHeadInfo
import com.eltalix.yanxishe.widget.AvatarWithPendantView
import router.Router

class HDAIPostHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private lateinit var avatarView: AvatarWithPendantView
    private lateinit var nameView: TextView
    private lateinit var positionView: TextView
    private lateinit var lottieView: LottieAnimationView
    private lateinit var exploringIconView: WebImageView
    private lateinit var dynamicTagView: TextView
    private lateinit var messageDescView: TextView
    private lateinit var verifiedIconView: WebImageView

    init {
        FrameLayout.inflate(context, R.layout.ai_post_header_view, this)
        setClickableTag(HDAISchoolFragment.sharedAccessLevel)

        avatarView = findViewById(R.id.iv_icon)
        nameView = findViewById(R.id.tv_title)
        positionView = findViewById(R.id.tv_position)
        lottieView = findViewById(R.id.cv_lottie)
        exploringIconView = findViewById(R.id.iv_exploring_icon)
        dynamicTagView = findViewById(R.id.tv_dynamic_tag)
        messageDescView = findViewById(R.id.tv_message_desc)
        verifiedIconView = findViewById(R.id.iv_v)
    }

    fun setData(info: HDAISchoolDynamicHeadInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        avatarView.setAvatar(info.head_img,info.pendant_url)
        nameView.text = info.name
        positionView.text = info.position
        // The icon is hidden when creator_level_icon is null or empty.
        verifiedIconView.visibility =
            if (info.creator_level_icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        verifiedIconView.setImageUrl(info.creator_level_icon)
        dynamicTagView.text = info.dynamic_tag
        dynamicTagView.visibility =
            if (info.dynamic_tag.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Kotlin evaluates setSpan arguments left to right. Each start index is therefore read
        // before the append inside the end argument runs, so each span covers just the newly
        // appended text. E.g. dynamic_type "Post", dynamic_time "2h" and ip_adder "X" give "Post ·
        // 2h · X", with the first color over 0..4 and the second over 4..13.
        val title = SpannableStringBuilder()
        run {
            title.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")),
                title.length,
                title.append(info.dynamic_type ?: "").length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            title.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                title.length,
                run {
                    if (!(info.dynamic_time.isNullOrBlank())) {
                        // A separator is added only after existing text. So with an empty
                        // dynamic_type and a time of "2h", the line starts with "2h" and has no
                        // leading separator.
                        if (title.isNotEmpty()) {
                            title.append(" · ")
                        }
                        title.append(info.dynamic_time)
                    }
                    if (!(info.ip_adder.isNullOrBlank())) {
                        if (title.isNotEmpty()) {
                            title.append(" · ")
                        }
                        title.append(info.ip_adder)
                    }
                    title.length
                },
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        messageDescView.text = title

        val animState = info.flow_status

        // INVISIBLE rather than GONE keeps the animation and icon slots in the layout when
        // flow_status is 0.
        lottieView.visibility = when (animState) {
            0 -> View.INVISIBLE
            else -> View.VISIBLE
        }
        exploringIconView.visibility = when (animState) {
            0 -> View.INVISIBLE
            else -> View.VISIBLE
        }

        // Status 0 stops any running animation. Any other value, null included, reloads
        // ai_school_small.json, rewinds it to progress 0 and loops it.
        when (animState) {
            0 -> {
                lottieView.cancelAnimation()
            }
            else -> {
                lottieView.setAnimation("ai_school_small.json")
                lottieView.setProgress(0f)
                lottieView.repeatCount = Int.MAX_VALUE
                lottieView.playAnimation()
            }
        }

        setOnClickListener {
            // A click does nothing when page_url is null or empty.
            if (info.page_url.isNullOrEmpty()) return@setOnClickListener
            Router.getInstance()
                .build(Uri.parse(info.page_url))
                .navigation(context)
        }
    }

}
