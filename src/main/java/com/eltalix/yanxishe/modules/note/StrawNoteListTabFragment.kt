/*
 * Hosts the strawberry prompt page: a header with the prompt title, answer count and icon sits
 * above a nested-scrolling container that holds a NoteList4StrawFragment. That child gets this
 * fragment's own arguments, and an existing child found on recreation is reused instead of adding
 * another. The publish button builds a post request pointing at the course and the strawberry, and
 * hands it to the child's publishNote. Each resume sends a page exposure event.
 */
package com.eltalix.yanxishe.modules.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ScreenUtils
import analytics.HomeTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteFragmentStrawberryNotelistBinding
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData
import com.eltalix.yanxishe.modules.note.entity.net.Strawberry
import com.eltalix.yanxishe.modules.note.viewholder.StrawberryViewHolder

class StrawNoteListTabFragment : AbsBaseFragment() {
    private var strawberry: Strawberry? = null

    private lateinit var binding: MatecircleNoteFragmentStrawberryNotelistBinding
    private lateinit var noteListFragment: NoteList4StrawFragment
    private var skuMode: String? = ""
    private var sceneId: String? = ""
    private var courseId: String? = ""

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MatecircleNoteFragmentStrawberryNotelistBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun initData() {
        skuMode = arguments?.getString("sku_mode")
        sceneId = arguments?.getString("scene_id")
        courseId = arguments?.getString("course_id")
        strawberry = arguments?.getSerializable("strawberry") as? Strawberry
    }

    override fun initView(view: View) {

        // Registers the header and the list container with the nested scrolling layout, so
        // scrolling can move between them.
        binding.nestedScrollingLayout.setHeader(binding.headerView)
        binding.nestedScrollingLayout.setBottomView(binding.frameContainer)

        // After recreation the fragment manager has already restored the child into
        // frame_container. Reusing it and returning early avoids stacking a second list on top.
        val restored = mFragmentManager.findFragmentById(R.id.frame_container) as? NoteList4StrawFragment
        if (restored != null) {
            noteListFragment = restored
            return
        }
        noteListFragment = NoteList4StrawFragment()
        // The child shares the same Bundle, which lets it read the "strawberry" key itself.
        noteListFragment.arguments = arguments

        mFragmentManager.beginTransaction().apply {
            add(R.id.frame_container, noteListFragment)
        }.commitAllowingStateLoss()
    }

    override fun bindData() {
        binding.tvTitle.text = strawberry?.content
        // An answer count of 12 shows as "12个回答".
        binding.tvAnswerCount.text = StringBuilder().append(strawberry?.answer_cnt).append("个回答").toString()
        StrawberryViewHolder.bindStrawberry(mContext,strawberry,binding.imgStrawberryIcon,binding.tvTitle, ScreenUtils.getInstance().dp2px(5f))
    }

    override fun bindListener() {
        binding.noteeditButton.setOnClickListener {
            onPublishClick(it)
        }
    }

    private fun onPublishClick(view: View) {
        val request = NotePublishRequest()
        noteListFragment.publishNote(request)
    }

    override fun onResume() {
        super.onResume()
        // The exposure event carries the page's router path, the fixed tab label and the course
        // id.
        val eventProperties = EventProperties().apply {
            put(
                "page_id",
                routerPath
            )
            put(
                "view_tab",
                "草莓时刻"
            )
            put(
                "course_id",
                courseId
            )
        }
        HomeTrack.trackHomeViewExposure(eventProperties)
    }

    /**
     * As an inner class it reads the enclosing fragment's sceneId, courseId and strawberry when
     * each request is built. The course is the object and the strawberry id is the sub-object,
     * both of type 1. The strawberry's content and icon are supplied as the reference shown with
     * display type 1.
     */
    inner class NotePublishRequest :
        NotePostData(
            scene_id = sceneId,
            obj_type = 1,
            obj_id = courseId,
            sub_obj_type = 1,
            sub_obj_id = strawberry?.id
        ) {

        override fun getReferenceContent(): String? {
            return strawberry?.content
        }

        override fun getReferenceContentIcon(): String? {
            return strawberry?.icon
        }

        override fun getReferenceDisplayType(): Int {
            return 1
        }
    }
}
