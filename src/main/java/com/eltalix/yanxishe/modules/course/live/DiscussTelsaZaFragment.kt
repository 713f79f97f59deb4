/*
 * Shows a course's AI notes in a Compose list inside the fragment's layout. initData fetches the
 * notes for the course_id argument and replaces the contents of the notes state list, which the
 * composable reads, so the list redraws. Pulling the swipe layout calls initData again. The
 * binding is inflated in onInflaterRootView and must exist before initView, bindListener or
 * initData use it.
 */
package com.eltalix.yanxishe.modules.course.live

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.course.api.CourseApi
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.databinding.FragmentDiscussTelsaZaBinding
import com.eltalix.yanxishe.modules.chat.entity.TelsaZa
import kotlinx.coroutines.launch
import router.Router

/**
 * The live room's AI note tab: the course's AI notes from the group discussions (getAiNotesTab),
 * pulled again on refresh; a note's button opens its page.
 */
class DiscussTelsaZaFragment : AbsBaseFragment() {

    companion object {
        /**
         * The id is stored in the arguments under course_id, which initData reads on every fetch.
         * A null id is stored and passed to getAiNotesTab as it is.
         */
        fun newInstance(courseId: String?) = DiscussTelsaZaFragment().apply {
            arguments = Bundle().apply { putString("course_id", courseId) }
        }
    }

    /**
     * A snapshot state list, so clear and addAll recompose noteList with no manual refresh.
     */
    private val notes = mutableStateListOf<TelsaZa>()

    private lateinit var binding: FragmentDiscussTelsaZaBinding

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscussTelsaZaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(rootView: View?) {
        binding.composeView.setContent { noteList() }
    }

    override fun bindListener() {
        binding.swipeRefresh.setOnRefreshListener { initData() }
    }

    override fun bindData() {
    }

    override fun initData() {
        val api = HttpRestManager.getInstance().createService(CourseApi::class.java)
        lifecycleScope.launch {
            val response = apiCall(showError = false) { api.getAiNotesTab(arguments?.getString("course_id")) }
            // The refresh spinner stops before the result is checked, so it stops on failure too.
            binding.swipeRefresh.hideRefreshView()
            if (response is ApiResponse.Success) {
                // The list is cleared only on success, so a failed refresh keeps the old notes. A
                // null ai_notes leaves the list empty.
                notes.clear()
                response.data?.ai_notes?.let { notes.addAll(it) }
            }
        }
    }

    @Composable
    private fun noteList() {
        LazyColumn {
            items(notes) { note ->
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                    Text(note.name ?: "", fontSize = 15.sp)
                    Text(note.sub_name ?: "", fontSize = 13.sp)
                    Text(note.status_desc ?: "", fontSize = 12.sp)
                    Text(note.btn_text ?: "", fontSize = 14.sp, modifier = Modifier.clickable {
                        // A note without page_url does nothing when clicked.
                        note.page_url?.let { Router.getInstance().build(Uri.parse(it)).navigation(requireContext()) }
                    })
                }
            }
        }
    }
}
