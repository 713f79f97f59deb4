/*
 * Runs a two-step flow inside one fragment: step 0 shows introduction images, and step 1 shows
 * schedule headers, each followed by its selectable modules, in a 3-column grid. Data moves from
 * the serialized UserNewSchedule2024 argument through InterestSelectModel.createItems into the
 * shared models list, which both the adapter and the span lookup read. The chosen module ids live
 * in selectedIds; the list starts from choice_module_ids, module cells change it through
 * ItemCallBack, and saveSelect posts it. FragmentLauncher shows and removes the fragment under one
 * fixed tag. updateStep calls notifyDataSetChanged on the lateinit adapter, so initView must run
 * before initData whenever userSchedule is non-null.
 */
package com.eltalix.yanxishe.modules.course.content

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentSchedule2024InterestSelectBinding
import com.eltalix.yanxishe.course.databinding.FragmentSchedule2024InterestSelectItemImageBinding
import com.eltalix.yanxishe.course.databinding.FragmentSchedule2024InterestSelectItemModuleBinding
import com.eltalix.yanxishe.course.databinding.FragmentSchedule2024InterestSelectItemScheduleBinding
import com.eltalix.yanxishe.course.databinding.FragmentSchedule2024InterestSelectItemTitleBinding
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseNetData
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseNetData.Module
import com.eltalix.yanxishe.modules.course.content.entity.net.UserNewSchedule2024
import com.eltalix.yanxishe.modules.course.content.entity.post.UpsertUserSchedulePost
import app.http.HttpRestManager
import app.http.UriUtils2
import com.eltalix.yanxishe.modules.course.api.CourseRequestApiKt
import app.common.ScreenUtils
import app.view.ViewHelper
import app.settings2.AppPrefs
import analytics.ElementTrack
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Keeps the state for both steps; the Bundle values are read back only in initData, while listener
 * and title are set on the instance by showFragment.
 */
class Schedule2024InterestSelectFragment : AbsBaseFragment() {

    /**
     * Matters only at step 0: true makes the action button move on to the module step, false makes
     * it close the fragment; initData uses true when the argument is missing.
     */
    private var showNextStep: Boolean = false
    private var pageId: String? = null
    private var listener: SaveCallback? = null
    /**
     * updateStep and createItems treat any non-zero value as the module step, while onConfirmClick
     * saves only when the value is exactly 1.
     */
    private var fromStep = 0 //0 介绍图片 1 选择模块

    private var userSchedule: UserNewSchedule2024? = null
    /**
     * Holds module_id values in the order they were chosen; toggleCheck adds an id only when it is
     * absent, so a tap never adds a second copy.
     */
    private var selectedIds: ArrayList<Int> = ArrayList()
    private lateinit var mInterestSelectAdapter: InterestSelectAdapter
    private var binding: FragmentSchedule2024InterestSelectBinding? = null
    /**
     * updateStep changes this list in place and never replaces it, and the span lookup indexes it
     * by adapter position, so it must always mirror what the adapter shows.
     */
    private val models = ArrayList<InterestSelectModel>()
    private val api = HttpRestManager.getInstance().createService(CourseRequestApiKt::class.java)

    /**
     * Every branch sends a click event with page_id, view_tab and the label of the action taken;
     * only the step-1 branch talks to the network.
     */
    private fun onConfirmClick(view: View) {
        if (fromStep == 1) {
            saveSelect()
            EventProperties().apply {
                put("page_id", pageId)
                put("view_tab", title.toString())
                put("element_name", "保存")
                ElementTrack.trackElementClick(this)
            }
        } else {
            if (showNextStep) {
                // Moves from 0 to 1 before updateStep, so the button label, padding and item list
                // are all rebuilt for the module step.
                fromStep++
                EventProperties().apply {
                    put("page_id", pageId)
                    put("view_tab", title.toString())
                    put("element_name", "下一步")
                    ElementTrack.trackElementClick(this)
                }
                updateStep(fromStep)
            } else {
                EventProperties().apply {
                    put("page_id", pageId)
                    put("view_tab", title.toString())
                    put("element_name", "回到课表")
                    ElementTrack.trackElementClick(this)
                }
                // Closes without saving; selectedIds is dropped together with the fragment.
                FragmentLauncher.removeFragment(parentFragmentManager)
            }
        }
    }

