/*
 * Creates view holders for four kinds of search result rows, chosen by a numeric view type, and
 * registers those types with their layouts. Every holder gets this adapter back. The course
 * package and appraise holders share one RecycledViewPool, so the nested lists in those rows reuse
 * item views between them. The knowledge-point holder instead receives recyclerView.
 */
package com.eltalix.yanxishe.modules.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import com.eltalix.yanxishe.modules.search.viewholder.SearchRallaLorHodler
import com.eltalix.yanxishe.modules.search.viewholder.SearchCourseHolder
import com.eltalix.yanxishe.modules.search.viewholder.SearchCoursePkgHolder
import com.eltalix.yanxishe.modules.search.viewholder.SearchKnowledgePointHolder

class SearchResultAdapter(iBaseItemCallBack: IBaseMultiCallBack) : AbsBaseMultiAdapter<SearchResultModle>(iBaseItemCallBack) {

    /**
     * Created once per adapter and passed to both type 2 and type 3 holders, so their inner lists
     * draw from the same pool for the adapter's lifetime.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    // view types: 1 course, 2 course package, 3 appraise, 4 knowledge points
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int, back: IBaseMultiCallBack?): BaseViewHolder? {
        if (viewType == 1) {
            // attachToRoot is false because the RecyclerView attaches item views itself; the
            // parent only supplies layout params.
            return SearchCourseHolder(LayoutInflater.from(parent?.context).inflate(R.layout.course_search_item_course, parent, false), this)

        } else if (viewType == 2) {
            return SearchCoursePkgHolder(LayoutInflater.from(parent?.context).inflate(R.layout.course_search_item_package_course, parent, false), this, recycledViewPool)

        } else if (viewType == 3) {
            return SearchRallaLorHodler(LayoutInflater.from(parent?.context).inflate(R.layout.course_search_item_pakcage_appraise, parent, false), this, recycledViewPool)

        } else if (viewType == 4) {
            return SearchKnowledgePointHolder(LayoutInflater.from(parent?.context).inflate(R.layout.course_search_item_package_knowledge_points, parent, false), this, recyclerView)
        }
        // Any view type other than 1 to 4 yields no holder.
        return null
    }

    /**
     * Each call pairs a view type number with the same layout that createCustomViewHolder inflates
     * for it, so the registration order does not matter.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.course_search_item_course)
        addItemType(3, R.layout.course_search_item_pakcage_appraise)
        addItemType(2, R.layout.course_search_item_package_course)
        addItemType(4, R.layout.course_search_item_package_knowledge_points)
    }

}
