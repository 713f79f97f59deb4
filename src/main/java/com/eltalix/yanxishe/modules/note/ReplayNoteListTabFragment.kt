/*
 * Hosts a horizontal keyword strip above a child note-list fragment, and turns filter, switch,
 * keyword-tap and note-input events into parameter updates on that child, each followed by a
 * refresh. Keywords are fetched in a coroutine on resume until a load succeeds. Tapping a keyword
 * stores it in selectedKeyword, which the banner, the note-input handler and KeywordNoteData all
 * read. The view binding lives only between onInflaterRootView and onDestroyView, so view access
 * goes through null-safe calls.
 */
package com.eltalix.yanxishe.modules.note

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ElementTrack
import app.common.ScreenUtils
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteFragmentReplayNotelistBinding
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData
import com.eltalix.yanxishe.modules.note.api.INoteApiService
import com.eltalix.yanxishe.modules.note.entity.net.StrawBerryKeyword
import com.eltalix.yanxishe.modules.note.event.NoteInputEvent
import com.eltalix.yanxishe.modules.p2plive.live.weight.AbsLinearListFilter
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.coroutines.launch

class ReplayNoteListTabFragment : AbsBaseFragment() {

    /**
     * Assigned only in initView, either to a restored instance or a new one; any listener or
     * handler that touches it earlier throws, because it is lateinit.
     */
    private lateinit var mNoteListFragment: NoteList4ReplyFragment
    private var binding: MatecircleNoteFragmentReplayNotelistBinding? = null
    private var keywordAdapter: BaseQuickAdapter<StrawBerryKeyword, BaseViewHolder>? = null
    /**
     * Written only by onKeywordClick and never cleared, so it keeps the last tapped keyword until
     * the view is rebuilt.
     */
    private var selectedKeyword: StrawBerryKeyword? = null

    /**
     * Becomes true only after a successful keyword response and is reset in onDestroyView, so a
     * recreated view reloads on its next resume and a failed load is retried on every resume.
     */
    var hasLoad = false
    private val mINoteApiService: INoteApiService by lazy {
        HttpRestManager.getInstance().createService(INoteApiService::class.java)
    }
    /**
     * These start empty and are replaced in initData by argument values, which are null when a key
     * is missing.
     */
    private var courseId: String? = ""
    private var skuMode: String? = ""
    private var sceneId: String? = ""

    private fun onFilterChange(type: AbsLinearListFilter.Filter) {
        // The Left filter maps to isComment = 1 and every other filter maps to 0.
        val isComment = if (type == AbsLinearListFilter.Filter.Left) {
            1
        } else {
            0
        }
        mNoteListFragment.updateParams(isComment)
        mNoteListFragment.onRefresh()
    }

