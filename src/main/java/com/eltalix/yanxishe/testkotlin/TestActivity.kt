/*
 * A test screen whose buttons swap in a fragment, load user info through two view models, and fire
 * network requests in parallel with coroutines. initView wires the click listeners and subscribes
 * to both view models. One is read as a Flow and the other as LiveData, and both only log success
 * or failure. initData fills tvToast with a styled spanned string. Every request path shares the
 * lazily built testApi.
 */
package com.eltalix.yanxishe.testkotlin

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.italic
import androidx.core.text.underline
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ResponseHelper
import com.eltalix.yanxishe.connect.observerHTResponse
import com.eltalix.yanxishe.connect.viewmodel.NLiveViewModel
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.entity.User
import app.common.ScreenUtils
import app.http.HttpRestManager
import app.spans.RoundedTagSpan
import account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class TestActivity : AbsBaseActivity() {

    /**
     * Built on first access, so the service is created only when a request actually runs.
     */
    private val testApi by lazy {
        HttpRestManager.getInstance().createService(TestApi::class.java)
    }

    /**
     * viewModels ties both models to this activity, so they outlive configuration changes; their
     * results are observed in initView.
     */
    private val nViewModel by viewModels<NViewModel<User>>()

    private val nLiveViewModel by viewModels<NLiveViewModel<User>>()

    private fun addFragment(view: View) {
        // replace drops whatever fragment already sits in R.id.fragment, so repeated taps swap in
        // a fresh TestFragment instead of stacking them.
        mFragmentManager.beginTransaction().replace(R.id.fragment, TestFragment())
                .commit()
    }

    private fun loadData(view: View) {
        // Both models receive the same request lambda; the results arrive through the collector
        // and the observer set up in initView, not here.
        nViewModel.loadData(0) { testApi.getUserInfo(AccountManager.getInstance().uid2) }

        nLiveViewModel.load(20) { testApi.getUserInfo(AccountManager.getInstance().uid2) }

    }

    private fun loadAll(view: View) {
        testAsync()
    }

    /**
     * Assigned near the end of initView; reading it before that throws
     * UninitializedPropertyAccessException, so initData relies on initView having run first.
     */
    private lateinit var tvToast: TextView

    private fun showToast(view: View) {
        DebugLog.logDebugObject("asdfasdf")
        DebugLog.logDebug("阿斯顿发舒服的")
    }

    private fun testAsync() {
        // Both async blocks start before either await, so the two requests overlap and the wait is
        // roughly that of the slower one; lifecycleScope cancels them when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val userResult = async {
                apiCall {
                    testApi.getUserInfo(AccountManager.getInstance().uid2)
                }
            }

            val courseResult2 = async {
                apiCall {
                    testApi.getCarouselList()
                }
            }

            // Awaiting in sequence fixes only the order the results are read, not the order the
            // requests run.
            val userResponse = userResult.await()
            val courseResponse = courseResult2.await()

            // The leading empty string turns + into string concatenation, so each response is
            // appended through its toString.
            DebugLog.logDebugFormat("TAG2", "" + userResponse + courseResponse)
        }
    }

    // Starts both requests in parallel and waits until all of them are done.
    private fun testAsync2() {
        lifecycleScope.launch {
            val deferreds = listOf(
                    async {
                        apiCall {
                            testApi.getUserInfo(AccountManager.getInstance().uid2)
                        }
                    },
                    async {
                        apiCall {
                            testApi.getCarouselList()
                        }
                    }
            )
            // awaitAll resumes once every request has finished, or throws as soon as one of them
            // fails.
            deferreds.awaitAll()
        }
    }

    override fun setContentView() {
        setContentView(R.layout.activity_test)
    }

    override fun bindListener() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Spans nest, so the italic underlined text also stays red from the enclosing color block;
        // the last piece gets a rounded border with a 2dp red stroke.
        tvToast.text = buildSpannedString {
            append("开始了")
                    .bold { append("加粗了") }
                    .color(Color.RED) {
                        append("我只是红色")
                        italic { underline { append("我是红色还是斜体、下划线") } }
                    }
                    .inSpans(
                            RoundedTagSpan.Builder()
                                    .setStrokeColor(Color.RED)
                                    .setStrokeWidth(ScreenUtils.getInstance().dp2px(2).toFloat())
                                    .build()
                    ) { append("边框") }
        }

        // Only the left padding changes; the other sides keep their current values.
        tvToast.updatePadding(left = ScreenUtils.getInstance().dp2px(10F))
    }

    override fun initView() {
        // The !! throws if the layout has no view with this id.
        findViewById<TextView>(R.id.tv_add_fragment)!!.setOnClickListener { addFragment(it) }

        findViewById<TextView>(R.id.tv_load)!!.setOnClickListener { loadData(it) }

        lifecycleScope.launch {
            // collect suspends, so it runs in its own coroutine and keeps receiving responses
            // until lifecycleScope is cancelled without blocking the rest of initView.
            nViewModel.responseFlow().collect { response ->
                ResponseHelper.handleResponse(response, this@TestActivity) {
                    setSuccessListener { data, toast ->
                        DebugLog.logDebug("flow 加载成功$toast")
                    }
                    setFailureListener { error, toast ->
                        DebugLog.logDebug("flow 加载失败$toast")
                    }
                }
            }
        }

        nLiveViewModel.liveData.observerHTResponse(this) {
            setSuccessListener { data, toast ->
                DebugLog.logDebug("livedata 加载成功$toast")
            }
            setFailureListener { error, toast ->
                DebugLog.logDebug("livedata 加载失败$toast")
            }
        }

        findViewById<TextView>(R.id.tv_load_all)!!.setOnClickListener { loadAll(it) }

        // This must be assigned before initData reads tvToast.
        tvToast = findViewById<TextView>(R.id.tv_toast)!!

        tvToast.setOnClickListener { showToast(it) }
    }
}
