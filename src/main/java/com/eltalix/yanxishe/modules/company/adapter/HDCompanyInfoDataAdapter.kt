/*
 * Renders each part as a titled group with a nested vertical RecyclerView that lists the part's
 * companies through HDCompanyInfoAdapter. Tapping a company other than the stored one writes its
 * id and sku status into AppPrefs for uid2, then posts HDCompanyChangeEvent on RxBus for
 * subscribers. The nested list is not refreshed by the click itself.
 */
package com.eltalix.yanxishe.modules.company.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.event.HDCompanyChangeEvent
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfoPartData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.settings2.AppPrefs
import account.AccountManager
import app.event.RxBus

/**
 * Instructions：多级目录下学籍显示
 *
 */
class HDCompanyInfoDataAdapter : BaseQuickAdapter<HDCompanyInfoPartData, BaseViewHolder>(R.layout.item_company_info_data) {

    override fun convert(helper: BaseViewHolder, item: HDCompanyInfoPartData?) {

        (item)?.also { data ->
            helper.setText(R.id.tv_title, data.title)
            helper.getView<RecyclerView>(R.id.rv_company).apply {
                this.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                // A recycled row view already carries the divider, so checking the count keeps a
                // single decoration instead of adding another on each bind.
                if (itemDecorationCount == 0)
                    addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                            .size(ScreenUtils.getInstance().dpToPx(41))
                            .drawable(resources.getDrawable(R.drawable.divider_company))
                            .build())

                // A new inner adapter is created on every bind and replaces whatever adapter the
                // recycled RecyclerView held.
                val adapter = HDCompanyInfoAdapter()

                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->

                    (data.company?.getOrNull(position))?.also {

                        // Tapping the company that is already stored does nothing, so no redundant
                        // event is posted.
                        if (it.company_id != AppPrefs.getInstance().getCompanyId(AccountManager.getInstance().uid2)) {

                            AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().uid2,
                                    it.company_id
                            )

                            AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().uid2,
                                    it.company_sku_status
                            )

                            // The event is posted after both prefs writes, so a listener reading
                            // AppPrefs sees the new id and the new root status together.
                            RxBus.getInstance().post(HDCompanyChangeEvent())
                        }
                    }

                }

                adapter.setNewData(data.company)

                this.adapter = adapter
            }
        }
    }

}
