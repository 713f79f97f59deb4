/*
 * A panel that lists the user's companies: the current company at the top and the other companies
 * in a vertical list below it. The constructor inflates the layout, binds the three child views
 * and sets up the list with a divider decoration and its adapter. loadCompanyInfo asks
 * CompanyApiService for the signed-in account's company data, fills both parts and makes them
 * visible. hideViews hides them again. A failed request changes nothing, so the views keep
 * whatever visibility they had.
 */
package com.eltalix.yanxishe.modules.company.modules.course

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyInfoDataAdapter
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfoResponseData
import com.eltalix.yanxishe.modules.company.widget.HDCompanyInfoItemView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.company.api.CompanyApiService
import app.http.HttpRestManager
import app.http.HttpResultMerger
import app.common.ScreenUtils
import account.AccountManager
import callback.HttpCallback

/**
 * 展示企业账号列表的select界面
 *
 */
class HDCompanySelectSlideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Shared by the list and loadCompanyInfo, which replaces its data on each successful load.
     */
    private var adapter = HDCompanyInfoDataAdapter()
    private val studyApi: CompanyApiService by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }
    /**
     * Assigned in init right after inflation, so they must stay below the inflate call.
     */
    private var currentCompanyView: HDCompanyInfoItemView
    private var divider: View
    private var recyclerView: RecyclerView

    init {
        inflate(context, R.layout.view_company_select_slide, this)

        currentCompanyView = findViewById(R.id.cv_current_company)
        divider = findViewById(R.id.v_divider)
        recyclerView = findViewById(R.id.rv_company)

        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // Draws the divider drawable between rows, with its size given as 41 dp converted to
        // pixels.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(41))
                .drawable(resources.getDrawable(R.drawable.divider_company))
                .build())

        recyclerView.adapter = adapter
    }

    fun hideViews() {
        currentCompanyView.visibility = View.GONE
        recyclerView.visibility = View.GONE
    }

    fun loadCompanyInfo() {
        // The request is keyed by the current account's uid2 and skuQuota, read at call time.
        val companyInfo = studyApi.getCompanyInfo(AccountManager.getInstance().uid2,AccountManager.getInstance().skuQuota)
        HttpResultMerger.subscribeWithCallback(companyInfo, object : HttpCallback<HDCompanyInfoResponseData>() {
                    override fun onSuccess(code: Int, data: HDCompanyInfoResponseData?) {
                        // A null body leaves every view untouched.
                        data?.run {
                            current_company?.let {
                                // Binds the current company only when the server sends one, yet
                                // the views below are shown either way.
                                currentCompanyView.bindData(it,false)
                            }
                            // The parts list replaces all previous entries in the list.
                            adapter.setNewData(parts)
                            currentCompanyView.visibility = View.VISIBLE
                            recyclerView.visibility = View.VISIBLE
                        }
                    }

                    override fun onFail(code: Int, throwable: Throwable?) {

                    }
                }.bindLifeCycle(this))
    }
}
