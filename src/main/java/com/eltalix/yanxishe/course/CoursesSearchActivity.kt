/*
 * Runs a course search screen that is opened through its router path. Pressing Enter stores the
 * typed keyword in a field and asks the view model for page 0. The view model's loader lambda then
 * calls the search API with that stored keyword. A text watcher shows the clear icon whenever the
 * field holds text, and the icon empties the field. The view fields are lateinit, so initView must
 * run before bindListener or onResume touch them.
 */
package com.eltalix.yanxishe.course

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import app.http.HttpRestManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.ViewModelDelegate
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData

import course.api.CourseApi

import kotlin.reflect.KClass

@Route(path = CoursesSearchActivity.ROUTER_PATH)
class CoursesSearchActivity : AbsBaseActivity(), CourseListLoader {


    private lateinit var mTvSearchCancle: TextView
    private lateinit var mEtSearchEdit: AppCompatEditText
    private lateinit var mEtSearchClear: AppCompatImageView
    private var searchKeyword: String? = null

    // View model keyed by its class and the data class it loads
    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<CourseListData> by ViewModelDelegate(
            NViewModel::class as KClass<NViewModel<CourseListData>>,
            "${NViewModel::class.java.canonicalName}_${CourseListData::class.java.canonicalName}",
            { viewModelStore },
            { defaultViewModelProviderFactory }
    )

    /**
     * Built lazily, so the HTTP service is only created when the first search runs.
     */
    private val mCousePoolApi by lazy {
        HttpRestManager.getInstance().createService(CourseApi::class.java)
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * Enter fires on both key down and key up, and acting only on up gives one search per press.
     * Returning false leaves the key to the field after a search, while a blank keyword consumes
     * it.
     */
    private fun onSearchKey(view: View, i: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER) {
            val keyword = mEtSearchEdit.text?.toString()
            // Compared with true because the text may be null, and a null text skips the toast and
            // searches with a null keyword.
            if (keyword?.isBlank() == true) {
                ToastUtils.showShort("\u8bf7\u8f93\u5165\u5173\u952e\u8bcd")
                return true
            }
            // Kept in a field because the loader lambda in loadCouseList reads it instead of
            // taking a parameter.
            searchKeyword = keyword
            loadCouseList(0)
        }
        return false
    }

    override fun bindListener() {
        mTvSearchCancle.setOnClickListener { onCancelClick(it) }
        mEtSearchEdit.setOnKeyListener { view, i, keyEvent ->
            return@setOnKeyListener onSearchKey(view, i, keyEvent)
        }
        mEtSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Hidden only for empty text, since a null Editable gives null rather than 0 and
                // the icon shows.
                mEtSearchClear.visibility = if (s?.length == 0) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mEtSearchClear.setOnClickListener { clearSearchText(it) }
    }

    private fun clearSearchText(view: View) {
        // Setting empty text triggers afterTextChanged, which hides the clear icon.
        mEtSearchEdit.setText("")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initView() {
        mTvSearchCancle = findViewById(R.id.tv_cancle)
        mEtSearchEdit = findViewById(R.id.et_search)
        mEtSearchClear = findViewById(R.id.iv_search_clear)
    }

    /**
     * The view model gets page or 0, but the API gets page as passed, so loadCouseList(null) calls
     * loadData(0) and searchCourses(keyword, null).
     */
    override fun loadCouseList(page: Int?) {
        viewModel.loadData(page ?: 0) {
            mCousePoolApi.searchCourses(searchKeyword, page)
        }
    }

    override fun onResume() {
        super.onResume()
        mEtSearchEdit.requestFocus()
    }

    override fun setContentView() {
        setContentView(R.layout.rallalor_activity_plan_course_search)
    }

    companion object {
        const val ROUTER_PATH = "/courseappraiselib/course/search"
    }

}
