/*
 * Binds one practice topic row inside a plan-stage course row: topic name, a status text with a
 * trailing arrow, and a color chosen by topic_status. Tapping anywhere on the row routes to the
 * topic's page_url through ARouter. Items are cast from Any to HDCompanyPlanTopic, and null items
 * are skipped without changing the row.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.graphics.Color
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanTopic
import com.eltalix.yanxishe.tools.RichTextUtils

class HDCompanyPlanStagePracticeAdapter : BaseQuickAdapter<Any, BaseViewHolder> {


    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: Any?) {

        bindTopic(helper, item as HDCompanyPlanTopic?)
    }

    protected fun bindTopic(helper: BaseViewHolder?, topic: HDCompanyPlanTopic?) {
        if (topic == null) {
            return
        }
        helper?.setText(R.id.tv_topic_content, topic.topic_name)

        var topic_state_desc_color = "#888D98";

        // Only topic_status 1 gives blue. Every other value, null included, keeps the grey set
        // above.
        if (topic?.topic_status == 1) {
            topic_state_desc_color = "#4287FB";
        } else {
            topic_state_desc_color = "#888D98";
        }



        helper?.setText(R.id.tv_topic_state_desc, RichTextUtils.toRichText(topic?.topic_state + " >"))
        helper?.setTextColor(R.id.tv_topic_state_desc, Color.parseColor(topic_state_desc_color))
        // The listener goes on the whole itemView and is replaced on every bind, so a recycled row
        // always opens the topic it currently shows.
        helper?.itemView?.setOnClickListener({view -> openTopicPage(topic, view) });

    }

    private fun openTopicPage(topic: HDCompanyPlanTopic, view: View) {
        var jumUrl = topic.page_url;
        ARouter.getInstance().build(Uri.parse(jumUrl)).navigation(this.mContext)

    }
}