    /**
     * A checked switch restricts the list with onlyMe = 1 and an unchecked switch uses 0; either
     * way the child reloads.
     */
    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            mNoteListFragment.updateParams(onlyMe = 1)
        } else {
            mNoteListFragment.updateParams(onlyMe = 0)
        }
        mNoteListFragment.onRefresh()
    }

    /**
     * The constructor arguments capture sceneId, courseId and the selected interactId when the
     * instance is built, while the overrides read selectedKeyword again on each call.
     */
    inner class KeywordNoteData : NotePostData(sceneId, obj_type = 1, obj_id = courseId, sub_obj_type = 1, sub_obj_id = selectedKeyword?.interactId.toString()) {
        override fun getReferenceContent(): String? = selectedKeyword?.interactContent
        override fun getReferenceContentIcon(): String? = selectedKeyword?.interactIcon
        override fun getReferenceDisplayType(): Int = 1
    }

    override fun bindListener() {
        RxBus.getInstance().observeEvents(NoteInputEvent::class.java).subscribe(object : EventReceiver<NoteInputEvent>() {
            override fun onReceive(event: NoteInputEvent?) {
                // With no selection, or an interactId of 0, the note is published without a
                // reference; otherwise the current keyword is attached as the reference.
                if (selectedKeyword?.interactId == null || selectedKeyword?.interactId == 0) {
                    mNoteListFragment.publishNote(null)
                } else {
                    mNoteListFragment.publishNote(KeywordNoteData())
                }
            }
        }.bindComponent(this))

        // Each of these listeners only updates the child's query parameters and then reloads it.
        binding?.filterNotelist?.setFilterChangeListener {
            onFilterChange(it)
        }

        binding?.switchContentMode?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(buttonView, isChecked)
        }

        keywordAdapter?.setOnItemClickListener { adapter, view, position ->
            onKeywordClick(adapter, view, position)
        }

    }

    private fun getApi(): INoteApiService {
        return mINoteApiService
    }

    override fun bindData() {

    }


    override fun initData() {
        skuMode = arguments?.getString("sku_mode")
        sceneId = arguments?.getString("scene_id")
        courseId = arguments?.getString("course_id")
    }

    override fun initView(view: View) {

        binding?.run {
            // The header and the list container are handed to the nested scrolling layout, so they
            // scroll together as one unit.
            binding?.nestedScrollingLayout?.setHeader(binding!!.headerView)
            binding?.nestedScrollingLayout?.setBottomView(binding!!.frameContainer)

            recyclerKeywordList.layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL, false
            )
            // A transparent 12dp divider acts purely as spacing between chips.
            recyclerKeywordList.addItemDecoration(
                VerticalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .size(ScreenUtils.getInstance().dp(12))
                    .build()
            )
        }

        // The adapter is built before the restore check, so it exists on both paths, including the
        // early return.
        keywordAdapter = KeywordAdapter(R.layout.matecicle_keyword_item)
        keywordAdapter?.bindToRecyclerView(binding?.recyclerKeywordList)

        // After recreation the fragment manager may already hold the child, and reusing it keeps a
        // second copy from being stacked in frame_container.
        val restored = mFragmentManager.findFragmentById(R.id.frame_container) as? NoteList4ReplyFragment
        if (restored != null) {
            mNoteListFragment = restored
            return
        }
        mNoteListFragment = NoteList4ReplyFragment()
        // The child receives the same argument bundle, so it sees the same course, scene and sku
        // values.
        mNoteListFragment.arguments = arguments
        // commitAllowingStateLoss lets the add run even after state has been saved, at the cost of
        // the transaction possibly not being restored.
        mFragmentManager.beginTransaction()
            .add(R.id.frame_container, mNoteListFragment)
            .commitAllowingStateLoss()
    }

    // Selects the tapped keyword, shows its content and reloads the notes filtered by it
    private fun onKeywordClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // This is single selection: each flag becomes index == position, so tapping position 2 of
        // 4 leaves the flags false, false, true, false.
        adapter.data.forEachIndexed { index, item ->
            (item as? StrawBerryKeyword)?.isSelect = index == position
            if (index == position) {
                selectedKeyword = item as? StrawBerryKeyword
            }
        }
        // A full rebind makes the adapter repaint the colours and backgrounds of every chip.
        adapter.notifyDataSetChanged()

        binding?.rlStrawberryContent?.run {
            // Blank or missing content hides the banner instead of showing an empty row.
            if (selectedKeyword?.interactContent.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val interactContent = SpannableString(selectedKeyword?.interactContent.orEmpty())
                // LeadingMarginSpan.Standard(24dp, 0) indents only the first line by 24dp, and the
                // wrapped lines start at the edge.
                interactContent.setSpan(
                    LeadingMarginSpan.Standard(ScreenUtils.getInstance().dp(24), 0),
                    0,
                    interactContent.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding?.run {
                    tvStrawberryTitle.text = interactContent
                    webimgIcon.setImageUrl(selectedKeyword?.interactIcon)
                }
            }
        }

        // The interactId is passed even when it is null, and the refresh reloads the list with the
        // new filter.
        mNoteListFragment.updateParams(
            interactId = selectedKeyword?.interactId
        )
        mNoteListFragment.onRefresh()
    }

    fun loadData() {
        // lifecycleScope cancels this request when the fragment is destroyed.
        lifecycleScope.launch {
            val keywordResponse = apiCall {
                getApi().getKeywordList(courseId, skuMode, sceneId)
            }
            // Only Success is handled; any other result leaves hasLoad false, so the next resume
            // tries again.
            if (keywordResponse is ApiResponse.Success) {
                hasLoad = true

                val keywordList = keywordResponse.data?.keywordsList

                // A null or empty list hides both the strip and the banner.
                if (keywordList.isNullOrEmpty()) {
                    binding?.recyclerKeywordList?.visibility = View.GONE
                    binding?.rlStrawberryContent?.visibility = View.GONE
                } else {
                    binding?.recyclerKeywordList?.visibility = View.VISIBLE
                    // Setting the flag before setNewData makes the first chip render as selected,
                    // but selectedKeyword is left unchanged until a tap.
                    keywordResponse.data!!.keywordsList[0].isSelect = true

                    keywordAdapter?.setNewData(keywordResponse.data?.keywordsList)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, and resetting hasLoad makes the next view
        // reload its keywords.
        binding = null
        hasLoad = false
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = MatecircleNoteFragmentReplayNotelistBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Keywords load once per view, but exposure tracking runs on every resume.
        if (!hasLoad) {
            loadData()
        }

        ElementTrack.trackViewExposure(EventProperties().apply {
            put("page_id", routerPath)
            put("view_tab", title.toString())
            put("course_id", courseId)
        })
    }

    override fun setNestedScrollingEnabled(isEnable: Boolean) {
        // With no view this does nothing, because the binding is null.
        binding?.nestedScrollingLayout?.isNestedScrollingEnabled = isEnable
    }
}
