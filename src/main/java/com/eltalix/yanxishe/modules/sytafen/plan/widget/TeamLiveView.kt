/*
 * Shows one live-session card with a cover image, title, anchor name and position, and start time.
 * bindContext looks up the four child views in the layout named by getLayoutResId, and setData
 * fills them. bindContext must therefore run before setData, or the lateinit fields throw on first
 * access.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity
import kotlin.jvm.JvmOverloads

/**
 * 组内直播
 */
class TeamLiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentLayout {

    private lateinit var mRoundwebImage: RoundWebImageView
    private lateinit var mTvLiveName: TextView
    private lateinit var mTvLiveTeacherInfo: TextView
    private lateinit var mTvLiveDate: TextView

    init {
        // Hands the context and this view to the ComponentLayout setup.
        initLayout(context, this)
    }

    override fun bindContext(context: Context?) {
        mRoundwebImage = findViewById(R.id.rwimg_live_cover)
        mTvLiveName = findViewById(R.id.tv_live_name)
        mTvLiveTeacherInfo = findViewById(R.id.tv_live_teacher_info)
        mTvLiveDate = findViewById(R.id.tv_live_date)
    }

    override fun getLayoutResId(): Int {
        return R.layout.matecicle_sytafen_plan_live_view
    }

    override fun setupViews() {

    }

    fun setData(data: P2PLiveCardEntity?) {
        // A null entity leaves every view unchanged, so the card keeps whatever the previous call
        // showed.
        data?.let {
            mRoundwebImage.setImageUrl(it.cover_image)
            mTvLiveName.text = it.title
            mTvLiveTeacherInfo.text = "${it.anchor_name} ${it.anchor_position}"
            // A null or whitespace-only start_time hides the date row. Any other value is shown
            // and the row is made visible again, which matters when the same view is bound a
            // second time.
            if (it.start_time.isNullOrBlank()) {
                mTvLiveDate.visibility=View.GONE
            } else {
                mTvLiveDate.text = it.start_time
                mTvLiveDate.visibility=View.VISIBLE
            }
        }
    }

    override fun setupListeners() {

    }

}
