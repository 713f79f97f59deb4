/*
 * Runs a course search screen: typing a keyword and pressing Enter stores it in searchKeyword and
 * loads page 0 through the view model, whose loader lambda calls the course pool API with that
 * keyword. A clear icon appears and disappears as the text field gains or loses content. The
 * lifecycle overrides wrap each super call between APM begin and end hooks. The three views are
 * lateinit, so initView must assign them before bindListener, onResume or a search touches them.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.agconnect.apms.instrument.AppInstrumentation
import com.huawei.agconnect.apms.instrument.TraceManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.ServiceLocator
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.NViewModelLazy
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.course.api.CoursePoolApi
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData

/**
 * 搜索页
 */
@Route(path = SytafenCouseSearchActivity.ROUTER_PATH)
class SytafenCouseSearchActivity : AbsBaseActivity(), CousePoolView {
    companion object {
        const val  ROUTER_PATH =  "/learnplan/course/search"
    }
    /**
     * ui
     */
    private lateinit var mTvSearchCancle: TextView

    private lateinit var mEtSearchEdit: AppCompatEditText

    private lateinit var mEtSearchClear: AppCompatImageView

    /**
     * logic
     */
    private var searchKeyword: String? = null

    // ViewModel keyed by view model and data class names
    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<CourseListData> by NViewModelLazy(
        NViewModel::class,
        NViewModel::class.java.canonicalName + "_" + CourseListData::class.java.canonicalName,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    ) as Lazy<NViewModel<CourseListData>>

    /**
     * Created on first use, which is the first loadCouseList call.
     */
    private val mCousePoolApi by lazy {
        ServiceLocator.getInstance().create(CoursePoolApi::class.java)
    }

    override fun setContentView() {
        setContentView(R.layout.matecicle_activity_sytafen_plan_course_search)
    }

    override fun initView() {
        mTvSearchCancle = findViewById(R.id.tv_cancle)
        mEtSearchEdit = findViewById(R.id.et_search)
        mEtSearchClear = findViewById(R.id.iv_search_clear)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    /**
     * Reads all three lateinit views, so it throws if initView has not run first.
     */
    override fun bindListener() {
        mTvSearchCancle.setOnClickListener { onCancelClicked(it) }
        mEtSearchEdit.setOnKeyListener { view, i, keyEvent -> onSearchKey(view, i, keyEvent) }
        mEtSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable makes the check false, so the icon shows; "" hides it and "a"
                // shows it.
                mEtSearchClear.visibility = if (s?.isEmpty() == true) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }

        })
        mEtSearchClear.setOnClickListener { clearSearchText(it) }
    }

    private fun onCancelClicked(v: View) {
        finish()
    }

    private fun onSearchKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Key listeners get both ACTION_DOWN and ACTION_UP, so filtering on ACTION_UP runs one
        // search per Enter press.
        if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            val text = mEtSearchEdit.text?.toString()
            // Whitespace such as "  " is rejected and the event consumed; a null text fails this
            // check and falls through to search.
            if (text?.isBlank() == true) {
                ToastUtils.show("请输入关键词")
                return true
            } else {
                // Kept in a field because the loader lambda in loadCouseList reads it when the
                // request runs.
                searchKeyword = text
                loadCouseList(0)
            }
        }
        // Returns false even after starting a search, leaving the Enter event unconsumed.
        return false
    }

    private fun clearSearchText(view: View) {
        // Triggers afterTextChanged with empty text, which hides the clear icon.
        mEtSearchEdit.setText("")
    }


    override fun onResume() {
        // Begin before super and end after it, so the measured span covers super.onResume.
        AppInstrumentation.onActivityResumeBegin(
            this@SytafenCouseSearchActivity.javaClass.name
        )
        super.onResume()
        // Focus goes back to the search field on every resume.
        mEtSearchEdit.requestFocus()
        AppInstrumentation.onActivityResumeEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceManager.startActivityTrace(this@SytafenCouseSearchActivity.javaClass.name)
        super.onCreate(savedInstanceState)
        AppInstrumentation.onActivityCreateEnd()
    }

    override fun onRestart() {
        AppInstrumentation.onActivityRestartBegin(
            this@SytafenCouseSearchActivity.javaClass.name
        )
        super.onRestart()
        AppInstrumentation.onActivityRestartEnd()
    }

    override fun onStart() {
        AppInstrumentation.onActivityStartBegin(this@SytafenCouseSearchActivity.javaClass.name)
        super.onStart()
        AppInstrumentation.onActivityStartEnd()
    }

    override fun loadCouseList(pageNo: Int?) {
        // A null pageNo becomes 0 for loadData, but the lambda passes the raw pageNo to the API;
        // the !! throws NullPointerException if the API returns null.
        viewModel.loadData(pageNo ?: 0) {
            mCousePoolApi.searchCouseList(searchKeyword, pageNo)!!
        }
    }

}
