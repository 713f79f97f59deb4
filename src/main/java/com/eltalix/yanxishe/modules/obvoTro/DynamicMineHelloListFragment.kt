/*
 * Lists the dynamics the user has liked, reusing the parent's item layout and binding. It replaces
 * only the empty-state text, the data source and the colour of the like count.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.view.View
import android.widget.TextView
import app.common.ResourceUtils
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicInfo
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolUserDynamicViewHolder
import io.reactivex.Flowable

/**
 * 人工智能学院-我的点赞
 */
class DynamicMineHelloListFragment : DynamicMineListFragment() {

    override fun getErrorData(): ErrorData? = ErrorData("还没有点赞", R.mipmap.common_bg_list_empty)

    override fun provideDataObservable(pageNo: Int): Flowable<HttpResult<HDAISchoolUserDynamicInfo>> = mObvoTroApi.getHelloDynamicList(pageNo)

    override fun convert(holder: HDAISchoolUserDynamicViewHolder?, data: HDAISchoolUserDynamicData?): Boolean {
        super.convert(holder, data)
        // Applied after `super.convert` so the `color_ff7801` colour overrides whatever the parent
        // binding set. The safe-call chains skip item variants that lack the sub-view or its
        // `tv_hello_num`.
        holder?.itemView?.findViewById<View>(R.id.act_status_view)?.findViewById<TextView>(R.id.tv_hello_num)?.setTextColor(ResourceUtils.getColor(R.color.color_ff7801))
        holder?.itemView?.findViewById<View>(R.id.act_common_view)?.findViewById<TextView>(R.id.tv_hello_num)?.setTextColor(ResourceUtils.getColor(R.color.color_ff7801))
        return true
    }
}
