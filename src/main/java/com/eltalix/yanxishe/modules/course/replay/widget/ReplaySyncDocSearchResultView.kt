/*
 * Shows a summary-search keyword and a tappable result line that either runs the search or opens
 * the full results. setSearchInfo stores the keyword and scope and clears any earlier result.
 * doSearchKeyWords fetches the summary in the view's lifecycle scope and shows a progress bar in
 * place of the line while waiting. It then writes either a hit count with a blue word or a failure
 * note with a yellow word. Once a result is stored, tapping the whole view or the result line
 * opens ReplaySyncDocSearchResultDialog with keyword, scope and result.
 */
package com.eltalix.yanxishe.modules.course.replay.widget

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ResourceUtils
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseWeightSyncdocSearchResultBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.replay.dialog.ReplaySyncDocSearchResultDialog
import com.eltalix.yanxishe.modules.search.entity.net.SearchSummaryResult
import kotlinx.coroutines.launch
import search.SearchApi

/**
 * 简述：回放页-智能纪要-搜索结果view
 */
class ReplaySyncDocSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    private val binding: CourseWeightSyncdocSearchResultBinding =
        CourseWeightSyncdocSearchResultBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created lazily, so the service is only built once a search runs.
     */
    private val mSearchApi: SearchApi by lazy {
        HttpRestManager.getInstance().createService(SearchApi::class.java)
    }

    private var searchText: String? = ""
    private var searchScope: String? = ""

    /**
     * Set while a request runs, so a second doSearchKeyWords call returns early; searchResult
     * stays null until a Success with non-null data arrives.
     */
    private var searchInProgress = false
    private var searchResult: SearchSummaryResult? = null

    init {
        // Tapping the view outside the result line does nothing until a search has succeeded.
        setOnClickListener {
            openSearchResultDialog(it)
        }
        binding.resultNumText.setOnClickListener {
            onSearchButtonClick(it)
        }
    }

    private fun openSearchResultDialog(view: View) {
        if (searchResult != null) {
            (WidgetBinder.findActivity(context) as? FragmentActivity)?.let {
                ReplaySyncDocSearchResultDialog.show(
                    it.supportFragmentManager,
                    searchText,
                    searchScope,
                    searchResult
                )
            }
        }
    }

    private fun onSearchButtonClick(view: View) {
        // No stored result means no search yet, a failed search, or fresh info from setSearchInfo,
        // so the tap starts a search; this is what makes the yellow word after a failure act as a
        // retry.
        if (searchResult == null) {
            doSearchKeyWords()
        } else {
            (WidgetBinder.findActivity(context) as? FragmentActivity)?.let {
                ReplaySyncDocSearchResultDialog.show(
                    it.supportFragmentManager,
                    searchText,
                    searchScope,
                    searchResult
                )
            }
        }
    }

    /**
     * 纪要搜索
     */
    fun doSearchKeyWords() {
        if (searchInProgress)
            return

        // With no lifecycle owner in the view tree, nothing is launched and the call has no
        // effect.
        val owner = findViewTreeLifecycleOwner()

        owner?.lifecycleScope?.launch {

            binding.resultNumText.visibility = View.GONE
            binding.progressBar.show()

            searchInProgress = true
            // Errors come back as ApiResponse.Failure and are shown only through the result line
            // below.
            val resp = apiCall(showError = false) {
                mSearchApi.directSearchSummaryFromContent(
                    searchText,
                    searchScope
                )
            }
            // Made visible again after every response; a Success with null data leaves the
            // previous text and searchResult untouched.
            binding.resultNumText.visibility = View.VISIBLE
            when (resp) {
                is ApiResponse.Success -> {
                    resp.data?.let {
                        searchResult = it

                        binding.resultNumText.text = SpannedString(SpannableStringBuilder().apply {
                            val prefix = "全部${it.total_num}处搜索结果 "
                            val suffix = "查看"
                            append(prefix)
                            // start is the length after the prefix, e.g. 9 for "全部3处搜索结果 ", so the
                            // span covers only the two characters of "查看".
                            val start = length
                            append(suffix)
                            setSpan(
                                ForegroundColorSpan(ResourceUtils.getColor(R.color.blue01)),
                                start,
                                length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        })
                    }
                }

                is ApiResponse.Failure -> {
                    // Failure leaves searchResult as it was, so a later tap searches again; only
                    // "搜索" is coloured, by the same prefix-length rule.
                    binding.resultNumText.text = SpannedString(SpannableStringBuilder().apply {
                        val prefix = "本次搜索失败,请稍后再试 "
                        val suffix = "搜索"
                        append(prefix)
                        val start = length
                        append(suffix)
                        setSpan(
                            ForegroundColorSpan(ResourceUtils.getColor(R.color.yellow_100)),
                            start,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    })


                }
                else -> {

                }
            }
            // Cleared after either outcome so later calls are accepted again.
            searchInProgress = false
            binding.progressBar.hide()
        }

    }

    /**
     * 设置搜索信息
     */
    fun setSearchInfo(searchText: String, scopeIds: String?) {
        this.searchText = searchText
        this.searchScope = scopeIds
        this.searchResult = null

        binding.searchKeyText.text = searchText
    }
}
