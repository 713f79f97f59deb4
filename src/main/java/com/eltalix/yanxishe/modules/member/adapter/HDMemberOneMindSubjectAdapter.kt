/*
 * RecyclerView adapter that shows a list of activity beans, one per row. Each row is an
 * HDMemberOneMindActivityView inside item_member_one_mind_subject. setActivities swaps the list,
 * and getItemCount and onBindViewHolder both read the current list.
 */
package com.eltalix.yanxishe.modules.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindActivityBean
import com.eltalix.yanxishe.modules.member.view.HDMemberOneMindActivityView

class HDMemberOneMindSubjectAdapter: RecyclerView.Adapter<HDMemberOneMindSubjectAdapter.ViewHolder>(){

    /**
     * Null counts as an empty list.
     */
    private var activities: List<HDMemberOneMindActivityBean>? = null

    class ViewHolder(private val rootView: View): RecyclerView.ViewHolder(rootView){
        /**
         * The view is looked up once when the holder is made and is reused on every bind.
         */
        private var activityView: HDMemberOneMindActivityView = rootView.findViewById(R.id.cv_activity_view)

        fun bindData(bean: HDMemberOneMindActivityBean?){
            bean?.let { activityView.setData(it) }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull returns null for a position outside the list, and bindData then leaves the row
        // as it was.
        holder.bindData(activities?.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_member_one_mind_subject, parent, false))
    }

    override fun getItemCount() = activities?.size ?: 0

    /**
     * This only stores the reference and calls no notify method, so the rows change only after one
     * is called.
     */
    fun setActivities(activity: List<HDMemberOneMindActivityBean>?) {
        activities = activity
    }
}