    interface SaveCallback {
        fun onSaved()
    }

    /**
     * An empty selection returns with no feedback, which matches the 0.4 alpha the button gets
     * when nothing is chosen, since the button stays clickable.
     */
    private fun saveSelect() {
        if (selectedIds.size == 0) {
            return
        }
        // Runs in the fragment's lifecycle scope, so the request is cancelled if the fragment is
        // destroyed before the response arrives.
        lifecycleScope.launch {
            showLoading()
            val res = apiCall(showError = true) {
                api.upsertUserSchedule(
                    UpsertUserSchedulePost(
                        selectedIds
                    )
                )
            }
            // The loading indicator is hidden before the result is checked, so it also goes away
            // when the call fails.
            hideLoadingProgress()
            // Only a Success result closes the fragment and notifies the listener; on any other
            // result the fragment stays open and the selection is kept.
            if (res is ApiResponse.Success) {
                FragmentLauncher.removeFragment(parentFragmentManager)
                listener?.onSaved()

                // Uses the same preference call as the skip path, so saving and skipping leave the
                // same flag behind.
                AppPrefs.getInstance().setFirstShowChose2024Schedule()
            }
        }
    }

    override fun bindListener() {
        binding?.actionText?.setOnClickListener {
            onConfirmClick(it)
        }
    }

    override fun bindData() {}

