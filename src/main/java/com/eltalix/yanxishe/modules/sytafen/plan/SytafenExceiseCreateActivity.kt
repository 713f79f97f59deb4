/*
 * Lets the user type a title and a description for a custom exercise, checks both, and returns
 * them to the caller as an activity result. ARouter fills the four injected fields from the route
 * extras. initView binds the views and prefills the two inputs from those fields. initData marks
 * both labels with a red asterisk, which needs the views that initView binds. Tapping create runs
 * submitExercise, which either shows a warning toast or packs the values into the result bundle
 * under the same keys the route used.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import kotlin.jvm.JvmField

/**
 * 创建自定义 练习
 */
@Route(path = SytafenExceiseCreateActivity.ROUTER_PATH)
class SytafenExceiseCreateActivity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/learnplan/course/exercise/custom"
    }

    private lateinit var toolbar: Toolbar
    private lateinit var mEtExeciseTitle: AppCompatEditText
    private lateinit var mEtExeciseInfo: AppCompatEditText
    private lateinit var mTvTittleTitle: TextView
    private lateinit var mTvInfoTitle: TextView
    private lateinit var mTvCreate: TextView

    /**
     * ARouter writes these fields directly, so they are exposed as plain non-private fields. Each
     * name is the extra key that is read here and written back into the result bundle.
     */
    @JvmField
    @Autowired(name = "execise_id")
    var mExerciseId: Long? = 0

    @JvmField
    @Autowired(name = "course_id")
    var mCouseId: String? = ""

    @JvmField
    @Autowired(name = "execise_title")
    var mTitle: String? = ""

    @JvmField
    @Autowired(name = "execise_info")
    var mTitleDesc: String? = ""


    override fun setContentView() {
        setContentView(R.layout.matecicle_activity_sytafen_plan_execise_custom)
    }

    override fun initView() {
        toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "自定义练习"
        toolbar.title = ""
        toolbar.setNavigationOnClickListener { navigateBack(it) }

        mTvTittleTitle = findViewById(R.id.tv_exercise_title_title)
        mTvInfoTitle = findViewById(R.id.tv_exercise_info_title)
        mEtExeciseTitle = findViewById(R.id.et_execise_title)
        mEtExeciseInfo = findViewById(R.id.et_execise_info)
        mTvCreate = findViewById(R.id.tv_create)

        mEtExeciseTitle.setText(mTitle)
        mEtExeciseInfo.setText(mTitleDesc)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        mTvTittleTitle.setText(
            SpannableStringBuilder().apply {
                append("* ")
                // The span is set before the prompt is appended, so it covers only the two
                // characters of "* " (range 0 to 2). With the exclusive end, the appended prompt
                // keeps the default colour.
                setSpan(ForegroundColorSpan(Color.RED), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("请输入练习标题")
            }
        )

        mTvInfoTitle.setText(
            SpannableStringBuilder().apply {
                append("* ")
                setSpan(ForegroundColorSpan(Color.RED), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("请输入练习描述")
            }
        )
    }

    //----------------------------------------------------------------------------------------------------
    // UI 事件
    //----------------------------------------------------------------------------------------------------

    override fun bindListener() {
        mTvCreate.setOnClickListener { view ->
            submitExercise(view)
        }
    }

    private fun navigateBack(view: View?) {
        onBackPressed()
    }

    //----------------------------------------------------------------------------------------------------
    // 内部工具方法
    //----------------------------------------------------------------------------------------------------

    /**
     * 确认创建练习
     */
    private fun submitExercise(view: View?) {
        val title = mEtExeciseTitle.text?.toString()
        val info = mEtExeciseInfo.text?.toString()

        // Either null case shows the same warning as the length checks, so the user gets a single
        // message for every rejection.
        if (null == title || null == info) {
            ToastUtils.showShortStatus("练习标题、描述都需大于5个字", ToastUtils.ToastStatus.WARNING)
            return
        }

        // Only lengths below 5 are rejected: a 4-character title fails and a 5-character title
        // passes. Spaces count toward the length because nothing is trimmed.
        if (title.length < 5) {
            ToastUtils.showShortStatus("练习标题、描述都需大于5个字", ToastUtils.ToastStatus.WARNING)
            return
        }

        if (info.length < 5) {
            ToastUtils.showShortStatus("练习标题、描述都需大于5个字", ToastUtils.ToastStatus.WARNING)
            return
        }

        // The keys match the Autowired names, so the caller reads the result with the same keys it
        // used to open this screen.
        val result = Bundle()
        result.putString("execise_title", title)
        result.putString("execise_info", info)
        result.putString("course_id", mCouseId)
        // An id that was absent or null is sent back as 0L.
        result.putLong("execise_id", mExerciseId ?: 0L)
        // Sends RESULT_OK together with the bundle through the base class's three-argument
        // setResult.
        setResult(Activity.RESULT_OK, true, result)
    }

}
