/*
 * Builds the settings list shown before a group discussion starts: a start card, section titles, a
 * grid of group sizes, adjustable step durations and selectable content entries, each bound by its
 * own nested holder. createCustomViewHolder picks a holder by integer view type. Each holder binds
 * its views and click listeners once in initView and refreshes them on every setData. Holders
 * never store the chosen group size or content; they read it back through
 * DiscussGroupStartSettingAdapterCallBack while binding and report changes through it, so the
 * callback's implementer owns that state. Duration edits change FlowHouseStep objects in place and
 * then ask the callback to recompute the total.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.ToastUtils
import app.common.ScreenUtils
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussGroupStartSetttingItemContentBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussGroupStartSetttingItemNumberBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussGroupStartSetttingItemStartCardBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussGroupStartSetttingItemStepBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussGroupStartSetttingItemTitleBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.dialog.SettingInputDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item.DiscussGroupStartSettingItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.FlowHouseStep

/**
 * The optional callback goes to the base adapter, and holders receive a callback as back. Each
 * holder casts it with as?, so a null callback, or one that is not a
 * DiscussGroupStartSettingAdapterCallBack, makes clicks and selection lookups do nothing.
 */
class DiscussGroupStartSettingAdapter(back: DiscussGroupStartSettingAdapterCallBack? = null) :
    AbsBaseMultiAdapter<DiscussGroupStartSettingItem>(back) {

    /**
     * Only onGetSelectContent and onGetSelectNumber have no default body, so an implementer must
     * always supply the current selection, while the other hooks may stay no-ops.
     */
    interface DiscussGroupStartSettingAdapterCallBack : IBaseMultiCallBack {
        fun onOpenGroupDiscuss() {}
        /**
         * Invoked after a group size is picked and after every duration change from minus, plus or
         * the time dialog.
         */
        fun onNotifiDiscussTotalDuration() {}

        fun onSelectContent(item: DiscussGroupStartSettingItem.ContentItem?) {}
        /**
         * The returned item is compared with == against each bound content item to decide which
         * one is drawn as checked.
         */
        fun onGetSelectContent(): DiscussGroupStartSettingItem.ContentItem?

        fun onSelectNumber(number: Int) {}
        /**
         * Compared with each number in the size grid to decide which cell is highlighted.
         */
        fun onGetSelectNumber(): Int

    }

    /**
     * Types 2 and 22 share the title layout, so they differ only in the item data they carry.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.live_discuss_group_start_settting_item_start_card)
        addItemType(2, R.layout.live_discuss_group_start_settting_item_title)
        addItemType(22, R.layout.live_discuss_group_start_settting_item_title)
        addItemType(3, R.layout.live_discuss_group_start_settting_item_number)
        addItemType(4, R.layout.live_discuss_group_start_settting_item_step)
        addItemType(5, R.layout.live_discuss_group_start_settting_item_content)
        addItemType(6, R.layout.live_discuss_group_start_settting_item_content)
    }


    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int, back: IBaseMultiCallBack?
    ): BaseViewHolder? {
        // Each branch inflates with attachToRoot false, leaving attachment to the RecyclerView;
        // any unlisted view type returns null.
        when (viewType) {
            1 -> {
                return StartCardItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_group_start_settting_item_start_card, parent, false),
                    back
                )
            }
            // Both title types build the same TitleItemHolder.
            2,
            22,
            -> {
                return TitleItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_group_start_settting_item_title, parent, false),
                    back
                )
            }
            3 -> {
                return NumbersItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_group_start_settting_item_number, parent, false),
                    back
                )
            }
            4 -> {
                return StepItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_group_start_settting_item_step, parent, false),
                    back
                )

            }
            5 -> {
                return ContentItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_group_start_settting_item_content, parent, false),
                    back
                )

            }
            // Type 6 inflates the line layout into LineItemHolder, which binds no data.
            6 -> {
                return LineItemHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_group_start_settting_item_line, parent, false),
                    back
                )

            }
            else -> return null
        }
    }

    class StartCardItemHolder(view: View?, back: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<DiscussGroupStartSettingItem.StartCardItem>(view, back) {

        private lateinit var mBinding: LiveDiscussGroupStartSetttingItemStartCardBinding

        override fun initView() {
            mBinding = LiveDiscussGroupStartSetttingItemStartCardBinding.bind(itemView)
            // Registered once per holder, so the click always goes to the callback present when
            // the holder was created.
            mBinding.btnStart.setOnClickListener {
                (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.onOpenGroupDiscuss()
            }
        }

        override fun setData(item: DiscussGroupStartSettingItem.StartCardItem?) {
            // With a null item the safe call yields null, and toString() turns it into the text
            // "null".
            mBinding.tvOnlineNum.text = item?.online_user_num.toString()
        }

    }

    class TitleItemHolder(view: View?, back: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<DiscussGroupStartSettingItem.TitleItem>(view, back) {

        private lateinit var mBinding: LiveDiscussGroupStartSetttingItemTitleBinding

        override fun initView() {
            mBinding = LiveDiscussGroupStartSetttingItemTitleBinding.bind(itemView)
        }

        override fun setData(item: DiscussGroupStartSettingItem.TitleItem?) {
            mBinding.tvTitle.text = item?.title
            mBinding.tvSubTitle.text = item?.subTitle
            // Left and right are fixed at 12dp and top at 16dp after conversion to pixels, while
            // paddingBottom from the item is passed to setPadding as a raw pixel value, or 0 when
            // the item is null.
            mBinding.root.setPadding(ScreenUtils.getInstance().dpToPx(12f), ScreenUtils.getInstance().dpToPx(16f), ScreenUtils.getInstance().dpToPx(12f), item?.paddingBottom ?: 0)
        }

    }

    class NumbersItemHolder(view: View?, back: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<DiscussGroupStartSettingItem.NumberItem>(view, back) {

        private lateinit var mBinding: LiveDiscussGroupStartSetttingItemNumberBinding
        private lateinit var mAdapter: BaseQuickAdapter<Int, BaseViewHolder>

        override fun initView() {
            mBinding = LiveDiscussGroupStartSetttingItemNumberBinding.bind(itemView)

            // Four columns, so for example eight sizes fill two rows.
            mBinding.rvNumbers.layoutManager = GridLayoutManager(mContext, 4)
            mAdapter =
                object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.live_discuss_group_start_settting_item_number_item, null) {
                    override fun convert(holder: BaseViewHolder, number: Int) {
                        holder.setText(R.id.tv_item_number, "$number 人")

                        // The selected size is read at the moment each cell is bound. For example,
                        // with [2, 4, 6] and a selection of 4, only "4 人" gets the yellow
                        // background; with no usable callback the safe call gives null, which
                        // never equals a number, so every cell stays grey.
                        if ((mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.onGetSelectNumber() != number) {
                            holder.setBackgroundRes(R.id.tv_item_number, R.drawable.shape_cr_f8f8f8_r8)
                            holder.setTextColor(R.id.tv_item_number, Color.parseColor("#999999"))
                        } else {
                            holder.setBackgroundRes(R.id.tv_item_number, R.drawable.shape_cr_fdcd00_r8)
                            holder.setTextColor(R.id.tv_item_number, Color.parseColor("#333333"))
                        }
                    }
                }
            // Reports the size first and only then asks for the total duration, so the callback
            // already holds the new size when it recomputes. The grid is not redrawn here, so the
            // highlight moves only when this list is bound again.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.apply {
                    // Falls back to 0 when getItem yields null for the position.
                    onSelectNumber(mAdapter.getItem(position) ?: 0)
                    onNotifiDiscussTotalDuration()
                }
            }
            mBinding.rvNumbers.adapter = mAdapter
        }

        override fun setData(item: DiscussGroupStartSettingItem.NumberItem?) {
            // Replaces the grid contents with the item's list, which redraws every cell and
            // re-reads the selection.
            mAdapter.setNewData(item?.number)
        }
    }


    class StepItemHolder(view: View?, back: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<FlowHouseStep>(view, back) {

        lateinit var mBinding: LiveDiscussGroupStartSetttingItemStepBinding

        /**
         * Kept so the listeners set up once in initView act on whichever step was bound last.
         */
        private var mStep: FlowHouseStep? = null

        override fun initView() {
            mBinding = LiveDiscussGroupStartSetttingItemStepBinding.bind(itemView)

            // The step changes its own duration; the label is refreshed from the step afterwards.
            // The minus and plus icons keep the enabled look from the last setData until the row
            // is bound again.
            mBinding.ivSub.setOnClickListener {
                mStep?.sub()
                mBinding.tvDuration.text = "${mStep?.duration}"

                (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.onNotifiDiscussTotalDuration()
            }

            mBinding.ivPlu.setOnClickListener {
                mStep?.plu()
                mBinding.tvDuration.text = "${mStep?.duration}"

                (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.onNotifiDiscussTotalDuration()
            }

            mBinding.ivIntroduce.setOnClickListener {
                val introduce = mStep?.introduce
                // Shows a toast only when the step has a non-empty introduction; the icon is also
                // hidden in setData when there is none.
                if (introduce.isNullOrEmpty().not()) {
                    ToastUtils.showLong(introduce)
                }
            }

            // Opens only when a step is bound and the context is a FragmentActivity. The dialog
            // receives the current duration together with the step's duration_min and
            // duration_limit.
            mBinding.tvDuration.setOnClickListener {
                mStep?.let { step ->
                    (mContext as? FragmentActivity)?.supportFragmentManager?.let { manager ->
                        DiscussGroupStartSettingInputTimeDialog.show(
                            manager,
                            "修改时长",
                            step.duration,
                            step.duration_min,
                            step.duration_limit
                        ) {
                            // The entered value goes through the step's editNum, and the label
                            // shows the step's resulting duration rather than the raw input.
                            step.editNum(it)
                            mBinding.tvDuration.text = "${step.duration}"
                            (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.onNotifiDiscussTotalDuration()
                        }
                    }
                }
            }
        }

        override fun setData(step: FlowHouseStep?) {
            mStep = step

            val spanableStr = SpannableStringBuilder()
            spanableStr.append(step?.title.toString())
            // Marks where the unit suffix starts. For example, a title of length 2 followed by
            // "(分钟)" gives a span from 2 to 6, so only the suffix is resized. A null title is
            // appended as the text "null".
            val startLength = spanableStr.length
            spanableStr.append(if (step?.duration_type == 1) "(人/分钟)" else "(分钟)")
            spanableStr.setSpan(
                AbsoluteSizeSpan(12, true),
                startLength,
                spanableStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            mBinding.tvTitle.text = SpannedString.valueOf(spanableStr)

            // The info icon shows only when the step has an introduction to toast.
            mBinding.ivIntroduce.visibility = if (step?.introduce.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.tvDuration.text = "${step?.duration}"

            // Icons switch between active and disabled artwork from ableSub and ablePlu. A null
            // step shows both as disabled, but their click listeners stay set.
            if (step?.ableSub() == true) {
                mBinding.ivSub.setImageResource(R.drawable.svg_ic_biglive_discuss_sub_icon)
            } else {
                mBinding.ivSub.setImageResource(R.drawable.svg_ic_biglive_discuss_sub_disable_icon)
            }

            if (step?.ablePlu() == true) {
                mBinding.ivPlu.setImageResource(R.drawable.svg_ic_biglive_discuss_plu_icon)
            } else {
                mBinding.ivPlu.setImageResource(R.drawable.svg_ic_biglive_discuss_plu_disable_icon)
            }
        }
    }

    class ContentItemHolder(view: View?, back: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<DiscussGroupStartSettingItem.ContentItem>(view, back) {

        private lateinit var mBinding: LiveDiscussGroupStartSetttingItemContentBinding

        /**
         * The last bound item, which the click handler reports and, for input entries, edits.
         */
        private var mContent: DiscussGroupStartSettingItem.ContentItem? = null

        override fun initView() {
            mBinding = LiveDiscussGroupStartSetttingItemContentBinding.bind(itemView)
            // The selection is reported before any dialog opens, so an input entry becomes
            // selected even if the dialog is dismissed without entering anything.
            mBinding.root.setOnClickListener {
                val item = mContent
                val back2 = (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)
                back2?.onSelectContent(item)

                // Entries with isInput equal to 1 also open a text dialog seeded with the current
                // content.
                if (item?.isInput == 1) {
                    val activity = (mContext as? FragmentActivity)
                    activity?.supportFragmentManager?.let { manager ->
                        SettingInputDialog.show(
                            manager,
                            item.content
                        ) {
                            // The text is written into the bound item itself, then reported again
                            // so the callback can store or rebind the edited entry.
                            item.content = it

                            (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)?.onSelectContent(item)
                        }
                    }
                }
            }
        }

        override fun setData(item: DiscussGroupStartSettingItem.ContentItem?) {
            mContent = item
            // An empty input entry shows a prompt instead; an empty non-input entry shows empty
            // text.
            if (item?.content.isNullOrEmpty() && item?.isInput == 1) {
                mBinding.tvContent.text = "手动输入探索内容"
            } else {
                mBinding.tvContent.text = item?.content
            }

            val selectItem = (mIBaseItemCallBack as? DiscussGroupStartSettingAdapterCallBack)
                ?.onGetSelectContent()

            // The grey colour follows the item's content, so an input entry still showing the
            // prompt is grey too.
            if (item?.content.isNullOrEmpty()) {
                mBinding.tvContent.setTextColor(Color.parseColor("#999999"))
            } else {
                mBinding.tvContent.setTextColor(Color.parseColor("#222222"))
            }

            // Selected entries get the yellow-bordered background and check icon; every other
            // entry gets the grey-bordered background.
            if (selectItem == item) {
                mBinding.root.setBackgroundResource(R.drawable.shape_cr_fffcee_r8_border_fdcd00_w1)
                mBinding.ivCheck.setImageResource(R.drawable.svg_ic_biglive_discuss_check_selected_icon)
            } else {
                mBinding.root.setBackgroundResource(R.drawable.shape_cr_ffffff_r8_border_e8e8e8_w1)
                // Resource id 0 clears the check image.
                mBinding.ivCheck.setImageResource(0)
            }
        }
    }

    /**
     * A divider row with no data; both overrides are empty.
     */
    class LineItemHolder(view: View?, back: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<DiscussGroupStartSettingItem.LineItem>(view, back) {

        override fun initView() {
        }

        override fun setData(item: DiscussGroupStartSettingItem.LineItem?) {
        }
    }


}
