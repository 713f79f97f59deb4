/*
 * Item-list dialog built on a WebOperationsInfo, using the HDDialogBottom animation style. A
 * picked row reports its ItemData id to the OptionsCallback, and cancelling hands back the whole
 * WebOperationsInfo. A null callback makes both events silent.
 */
package com.eltalix.yanxishe.web.jsinterface.dialog

import callback.OptionsCallback
import com.eltalix.template.dialog.itemlist.AbsItemsListDialogFragment2
import com.eltalix.template.dialog.itemlist.ItemData
import com.eltalix.yanxishe.weblib.R

class WebOptionsSelectDialog(private val data2: WebOperationsInfo,
                             private val itemList: ArrayList<ItemData>,
                             private val subtitle: String?,
                             private val callback: OptionsCallback?
) : AbsItemsListDialogFragment2(data2, itemList, subtitle) {

    override fun getAnimStyle(): Int = R.style.HDDialogBottom

    override fun onItemSelected(item: ItemData?, position: Int) {
        // A null item sends a null id to the callback.
        callback?.onSelected(item?.id)
    }

    override fun onCancelClick() {
        callback?.onCancel(data2)
    }
}
