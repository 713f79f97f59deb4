/*
 * Header for an event detail screen that inflates its own layout, pushes the title below the
 * status bar and lists the event's content items vertically with a 4dp transparent gap between
 * them. setData fills the background image and then picks one of two layouts. A non-zero style
 * shows only the title, formatted with white styling. Style 0 also shows the list, the divider,
 * the subtitle and a date-and-metrics line, and formats the title with yellow. In both cases the
 * content list is replaced at the end.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import com.eltalix.astonmartin.StatusBarUtils
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ViewObvoTroBigEventDetailHeaderBinding
import com.eltalix.yanxishe.modules.obvoTro.adapter.HDAIBigEventContentAdapter
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventModel
import com.eltalix.yanxishe.tools.TextMixUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class HDAIBigEventDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's children belong to this view. Kotlin runs
     * property initializers in declaration order, so this line must stay above the findViewById
     * fields that follow.
     */
    private val binding = ViewObvoTroBigEventDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private val backgroundImage: WebImageView = findViewById(R.id.iv_background)
    private val titleView: TextView = findViewById(R.id.tv_title)
    private val descriptionView: TextView = findViewById(R.id.tv_description)

    private val recyclerView: RecyclerView = findViewById(R.id.rv_big_event_detail)
    private val contentAdapter = HDAIBigEventContentAdapter()

    init {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight()
        val layoutParams = titleView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The margin is the status bar height plus 44dp. For example, a 72px status bar plus
            // 44dp that converts to 132px gives a top margin of 204px.
            layoutParams.topMargin = statusBarHeight + ScreenUtils.getInstance().dpToPx(44f)
        }
        // Assigning the params back through setLayoutParams requests a new layout, so the changed
        // margin takes effect.
        titleView.layoutParams = layoutParams

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = contentAdapter
        val decorationSize = ScreenUtils.getInstance().dpToPx(4)
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(context)
                .size(decorationSize)
                .color(Color.TRANSPARENT)
                .build()
        )
    }

    fun setData(data: HDAIBigEventDetailNetData?, style: Int) {
        // A null data leaves whatever the previous bind displayed.
        data ?: return
        backgroundImage.setImageUrl(data.title_info?.back_img)

        // Every style other than 0 takes this compact branch.
        if (style != 0) {
            // The other branch sets these views back to visible, so a later style 0 bind
            // shows them again.
            binding.rvBigEventDetail.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
            descriptionView.visibility = View.GONE
            binding.tvSubTitle.visibility = View.GONE
            titleView.text = TextMixUtils.formatRichText(
                context,
                data.title_info?.title,
                R.color.white,
                R.dimen.sp_18,
                R.color.white,
                R.dimen.sp_18,
                true
            )
        } else {
            binding.rvBigEventDetail.visibility = View.VISIBLE
            binding.vDivider.visibility = View.VISIBLE
            descriptionView.visibility = View.VISIBLE
            binding.tvSubTitle.visibility = View.VISIBLE
            titleView.text = TextMixUtils.formatRichText(
                context,
                data.title_info?.title,
                R.color.yellow_100,
                R.dimen.sp_18,
                R.color.white,
                R.dimen.sp_18,
                false
            )
            // Metrics are written as number then name, with two spaces between entries. For
            // example, num 12 with name "views" and num 3 with name "likes" gives "<date>  12views
            // 3likes". Null metrics leave just the date and two trailing spaces, and a null
            // date_time is printed as the text "null".
            descriptionView.text = "${data.title_info?.date_time}  ${data.metrics_obj?.joinToString("  ") { "${it.num}${it.name}" } ?: ""}"
        }

        // Runs for both styles, so the adapter holds the items even while the list is hidden.
        contentAdapter.setNewData(HDAIBigEventModel.toModelList(data.content_list))
    }
}
