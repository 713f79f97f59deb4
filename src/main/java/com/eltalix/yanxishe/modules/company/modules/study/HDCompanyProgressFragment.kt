/*
 * Shows a paged list of per-user study progress for one plan and group. newInstance puts both ids
 * into the fragment arguments, and lazy properties read them back. The AbsDataListFragmentV2 base
 * asks provideDataObservable for each page and binds every CompanyTaskProForUser row through
 * convert. The remaining overrides set up the template: an empty-state view, a spacing divider, no
 * title, no header, no close icon, and load-more on.
 */
package com.eltalix.yanxishe.modules.company.modules.study

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.model.HDCompanyProgressData
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser
import com.eltalix.yanxishe.modules.company.modules.study.holder.StudyTaskUserProHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import app.common.ScreenUtils
import app.company.api.CompanyApiService
import app.http.HttpRestManager
import listitem.core.NetListItemRenderer

import io.reactivex.Flowable

class HDCompanyProgressFragment : AbsDataListFragmentV2<CompanyTaskProForUser, HDCompanyProgressData, StudyTaskUserProHolder>() {

    companion object {
        /**
         * Either id may be null and is stored as is. The keys must match the ones read by plan_id
         * and group_id.
         */
        fun newInstance(planId: String?, groupId: String?): HDCompanyProgressFragment {
            val bundle = Bundle().apply {
                putString("plan_id", planId)
                putString("group_id", groupId)
            }
            return HDCompanyProgressFragment().apply {
                arguments = bundle
            }
        }
    }

    protected val mStudyApi: CompanyApiService by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }

    /**
     * Because the property is lazy, the argument is read only once, on first access; later changes
     * to arguments are not seen.
     */
    val plan_id: String? by lazy {
        arguments?.getString("plan_id")
    }

    val group_id: String? by lazy {
        arguments?.getString("group_id")
    }

    override fun getErrorData(): ErrorData {
        // Shown when the list has no rows: a fixed message and the empty-list background image.
        return ErrorData("还没有数据", R.mipmap.common_bg_list_empty)
    }

    /**
     * Color 0 is transparent, so items are separated by an 8dp gap only.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(context)
                .color(0)
                .size(ScreenUtils.getInstance().dpToPx(8.0f))
                .build()
    }

    /**
     * 0 is not a valid resource id, so no close icon resource is supplied.
     */
    override fun getCloseIconReses(): Int {
        return 0
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.company_study_item_taskpro_user
    }

    /**
     * Tapping a row does nothing.
     */
    override fun onListItemClick(position: Int, view: View?, data: CompanyTaskProForUser?) {
    }

    /**
     * The page number is passed through unchanged, and null ids are sent as null.
     */
    override fun provideDataObservable(page: Int): Flowable<HttpResult<HDCompanyProgressData>> {
        return mStudyApi.getStudyProgressList(plan_id, group_id, page)
    }

    override fun convert(holder: StudyTaskUserProHolder?, data: CompanyTaskProForUser?): Boolean {
        // Does nothing when the holder is null; the data, null or not, is handed to the holder.
        holder?.setData(data)
        return true
    }

    /**
     * Returning true enables loading beyond the first page.
     */
    override fun isNeedLoadMore(): Boolean {
        return true
    }

    override fun getPageMinTitle(): String? {
        return null
    }
}
