/*
 * Binds each company record to its item view, marking it selected when its company_id equals the
 * company id stored in AppPrefs for the current account's uid2.
 */
package com.eltalix.yanxishe.modules.company.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfo
import com.eltalix.yanxishe.modules.company.widget.HDCompanyInfoItemView
import app.settings2.AppPrefs
import account.AccountManager

/**
 * Instructions：学籍界面adapter
 *
 */
class HDCompanyInfoAdapter : BaseQuickAdapter<HDCompanyInfo, BaseViewHolder>(R.layout.item_company_info) {

    override fun convert(helper: BaseViewHolder, item: HDCompanyInfo?) {

        val view = helper.getView<HDCompanyInfoItemView>(R.id.cv_company_info)

        item?.also {

            // The selection flag is recomputed on every bind, so after the stored id changes, a
            // notifyDataSetChanged is enough to move the highlight.
            view!!.bindData(it, selected = it.company_id ==
                    AppPrefs.getInstance().getCompanyId(AccountManager.getInstance().uid2)
            )
        }
    }

}