    /**
     * Sets the button label and alpha and the list padding for the given step, then rebuilds
     * models from userSchedule. A null userSchedule changes the chrome but leaves the list as it
     * was.
     */
    fun updateStep(step: Int) {
        if (step == 0) {
            if (showNextStep) {
                binding?.actionText?.text = "下一步 选择学习主题"
            } else {
                binding?.actionText?.text = "回到课表"
            }
            // Step 0 shows the images edge to edge; step 1 adds 12dp side gutters around the
            // module grid.
            binding?.recyclerView?.setPadding(0, 0, 0, 0)
            binding?.actionText?.alpha = 1f
        } else {
            binding?.actionText?.text = "保存"
            binding?.recyclerView?.setPadding(
                ScreenUtils.getInstance().dp2px(12f),
                0,
                ScreenUtils.getInstance().dp2px(12f),
                0
            )
            // A non-empty selection, for example one restored from choice_module_ids, starts the
            // save button at full opacity.
            if (selectedIds.isNotEmpty()) {
                binding?.actionText?.alpha = 1f
            } else {
                binding?.actionText?.alpha = 0.4f
            }
        }
        userSchedule?.let {
            val newModels = InterestSelectModel.createItems(it, step)
            models.clear()
            models.addAll(newModels)
            mInterestSelectAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        arguments?.let {
            // The key must match the one putSerializable uses in showFragment; a missing value
            // gives null, and then no items are built.
            userSchedule = it.getSerializable("UserNewSchedule2024") as UserNewSchedule2024?
            fromStep = it.getInt("fromStep", 0)
            showNextStep = it.getBoolean("showNextStep", true)
            pageId = it.getString("pageId", "")
            // Starts the selection from the modules the user chose earlier, so those cells render
            // as checked on first bind.
            userSchedule?.choice_module_ids?.let {
                selectedIds.addAll(it)
            }
        }
        updateStep(fromStep)
    }

    override fun initView(view: View?) {
        // Three spans per row; the span lookup below decides how many spans each item takes.
        val layoutManager = GridLayoutManager(mContext, 3)
        binding?.recyclerView?.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Module cells take 1 of 3 spans, so three fit in a row; images, title and
                // schedule headers take all 3 and sit alone on their rows.
                return if (models[position].itemType == InterestSelectModel.TYPE_MODULE) {
                    1
                } else {
                    3
                }
            }
        }
        // This callback closes over the fragment's selectedIds, so every module holder reads and
        // writes the one shared selection.
        mInterestSelectAdapter = InterestSelectAdapter(object : ItemCallBack {
            override fun moduleIsCheck(moduleId: Int): Boolean {
                return selectedIds.contains(moduleId)
            }

            override fun onSkip() {
                FragmentLauncher.removeFragment(parentFragmentManager)
                // Marks the same preference as a successful save, even though nothing is posted.
                AppPrefs.getInstance().setFirstShowChose2024Schedule()

                EventProperties().apply {
                    put("page_id", pageId)
                    put("view_tab", title.toString())
                    put("element_name", "跳过")
                    ElementTrack.trackElementClick(this)
                }
            }

            override fun toggleCheck(module: Schedule2024CourseNetData.Module) {
                // Adds the id when it is absent and removes it otherwise; the holder redraws its
                // own cell afterwards through changeCheckUi.
                if (!selectedIds.contains(module.module_id)) {
                    selectedIds.add(module.module_id)
                } else {
                    selectedIds.remove(module.module_id)
                }
                // Keeps the button's opacity in step with the selection count, so removing the
                // last module dims it back to 0.4.
                if (selectedIds.size > 0) {
                    binding?.actionText?.alpha = 1f
                } else {
                    binding?.actionText?.alpha = 0.4f
                }

                EventProperties().apply {
                    put("page_id", pageId)
                    put("view_tab", title.toString())
                    put("element_name", module.name)
                    ElementTrack.trackElementClick(this)
                }
            }
        })
        binding?.recyclerView?.adapter = mInterestSelectAdapter
        // Hands the adapter the same models instance that updateStep later clears and refills.
        mInterestSelectAdapter.setNewData(models)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is cleared in onDestroyView, so every later access goes through safe calls.
        binding = FragmentSchedule2024InterestSelectBinding.inflate(
            inflater!!,
            container, false
        )
        return binding!!.root
    }

    /**
     * Maps each InterestSelectModel type constant to its layout; each registered layout must match
     * the one its holder binds in initView.
     */
    class InterestSelectAdapter(
        itemCallBack: IBaseMultiCallBack
    ) : AbsBaseMultiAdapter<InterestSelectModel>(itemCallBack) {
        override fun registerItemTypes() {
            addItemType(
                InterestSelectModel.TYPE_IMAGE,
                R.layout.fragment_schedule2024_interest_select_item_image
            )
            addItemType(
                InterestSelectModel.TYPE_TITLE,
                R.layout.fragment_schedule2024_interest_select_item_title
            )
            addItemType(
                InterestSelectModel.TYPE_SCHEDULE,
                R.layout.fragment_schedule2024_interest_select_item_schedule
            )
            addItemType(
                InterestSelectModel.TYPE_MODULE,
                R.layout.fragment_schedule2024_interest_select_item_module
            )
        }

        /**
         * Inflates the same layout registered for each type and passes the fragment's callback on
         * to the holder; an unknown type gives null.
         */
        override fun createCustomViewHolder(
            parent: ViewGroup,
            viewType: Int,
            iBaseItemCallBack: IBaseMultiCallBack?
        ): BaseViewHolder? {
            return when (viewType) {
                InterestSelectModel.TYPE_IMAGE -> ImageItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.fragment_schedule2024_interest_select_item_image,
                            parent,
                            false
                        ),
                    iBaseItemCallBack
                )

                InterestSelectModel.TYPE_TITLE -> TitleItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.fragment_schedule2024_interest_select_item_title,
                            parent,
                            false
                        ),
                    iBaseItemCallBack
                )

                InterestSelectModel.TYPE_SCHEDULE -> ScheduleItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.fragment_schedule2024_interest_select_item_schedule,
                            parent,
                            false
                        ),
                    iBaseItemCallBack
                )

                InterestSelectModel.TYPE_MODULE -> ModuleItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.fragment_schedule2024_interest_select_item_module,
                            parent,
                            false
                        ),
                    iBaseItemCallBack
                )

                else -> null
            }
        }
    }

    /**
     * Each instance carries one payload. init sets the type from the first non-null field,
     * checking image, title, schedule, then module; if all are null, no type is assigned.
     */
    data class InterestSelectModel(
        val imageItem: ImageItem? = null,
        val titleItem: TitleItem? = null,
        val schedule: ScheduleItem? = null,
        val module:
        Module? = null
    ) : AbsBaseMultiItemModel() {

        init {
            when {
                imageItem != null -> {
                    type = TYPE_IMAGE
                }

                titleItem != null -> {
                    type = TYPE_TITLE
                }

                schedule != null -> {
                    type = TYPE_SCHEDULE
                }

                module != null -> {
                    type = TYPE_MODULE
                }
            }
        }

        /**
         * Returns the payload that matches the requested type, so a model built with only module
         * set gives null for any other type.
         */
        override fun getData(type: Int): IBaseMultiItemEntity? {
            return when (type) {
                TYPE_IMAGE -> {
                    imageItem
                }

                TYPE_TITLE -> {
                    titleItem
                }

                TYPE_SCHEDULE -> {
                    schedule
                }

                TYPE_MODULE -> {
                    module
                }

                else -> null
            }
        }

        companion object {
            const val TYPE_IMAGE = 100
            const val TYPE_TITLE = 101
            const val TYPE_SCHEDULE = 102
            const val TYPE_MODULE = 103

            /**
             * Step 0 gives one image item per URL, with skip shown only on the first. Otherwise it
             * gives one title, then each schedule header followed by its modules. For example, two
             * schedules with 3 and 2 modules give 1 + 2 + 5 = 8 items.
             */
            fun createItems(
                mUserNewSchedule2024: UserNewSchedule2024,
                fromStep: Int
            ): ArrayList<InterestSelectModel> {
                val result = ArrayList<InterestSelectModel>()
                if (fromStep == 0) {
                    mUserNewSchedule2024.introduce_imgs?.forEachIndexed { index, url ->
                        result.add(
                            InterestSelectModel(
                                imageItem = ImageItem(
                                    imgUrl = url,
                                    showSkip = index == 0
                                )
                            )
                        )
                    }
                } else {
                    result.add(
                        InterestSelectModel(titleItem = TitleItem(title = "选择您的学习主题"))
                    )
                    mUserNewSchedule2024.schedule_list?.forEachIndexed { index, schedule ->
                        val marginTop = if (index == 0) {
                            ScreenUtils.getInstance().dp2px(12f)
                        } else {
                            ScreenUtils.getInstance().dp2px(18f)
                        }
                        result.add(
                            InterestSelectModel(
                                schedule = ScheduleItem(
                                    name = schedule.name,
                                    marginTop = marginTop
                                )
                            )
                        )
                        // Modules follow their own header, so each schedule's grid starts on a
                        // fresh row after its full-width header.
                        schedule.modules?.forEach { module ->
                            result.add(
                                InterestSelectModel(
                                    module = module
                                )
                            )
                        }
                    }
                }
                return result
            }
        }
    }

    data class ImageItem(
        val imgUrl: String? = null,
        val showSkip: Boolean = false,
    ) : IBaseMultiItemEntity

    class ImageItemHolder(
        view: View?,
        iBaseItemCallBack: IBaseMultiCallBack?
    ) : AbsBaseMultiViewHolder<ImageItem>(view, iBaseItemCallBack) {
        /**
         * Bound once in initView and reused on every setData, because the holder is recycled
         * across image items.
         */
        private lateinit var mBinding: FragmentSchedule2024InterestSelectItemImageBinding
        override fun initView() {
            mBinding = FragmentSchedule2024InterestSelectItemImageBinding.bind(itemView)
            mBinding.skipText.setOnClickListener {
                (mIBaseItemCallBack as? ItemCallBack)?.onSkip()
            }
        }

        /**
         * Loads the image, then sizes it. maxHeight, used as the width, is the smaller of the
         * screen width and 600dp, and realWidth, used as the height, is that value divided by
         * _hd_scale. For example, a 1080px width with a scale of 0.75 gives a height of 1440.
         */
        override fun setData(item: ImageItem?) {
            item?.let { data ->
                mBinding.introImage.setImageUrl(data.imgUrl)
                // 按链接中的 _hd_scale 比例计算图片高度
                val hdScale = UriUtils2.getQueryParam(Uri.parse(data.imgUrl), "_hd_scale")
                val maxHeight =
                    min(ScreenUtils.getInstance().getScreenWidth(mContext).toFloat(), ScreenUtils.getInstance().dp2px(600f).toFloat())
                        .toInt()
                // A missing _hd_scale makes the !! throw, and a non-numeric value makes toFloat
                // throw; both are caught, and the existing layout params stay as they are.
                try {
                    val realWidth = hdScale!!.toFloat().run {
                        // A scale of 0 would divide by zero, so the height falls back to the width
                        // and the image becomes square.
                        if (this == 0f) {
                            maxHeight
                        } else {
                            (maxHeight / this).toInt()
                        }
                    }
                    mBinding.introImage.apply {
                        layoutParams = layoutParams?.apply {
                            width = maxHeight
                            height = realWidth
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only the first introduction image has showSkip set, so the skip link appears
                // once per list.
                mBinding.skipText.let {
                    it.isVisible = data.showSkip
                }
            }
        }
    }

    data class TitleItem(val title: String? = null) : IBaseMultiItemEntity

    class TitleItemHolder(
        view: View?,
        iBaseItemCallBack: IBaseMultiCallBack?
    ) : AbsBaseMultiViewHolder<TitleItem>(view, iBaseItemCallBack) {

        private lateinit var mBinding: FragmentSchedule2024InterestSelectItemTitleBinding
        override fun initView() {
            mBinding = FragmentSchedule2024InterestSelectItemTitleBinding.bind(itemView)
            // Both the title row and the first image send skip through the same onSkip, which
            // closes the fragment and records the click.
            mBinding.skipText.setOnClickListener {
                (mIBaseItemCallBack as? ItemCallBack)?.onSkip()
            }
        }

        /**
         * Ignores the item, so TitleItem.title is not bound by this holder.
         */
        override fun setData(item: TitleItem?) {
        }
    }

    data class ScheduleItem(val name: String? = null, val marginTop: Int = 0) : IBaseMultiItemEntity

    class ScheduleItemHolder(
        view: View?,
        iBaseItemCallBack: IBaseMultiCallBack?
    ) : AbsBaseMultiViewHolder<ScheduleItem>(view, iBaseItemCallBack) {

        private lateinit var mBinding: FragmentSchedule2024InterestSelectItemScheduleBinding
        override fun initView() {
            mBinding = FragmentSchedule2024InterestSelectItemScheduleBinding.bind(itemView)
        }

        override fun setData(item: ScheduleItem?) {
            item?.let { data ->
                mBinding.nameText.text = data.name
                // Applies the 12dp or 18dp gap that createItems computed for this header's
                // position.
                ViewHelper.setTopMargin(mBinding.root, data.marginTop)
            }
        }
    }

    class ModuleItemHolder(
        view: View?,
        iBaseItemCallBack: IBaseMultiCallBack?
    ) : AbsBaseMultiViewHolder<Module>(view, iBaseItemCallBack) {

        private lateinit var mBinding: FragmentSchedule2024InterestSelectItemModuleBinding
        private var mItem: Module? = null

        /**
         * Reads the checked state from the fragment on every call instead of storing it, so a
         * recycled holder always shows the state of the module it currently holds.
         */
        private fun changeCheckUi() {
            mItem?.let { data ->
                val isChecked = (mIBaseItemCallBack as? ItemCallBack)?.moduleIsCheck(data.module_id) == true
                if (isChecked) {
                    mBinding.nameText.setBackgroundResource(R.drawable.shape_cr_33fdcd00_r18_border_fdcd00_w1)
                    mBinding.checkIcon.visibility = View.VISIBLE
                    mBinding.nameText.setTextColor(Color.parseColor("#333333"))
                    mBinding.nameText.setTypeface(null, Typeface.BOLD)
                } else {
                    mBinding.nameText.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r18)
                    mBinding.checkIcon.visibility = View.GONE
                    mBinding.nameText.setTextColor(Color.parseColor("#666666"))
                    mBinding.nameText.setTypeface(null, Typeface.NORMAL)
                }
            }
        }

        override fun initView() {
            mBinding = FragmentSchedule2024InterestSelectItemModuleBinding.bind(itemView)
            // Toggles the shared selection first, then redraws only this cell; other cells do not
            // change because only this module's state changed.
            mBinding.root.setOnClickListener {
                mItem?.let { data ->
                    (mIBaseItemCallBack as? ItemCallBack)?.toggleCheck(data)
                    changeCheckUi()
                }
            }
        }

        override fun setData(item: Module?) {
            // The item is stored even when it is null, so a click after a null bind does nothing.
            mItem = item
            item?.let { data ->
                mBinding.nameText.text = data.name
                changeCheckUi()
            }
        }
    }

    /**
     * The holders reach these methods through an as? cast of the base callback, so with any other
     * callback type, clicks and checked state quietly fall back to doing nothing and showing
     * unchecked.
     */
    interface ItemCallBack : IBaseMultiCallBack {
        fun moduleIsCheck(moduleId: Int): Boolean
        fun toggleCheck(module: Module)
        fun onSkip()
    }

    /**
     * Shows and removes the fragment by the tag "Schedule2024InterestSelectFragment"; both
     * functions must use the same tag string.
     */
    companion object FragmentLauncher {

        fun showFragment(
            fragmentManager: FragmentManager,
            mUserNewSchedule: UserNewSchedule2024?,
            fromStep: Int,
            showNextStep: Boolean,
            pageId: String?,
            viewTab: String?,
            listener: SaveCallback?
        ) {
            val fragment =
                fragmentManager.beginTransaction()
            // Replaces whatever is in R.id.frame_layout of the given manager, so the host layout
            // must contain that container.
            R.id.frame_layout.let { frameLayout ->
                fragment.replace(
                    frameLayout,
                    Schedule2024InterestSelectFragment().apply {
                        // listener and title are set only on this instance and are not put in the
                        // Bundle, so a fragment recreated from saved state has neither.
                        this.listener = listener
                        title = viewTab
                        arguments = Bundle().apply {
                            putSerializable("UserNewSchedule2024", mUserNewSchedule)
                            putInt("fromStep", fromStep)
                            putBoolean("showNextStep", showNextStep)
                            putString("pageId", pageId)
                        }
                    },
                    "Schedule2024InterestSelectFragment"
                )
                // Commits even after state has been saved, which allows the transaction to be lost
                // if the host is later restored.
                fragment.commitAllowingStateLoss()
            }
        }

        fun removeFragment(
            fragmentManager: FragmentManager
        ) {
            val tag = "Schedule2024InterestSelectFragment"

            // Looks the fragment up by tag instead of taking a reference, so the button, skip and
            // save paths can all call this with only parentFragmentManager.
            val remove: Fragment? = fragmentManager.findFragmentByTag(tag)

            val fm = fragmentManager.beginTransaction()
            // Removes the fragment only if it is found and added; otherwise an empty transaction
            // is committed, which changes nothing.
            if (remove?.isAdded == true) {
                fm.remove(remove)
            }
            fm.commitAllowingStateLoss()
        }
    }
}
